/*
 * Opens the gold-coach page from the me tab and checks the URL the X5 WebView loads, and how its
 * WebViewClient treats links on and off the coach host. It then fetches the page itself, pulls the
 * arguments of its lxxj.shareLinkUrl call, and invokes the registered JS bridge with them,
 * expecting the share popup. The WeChat button shares, and the last ShareAction log line records
 * what was shared.
 */
package com.rallevo.coach.activity;

import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.rallevo.coach.R;
import com.rallevo.coach.StubServerTest;
import com.rallevo.coach.util.AndroidtoJsUtil;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.rallevo.coach.fragment.MeTabTest.click;
import static com.rallevo.coach.fragment.MeTabTest.follow;
import static com.rallevo.coach.fragment.MeTabTest.openMe;
import static com.rallevo.coach.fragment.MeTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "金牌教练" opens the coach's web page in the X5 WebView; its JS share call opens the share popup. */
public class X5CoachWebViewTest extends StubServerTest {

    @Test
    public void coachPageLoadsAndItsShareCallSharesThroughThePopup() throws Exception {
        X5CoachWebView web = follow(openMe().findViewById(R.id.rl_coach), X5CoachWebView.class);
        assertEquals("金牌教练", text(web, R.id.tv_center_title));
        // The X5 WebView wraps a system WebView here; getView returns it so its shadow can report
        // loads, the client and the JS interfaces.
        android.webkit.WebView inner = (android.webkit.WebView) ((WebView) web.findViewById(R.id.webview)).getView();
        String url = shadowOf(inner).getLastLoadedUrl();
        assertEquals("http://203.0.113.11:8087?coachId=1001", url);
        // a link off the coach site does not open beside the bridge; one on it does
        android.webkit.WebViewClient links = shadowOf(inner).getWebViewClient();
        // A link to another host is not loaded, so the last loaded URL stays the coach page.
        links.shouldOverrideUrlLoading(inner, "http://example.com/page");
        assertEquals(url, shadowOf(inner).getLastLoadedUrl());
        // A link on the coach host is loaded in place and becomes the last loaded URL.
        links.shouldOverrideUrlLoading(inner, "http://203.0.113.11:8087/rank?coachId=1001");
        assertEquals("http://203.0.113.11:8087/rank?coachId=1001", shadowOf(inner).getLastLoadedUrl());

        String page;
        // The page is fetched separately with OkHttp, because the shadowed WebView does not run
        // the page's script.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            page = r.body().string();
        }
        assertTrue(page.contains("王建国"));
        // The group is greedy and . stops at a line end, so it captures everything up to the last
        // ); on that line.
        Matcher call = Pattern.compile("lxxj\\.shareLinkUrl\\((.*)\\);").matcher(page);
        assertTrue(call.find());
        // Wrapping the captured argument list in brackets parses it as a JSON array, which only
        // works while the page passes JSON-compatible literals.
        JSONArray args = JSONArray.parseArray("[" + call.group(1) + "]");

        // The bridge is looked up under lxxj, the same name the page's script calls.
        AndroidtoJsUtil bridge = (AndroidtoJsUtil) shadowOf(inner).getJavascriptInterface("lxxj");
        bridge.shareLinkUrl(args.getString(0), args.getString(1), args.getString(2), args.getString(3));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        click(pop.getContentView().findViewById(R.id.activity_onepicture_wx));
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pop.isShowing());
        String shared = null;
        // Only the last entry logged under ShareAction is kept, so an earlier share cannot satisfy
        // the check.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareAction")) {
            shared = item.msg;
        }
        // The logged line holds the channel and the share title, then the page's second argument,
        // the page URL and the coach photo URL, separated by " | ".
        assertEquals("WEIXIN: 金陵驾校 金牌教练 王建国 | " + args.getString(1) + " | http://203.0.113.11:8087?coachId=1001"
                + " | http://203.0.113.1:9001/upload/photo/coach_1001.png", shared);
    }
}
