/*
 * Checks that REST.call turns three kinds of failure into an ApiResult that carries an error
 * message. The first is a 500 status with a non-JSON body. The second is a 200 envelope that
 * reports failure. The third is a port with nothing listening. A JDK HttpServer on a system-chosen
 * port serves the first two cases, and the third port comes from binding and then releasing a
 * ServerSocket.
 */
package com.velrolin.api;

import com.sun.net.httpserver.HttpServer;
import com.velrolin.event.ApiRequest;
import com.velrolin.model.ApiResult;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The error paths of REST: an error status, an error envelope, no server. */
public class RestErrorsTest {

    /**
     * Builds a localhost URL from the port and path and asks for Object as the data type, so only
     * the envelope fields matter.
     */
    private static ApiResult callTo(int port, String path) {
        return new REST().call(new ApiRequest("http://localhost:" + port + path), Object.class);
    }

    @Test
    public void errorsBecomeResultsWithAMessage() throws Exception {
        // Port 0 lets the system pick a free port, which is read back after start; a backlog of 0
        // means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/status", exchange -> {
            byte[] body = "<html>oops</html>".getBytes(StandardCharsets.UTF_8);
            // The body is HTML with a 500 status, so the result's first error message must carry
            // that status code in parentheses.
            exchange.sendResponseHeaders(500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/envelope", exchange -> {
            byte[] body = "{\"success\":false,\"error_code\":-101,\"error\":[{\"message\":\"NEED_LOGIN\"}],\"data\":null}"
                    .getBytes(StandardCharsets.UTF_8);
            // The status is 200 but success is false, so the envelope's own error_code and message
            // must pass through unchanged, with data null.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        int port = server.getAddress().getPort();
        try {
            ApiResult status = callTo(port, "/status");
            assertFalse(status.success);
            assertEquals("服务器错误(500)", status.error.get(0).message);

            ApiResult envelope = callTo(port, "/envelope");
            assertEquals(-101, envelope.error_code);
            assertEquals("NEED_LOGIN", envelope.error.get(0).message);
            assertNull(envelope.data);
        } finally {
            // stop(0) closes at once without waiting for open exchanges; it sits in finally so a
            // failed assertion does not leave the port bound.
            server.stop(0);
        }

        int closed;
        // The socket binds to a free port and closes at once, so the call below finds nothing
        // listening and fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        ApiResult none = callTo(closed, "/anything");
        assertEquals("网络连接失败，请稍后再试", none.error.get(0).message);
    }
}
