package com.velrolin.fhjr.module.account;

import android.webkit.WebView;

import com.velrolin.ServerTest;
import com.velrolin.api.REST;
import com.velrolin.event.request.BindCardRequest;
import com.velrolin.event.request.CreateUmpAccountRequest;
import com.velrolin.event.request.FundRequest;
import com.velrolin.event.request.RegisterRequest;
import com.velrolin.event.request.SmsCaptchaRequest;
import com.velrolin.hhjk.R;
import com.velrolin.model.UserFund;
import com.velrolin.model.UserLoginExt;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;


/**
 * For the fortune tab's payment screens: a new user of the server in the state a test needs, and
 * a web view that keeps the form a screen posts to the payment host (which is not rebuilt).
 */
@Config(qualifiers = "w360dp-h640dp", shadows = PaymentTestBase.PostingWebView.class)
public abstract class PaymentTestBase extends ServerTest {

    private static int users;

    /** An amount as the fortune screens show it. */
    protected static String money(double value) {
        return String.format("%1$,.2f", value);
    }

    /** Registers a new user, logs in as them and opens what is asked. */
    protected UserLoginExt newUser(boolean account, boolean card) {
        app().prefs.save(app().getString(R.string.tour), false);
        String mobile = String.format("139%04d%04d", (int) (System.nanoTime() % 10000), ++users);
        REST rest = new REST();
        rest.response(new SmsCaptchaRequest(mobile));
        rest.response(new RegisterRequest(mobile, "t" + mobile, "pass1234", "123456", "", ""));
        UserLoginExt user = logIn(mobile, "pass1234");
        if (account) {
            rest.response((CreateUmpAccountRequest) new CreateUmpAccountRequest("王五", "1101011990" + mobile.substring(3)).ext(user));
        }
        if (card) {
            rest.response((BindCardRequest) new BindCardRequest("62170000" + mobile.substring(3), user.user.id, "CCB").ext(user));
        }
        return user;
    }

    protected double available() {
        return ((UserFund) new REST().response((FundRequest) new FundRequest().ext(app().diskCache.getUser())).result.data).availableAmount.doubleValue();
    }

    protected static PostingWebView posted(WebView view) {
        return Shadow.extract(view);
    }

    /** Keeps what the screen posts; the payment host's pages are not loaded. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        public String url;
        public String form;

        @Implementation
        protected void postUrl(String url, byte[] data) {
            this.url = url;
            this.form = new String(data, StandardCharsets.UTF_8);
        }

        /** Calls the app's bridge as the payment page does when it reaches the return address. */
        public void pageReturns() throws Exception {
            Object bridge = getJavascriptInterface("android");
            Method success = bridge.getClass().getMethod("success");
            success.setAccessible(true);
            success.invoke(bridge);
        }
    }
}
