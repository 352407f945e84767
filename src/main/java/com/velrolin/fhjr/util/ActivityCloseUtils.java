/*
 * Closes groups of open activities tracked in App.getInstance().mActivitys so that Main, or a
 * screen kept on purpose, ends up on top. Each method walks that list and calls finish on the
 * activities its type checks select; it does not change the list itself.
 */
package com.velrolin.fhjr.util;

import android.app.Activity;

import com.velrolin.fhjr.App;
import com.velrolin.fhjr.module.Main;
import com.velrolin.fhjr.module.agreement.webview.Payment;
import com.velrolin.fhjr.module.resigter.Regist01;
import com.velrolin.fhjr.module.resigter.Regist02;
import com.velrolin.fhjr.module.withdraw.webview.WithDrawPostV2;

import java.util.Iterator;

/**
 * 类功能：ActivityCloseUtils
 * 
 * 类描述：关闭Activity的工具类
 */

public class ActivityCloseUtils {

    /*
    *
    * from WithDrawPostV2 to Main
    * */
    public static void WithDrawPostV2ToMain() {
        // Finishes every WithDrawPostV2 instance and nothing else.
        if (!CollectionsWrapper.isEmpty(App.getInstance().mActivitys)) {
            for (Activity activity : App.getInstance().mActivitys) {
                if (activity instanceof WithDrawPostV2)
                    activity.finish();
            }
        }
    }

    /*
    *
    * To Main
    * */
    public static void ToMain() {
        if (!CollectionsWrapper.isEmpty(App.getInstance().mActivitys)) {
            for (Activity activity : App.getInstance().mActivitys) {
                // Every activity that is not a Main is finished, so all Main instances stay open.
                if (!(activity instanceof Main))
                    activity.finish();
            }
        }

    }

    /*
   *
   * from register to main
   * */
    public static void FromRegisterToMain() {

        if (!CollectionsWrapper.isEmpty(App.getInstance().mActivitys)) {
            for (Activity activity : App.getInstance().mActivitys) {
                // The first pass spares Main and both registration steps. The next two loops then
                // finish only the first Regist01 and the first Regist02 they find, in that order,
                // so a second instance of either stays open.
                if (!(activity instanceof Main) &&
                        !(activity instanceof Regist01) && !(activity instanceof Regist02))
                    activity.finish();
            }

            for (Activity activity : App.getInstance().mActivitys) {
                if (activity instanceof Regist01) {
                    activity.finish();
                    break;
                }
            }

            for (Activity activity : App.getInstance().mActivitys) {
                if (activity instanceof Regist02) {
                    activity.finish();
                    break;
                }
            }
        }
    }

    /*
       *
       * from payment to main
       * */
    public static void PaymentToMain() {

        if (!CollectionsWrapper.isEmpty(App.getInstance().mActivitys)) {
            for (Activity activity : App.getInstance().mActivitys) {
                if (!(activity instanceof Main) &&
                        !(activity instanceof Payment)
                        )
                    activity.finish();
            }

            // Unlike the register path, this second loop has no break and finishes every Payment
            // instance.
            for (Activity activity : App.getInstance().mActivitys) {
                if (activity instanceof Payment)
                    activity.finish();
            }
        }


    }

}
