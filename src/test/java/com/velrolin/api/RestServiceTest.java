/*
 * Drives the bus path end to end. A request posted on the default EventBus is handled by the
 * service from startRestServer, sent to the server, and answered with a response event that Events
 * waits for. The order matters: the successful login supplies the token that the fund request is
 * built from.
 */
package com.velrolin.api;

import com.velrolin.ServerTest;
import com.velrolin.event.request.FundRequest;
import com.velrolin.event.request.LoginRequest;
import com.velrolin.event.response.FundResponse;
import com.velrolin.event.response.LoginResponse;
import com.velrolin.model.UserFund;
import com.velrolin.model.UserLoginExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A request posted on the bus reaches the server through RestServer and REST. */
@RunWith(RobolectricTestRunner.class)
public class RestServiceTest extends ServerTest {

    @Test
    public void loginAndFundTravelThroughRestServer() throws Exception {
        ServiceController<?> service = startRestServer();
        Events events = new Events();
        try {
            // The wrong password goes first, so the refusal must arrive as an error result with
            // the server's message rather than as a missing response.
            EventBus.getDefault().post(new LoginRequest("13800000001", "wrong-password"));
            LoginResponse refused = events.await(LoginResponse.class);
            assertTrue(refused.result.hasError());
            assertEquals("用户名或密码错误", refused.result.error.get(0).message);

            EventBus.getDefault().post(new LoginRequest("13800000001", "abc12345"));
            LoginResponse login = events.await(LoginResponse.class);
            assertFalse(login.result.hasError());
            UserLoginExt token = (UserLoginExt) login.result.data;
            assertNotNull(token.access_token);

            // The fund request is built from the token of the login just accepted, so it runs as
            // that user.
            EventBus.getDefault().post(new FundRequest().ext(token));
            FundResponse fund = events.await(FundResponse.class);
            assertTrue(fund.result.success);
            assertNotNull((UserFund) fund.result.data);
        } finally {
            // Events is closed and the service destroyed even when an assertion fails, so neither
            // outlives this test.
            events.close();
            service.destroy();
        }
    }
}
