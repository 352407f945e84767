/*
 * Drives the invite-friend flow through the app's own screens under Robolectric. The test logs a
 * user in, opens the invite screen from the main menu, checks the listed H codes, and shares an
 * unused code through the share dialog. It then follows the screen's right-hand button to the
 * rewards screen. Two static helpers walk the view tree: clickable finds a view by the text it
 * shows, and sendButton finds a row's button by its code. The expected reward count is read with a
 * direct REST request, so the assertion follows whatever the server returns.
 */
package com.velrolin.fhjr.module.invitefriend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolin.AppRunner;
import com.velrolin.ServerTest;
import com.velrolin.api.REST;
import com.velrolin.event.request.MagicBeanRequest;
import com.velrolin.fhjr.common.widget.EndLoadListView;
import com.velrolin.fhjr.common.widget.ShareDialog;
import com.velrolin.hhjk.R;
import com.velrolin.model.MagicBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The H codes and invited friends, sending an invitation, and my rewards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class InviteFriendTest extends ServerTest {

    /** The first clickable view that shows this text. */
    private static View clickable(View view, String text) {
        // A view is tested before its children, so the search is depth first in child order. A
        // clickable view is returned as soon as its visible texts contain the label.
        if (view.isClickable() && AppRunner.visibleTexts(view).contains(text)) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the search at once
        // and the casts below never run on it.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Null when no view in the subtree matches. Callers click the result directly, so a
        // missing label fails the test with a NullPointerException.
        return null;
    }

    /** The send button of the row of this H code. */
    private static TextView sendButton(ListView list, String code) {
        // Only the rows currently laid out as children of the list are searched, not every adapter
        // item. A code outside the laid-out rows gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView shown = (TextView) row.findViewById(R.id.tv_h_code);
            // contentEquals is used because getText returns a CharSequence, which may not be a
            // String. Rows without the code view are skipped.
            if (shown != null && code.contentEquals(shown.getText())) {
                return (TextView) row.findViewById(R.id.tv_txt_send_friend);
            }
        }
        return null;
    }

    @Test
    public void sendingAnInvitationSharesTheServersInfoAndMarksTheRowSent() {
        app().prefs.save(app().getString(R.string.tour), false);
        logIn("13800000001", "abc12345");
        AppRunner runner = new AppRunner();
        Activity main = runner.launch();
        clickable(main.findViewById(R.id.menus_container), "邀请好友").performClick();
        Activity invite = runner.settle();
        assertTrue(invite instanceof InviteFriend);
        ListView list = ((EndLoadListView) invite.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        List<String> texts = AppRunner.visibleTexts(list);
        // The texts are joined into the failure message, so a missing entry shows everything that
        // was on screen.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("H88002", "已投资", "激活用户：li***", "累计获得50元奖金")));

        // the first code not yet used
        String code = texts.get(texts.indexOf("未使用") - 1);
        // Assumes the code's text comes directly before its status in the list's visible texts. If
        // no row shows 未使用, indexOf gives -1 and texts.get(-2) throws before this line is reached.
        TextView send = sendButton(list, code);
        assertEquals("发送邀友", send.getText().toString());
        send.performClick();
        runner.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        dialog.findViewById(R.id.shareto_weixin).performClick();
        Intent sent = shadowOf(invite).getNextStartedActivity();
        // When the share goes through a chooser, the real send intent is wrapped in EXTRA_INTENT
        // and has to be unwrapped before its action and extras are checked.
        if (Intent.ACTION_CHOOSER.equals(sent.getAction())) {
            sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("乐享—安全稳健的投资平台", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must carry the same code twice: once as the label and once as the hcode
        // query parameter of the register link.
        assertTrue(text, text.contains("注册H码:" + code) && text.contains("/mobile/register?hcode=" + code));
        runner.settle();
        // The button is looked up again because the row may have been rebuilt after the share. The
        // earlier TextView reference could then show stale text.
        assertEquals("再次发送", sendButton(list, code).getText().toString());

        invite.findViewById(R.id.tv_right).performClick();
        Activity reward = runner.settle();
        assertTrue(reward instanceof MyRewardActivity);
        // The bean count shown on the rewards screen is checked against the current amount plus
        // the used amount, both fetched from the server.
        MagicBean bean = (MagicBean) new REST().response(new MagicBeanRequest()).result.data;
        texts = AppRunner.visibleTexts(reward);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("已邀请好友", "奖金", "51元",
                (bean.magicBeanCurrentAmount + bean.magicBeanHasUseAmount) + "粒")));
    }
}
