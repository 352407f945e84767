/*
 * Opens loan detail pages from the invest tab and checks what they show and where their links and
 * invest button lead. The first test stays a guest. The last logs in as two users in turn, since
 * the button's result depends on the loan's status and on whether the user has an account. Each
 * call to detail() starts the app again through investTab before opening the loan. The ring test
 * replaces the canvas a progress view draws on, to see the text and colour it paints.
 */
package com.velrolin.fhjr.module.invest;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.webkit.WebView;

import com.velrolin.AppRunner;
import com.velrolin.fhjr.module.login.Login_;
import com.velrolin.fhjr.module.webview.MenusDetailV2_;
import com.velrolin.hhjk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A loan's detail, its information pages, and the invest button by loan status and user. */
public class LoanDetailTest extends InvestTest {

    @Test
    public void loanDetailShowsTheLoanAndItsPagesAndSendsAGuestToLogIn() {
        AppRunner runner = new AppRunner();
        // L2001 from the loan list (page 0), with nobody logged in.
        open(page(investTab(runner), 0).getRefreshableView(), "L2001");
        Activity detail = runner.settle();
        List<String> texts = AppRunner.visibleTexts(detail);
        // Joined with spaces so a check can match text split over several views, such as a rate
        // and its bonus.
        String shown = String.join(" ", texts);
        assertTrue(shown, shown.contains("「稳」稳盈宝-2016081501 A 年化利率 10 +0.5%"));
        assertTrue(shown, shown.contains("可投金额(元) 32 万 6 个月"));
        assertTrue(shown, shown.contains("按月付息到期还本 100元起投100元递增 单笔最大限额50,000元"));

        // Each information page must open the web screen with its title and a URL ending in the
        // loan's path.
        assertTrue(click(detail.getWindow().getDecorView(), "项目信息"));
        assertPage(runner, "项目信息", "/mobile/loaninfo?id=L2001");
        assertTrue(click(detail.getWindow().getDecorView(), "担保函"));
        assertPage(runner, "担保函", "/mobile/guarantee?id=L2001");

        // The invest button's label is the third visible text from the end.
        assertEquals("立即投资", texts.get(texts.size() - 3));
        detail.findViewById(R.id.btn_invest).performClick();
        assertTrue(runner.settle() instanceof Login_);
    }

    @Test
    public void aClearedLoansRingShowsItsStatus() {
        Activity detail = detail(new AppRunner(), 0, "L1801");
        List<Integer> colours = new ArrayList<>();
        // The 80 by 80 bitmap is only a surface. drawText is overridden to record what the ring
        // paints, and every text drawn must be the cleared status.
        detail.findViewById(R.id.progress).draw(new Canvas(Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                assertEquals("已还清", text);
                colours.add(paint.getColor());
            }
        });
        // The status text must be drawn fully opaque.
        assertEquals(0xff, Color.alpha(colours.get(0)));
    }

    private static void assertPage(AppRunner runner, String title, String path) {
        Activity page = runner.settle();
        assertTrue(page instanceof MenusDetailV2_);
        assertEquals(title, page.getIntent().getStringExtra("title"));
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.endsWith(path));
        // Finishing the page puts the detail in front again for the next click.
        page.finish();
    }

    @Test
    public void investButtonFollowsTheLoansStatusAndTheUser() {
        logIn("13800000002", "lisi2016");
        AppRunner runner = new AppRunner();
        // L2003 comes from the wealth list (page 1) and has not started. Clicking invest must
        // leave the detail in front and raise no new dialog.
        Activity detail = detail(runner, 1, "L2003");
        assertTrue(AppRunner.visibleTexts(detail).contains("即将开始"));
        Dialog before = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.btn_invest).performClick();
        assertEquals(detail, runner.settle());
        assertEquals(before, ShadowDialog.getLatestDialog());

        detail = detail(runner, 0, "L1901");
        assertTrue(AppRunner.visibleTexts(detail).contains("还款中"));

        // This user opens L2001 but gets the no-account dialog instead of the confirm screen.
        detail = detail(runner, 0, "L2001");
        detail.findViewById(R.id.btn_invest).performClick();
        Dialog noAccount = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.visibleTexts(noAccount.getWindow().getDecorView()).contains("您还未开通托管账户"));

        // With this user the same button reaches the confirm screen.
        logIn("13800000001", "abc12345");
        detail = detail(runner, 0, "L2001");
        detail.findViewById(R.id.btn_invest).performClick();
        assertTrue(runner.settle() instanceof InvestConfirmStyleV2_);
    }
}
