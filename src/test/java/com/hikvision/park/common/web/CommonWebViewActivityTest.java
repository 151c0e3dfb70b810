/*
 * Starts CommonWebViewActivity with a WebPageInfo in its "web_info" extra and checks, through
 * Robolectric's WebView shadow, which url loads and what the toolbar title is. It also tests the
 * JavaScript bridge, request interception by host, the geolocation prompt and links with other
 * schemes. The page helper sets url, title and page type only, and the tests expect such a page to
 * restrict hosts. Only one test turns restrictHosts off.
 */
package com.hikvision.park.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.hikvision.park.common.web.model.WebPageInfo;
import com.hikvision.park.qujing.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import testutil.TestSession;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {

    /**
     * Urls are built by appending paths to the shared backend's base url.
     */
    private final String backendUrl = BackendServer.startShared();

    @Rule
    public final TestRule session = TestSession.rule();

    private CommonWebViewActivity open(WebPageInfo info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class);
        // A null info leaves the extra out entirely, which is how missingWebInfoFinishes reaches
        // that case.
        if (info != null) {
            intent.putExtra("web_info", info);
        }
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        TestSession.idle();
        return activity;
    }

    private static WebPageInfo page(String url, String title, int pageType) {
        WebPageInfo info = new WebPageInfo();
        info.setUrl(url);
        info.setTitle(title);
        info.setPageType(pageType);
        return info;
    }

    private static WebViewClient client(CommonWebViewActivity activity) {
        // The client is read from the shadow on each call, because each activity has its own
        // WebView.
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getWebViewClient();
    }

    @Test
    public void opensTheGivenPageWithItsTitleAndItsBridgeOpensAnother() throws Exception {
        String url = backendUrl + "files/ad-page.html";
        CommonWebViewActivity activity = open(page(url, "Ad", 0));
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals("Ad", activity.getSupportActionBar().getTitle().toString());

        // The bridge is found under the name cfInjectedObj and called by reflection, as page
        // script would call it. setAccessible lets the call through even if the bridge class is
        // not public.
        Object bridge = shadowOf(webView).getJavascriptInterface("cfInjectedObj");
        Method loadNewWebPage = bridge.getClass().getMethod("loadNewWebPage", String.class);
        loadNewWebPage.setAccessible(true);
        loadNewWebPage.invoke(bridge, "{\"url\":\"https://other.example/a\",\"title\":\"A\"}");
        WebPageInfo next = (WebPageInfo) shadowOf(activity).getNextStartedActivity().getSerializableExtra("web_info");
        assertEquals("https://other.example/a", next.getUrl());
        // A page opened from the bridge does not restrict hosts.
        assertFalse(next.isRestrictHosts());
    }

    @Test
    public void pageTypeAbove1000GetsItsUrlFromTheBackend() {
        // With no url and page type 1001, the activity must ask the backend for the url, so the
        // test polls until something loads.
        CommonWebViewActivity activity = open(page(null, null, 1001));
        WebView webView = activity.findViewById(R.id.webview);
        TestSession.waitUntil(() -> shadowOf(webView).getLastLoadedUrl() != null);
        // The expected file is the backend's webPages entry under key "1", and the title comes
        // from the news_list string.
        assertEquals(backendUrl + "files/" + TestSession.backend().webPages.get("1"),
                shadowOf(webView).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.news_list), activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void restrictedPageLoadsOnlyWhitelistedHosts() {
        CommonWebViewActivity activity = open(page(backendUrl + "files/ad-page.html", null, 0));
        // A null title shows as an empty toolbar title.
        assertEquals("", activity.getSupportActionBar().getTitle().toString());
        WebView webView = activity.findViewById(R.id.webview);
        // A non-null response replaces the request, which blocks a host not on the list. Null lets
        // the WebView load the backend's own host normally.
        assertNotNull(client(activity).shouldInterceptRequest(webView, "https://other.example/x.js"));
        assertNull(client(activity).shouldInterceptRequest(webView, backendUrl + "x.js"));

        WebPageInfo open = page("https://other.example/", "Other", 0);
        // With restrictHosts turned off, the same foreign host passes.
        open.setRestrictHosts(false);
        activity = open(open);
        assertNull(client(activity).shouldInterceptRequest(activity.findViewById(R.id.webview), "https://other.example/x.js"));
    }

    @Test
    public void aPageGetsTheLocationOnlyWhenTheUserAgreesAndOnlyThisOnce() {
        CommonWebViewActivity activity = open(page(backendUrl + "files/ad-page.html", "Ad", 0));
        WebView webView = activity.findViewById(R.id.webview);
        List<Object> answer = new ArrayList<>();
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://map.example",
                (origin, allow, retain) -> answer.addAll(Arrays.asList(origin, allow, retain)));
        TestSession.idle();
        // Nothing is answered before the user chooses in the dialog.
        assertTrue(answer.isEmpty());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("https://map.example 请求获取您的位置", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSession.idle();
        // Agreeing answers with allow true and retain false, so the permission holds for this
        // request only.
        assertEquals(Arrays.asList("https://map.example", true, false), answer);
    }

    @Test
    public void missingWebInfoFinishes() {
        CommonWebViewActivity activity = open(null);
        assertTrue(activity.isFinishing());
        // Without web_info the activity finishes at once and toasts the reload message.
        assertEquals(activity.getString(R.string.reload_webview), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void externalSchemeGoesToTheSystem() {
        CommonWebViewActivity activity = open(page(backendUrl + "files/ad-page.html", "Ad", 0));
        WebView webView = activity.findViewById(R.id.webview);
        // Returning true keeps the WebView from loading the link; an ACTION_VIEW intent carries
        // the same uri to the system instead.
        assertTrue(client(activity).shouldOverrideUrlLoading(webView, "weixin://dl/business"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("weixin://dl/business"), intent.getData());

        // With checkActivities on, Robolectric refuses to start intents that no activity resolves.
        // The alipays link therefore fails, and the activity toasts that Alipay is not installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        client(activity).shouldOverrideUrlLoading(webView, "alipays://platformapi/startapp");
        assertEquals(activity.getString(R.string.app_not_installed_format, activity.getString(R.string.alipay)),
                ShadowToast.getTextOfLatestToast());
    }
}
