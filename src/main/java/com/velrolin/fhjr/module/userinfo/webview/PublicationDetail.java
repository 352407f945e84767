/*
 * Shows one of three kinds of announcement page in a WebView, chosen by an integer extra in the
 * launching Intent. afterViews reads the extras and ties a progress bar to page loading. For news
 * and product pages it then renders HTML at once from the passed title, date and content. For a
 * repayment notice it instead posts a request on the default EventBus, and onEventMainThread
 * renders the page later from the returned detail list. getHtml builds every page as one HTML
 * string and branches on the flag field, not on an argument, so flag must be set before any
 * render.
 */
package com.velrolin.fhjr.module.userinfo.webview;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrolin.event.request.RepaymentPublicationDetailRequest;
import com.velrolin.event.response.RepaymentPublicationDetailResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.hhjk.R;
import com.velrolin.model.RepaymentPublicationDetail;
import com.velrolin.model.RepaymentPublicationDetailList;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The layout is supplied through the annotation, and afterViews runs only after the views are
 * bound, so view lookups and view fields are usable only from that point on.
 */
@EActivity(R.layout.v2_publication_detail)
public class PublicationDetail extends Base {

    /**
     * Intent extra keys the launcher must use. FLAG selects the page kind, and TITLE and DATE are
     * read for every kind. ID and LASTDATE are read only for a repayment notice, and CONTENT only
     * for the other two kinds.
     */
    public static final String TITLE = "title";
    public static final String DATE = "date";
    public static final String ID = "id";
    public static final String CONTENT = "content";
    public static final String FLAG = "flag";
    public static final String LASTDATE = "lastdate";
    /**
     * Values accepted for the FLAG extra, each matching one case in afterViews and one in getHtml.
     * Any other value matches neither switch, so the header keeps its generic text and nothing is
     * loaded into the WebView.
     */
    public static final int REPAYMENT = 0;
    public static final int NEWEST = 1;
    public static final int PRODUCTDESC = 2;
    /**
     * Bound by the annotation to the view with id webView, then looked up again by the same id in
     * afterViews, so both assignments refer to one view.
     */
    @ViewById
    WebView webView;
    /**
     * getHtml reads this field to choose its template. afterViews replaces this starting value
     * with the FLAG extra, which is -1 when the extra is absent.
     */
    int flag = REPAYMENT;//初始化为还款公告
    /**
     * Filled from the Intent in afterViews and kept as fields so the later, asynchronous repayment
     * render can still pass title and date to getHtml. content stays null for a repayment notice
     * because that case never reads the CONTENT extra.
     */
    String title, date, content;
    /**
     * Identifier of the repayment notice, used only as the argument of the request event posted in
     * afterViews.
     */
    private String id;
    /**
     * Date printed three times in the repayment notice. getHtml reads this field directly rather
     * than taking it as a parameter, so it must be set before the response is handled.
     */
    private String lastDate;
    /**
     * Text view in the layout's own title bar; it shows a generic heading first and then the
     * heading for the chosen page kind.
     */
    private TextView header;

    /**
     * Runs once after view binding and sets up everything in order: header, extras, progress
     * handling, and finally the per-kind load. The WebChromeClient is attached before any
     * loadDataWithBaseURL call, so progress from the first load already reaches the bar.
     */
    @AfterViews
    void afterViews() {
        // The system action bar is hidden; the layout's title_action_bar view and back button are
        // shown instead.
        getActionBar().hide();
        header = (TextView) findViewById(R.id.title_action_bar);
        // Generic heading that remains only when flag matches no case below, because each case
        // overwrites it.
        header.setText("公告详情");
        webView = (WebView) findViewById(R.id.webView);
        // -1 is the default when FLAG is missing, and it matches no case in either switch.
        flag = getIntent().getIntExtra(FLAG, -1);
        // Read for every page kind. A missing title or date extra is null, which escape prints as
        // the text null in the repayment and news pages.
        title = getIntent().getStringExtra(TITLE);
        date = getIntent().getStringExtra(DATE);
        // Declared final so the anonymous WebChromeClient below can capture it and update it on
        // each progress callback.
        final ProgressBar bar = (ProgressBar) findViewById(
                R.id.myProgressBar);
        // Enabled before any page is loaded, so scripts in the generated HTML can run from the
        // first load.
        webView.getSettings().setJavaScriptEnabled(true);// 设置WebView属性，允许执行js脚本
        // Drives the progress bar from the WebView's load progress, which the WebView reports as
        // values from 0 to 100.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the page has finished loading and the bar is removed from layout. A later
                // load reports lower values again, and the else branch then brings the bar back.
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    // Only a GONE bar is switched back to VISIBLE. A bar that is already showing
                    // is left as it is and only its value changes.
                    if (View.GONE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);// 设置进度值
                }
                // Called last so the base WebChromeClient handling still runs after the bar has
                // been updated.
                super.onProgressChanged(view, newProgress);
            }
        });

        // Repayment notices need detail rows from a request, so that case posts the request and
        // renders later in onEventMainThread. The other two cases render at once from the extras.
        // A flag outside these three cases loads nothing.
        switch (flag) {
            case REPAYMENT:
                header.setText("还款公告");
                // Only this case reads ID and LASTDATE. lastDate has to be stored here because
                // getHtml reads the field when the response arrives.
                id = getIntent().getStringExtra(ID);
                lastDate = getIntent().getStringExtra(LASTDATE);
                // Posted on the default bus. The answer arrives as a
                // RepaymentPublicationDetailResponse in onEventMainThread, and until then the
                // WebView has no page loaded.
                EventBus.getDefault().post(new RepaymentPublicationDetailRequest(id));
                break;
            case NEWEST:
                header.setText("最新动态");
                content = getIntent().getStringExtra(CONTENT);
                // Empty base and history URLs, with the text/html MIME type and UTF-8 encoding.
                // list is null because only the repayment template reads it.
                webView.loadDataWithBaseURL("", getHtml(title, date, content, null), "text/html", "UTF-8", "");
                break;
            case PRODUCTDESC:
                header.setText("产品描述");
                content = getIntent().getStringExtra(CONTENT);
                // Same call as the NEWEST case. getHtml picks the product template from flag, and
                // in that template the title, date and content extras fill its three sections in
                // that order.
                webView.loadDataWithBaseURL("", getHtml(title, date, content, null), "text/html", "UTF-8", "");
                break;
        }
    }

    /**
     * Called by EventBus by its method name, on the main thread, which the WebView calls below
     * need. The result payload is cast to RepaymentPublicationDetailList, so a payload of any
     * other type throws ClassCastException.
     */
    public void onEventMainThread(RepaymentPublicationDetailResponse response) {
        RepaymentPublicationDetailList data = (RepaymentPublicationDetailList) response.result.data;
        // handleNull runs on each detail before rendering. An empty list still renders the page:
        // both tables have no rows and the cleared count reads 0.
        List<RepaymentPublicationDetail> list = data.data;
        for (RepaymentPublicationDetail detail : list) {
            detail.handleNull();
        }
        // content is null here and the repayment template never reads it. title, date and lastDate
        // all come from the fields that afterViews filled in.
        webView.loadDataWithBaseURL("", getHtml(title, date, content, list), "text/html", "UTF-8", "");
    }

    /**
     * The back button in the layout's title bar closes this page.
     */
    @Click(R.id.back)
    public void onClicked(View view) {
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics session for this page; it is paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics session; each onResume call above has a matching call here.
        MobclickAgent.onPause(this);
    }

    /**
     * Turns any value into HTML-safe text. String.valueOf builds the string first, so null becomes
     * the four letters null. htmlEncode then replaces <, >, &, and both quote characters with
     * entities. For example, a project name A&B is emitted as A&amp;B.
     */
    private static String escape(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    //按flag生成页面html代码，title为标题，date为日期，content为内容，list为还款明细列表（仅还款公告使用）
    public String getHtml(String title, String date, String content, List<RepaymentPublicationDetail> list) {
        // Stays empty when flag matches no case, and that empty string is then returned.
        String html = "";
        // Switches on the flag field, not on an argument, so the same arguments can produce
        // different pages depending on the value afterViews stored.
        switch (flag) {
            case REPAYMENT:
                // The two tables are built as separate strings, so fully repaid projects and
                // ordinary instalments land under their own headings whatever order the list comes
                // in.
                String clearedHtml = "";
                String repayedHtml = "";
                // Row counters: i numbers CLEARED rows and j numbers REPAYED rows, each starting
                // at 1. Both are post-incremented as each row is written, so after the loop i is
                // the CLEARED count plus one.
                int i = 1;
                int j = 1;
                // list must be non-null in this case, because the for-each throws
                // NullPointerException on null. Entries whose type is neither CLEARED nor REPAYED,
                // including a null type, add no row and do not advance either counter.
                for (RepaymentPublicationDetail repaymentPublicationDetail : list) {
                    if ("CLEARED".equals(repaymentPublicationDetail.type)) {
                        // Numbers below 10 get a leading zero: i=1 prints 01, i=9 prints 09, and
                        // i=10 prints 10. The amount shown for a cleared project comes from
                        // amountPrincipal, and all three fields pass through escape.
                        clearedHtml += ("            \t" +
                                "<tr>\n" +
                                "                \t" +
                                "<td class=\"num\">" + (i > 9 ? ("" + i++) : ("0" + i++)) + "</td>\n" +
                                "                    <td class=\"cont\">\n" +
                                "                    \t" +
                                "<p>" + escape(repaymentPublicationDetail.projectName) + "</p>\n" +
                                "                    \t" +
                                "<p>" + escape(repaymentPublicationDetail.projectCode) + "</p>\n" +
                                "                    \t<p>应还本息<span class=\"colff881b\">" + escape(repaymentPublicationDetail.amountPrincipal) + "</span>元</p>\n" +
                                "                    </td>\n" +
                                "                </tr>\n");
                    } else if ("REPAYED".equals(repaymentPublicationDetail.type)) {
                        // Same row markup and numbering as the cleared rows above, but counted by
                        // j and showing repmayAmount as the amount.
                        repayedHtml += ("            \t" +
                                "<tr>\n" +
                                "                \t" +
                                "<td class=\"num\">" + (j > 9 ? ("" + j++) : ("0" + j++)) + "</td>\n" +
                                "                    <td class=\"cont\">\n" +
                                "                    \t" +
                                "<p>" + escape(repaymentPublicationDetail.projectName) + "</p>\n" +
                                "                    \t" +
                                "<p>" + escape(repaymentPublicationDetail.projectCode) + "</p>\n" +
                                "                    \t<p>应还本息<span class=\"colff881b\">" + escape(repaymentPublicationDetail.repmayAmount) + "</span>元</p>\n" +
                                "                    </td>\n" +
                                "                </tr>\n");
                    }
                }

                // Repayment page: the escaped title and date form the heading, repayedHtml fills
                // the first table and clearedHtml the second. lastDate appears three times. i - 1
                // gives the cleared row count, so with three CLEARED entries i ends at 4 and the
                // sentence reads 3.
                html = "<!DOCTYPE HTML>\n" +
                        "<html><head>\n" +
                        "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n" +
                        "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no, minimum-scale=1.0, maximum-scale=1.0\">\n" +
                        "<meta name=\"format-detection\" content=\"telephone=no\" />\n" +
                        "<meta name=\"format-detection\" content=\"date=no\" />\n" +
                        "<title>示例平台-公告</title>\n" +
                        "<style>\n" +
                        "*{margin:0;padding:0;}\n" +
                        "html{height:100%;}\n" +
                        "body{font-family:'microsoft yahei';font-size:15px;color:#7b7b7b;min-height:100%;word-break:break-all;}\n" +
                        "h1,h2,h3,h4,h5,h6 {\n" +
                        "\tfont-size:100%;\n" +
                        "\tfont-weight:normal;\n" +
                        "}\n" +
                        "table {\n" +
                        "\tborder-collapse:collapse;\n" +
                        "\tborder-spacing:0;\n" +
                        "}\n" +
                        ".gonggaoMain{padding:10px 15px 30px;}\n" +
                        ".gonggaoH{font-size:16px;font-weight:normal;text-align:center;color:#484848;padding:15px 0 10px;}\n" +
                        ".gonggaoTime{font-size:11px;text-align:center;color:#bbb;line-height:26px;}\n" +
                        ".lineB{border-bottom:1px solid #e5e5e5;}\n" +
                        ".gonggaoCont{padding-top:5px;}\n" +
                        ".gonggaoCont p,.gonggaoCont h4{line-height:26px;font-weight:normal;font-size:15px;}\n" +
                        ".gonggaoCont .em{text-indent:2em;}\n" +
                        ".colff881b{color:#ff881b;}\n" +
                        ".contTable{width:100%;margin-bottom:30px;}\n" +
                        ".contTable .num{width:30px;background-color:#e2e2e2;border-bottom:1px solid #fff;border-top:1px solid #e5e5e5;text-align:center;vertical-align:middle;}\n" +
                        ".contTable .cont{padding:10px 12px;border:1px solid #e5e5e5;border-left:0;}\n" +
                        ".contTable .num.last{border-bottom-color:#e5e5e5;}\n" +
                        ".gonggaoCont .cont p{line-height:20px;}\n" +
                        ".padB10{padding-bottom:10px;}\n" +
                        ".space40{height:40px;}\n" +
                        ".tr{text-align:right;}\n" +
                        "</style>\n" +
                        "</head>\n" +
                        "\n" +
                        "<body>\n" +
                        "\t<div class=\"gonggaoMain\">\n" +
                        "        <div class=\"lineB\">\n" +
                        "            <h3 class=\"gonggaoH\">" + escape(title) + "</h3>\n" +
                        "        </div>\n" +
                        "        <p class=\"tc gonggaoTime\">" + escape(date) + "</p>\n" +
                        "        <div class=\"gonggaoCont\">\n" +
                        "         \t<h4>示例平台的用户们，大家好！</h4>\n" +
                        "        \t<p class=\"em padB10\">以下项目借款人已于今日(" + escape(lastDate) + ")偿还本期本金和利息：</p>\n" +
                        "        \t<table class=\"contTable\">\n" +
                        repayedHtml +
                        "            </table>\n" +
                        "        \t<p class=\"padB10\">今日（" + escape(lastDate) + "）是以下" + String.valueOf(i - 1) + "个项目最后一笔还款：</p>\n" +
                        "        \t<table class=\"contTable\">\n" +
                        clearedHtml +
                        "            </table>\n" +
                        "            <p>请项目投资人登录账户查看明细。</p>\n" +
                        "            <p>借款人特在此委托示例平台向所有投资人表示感谢，感谢各位投资人在借款人急需帮助的时候提供了资金支持。</p>\n" +
                        "            <p>对资金信息有疑问和未收到短信通知的投资用户，欢迎致电详询：400-000-0000（9:00-18:00）。</p>\n" +
                        "            <p class=\"space40\"></p>\n" +
                        "            <p class=\"tr\">示例平台运营团队</p>\n" +
                        "            <p class=\"tr\">" + escape(lastDate) + "</p>\n" +
                        "            \n" +
                        "       </div>\n" +
                        "    </div>\n" +
                        "</body>\n" +
                        "</html>\n";
                break;
            // In this case only title, date and content are used, and list is ignored.
            case NEWEST:
                // News page: title and date are escaped into text, while content is inserted
                // unchanged inside gonggaoCont, so it is rendered as markup. A null content
                // appears as the text null through string concatenation.
                html = "<!DOCTYPE HTML>\n" +
                        "<html>\n" +
                        "<head>\n" +
                        "<meta name=\"viewport\" content=\"minimum-scale=1.0, maximum-scale=1.0, initial-scale=1.0, width=device-width, user-scalable=no\" />\n" +
                        "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n" +
                        "<title>示例平台-公告</title>\n" +
                        "<style>\n" +
                        "*{margin:0;padding:0;}\n" +
                        "html{height:100%;}\n" +
                        "body{font-family:'microsoft yahei';font-size:15px;color:#7b7b7b;min-height:100%;}\n" +
                        ".gonggaoMain{padding:10px 15px ;}\n" +
                        ".gonggaoH{font-size:16px;font-weight:normal;text-align:center;color:#484848;line-height:27px;}\n" +
                        ".gonggaoTime{font-size:11px;text-align:center;color:#bbb;}\n" +
                        ".lineB{padding-bottom:15px;border-bottom:1px dotted #c2c2c2;}\n" +
                        ".gonggaoCont{padding-top:5px;}\n" +
                        ".gonggaoCont p{line-height:26px;}\n" +
                        "</style>\n" +
                        "</head>\n" +
                        "<body>\n" +
                        "<div class=\"gonggaoMain\">\n" +
                        "<div class=\"lineB\">\n" +
                        "<h3 class=\"gonggaoH\">" + escape(title) + "</h3>\n" +
                        "<p class=\"tc gonggaoTime\">" + escape(date) + "</p>\n" +
                        "</div>\n" +
                        "<div class=\"gonggaoCont\">\n" + content +
                        "\n" +
                        "</div>\n" +
                        "</div>\n" +
                        "</body>\n" +
                        "</html>";
                break;
            // In this case list is ignored, and the three string arguments fill the sections of a
            // fixed layout.
            case PRODUCTDESC:
                // Product description page with three headed sections, each with an inline image:
                // title fills the first paragraph, date the second and content the third. None of
                // the three go through escape, so any markup in them is rendered, and a null value
                // appears as the text null.
                html = "<!DOCTYPE html>" +
                        "\t\t<html>" +
                        "\t\t<head>" +
                        "\t\t<meta charset=\"utf-8\">" +
                        "\t\t<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">" +
                        "\t\t<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge,chrome=\">" +
                        "\t\t<title>产品描述</title>" +
                        "\t\t<style>" +
                        "\t\t* {" +
                        "\t\tmargin: 0;" +
                        "\tpadding: 0;" +
                        "\t\tfont-family: 'Microsoft Yahei', 'Hiragino Sans GB', 'Microsoft Sans Serif', 'WenQuanYi Micro Hei', sans-serif;" +
                        "\t}" +
                        "\th1, h2, h3, h4, h5, h6 {" +
                        "\t\tfont-weight: 200;" +
                        "\t}" +
                        "\t.page-wrapper {" +
                        "\t\twidth: 100%;" +
                        "\t\theight: 100%;" +
                        "\t}" +
                        "\t.common-container {" +
                        "\t\tpadding-bottom: 80px;" +
                        "\t}" +
                        "\t.desc-container {" +
                        "\t\tpadding: 0 1em 1em;" +
                        "\t}" +
                        "\t.desc-container h4 {" +
                        "\t\tcolor: #aa8420;" +
                        "\t\tfont-size: 17px;" +
                        "\t\tvertical-align: middle;" +
                        "\t\tmargin-top:0.8em;" +
                        "\t}" +
                        "\t.desc-container img {" +
                        "\t\tvertical-align: middle;" +
                        "\t\twidth: 40px;" +
                        "\t\tmargin-right:5px;" +
                        "\t}" +
                        "\t.desc-container p {" +
                        "\t\tcolor: #333333;" +
                        "\t\tfont-size:15px;" +
                        "\t\tmargin-top:8px;" +
                        "\t}" +
                        "\t</style>" +
                        "\t</head>" +
                        "\t<body>" +
                        "\t<div class=\"page-wrapper\">" +
                        "\t<div class=\"invest-container common-container\">" +
                        "\t<div class=\"invest-content-container\">" +
                        "\t<div class=\"desc-container\">" +
                        "\t<h4>" +
                        "\t<img height=\"25px\" width=\"25px\" src=\"data:image/jpeg;base64,/9j/4QAYRXhpZgAASUkqAAgAAAAAAAAAAAAAAP/sABFEdWNreQABAAQAAABQAAD/4QMqaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wLwA8P3hwYWNrZXQgYmVnaW49Iu+7vyIgaWQ9Ilc1TTBNcENlaGlIenJlU3pOVGN6a2M5ZCI/PiA8eDp4bXBtZXRhIHhtbG5zOng9ImFkb2JlOm5zOm1ldGEvIiB4OnhtcHRrPSJBZG9iZSBYTVAgQ29yZSA1LjUtYzAxNCA3OS4xNTE0ODEsIDIwMTMvMDMvMTMtMTI6MDk6MTUgICAgICAgICI+IDxyZGY6UkRGIHhtbG5zOnJkZj0iaHR0cDovL3d3dy53My5vcmcvMTk5OS8wMi8yMi1yZGYtc3ludGF4LW5zIyI+IDxyZGY6RGVzY3JpcHRpb24gcmRmOmFib3V0PSIiIHhtbG5zOnhtcD0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wLyIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bXA6Q3JlYXRvclRvb2w9IkFkb2JlIFBob3Rvc2hvcCBDQyAoV2luZG93cykiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6RTRGRDYzMjgzMDFEMTFFNUI0RkNDMDYxQUM1MDUxREEiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6RTRGRDYzMjkzMDFEMTFFNUI0RkNDMDYxQUM1MDUxREEiPiA8eG1wTU06RGVyaXZlZEZyb20gc3RSZWY6aW5zdGFuY2VJRD0ieG1wLmlpZDpFNEZENjMyNjMwMUQxMUU1QjRGQ0MwNjFBQzUwNTFEQSIgc3RSZWY6ZG9jdW1lbnRJRD0ieG1wLmRpZDpFNEZENjMyNzMwMUQxMUU1QjRGQ0MwNjFBQzUwNTFEQSIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/Pv/uAA5BZG9iZQBkwAAAAAH/2wCEAAICAgICAgICAgIDAgICAwQDAgIDBAUEBAQEBAUGBQUFBQUFBgYHBwgHBwYJCQoKCQkMDAwMDAwMDAwMDAwMDAwBAwMDBQQFCQYGCQ0LCQsNDw4ODg4PDwwMDAwMDw8MDAwMDAwPDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDP/AABEIAHcAaQMBEQACEQEDEQH/xAC3AAACAQUBAQEAAAAAAAAAAAAABwgDBAUGCQIBCgEAAgIDAQEAAAAAAAAAAAAAAAYFBwIDBAEIEAABAwQABAQCBAoIBwEAAAABAgMEABEFBiExEgdBUWETIghxgWIUkaEyQlKCIzMkFbHhcqJDY3MWwdGDozQlNRcRAAECAwUEBgcHBAIDAQAAAAEAAhEDBCExEgUGQVFhgXGRwSIyE6Gx0UJSFAdicoKSosIV8OHSI7JTMyQ0Fv/aAAwDAQACEQMRAD8A7+URFERREURFERREURFERREURFEWnu5fcvD8GdjNZ7LO4CA74KW5bYRvkvvqc2NJcWhwNoSGlbzt3ElO0iyr3xsDjiaBRyPLRgKlfGHy7iOSxxyDXLGFK27tjmSkAX8gJDrY+YVdss2qAqwvkDalq103334nF5RD4lL5YjDZbILDeJcblnIsOuk+wh5t1ClbFGwOxaVW6KHWpZLdrRUOqoYbpz3ULSArM4XIKyuIxmSWwYrk+KzIcjK18NTraVlG7oq17XGhrFWamdERREURFERREURFEXlwLXNr6D00Re0RFEVDfjdZUvj+GeSLiPNx6lHzArlCr25FWnMLWPESp/AhtGpWEi3qrHb4llO8BVcOSfyO//AAVk/YyMcEfxprNfktbHmu2nGv8A1zAf+Ni/9FNY6yk7oiKIiiIoiKIiiKMcx5B+msBNybYQuZYM41peqVSHNEbhuSSlOqlAG+0G2tVAqhVQoXcTIQ1uqSJ2RLi1Ez3nt63NSSoOe8NuBJOoCbC3QV0TN2rhzA4FuIrQk19FO1edz+ZulQTvhd8zukjaDQWmnF3q06FKIveRbKUoWZTSx1XvyDivWXVyG/oqB+79433K8xHtqs+DzC0Sb/0AH4mvb2ltO1SCH3tiBIDuWWpw9EuyIR9Xh+7Mq/FWHJpdyzxRu+qVurfePTbj7u5iPM9teqtVH+dSeMd08X+X8jlOBi6FIdjQtD4e5Te5SZp+qpRNwkeasTYLTQrbNe14q015lHMbxjAYKCuNx/LY9yQUWadyqpjaUqtodrUV0fiqMR0NVMZKtotFcX7CZzI952eb8/zGCynHsfskYxvE5Rph0Ph1B1Q+I6tE3IubVK81yWPG2ma6UQOR4RmPFhRW5YZjtoZjtsx3pQShCdqRvjpeToB1JqGinqmS+RYRqwk5FqCToEzLxjf5Hgg0RZ0fI4+X/tJ0eTfp4TqF/wDCTRFmURFERREURVM778nlnLowRDsaLGCGWDqEuKfa8Zx0EdfYBbTfoQojy1u9Asm3NyA7JveI46cHWceRcZv5rMml6Y98ddt52AR7u0DV3JQA0+Kir+qWEgAaAaADQWr0rZXy45Ybkz01cGqIpY/M62VUgarCUkedZ3FYbQF/f2i/z1IWBwocVdFO+E1Y4tPIaehYqs3kI/8ARyUtsDolMh0J/wAu630VjP0u1k8UTPqhbm33p1aDwXUo53uI6iSF8Fc45DHvtyinEjohxtpX0lG76axX7s2L/wAOnMT7aLe2/mRrkWcwcPiYz1AHtX4HdDOMH+YzCeA+14a0K+dLlvorDk3NtXeFzx0g+r1re2/m3qTfvIondDmn+IjsTaL36zcCwSmbFCftRci6gf5do/bWDJuQfcl62/r9S3lv5wN/FtSOVr/UWj0raie4vO8vh2Xojq5ORyLV4cDNIakhKbg73C4le0bdet9QOulcXdW7YJXRhwdsmlRkV65p1468tmTFjo9sV2XU2hXKtK5jH00OCuP2db5cjgWKXzZ5p3MvreeQGUlKURnHCplIB6DbqB5BYWFrVhOpXBbBuS2hVFVFERRFouvlw5OcwH5ywi0rGJCJbgFz4BUFIcNuvguWV5tpXesuxu3WszZG8B6xwjpGC1ms6XHqdpJbSZPFK8Rza7900Kou/KcaWtp5PhvNKKHW/MpJsRfy6167C9srA9uIIqF8i31pJaTvglFHsJaRyj1cXIlzk7zGpw1YBS16d5jepA1RlKn53XWpA1WpK/M661IGokkiZ11qQNVQkb8vrrVwCvCnHb7i/wCeTDmcg2VYnHOANMkX94kCxCNvlSm4JHlNhrrXJ70az+Uj+RGf7jhifot9p4OLPiXqXlxul/kZvzlwP7MZwB994/lbmeM0GW0r59p+335zkX8ll2krh49xInNEhQU6AHERNLghIIW557gag6eXONMF9EgK3XTQaAVGr0URFERRF83mWpDLsd9tLzD6FNvNLF0qQoWUkg9QQaIqpci+HaRLmvPwPcMhGcUSHH5EiJK2DRCVFpKw4oJABUVC/mHStpa6xdWzQ2N5AHBgR1Gq57Ut1NM1F5fcQNc45uxa48GLmkE4LU2X7DZ6G288vC5qM22qyDFLGQSr0pbY8V4j5bVuYd7rpniDXdBB7DTsXI3nlRpU2MbpIzyODh9oE/aWr8t23yUF8Rl5ZqNMWLog5Fh2C9br9RZWr8NbeDfOM/eREcxB7CB6Vy155OzDGC5aeR7S3taXfwqIzuCcuYCi3BbnJHVcZ9sj1BwtqPzVt4N6LCTNxbzg+qoXLXfljrcHhjbIPhcPQ/YPYoVk8JyPHpLk3BZCMza/jrjOhu3nC9u36a3MGo2s3gkaekV6s1y93u7qVp99byNHGWmn1qU7VCnpVyRfp5K2AC1CVPSOutVorgtidreWJxuXXgprlsdm1BLJUdG5XRB9G8eyfTtrkN7tK/MQ/mGDvMz5W/7c+aq9U8sd5PyV0bKU/wBuU934ZOD647vPsq8nZrmY4dyJeKyUgNYDPqS3IccNkMSRoy8TeyQr6izb7pJARXmEg2hVfQjDsmit+3yzizxszyPGPG4SfDlsqsToASFG1QKZPwQQCDcHUEURe0RQrmnNsbwyMzIyLzLCHm3XvFeK7bGVNIIQltC1LWVPJskAaXJItrUCqLTkr4j+MpSfd5TxX5NuLW6PxTGDV2wVbtBR1fxLsoWqyXH0fZCcUlk+sqyjv7KoWgZlASclgSfiYDwsxj8i2q1tzK4jV/U6xJqB9zAzxSNHOQPWpW28zsmE9BUek9/s7KCkJiZWSwrRUd97HLQr5QjEpP01jO1WxbnPH9ZvtU7bC6OUTvqlaw5Dyl/NNuph8aOCdeCguXj0pYcJULFRUyw1c+nrUB3h05mczeg19CkbpF478M+j0qHI5L3AgICG8+/KbRo23kIjTug8iloS0s/KVXqB+9emD8Xqa7+lTt0G9P4fa32qNZbn2QKr8p4Hjs41aypjASDbrfY8l03/AIqvt9+baH7qZ45tpvsWNd7k/nP+xBG/9oNd6io3+bdoMybTMDNwLyuriN4SD6Ay4sfgrd2vmk9hoZXU+JoPaKuXLXvk5p04r+XaD8DnN7K7PYvDwDgeTIcwXNFxnCbtokFtSgfJZJDCq6e08zopcHGN3TsHqdX0Ljr3ySYw7UL5WEcYEgHS3Z9K3S3KyWOxkNwJdz2XjpQkKgJ2uPLSf6iRc7TpuOumtaKWaIvc9gow4gVrQc/IvQbWCdkTI5nbUgABIFNo8dMaVzpxpM/zPlMkqEzK5JKiT4kd2e68U66p3BZBt6K82v8Afj5Fy6OOMOY11NrazHJhT0ru7TdUSwNe95a4itKZc6tF2A7qhoxuDZ+WVR5CtvGJzpvsWbkxFrJ6E/07+X2PuCu2tbqO6ibNEatcK/pyjI8q5e4t328hjeKEfp/orhVOoVBe4XA8Z3B4+9hpyjGkoJdxeRQLqjvgaKtpuSeiknqPMQCKg0QhUAYjSe3vKJeD5jgo75aUES23mUPWQSdkmMtafaQoa6dehAULDmd5NEfes+bAT8xoyrg4f1cXHkeCm20vUBAflvwacjxH2ejMcNdyCNhFstyIMGF4DyQtl1llsBSTqCCE15K8Y0Oa65rncZ60tkFtF9iEo/wgD9lWKZtSo9Ld661YSp2tUalrverSVkNaopOFwqqVUoChU9AO4EXB8lXhykDVA8hg4shRUlsNuecaVO2chWmIFLWsO4woADcKvMoKoI6Kb4ltxpktEkIPVF9D6qxZHk4VwUzWgY8KeJReoFKs+EXEObU32n2rpNikjUKB8ldxuRqE7Lk27QXRuqT8NPe6cAePDiXK702cToPnE0eMB8Xw+sdKvZ+ted//AAj9T+7K/UPheF+Z7Rv9z8Xw/f8Aw/P4et+n9y23SvVaYrz7gVjaoqqqXxEz+LzcZHM1lLuTiLdj8ffYUEvuPhYTJK1EEe7s7dpGpW4bDZsJVc1WuWoOFw58DDXmOqDcpXixIav7aD9rzjf1t6+pNeN7zXlvc3jnQDDIke+eF3qrw5rutLgkigDZDjxfRHF+mWXAm8pzrXOlbZoUekr61aSshoSCSrrVhKnaFHpYveraqcBRWa3fdQFXgKOOskKOlSAqtF+Et66iq1SiZMJAHSoyqhNGk7rAak0jjdK8MYKuJoAOElHvbG0ucaAYkrfnZjtermuWM3ItqHGsQ4lWTXYj3l225MVCulrWLltQk20KgR7fu/ordLt9nOR2Ljy8Q5B7TwryvWNUdfzbWTBg0evnP6l0A8Fnwfd/CR7vs8PwNo2bLW27elraWrdrVKEdweUxOJ4L32dIVEiyFqadkN3Dtg2tzwmbf3XdmxJuNtyv7NjUCqoSuf0vksbk3JnM7yUhmGylKMfiWEFTTTLXssRm0jRKEDr5/Wa5/eIX0sXyLRhO0O86oGH0RUjPhPFhw4bXSjbxu+bM4AjwihOP0sAcuDlx4MZNI57iFEhtmUvzewgD6V1wrdztRdm1o53D1VXQf5u1b7xPQfXRKHeXRnSfDjr/AjpttkeZ9ysP/yFdmRxZpVOeP8ArZ3Wdg/TzQdW0eXjDllM1h+N3ef12n9Q6E5tS+W/DMOsS8jGczE5ohSZuRV76kKHihKh7bf6iU015bkNDlw/0SmtO+93WbUq5hndbXmM+YXDdcOoWKTuv6RhcCG3GoyHZLZBQ6RwSQPAVMKKW5UIRQhFCEUIXwgKBB5HnQhQd+cftavcO3GYkQ4xcyeFSrJYtSU3KlMoPutiwuStsqAHnaorOqH5ulcyHeFo6R7buaksprPlalr42Gw9B9l/JRQ+W9EfJ60/lyUpX7bMaZ6PMFxK/wDn9dc2U59TmiEyomNaW91xcQLRd0ktINm2K7M1yea2rLJLC4O7wgN5gRwg4EdEFALveor7xdxVJKksqy5U0VApJQplpSVWNjYggivoXQuYSa/JpE+Q7Ex2KBtEYPcNsDeFT2rKKbRZlNkzm4XjDEWG9oOyIuKWyXWWh8SuPrTdBLi7G/Lv2HY2nthouczD0rIRcljGpDGOWv24qULKikFtsJ9wEcf2hVXzHn+msvOc1VU6UHTHTHEl1u2Fgu2bleOV6ir/AOMkUzZhbLawABtnWb1OHWe0uFwsdliPBZjMsgBthpCUISB4BKQAK3AACAXKSSYlNCFgoENIDbKeHpXq8WYShKBZKQkelCF6oQihCKEIoQihCKEKzn4+Hk4rsKcwmRGdFltqv/SOIoQojaT8nuu6VtefyMPb8g9pGdlPTF6K0hcQoW6kpSkZCPIQ8EoNiAgIvYBVxe6u7SNC+rNRMbi3NPhEbefAG7qgwnU1WKUU7TCB8XvbuXE7euPGv55MZjtR+Z3uRhMBAZxeLbRhXYsNgWQn3MNBKz5kqX1KUTxJJJ4mvpHQUiXKymWyW0Na0uAAEAO8TcOlU1qmY+bXve8lziBaTE3AKPO16B3E0zH4DL7dquUwOL2qIidr+QmMLbZlMOAKSptZHTfpIPSfisQbcRTRS19NUuc2U9ri0wIBtEP6vuULOpZskBz2kA3L9O3y6YxrGdhOy8VKR1o0nBKdI/TXAZWv+8TVA52/HXzzvmP/AORVpZc3DTSh9hvqCdNRi7EUIRQhFCEUIRQhFCEUIRQhFCEUIXKLuN2g7S7R87e37x3k7i6br2sYGHgnsdqOZzuOiy8pkRBZQ0h6I8+lxLLfQFqCkj3LpABSSafcvzGrk5MJNLLe5znOi5rXENbZcQLz6L74JYqqSRMzDzJ72hoAgCR3j0bvX1qf2743tW9q2Sa7iy9aGmuoSjKHPvRUY8BXBHWqSoNpN/yTe4PLjSXR+f5rfIxeZswxxcoWphn+VgPmww7YwhzjYmHrEbBwta16HrC47mtRMZEZ15yI778dUFtlCYxZdCl9aC2E9Kuo3HG5rVOLy9xfHFExjfHbHms5YaGgNuhZ0LOVrWaKEIoQihCKEIoQv//Z\" />" +
                        "\t\t\t产品说明" +
                        "\t\t\t</h4>" +
                        "\t<p>" + title + "\t</p>" +
                        "\t<h4>" +
                        "\t<img height=\"25px\" width=\"25px\" src=\"data:image/jpeg;base64,/9j/4QAYRXhpZgAASUkqAAgAAAAAAAAAAAAAAP/sABFEdWNreQABAAQAAABQAAD/4QMqaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wLwA8P3hwYWNrZXQgYmVnaW49Iu+7vyIgaWQ9Ilc1TTBNcENlaGlIenJlU3pOVGN6a2M5ZCI/PiA8eDp4bXBtZXRhIHhtbG5zOng9ImFkb2JlOm5zOm1ldGEvIiB4OnhtcHRrPSJBZG9iZSBYTVAgQ29yZSA1LjUtYzAxNCA3OS4xNTE0ODEsIDIwMTMvMDMvMTMtMTI6MDk6MTUgICAgICAgICI+IDxyZGY6UkRGIHhtbG5zOnJkZj0iaHR0cDovL3d3dy53My5vcmcvMTk5OS8wMi8yMi1yZGYtc3ludGF4LW5zIyI+IDxyZGY6RGVzY3JpcHRpb24gcmRmOmFib3V0PSIiIHhtbG5zOnhtcD0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wLyIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bXA6Q3JlYXRvclRvb2w9IkFkb2JlIFBob3Rvc2hvcCBDQyAoV2luZG93cykiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6RDBEMEU4NDkzMDFEMTFFNUIzQzY4RUJDREJEM0E0QjUiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6RDBEMEU4NEEzMDFEMTFFNUIzQzY4RUJDREJEM0E0QjUiPiA8eG1wTU06RGVyaXZlZEZyb20gc3RSZWY6aW5zdGFuY2VJRD0ieG1wLmlpZDpEMEQwRTg0NzMwMUQxMUU1QjNDNjhFQkNEQkQzQTRCNSIgc3RSZWY6ZG9jdW1lbnRJRD0ieG1wLmRpZDpEMEQwRTg0ODMwMUQxMUU1QjNDNjhFQkNEQkQzQTRCNSIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/Pv/uAA5BZG9iZQBkwAAAAAH/2wCEAAICAgICAgICAgIDAgICAwQDAgIDBAUEBAQEBAUGBQUFBQUFBgYHBwgHBwYJCQoKCQkMDAwMDAwMDAwMDAwMDAwBAwMDBQQFCQYGCQ0LCQsNDw4ODg4PDwwMDAwMDw8MDAwMDAwPDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDP/AABEIAIsAmgMBEQACEQEDEQH/xACeAAEAAQUBAQEAAAAAAAAAAAAABwQFBggJAQMCAQEAAgMBAQAAAAAAAAAAAAAAAwUBAgQGBxAAAQQBAgQDBgQEBQUAAAAAAQACAwQFEQYhMRIHQVETYXEiMhQIgZFSFaFCMxbBYpIjU9GCQ2NUEQACAgECBAQEBgIDAQAAAAAAAAAAAQIDESEEMUESBVFhcROB0SIykaGxUhQG4ULBYjPw/9oADAMBAAIRAxEAPwDv4gCAIAgCAIAgCAIBoPJANB5IAgCAIAgCAIAgCAIAgCAIAgCAIAgCAIAgCAIAgCAIAgCAIAgCAIAgCAIAgCAIAgCAIAgPCQASToANST4ICKMF3ewG4G5nIUqV07cw+Vs4aXcXQHQus0nBlh3Q0l4ja8lodpx0100XLHdwlnHDhksbe2W14Tx1NZ6eeHw+PkSjWs17cEVmrMyxXnaHwzxuDmPaeRa4cCulPOqK9pp4fE+6yYCAIAgCAIAgCAIAgCAIAgCAIAgPHOaxrnOIa1o1c48gAgNUe7vdajaxFqOjmX4zalaearl8jFrHYyMkPzQVHnlHrwfIPcF5/u3c41w44Wq85eSPc/13sU/dTlDqsaTiuKgn/tJePgvxNPOzXfLC7X3xntvusMobK3zkGPph7/gxWbdGImMk1J6Yr0UbQ0n/wAjHA8XBVXbd85VvqWF/wDY+TPR/wBh7DKE085njPr+5eq4ryb8DamLuLJ2pyhyk3XN2+tzj+58YwFxxTpDp+4VmjU+kDxmjHIfE3yVvRvfYliX2P8AL/B5Xcdq/mV5h/6paf8AZeD/AO3gzcKtZr3a9e5UnjtVLcbZqtmF4fHJG8BzHsc0kOa4EEEc1fHjmmnhn3QwEAQBAEAQBAEAQBAUNjI063CSYF55Rt+Jx/AKOVsY8Wbxg5cC3nI5C1q2jS9Nv/PY4D/SFH7spfavxN/bivuZ62zkKLmOvyx2K8jg2SRjekxE8AT5tRTlF/VwDjGS0L6ughPxJIyJjpJXtjjYC58jiA1oHMknksN4Bgstm5uu5BFjLJrYCnO19y0GkOtFjgeiN2uhYdOK3WmphrJzP+8/bG8NvWdr4fBZGpkaT6+SuQm7dZVka2a11MjYxw0f6beGuq8dv+zOVscvMVl6+b4H1j+uf2emnb2S6MWvpWi0+mOG/i+RzRr09zYHJz2MnQbcqX2Or5ioZ45IbNd5BLC6NxIIIDmOHFrgHBZnCNUccME9Flu+u6k222bbba7/AN/aOEp4TuIyzuLZd2I1dvb5e3WVrC3T6HJjkJWDgHH5xxXF7nVF9H1Lmucf8FjZ25wtUZ4hZy/bPzXg/FG4n2Ed84Nzxbu7MW7pt/2Sf3PYdmQlz34KzI5v05J5/SycG+THtHgvRdl3MrKemXGP6Hhv7t2qO13KthjE+OOUuf4nSFXJ4kIAgCAIAgCAp5rVeuP96ZrD4N14n3DmtZTUeLMqLfAtzsnJMemlVdJ/7H/CPy5qF3N/aiRV+LPyad2zxt2ixh5wx/CP4cVjonL7mZ6ox4Iq4KFKv/ThHV4vPElbxqjE1dkmVLngDQcNOQC2lI1USgsxievPG4atkjcCPwUT1JloVNCUvoVJZXfEYWGRxPj08SSpoS+lN+BDLiyON2SSbyx2T2/TkfDirsb6s1xhIdM9w00YRx6QeZ8V5vebqe/brqeIJ4b/AHPy8v1NGatdw/unxPZ3t7/blqIV97YCOxir9fp6WNfVhPpyx/qMg6Tw8dVbdo3P8ivol98PpkvTg/Rmqmsa8jncN82+82Zyuye5s9ifam4KmPk2/uBrDPa29mGREfVNB1MkE2vTPEPD4m/ErHd7RWwxz5HZ2zuMtpep8Y814r5l02d9re5MXuO9id3V4NvUMEwWcrnnaGkaZ4x2K7+HqiVo1YBx/VpoV827hK6ux1zWMc+WPLxzyPvOz7rsq9rG3bfW56RS+7q5qX7cc/yJ8wW0rXemaPtr2s27Wp9rsZKGbj3PkqzZ2XnN4PceofG53hofh8FBsNtdbanXlPl85fIre7b2nYVSs3r67pLSHKHp4YNw+xH2a9q+wO8MtvzaUmUn3Bl8b+1mK3ZMlSrXc9ssrK8RHUOt7G/M46AAL6Hs9q6VmTzLyPk3cu8WbxKLWIp58TbddpUBAEAQBAEBC3ePuB/ZOGsWRLLDDTrOt3pK/wDWczq6WRR+Re5VPc9zKvEYvHNssdht1Y8v0I27G958f3DfJWt1J6toP9P6a4Q6aN5Bcz/cAAe14B4+BXJsN11T6Za5OrfbToXVE2nD2tHS0Bo8grtS0KjGT31AnUOkoL2VoY2J01+7DUjbxJkeG/wWk7Iw1k8EkK3LRIjHJ92sQyU1MDSnzt0npb6Y6Ytfa4+CrrO5wWkdWd1fb5vWWiK+LB743C1k+czkGBxkmj34/Gjrkczno6Z3AajnoFNGm61dU5KMfBfMildVVpGOX4suVzJfu7m4bGB7cRABDJOwnqm6eAYw/pGnE+KrtxuXvpe1Xn2lo2v9vJeRWuWWWPdu68FsfEFn1Hp2ugiNzQCWEDQ6LO43NOyr9uHH9DVvCOTH3AZzZe97lmxnZGEB4fLk5AGGNzODHuPmNdPcvO0by6ncq6nWXNfuXgzhnauokntRL2X7X7Nk7iZnK1Ny7pDumngtONSQN+AvYfmJHEHkvoWy39e9rU4fFc0zrjJYyjzae5e833M7pt4urgamW7eyyAZStlmPZRqxA6h7bEfTIyTQcGxu48iuzcdo2+4rzulpy/d8CPZf2Te7PcY7e/rX3N/YvXxOrOz9p4bZeBx+BwmPr46pSiawxVmdDC4DifM8fNV222dW2j01rT8yy3O7u3U/culmT4mULpOcIAgCAIAgCA1p72bfZuK+7ET6mG9QimDR/N9PK4ub/FUHdY5sx4x/5Lnt08Q+JFm3cLQ2tl8T+3RxV5471dj428H/ADtPxezRVdScZxfmixtl1wafgzZPM9ztt4xz4a0rsrbbw9GsOoa+1yvbu4VV+bKirZWT8iPbW+t87ie6DC4/9thfwDmNMsmnvHAfmuCe+uteII7Y7OqvWbPzT7ZZ/MSNtbgvucTxJsSGR34Rt+EfisR7fba8zeDMt/VVpBZJNwuwsHiA1wa61K0fO/RrRp/lH/Vd9Xb64avU4Lu4WWacD6Xr8uYcMRjdWYyI9E8sfAzEfyMPg0eJVduNw96/Zq0rXFr/AG8l5FZZLL8zBd6b+w+x8bNBWmj+qDC18jTwbw06WezzK5N1v4bePtU8eb8PJGjaRzB719+JLT3MfafI+RzoqdSHV8sz3HgyNg4kqmhCVz9OLOG25yeEa27U2Pu/urmYprERFaOXVjNPUq1na+P8s8w/0M/zHgG63lWzhhcX+L+S/NmKqvA6ldrfsu2dYw2Mm3zQsSxVntmiqmUtmseJE54kMcfAaHy0Vn/Xu37yyz+TbJ1x5RWjfyX6nZ/Hi1h6m9u3ttYHaeJrYLbeJrYXE0xpXoVWBjG68yfEk+JPFe8sslY+qTyzammFMemCwi+LQlCAIAgCAIAgCAirudWbWZgdyubrDhrgiyJH/wA1nRjifY12hVX3Ov6VPwevoyw2E9XDxWnqi2HYOKyFtuTnhY2ZzNBPG4/E0jQO0HDXQ8CuSPb+p54E73jhpxL1Q2Ptyh0+nQbMRy9TiNfcuqvt9UeKyRT31sueDLYK0UDBHDEyFg5NY0NH5BdcYpaJHJKTby2VQat0jXJhmWyTsrM7F44n6Nrum5abw9Qjmxp/SPErzu83b3cvZq+xfc/3eS8vEjkyI+4Pc7EbKxs9GhYY6z0Fs1hp/NrfZ5+aq93v41x9mjhzf/C8iGUlFZZy67sd5slmLlinjnfWXJA53SX9MUTP+SZ/JrR+Z8FXVU9X1S0X6+hwzsdjwuBaOz3297n7l5iDK5aKzYjuc53MLJrEZ5siaf6EHn/M7xKiv38pSVG2j1T8Fql6+L/JEtVGfQ7Fdq+xm2+31Gm59OCbIV2NEUTWj0YNByaPEjzXpOz/ANYjTL3tz9dnHyXzZ2Riok8cl682CAIAgCAID8RlxYwvHS8gdQHgUMvjoftDAQBAWrOYmvncRkcRbGtfIwPhk9nUOB/A8VHbWrIOL4M3rsdclJciH+3WYuNr3tr5hx/edqz/AENsO5viHGCYexzVT7SxwzXLjF4+RabqpSxOPB6kssLXAclZp5K5rBUNZrpotjUt+dvx4bCZPJy/LUrvcB5uI0aB7yVFubVVVKb5I2hHqkkaTdx95bs7cYbblq3ldK+5JLZuUNGiSBpDXxN1+bpOrtfbwXhboWUQ1l9+dPDmadwag1KK04NmhW+N/X90ZE1GW3CW24itXZrJYmJOnTBCPief4DmSAuKMMLqfBfh8WU0pStZOXYz7WcjuWzXzW5qYhqslbN9HL8cUT9eEll/KaXyA+BngD8yjphuO5T9vb6QWjnwXw8P1fPB2VbfB1U2ns3CbOoMpYms1ry0Ce0QPUkI8z4D2L6D2rs1HboYgsyfGT4v/AAdRlitgEAQBAEAQBAEAQBAEAQGqf3Y0pZ9r7NtOPTj6m4Ym3Hu+Rr5o3Mgc/2B+ipu8xzXF8lIueyyxZJc3E534ba9zaebx2fvZIfvdXIwvfFJKDLJIZh1jTXXmSV5WOYyzzyeqnJTi0lpg6TZjeuNxwIlsMjfoC5pOp1I8lb23Ybyecrob4amK185urdchh2zhZ7TCdPrJB0Qj29R4KOtWWv6Itk0o11azlgzDGdmc7lC2fd24DHGeLsfS9vgXn/AACsau0TlrZLHkjjs7lCP/nH4slrBdvNo7eDXUMRCZ287Uw9SQnz6naq0p2NNXCOpX27y23izNWta0ANAaByA4LrOU9QBAEAQBAEAQBAEAQBAEAQGLbx2vg977dyu1tw1vqcVlYTFYYD0vYebZI3c2uaQCCFHdRG6DjJaMloulTNTjxRpljPs+u1d3Vctkd3w5nE0JmzV3yVum5N6f8ATbYcDo4gAAkaaqgXYp9eXJNfmegl32LrwotN/gbKYPs1tilbfkcs2XPX5JDK6S0dIg4nX4Ym+A9pKsKu00wfVL6n58Crt7nbJdMfpXlxJbgrw1omw14mV4WDRkUbQ1oHkANFZRiorCK9tvVn20CyYPUAQBAEAQBAEAQBAEAQBAEAQHmiA86W+I1Wcg9AA5DRYB6gCAIAgCAIAgCAIAgCAIAgCAIAgCAIAgCAIAgCAIAgCAIAgCA/9k=\" />" +
                        "\t\t\t投资说明" +
                        "\t\t\t</h4>" +
                        "\t<p>" + date + "</p>" +
                        "\t<h4>" +
                        "\t<img height=\"25px\" width=\"25px\" src=\"data:image/jpeg;base64,/9j/4QAYRXhpZgAASUkqAAgAAAAAAAAAAAAAAP/sABFEdWNreQABAAQAAABQAAD/4QMqaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wLwA8P3hwYWNrZXQgYmVnaW49Iu+7vyIgaWQ9Ilc1TTBNcENlaGlIenJlU3pOVGN6a2M5ZCI/PiA8eDp4bXBtZXRhIHhtbG5zOng9ImFkb2JlOm5zOm1ldGEvIiB4OnhtcHRrPSJBZG9iZSBYTVAgQ29yZSA1LjUtYzAxNCA3OS4xNTE0ODEsIDIwMTMvMDMvMTMtMTI6MDk6MTUgICAgICAgICI+IDxyZGY6UkRGIHhtbG5zOnJkZj0iaHR0cDovL3d3dy53My5vcmcvMTk5OS8wMi8yMi1yZGYtc3ludGF4LW5zIyI+IDxyZGY6RGVzY3JpcHRpb24gcmRmOmFib3V0PSIiIHhtbG5zOnhtcD0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wLyIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bXA6Q3JlYXRvclRvb2w9IkFkb2JlIFBob3Rvc2hvcCBDQyAoV2luZG93cykiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6RjU1OURCRkMzMDFEMTFFNUJEMDhFNTFGREZBOUFBRkMiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6RjU1OURCRkQzMDFEMTFFNUJEMDhFNTFGREZBOUFBRkMiPiA8eG1wTU06RGVyaXZlZEZyb20gc3RSZWY6aW5zdGFuY2VJRD0ieG1wLmlpZDpGNTU5REJGQTMwMUQxMUU1QkQwOEU1MUZERkE5QUFGQyIgc3RSZWY6ZG9jdW1lbnRJRD0ieG1wLmRpZDpGNTU5REJGQjMwMUQxMUU1QkQwOEU1MUZERkE5QUFGQyIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/Pv/uAA5BZG9iZQBkwAAAAAH/2wCEAAICAgICAgICAgIDAgICAwQDAgIDBAUEBAQEBAUGBQUFBQUFBgYHBwgHBwYJCQoKCQkMDAwMDAwMDAwMDAwMDAwBAwMDBQQFCQYGCQ0LCQsNDw4ODg4PDwwMDAwMDw8MDAwMDAwPDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDP/AABEIAHsAbAMBEQACEQEDEQH/xAC3AAACAgMBAQEBAAAAAAAAAAAABQYIBAcJAQMCCgEBAAEFAQEAAAAAAAAAAAAAAAMBAgQFBgcIEAABAwMDAgEHCQYEBwAAAAABAgMEABEFIRIGMQcTQVFhgSIUCHGRoTJCUqIVFrFigiMzQ3KSYzSyg7NEdTYXEQABAwIDAgoGBgkFAAAAAAABAAIDEQQhMQUSBkFRYXGBkaEiMgexwdFCYhNSkqIzQxTw4XKCssLSIxXx4iQ0RP/aAAwDAQACEQMRAD8A7+URFERREURFERREURFERREURFEWnu5fcvD8GdjNZ7LO4CA74KW5bYRvkvvqc2NJcWhwNoSGlbzt3ElO0iyr3xsDjiaBRyPLRgKlfGHy7iOSxxyDXLGFK27tjmSkAX8gJDrY+YVdss2qAqwvkDalq103334nF5RD4lL5YjDZbILDeJcblnIsOuk+wh5t1ClbFGwOxaVW6KHWpZLdrRUOqoYbpz3ULSArM4XIKyuIxmSWwYrk+KzIcjK18NTraVlG7oq17XGhrFWamdERREURFERREURFEXlwLXNr6D00Re0RFEVDfjdZUvj+GeSLiPNx6lHzArlCr25FWnMLWPESp/AhtGpWEi3qrHb4llO8BVcOSfyO//AAVk/YyMcEfxprNfktbHmu2nGv8A1zAf+Ni/9FNY6yk7oiKIiiIoiKIiiKMcx5B+msBNybYQuZYM41peqVSHNEbhuSSlOqlAG+0G2tVAqhVQoXcTIQ1uqSJ2RLi1Ez3nt63NSSoOe8NuBJOoCbC3QV0TN2rhzA4FuIrQk19FO1edz+ZulQTvhd8zukjaDQWmnF3q06FKIveRbKUoWZTSx1XvyDivWXVyG/oqB+79433K8xHtqs+DzC0Sb/0AH4mvb2ltO1SCH3tiBIDuWWpw9EuyIR9Xh+7Mq/FWHJpdyzxRu+qVurfePTbj7u5iPM9teqtVH+dSeMd08X+X8jlOBi6FIdjQtD4e5Te5SZp+qpRNwkeasTYLTQrbNe14q015lHMbxjAYKCuNx/LY9yQUWadyqpjaUqtodrUV0fiqMR0NVMZKtotFcX7CZzI952eb8/zGCynHsfskYxvE5Rph0Ph1B1Q+I6tE3IubVK81yWPG2ma6UQOR4RmPFhRW5YZjtoZjtsx3pQShCdqRvjpeToB1JqGinqmS+RYRqwk5FqCToEzLxjf5Hgg0RZ0fI4+X/tJ0eTfp4TqF/wDCTRFmURFERREURVM778nlnLowRDsaLGCGWDqEuKfa8Zx0EdfYBbTfoQojy1u9Asm3NyA7JveI46cHWceRcZv5rMml6Y98ddt52AR7u0DV3JQA0+Kir+qWEgAaAaADQWr0rZXy45Ybkz01cGqIpY/M62VUgarCUkedZ3FYbQF/f2i/z1IWBwocVdFO+E1Y4tPIaehYqs3kI/8ARyUtsDolMh0J/wAu630VjP0u1k8UTPqhbm33p1aDwXUo53uI6iSF8Fc45DHvtyinEjohxtpX0lG76axX7s2L/wAOnMT7aLe2/mRrkWcwcPiYz1AHtX4HdDOMH+YzCeA+14a0K+dLlvorDk3NtXeFzx0g+r1re2/m3qTfvIondDmn+IjsTaL36zcCwSmbFCftRci6gf5do/bWDJuQfcl62/r9S3lv5wN/FtSOVr/UWj0raie4vO8vh2Xojq5ORyLV4cDNIakhKbg73C4le0bdet9QOulcXdW7YJXRhwdsmlRkV65p1468tmTFjo9sV2XU2hXKtK5jH00OCuP2db5cjgWKXzZ5p3MvreeQGUlKURnHCplIB6DbqB5BYWFrVhOpXBbBuS2hVFVFERRFouvlw5OcwH5ywi0rGJCJbgFz4BUFIcNuvguWV5tpXesuxu3WszZG8B6xwjpGC1ms6XHqdpJbSZPFK8Rza7900Kou/KcaWtp5PhvNKKHW/MpJsRfy6167C9srA9uIIqF8i31pJaTvglFHsJaRyj1cXIlzk7zGpw1YBS16d5jepA1RlKn53XWpA1WpK/M661IGokkiZ11qQNVQkb8vrrVwCvCnHb7i/wCeTDmcg2VYnHOANMkX94kCxCNvlSm4JHlNhrrXJ70az+Uj+RGf7jhifot9p4OLPiXqXlxul/kZvzlwP7MZwB994/lbmeM0GW0r59p+335zkX8ll2krh49xInNEhQU6AHERNLghIIW557gag6eXONMF9EgK3XTQaAVGr0URFERRF83mWpDLsd9tLzD6FNvNLF0qQoWUkg9QQaIqpci+HaRLmvPwPcMhGcUSHH5EiJK2DRCVFpKw4oJABUVC/mHStpa6xdWzQ2N5AHBgR1Gq57Ut1NM1F5fcQNc45uxa48GLmkE4LU2X7DZ6G288vC5qM22qyDFLGQSr0pbY8V4j5bVuYd7rpniDXdBB7DTsXI3nlRpU2MbpIzyODh9oE/aWr8t23yUF8Rl5ZqNMWLog5Fh2C9br9RZWr8NbeDfOM/eREcxB7CB6Vy155OzDGC5aeR7S3taXfwqIzuCcuYCi3BbnJHVcZ9sj1BwtqPzVt4N6LCTNxbzg+qoXLXfljrcHhjbIPhcPQ/YPYoVk8JyPHpLk3BZCMza/jrjOhu3nC9u36a3MGo2s3gkaekV6s1y93u7qVp99byNHGWmn1qU7VCnpVyRfp5K2AC1CVPSOutVorgtidreWJxuXXgprlsdm1BLJUdG5XRB9G8eyfTtrkN7tK/MQ/mGDvMz5W/7c+aq9U8sd5PyV0bKU/wBuU934ZOD647vPsq8nZrmY4dyJeKyUgNYDPqS3IccNkMSRoy8TeyQr6izb7pJARXmEg2hVfQjDsmit+3yzizxszyPGPG4SfDlsqsToASFG1QKZPwQQCDcHUEURe0RQrmnNsbwyMzIyLzLCHm3XvFeK7bGVNIIQltC1LWVPJskAaXJItrUCqLTkr4j+MpSfd5TxX5NuLW6PxTGDV2wVbtBR1fxLsoWqyXH0fZCcUlk+sqyjv7KoWgZlASclgSfiYDwsxj8i2q1tzK4jV/U6xJqB9zAzxSNHOQPWpW28zsmE9BUek9/s7KCkJiZWSwrRUd97HLQr5QjEpP01jO1WxbnPH9ZvtU7bC6OUTvqlaw5Dyl/NNuph8aOCdeCguXj0pYcJULFRUyw1c+nrUB3h05mczeg19CkbpF478M+j0qHI5L3AgICG8+/KbRo23kIjTug8iloS0s/KVXqB+9emD8Xqa7+lTt0G9P4fa32qNZbn2QKr8p4Hjs41aypjASDbrfY8l03/AIqvt9+baH7qZ45tpvsWNd7k/nP+xBG/9oNd6io3+bdoMybTMDNwLyuriN4SD6Ay4sfgrd2vmk9hoZXU+JoPaKuXLXvk5p04r+XaD8DnN7K7PYvDwDgeTIcwXNFxnCbtokFtSgfJZJDCq6e08zopcHGN3TsHqdX0Ljr3ySYw7UL5WEcYEgHS3Z9K3S3KyWOxkNwJdz2XjpQkKgJ2uPLSf6iRc7TpuOumtaKWaIvc9gow4gVrQc/IvQbWCdkTI5nbUgABIFNo8dMaVzpxpM/zPlMkqEzK5JKiT4kd2e68U66p3BZBt6K82v8Afj5Fy6OOMOY11NrazHJhT0ru7TdUSwNe95a4itKZc6tF2A7qhoxuDZ+WVR5CtvGJzpvsWbkxFrJ6E/07+X2PuCu2tbqO6ibNEatcK/pyjI8q5e4t328hjeKEfp/orhVOoVBe4XA8Z3B4+9hpyjGkoJdxeRQLqjvgaKtpuSeiknqPMQCKg0QhUAYjSe3vKJeD5jgo75aUES23mUPWQSdkmMtafaQoa6dehAULDmd5NEfes+bAT8xoyrg4f1cXHkeCm20vUBAflvwacjxH2ejMcNdyCNhFstyIMGF4DyQtl1llsBSTqCCE15K8Y0Oa65rncZ60tkFtF9iEo/wgD9lWKZtSo9Ld661YSp2tUalrverSVkNaopOFwqqVUoChU9AO4EXB8lXhykDVA8hg4shRUlsNuecaVO2chWmIFLWsO4woADcKvMoKoI6Kb4ltxpktEkIPVF9D6qxZHk4VwUzWgY8KeJReoFKs+EXEObU32n2rpNikjUKB8ldxuRqE7Lk27QXRuqT8NPe6cAePDiXK702cToPnE0eMB8Xw+sdKvZ+ted//AAj9T+7K/UPheF+Z7Rv9z8Xw/f8Aw/P4et+n9y23SvVaYrz7gVjaoqqqXxEz+LzcZHM1lLuTiLdj8ffYUEvuPhYTJK1EEe7s7dpGpW4bDZsJVc1WuWoOFw58DDXmOqDcpXixIav7aD9rzjf1t6+pNeN7zXlvc3jnQDDIke+eF3qrw5rutLgkigDZDjxfRHF+mWXAm8pzrXOlbZoUekr61aSshoSCSrrVhKnaFHpYveraqcBRWa3fdQFXgKOOskKOlSAqtF+Et66iq1SiZMJAHSoyqhNGk7rAak0jjdK8MYKuJoAOElHvbG0ucaAYkrfnZjtermuWM3ItqHGsQ4lWTXYj3l225MVCulrWLltQk20KgR7fu/ordLt9nOR2Ljy8Q5B7TwryvWNUdfzbWTBg0evnP6l0A8Fnwfd/CR7vs8PwNo2bLW27elraWrdrVKEdweUxOJ4L32dIVEiyFqadkN3Dtg2tzwmbf3XdmxJuNtyv7NjUCqoSuf0vksbk3JnM7yUhmGylKMfiWEFTTTLXssRm0jRKEDr5/Wa5/eIX0sXyLRhO0O86oGH0RUjPhPFhw4bXSjbxu+bM4AjwihOP0sAcuDlx4MZNI57iFEhtmUvzewgD6V1wrdztRdm1o53D1VXQf5u1b7xPQfXRKHeXRnSfDjr/AjpttkeZ9ysP/yFdmRxZpVOeP8ArZ3Wdg/TzQdW0eXjDllM1h+N3ef12n9Q6E5tS+W/DMOsS8jGczE5ohSZuRV76kKHihKh7bf6iU015bkNDlw/0SmtO+93WbUq5hndbXmM+YXDdcOoWKTuv6RhcCG3GoyHZLZBQ6RwSQPAVMKKW5UIRQhFCEUIXwgKBB5HnQhQd+cftavcO3GYkQ4xcyeFSrJYtSU3KlMoPutiwuStsqAHnaorOqH5ulcyHeFo6R7buaksprPlalr42Gw9B9l/JRQ+W9EfJ60/lyUpX7bMaZ6PMFxK/wDn9dc2U59TmiEyomNaW91xcQLRd0ktINm2K7M1yea2rLJLC4O7wgN5gRwg4EdEFALveor7xdxVJKksqy5U0VApJQplpSVWNjYggivoXQuYSa/JpE+Q7Ex2KBtEYPcNsDeFT2rKKbRZlNkzm4XjDEWG9oOyIuKWyXWWh8SuPrTdBLi7G/Lv2HY2nthouczD0rIRcljGpDGOWv24qULKikFtsJ9wEcf2hVXzHn+msvOc1VU6UHTHTHEl1u2Fgu2bleOV6ir/AOMkUzZhbLawABtnWb1OHWe0uFwsdliPBZjMsgBthpCUISB4BKQAK3AACAXKSSYlNCFgoENIDbKeHpXq8WYShKBZKQkelCF6oQihCKEIoQihCKEKzn4+Hk4rsKcwmRGdFltqv/SOIoQojaT8nuu6VtefyMPb8g9pGdlPTF6K0hcQoW6kpSkZCPIQ8EoNiAgIvYBVxe6u7SNC+rNRMbi3NPhEbefAG7qgwnU1WKUU7TCB8XvbuXE7euPGv55MZjtR+Z3uRhMBAZxeLbRhXYsNgWQn3MNBKz5kqX1KUTxJJJ4mvpHQUiXKymWyW0Na0uAAEAO8TcOlU1qmY+bXve8lziBaTE3AKPO16B3E0zH4DL7dquUwOL2qIidr+QmMLbZlMOAKSptZHTfpIPSfisQbcRTRS19NUuc2U9ri0wIBtEP6vuULOpZskBz2kA3L9O3y6YxrGdhOy8VKR1o0nBKdI/TXAZWv+8TVA52/HXzzvmP/AORVpZc3DTSh9hvqCdNRi7EUIRQhFCEUIRQhFCEUIRQhFCEUIXKLuN2g7S7R87e37x3k7i6br2sYGHgnsdqOZzuOiy8pkRBZQ0h6I8+lxLLfQFqCkj3LpABSSafcvzGrk5MJNLLe5znOi5rXENbZcQLz6L74JYqqSRMzDzJ72hoAgCR3j0bvX1qf2743tW9q2Sa7iy9aGmuoSjKHPvRUY8BXBHWqSoNpN/yTe4PLjSXR+f5rfIxeZswxxcoWphn+VgPmww7YwhzjYmHrEbBwta16HrC47mtRMZEZ15yI778dUFtlCYxZdCl9aC2E9Kuo3HG5rVOLy9xfHFExjfHbHms5YaGgNuhZ0LOVrWaKEIoQihCKEIoQv//Z\" />" +
                        "\t\t\t投资提示" +
                        "\t\t\t</h4>" +
                        "\t<p>" + content + "</p>" +
                        "\t</div>" +
                        "\t</div>" +
                        "\t</div>" +
                        "\t<div class=\"footer-container\">" +
                        "\t</div>" +
                        "\t</div>" +
                        "\t</body>" +
                        "\t</html>";

                break;
        }
        // Each caller passes this string straight to loadDataWithBaseURL as text/html in UTF-8.
        return html;
    }

}
