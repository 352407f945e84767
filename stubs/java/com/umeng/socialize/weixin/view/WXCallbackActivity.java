// Stand-in for Umeng Social's com.umeng.socialize.weixin.view.WXCallbackActivity (WeChat sign-in /
// share callback, not served by any registry). With no WeChat SDK there is no result to hand on,
// so the screen closes at once, as the real one does after passing a result back.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
