/*
 * Provides a reusable fragment that hosts a WebView for H5 pages; subclasses supply the URL, the
 * text zoom and whether requests are limited to whitelisted hosts. onCreateView inflates the
 * layout once and reuses it. It then configures the WebView, optionally injects a JavaScript
 * bridge and loads the URL, in that order, because loading needs the configured clients.
 * WebViewClient callbacks filter resource requests by host, hand non-web schemes to other apps and
 * switch to an error layout on main-frame failures. The pageVisible flag is shared by the error
 * handler, the refresh button and the progress callback. It decides whether the page or the error
 * layout is shown once loading reaches 100.
 */
package com.hikvision.park.common.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.cloud.api.BaseClient;
import com.cloud.api.host.HostWhitelist;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.GlobalApplication;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.base.BaseView;
import com.hikvision.park.common.config.AdSwitch;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.web.model.WebPageInfo;
import com.hikvision.park.qujing.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * H5界面加载基类页面
 *
 */
public abstract class BaseWebViewFragment<T extends BasePresenter<? extends BaseView>> extends BaseMvpFragment<T> {

    /**
     * web view
     */
    private WebView webView;
    /**
     * root view
     */
    private View rootView;
    /**
     * 加载进度
     */
    private ProgressBar progressBar;
    /**
     * 加载失败
     */
    private LinearLayout errorLayout;
    /**
     * 是否限制显示域名
     */
    private boolean restrictHosts;

    /**
     * 页面可访问状态
     */
    private boolean pageVisible = true;

    /**
     * 是否支付宝链接
     */
    private boolean isAlipayLink(String url) {
        // Tests only the prefix of the raw string, so a null or empty URL returns false and no URI
        // parsing takes place; isWeixinLink works the same way.
        return !TextUtils.isEmpty(url) && url.startsWith("alipay");
    }

    /**
     * 是否微信链接
     */
    private boolean isWeixinLink(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("weixin");
    }

    @SuppressLint("JavascriptInterface")
    protected void addJsInterface(@NonNull Object object, @NonNull String name) {
        webView.addJavascriptInterface(object, name);
    }

    /**
     * 设置页面文字大小
     *
     * @return 放大倍数
     */
    protected abstract int getTextZoom();

    /**
     * 加载页面地址
     *
     * @return 页面地址
     */
    protected abstract String getUrl();

    /**
     * 初始化配置webview
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        // Looks the view up in the rootView inflated by onCreateView, so this must run after
        // inflation.
        webView = rootView.findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This older callback reports failures of the main page only, so it shows the
                // error layout without further checks.
                super.onReceivedError(view, errorCode, description, failingUrl);
                PLog.e("web load fail! errorCode: " + errorCode + ", description: " + description
                        + ", failingUrl: " + failingUrl);
                showErrorLayout();
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                PLog.e("web load fail! errorCode: " + error.getErrorCode() + ", description: " + error.getDescription()
                        + ", failingUrl: " + request.getUrl());
                // The newer callback also reports failures of sub-resources such as images, so
                // only a main-frame error replaces the page with the error layout.
                if (request.isForMainFrame()) {
                    showErrorLayout();
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // 按允许的域名过滤请求
                if (request.getUrl().getHost() == null || (restrictHosts && !HostWhitelist.getAllowedHosts(GlobalApplication.getInstance()).contains(request.getUrl().getHost()))) {
                    // An empty response blocks the request. A request whose host is null is
                    // blocked even when restrictHosts is false.
                    return new WebResourceResponse(null, null, null);
                }
                // The default result lets the WebView fetch the request normally.
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                try {
                    // This variant for older API levels parses with java.net.URL, and a string it
                    // cannot parse is blocked rather than loaded.
                    URL requestUrl = new URL(url);
                    if (restrictHosts && !HostWhitelist.getAllowedHosts(GlobalApplication.getInstance()).contains(requestUrl.getHost())) {
                        return new WebResourceResponse(null, null, null);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return new WebResourceResponse(null, null, null);
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Non-web schemes leave the WebView: alipay and weixin prefixes open their apps,
                // and any other scheme goes to a generic ACTION_VIEW intent. Web URLs are loaded
                // in this WebView, and the payment host gets an extra Referer header. Every path
                // returns true, so the WebView never navigates on its own.
                if (!(url.startsWith("http:") || url.startsWith("https:")) || view.getHitTestResult() != null) {
                    if (isAlipayLink(url)) {
                        openAlipay(url);
                    } else if (isWeixinLink(url)) {
                        openWeixin(url);
                    } else if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // If no app handles the scheme, the error is logged and the page stays
                            // where it is.
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            PLog.e(e);
                        }
                    } else if (url.startsWith("https://wx.tenpay.com")) {
                        Map<String, String> extraHeader = new HashMap<>();
                        if (!TextUtils.equals(Build.VERSION.RELEASE, "4.4.3") && !TextUtils.equals(Build.VERSION.RELEASE, "4.4.4")) {
                            extraHeader.put("Referer", "https://www.parking.example");
                        } else {
                            extraHeader.put("Referer ", "https://www.parking.example");
                        }
                        view.loadUrl(url, extraHeader);
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // 由用户决定是否允许页面获取位置，只对本次有效
                ConfirmDialog dialog = new ConfirmDialog();
                dialog.setMessage(getString(R.string.web_location_prompt_format, origin));
                dialog.setButtonTexts(getString(R.string.disagree), getString(R.string.agree));
                // The final false means the decision is not kept, so the prompt appears again the
                // next time the origin asks.
                dialog.setCallback(result -> callback.invoke(origin, result, false));
                dialog.show(getChildFragmentManager(), null);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Each progress step drives updateProgress, which controls the bar and, at 100,
                // whether the page or the error layout is visible.
                updateProgress(newProgress);
            }
        });
        WebSettings webSettings = webView.getSettings();
        // js支持
        webSettings.setJavaScriptEnabled(true);
        // 支持混合模式（https里引用http的图片）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // 设置 webview 推荐使用的窗口
        webSettings.setUseWideViewPort(true);
        // 设置webview加载的页面的模式
        webSettings.setLoadWithOverviewMode(true);
        // 设置文字显示大小
        webSettings.setTextZoom(getTextZoom());
        // Set here, before onCreateView calls loadPageUrl, so even the first request is filtered
        // with the subclass's setting.
        restrictHosts = isRestrictHosts();
    }

    /**
     * 是否限制显示域名
     *
     * @return true 限制/false 不限制
     */
    protected abstract boolean isRestrictHosts();

    /**
     * 加载H5界面
     */
    protected void loadPageUrl() {
        // An empty URL does nothing. This lets a subclass call this again once the URL arrives
        // later, as CommonWebViewFragment does from setUrl.
        String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        webView.loadUrl(url);
    }

    /**
     * 显示错误提示页面
     */
    private void showErrorLayout() {
        // Clearing pageVisible first makes the later progress of 100 keep the error layout shown
        // instead of the page.
        pageVisible = false;
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        // The error layout and the refresh listener are set up lazily on the first failure only.
        // Refresh reloads the page and marks it visible, so a successful reload reaching 100 shows
        // the WebView again.
        if (errorLayout == null) {
            errorLayout = rootView.findViewById(R.id.webview_error_layout);
            View refreshBtn = rootView.findViewById(R.id.refresh_btn);
            refreshBtn.setOnClickListener(v -> {
                webView.reload();
                pageVisible = true;
            });
        }
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 更新加载进度
     *
     * @param progress progress
     */
    protected void updateProgress(int progress) {
        if (progressBar == null) {
            progressBar = rootView.findViewById(R.id.progress);
        }
        // At 100 the bar hides and pageVisible chooses the view: after a failure the WebView stays
        // hidden and the error layout shows. Below 100 the error layout is hidden, so after a
        // refresh at progress 30 only the bar shows, and at 100 the WebView returns.
        if (progress == 100) {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(pageVisible ? View.VISIBLE : View.GONE);
            if (errorLayout != null) {
                errorLayout.setVisibility(pageVisible ? View.GONE : View.VISIBLE);
            }
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
            if (errorLayout != null) {
                errorLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 打开支付宝页面
     */
    private void openAlipay(String url) {
        // If no installed app handles the link, a short toast names the missing app instead of the
        // error propagating; openWeixin does the same for WeChat.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortToast(getActivity(), getString(R.string.app_not_installed_format, getString(R.string.alipay)), false);
        }
    }

    /**
     * 打开微信
     */
    private void openWeixin(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortToast(getActivity(), getString(R.string.app_not_installed_format, getString(R.string.wxchat)), false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // rootView survives view recreation, so it is inflated only once and detached from any
        // previous parent before being returned. initWebView still runs each time, reattaching
        // clients and settings to the same WebView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_base_web_view_new, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        initWebView();
        // The bridge is injected only when the switch allows it, and before loadPageUrl, so the
        // first page can already call it.
        if (AdSwitch.isJsBridgeEnabled()){
            addJsInterface(new JsBridge(), "cfInjectedObj");
        }
        loadPageUrl();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers and resumeTimers act on every WebView in the process, not only this one.
        webView.onPause();
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed only here, not when the view is destroyed, which matches
        // rootView being reused across view recreation.
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        // After one step back, if the page landed on the Alipay mobile host, a second step skips
        // over it. Returning true consumes the press.
        if (webView.canGoBack()) {
            webView.goBack();
            if (webView.getUrl().startsWith("https://mclient.alipay.com")) {
                webView.goBack();
            }
            return true;
        }
        return super.onBackPressed();
    }

    private class JsBridge {

        @JavascriptInterface
        public void loadNewWebPage(String pageInfo) {
            // 在新页面中打开 JS 传入的页面
            Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
            // Parses the JSON sent by the page; a null result or a URL that is not http(s) is
            // logged and ignored.
            WebPageInfo webPageInfo = BaseClient.getInstance().fromJson(pageInfo, WebPageInfo.class);
            if (webPageInfo == null || !isWebUrl(webPageInfo.getUrl())) {
                PLog.e("unsupported page url");
                return;
            }

            // Only the URL and title are copied into a fresh WebPageInfo, so other fields keep
            // their defaults, and host restriction is turned off for the new page.
            WebPageInfo newWebPageInfo = new WebPageInfo();
            newWebPageInfo.setUrl(webPageInfo.getUrl());
            newWebPageInfo.setTitle(webPageInfo.getTitle());
            newWebPageInfo.setRestrictHosts(false);

            intent.putExtra("web_info", newWebPageInfo);
            startActivity(intent);
        }

        private boolean isWebUrl(String url) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            // The scheme comparison ignores case, so an uppercase HTTPS scheme passes and a
            // javascript scheme fails.
            String scheme = Uri.parse(url).getScheme();
            return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        }

    }
}
