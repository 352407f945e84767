/*
 * Checks whether the device has a connected network and performs the single form-encoded HTTP POST
 * used for every API call. `post` opens one connection, writes the body, reads whichever stream
 * matches the status, and always disconnects. The raw status and text go back to the caller in a
 * `Reply`. A connection or read failure is left to surface as an `IOException`.
 */
package com.velrolin.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The HTTP side of REST, and the connectivity check that the screens make before a request.
 */
public class Network {

    /**
     * Returns false when the system has no `ConnectivityManager` or no active network. Otherwise
     * it reports whether the active network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The status and body of one HTTP exchange. */
    public static class Reply {
        public final int status;
        public final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /**
     * Posts the url-encoded form to the address, with the bearer token when there is one.
     */
    public static Reply post(String address, String form, String accessToken) throws IOException {
        // Each call gets a fresh connection, which the finally block below releases even when
        // writing or reading throws.
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            // The connection must be made within 15 s, and each read must not wait more than 30 s.
            // Exceeding either throws an `IOException` to the caller.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setRequestProperty("Accept", "application/json");
            // A null or empty token sends no `Authorization` header, so anonymous requests go out
            // without one.
            if (accessToken != null && accessToken.length() > 0) {
                connection.setRequestProperty("Authorization", "Bearer " + accessToken);
            }
            // The body must be written and closed before `getResponseCode`, which is what sends
            // the request and waits for the answer.
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes(StandardCharsets.UTF_8));
            out.close();
            int status = connection.getResponseCode();
            // `HttpURLConnection` throws on `getInputStream` for 4xx/5xx statuses, so those bodies
            // are read from the error stream. That stream can be null, which gives an empty body.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new Reply(status, in == null ? "" : read(in));
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Collects all bytes first and decodes them once as UTF-8, so a multi-byte character split
     * across two 4096-byte chunks is still decoded correctly.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toString("UTF-8");
    }
}
