/*
 * Hosts one WebView page described by Intent extras (url, title, showHeader, optional postData)
 * and mirrors its load state onto a progress bar, a header title and the base class's loading,
 * content and retry state views. onCreate builds everything in a fixed order and reloadHtml starts
 * the load. InterruptClient and ZYWebChromeClient report back through shared fields such as
 * htmlLoadSuccess and through empty or overridable hooks that subclasses fill in. Back presses
 * walk the WebView history before closing, and onDestroy tears the WebView down.
 */
package com.torbedor.base.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbedor.base.ActivityBase;
import com.torbedor.base.BuildConfig;
import com.torbedor.base.R;
import com.torbedor.ui.web.WebProgress;
import com.torbedor.utils.HandlerUtil;
import com.torbedor.utils.LOG;
import com.torbedor.utils.ScreenUtils;
import com.torbedor.utils.ToastUtil;
import com.torbedor.utils.statusbar.StatusBarUtil;

public class BaseWebActivity extends ActivityBase implements View.OnClickListener {
    public static final String TAG = "BaseWebActivity";
    public LinearLayout webRoot;
    public RelativeLayout webContainer;
    public BaseWebView webView;

    public View header;

    public View imgFinish; // close
    public TextView headerTitle;

    public WebProgress webProgress;
    public View statusBar;
    public boolean needFinishActivity = false; // 当需要关闭Activity
    /**
     * Set to true before each load and turned false by a main-frame error. onPageFinished reads it
     * to pick the content or retry view, and back() reads it to choose between page script and
     * finish().
     */
    public boolean htmlLoadSuccess = false; // html 是否加载成功
    /**
     * Reset on each load and set when a title arrives. Below API 23, an error-looking title clears
     * it again. Nothing in this class reads it.
     */
    public boolean isReceivedTitle = false;
    public String originUrl;
    public String mPostData;
    public String receivedUrl;
    public String receivedUrlTitle;
    public String titleFromIntent;
    public boolean showHeader;

    /**
     * When true, needGoBack reports false, so back closes the activity even if the WebView has
     * history.
     */
    public boolean finishFast = false;

    /**
     * The placeholder is sized to the system status bar height so the views below it start under
     * the status bar.
     */
    private void findViews() {
        statusBar = findViewById(R.id.web_status_bar_place);
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = ScreenUtils.getStatusBarHeight(this);
        statusBar.setLayoutParams(params);
        webRoot = findViewById(R.id.root);
        webContainer = findViewById(R.id.web_container);
        webView = findViewById(R.id.web_view);
        header = findViewById(R.id.header);
        headerTitle = findViewById(R.id.header_title);
        imgFinish = header.findViewById(R.id.header_left_btn);
        imgFinish.setOnClickListener(this);
        webProgress = findViewById(R.id.base_web_progress);
        webProgress.setColor("#FFEB90", "#FFEB90");
    }

    /**
     * With no Intent, every field stays null or false. A missing showHeader extra means the header
     * stays hidden.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            originUrl = intent.getStringExtra("url");
            titleFromIntent = intent.getStringExtra("title");
            showHeader = intent.getBooleanExtra("showHeader", false);
            mPostData = intent.getStringExtra("postData");
        }
    }

    /**
     * 待返回逻辑  （注入js或者调用js实现）
     */
    public void back() {
        if (htmlLoadSuccess) {
            webView.loadUrl("javascript:WX_GO_BACK()");
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // The hook runs before super.finish(), so subclasses act while the activity is still
        // alive.
        activityFinishCallBack();
        super.finish();
    }

    public void activityFinishCallBack() {
    }

    public void initViews() {
        if (headerTitle != null) {
            headerTitle.setText(titleFromIntent);
        }
        // Page scripts can reach this object under the name jsBridgeOperator. It is registered
        // before reloadHtml, so it exists on the first page.
        webView.addJavascriptInterface(new BaseJsBridgeOperator() {
            @JavascriptInterface
            @Override
            public void messageFromWeb(String json_data) {
                if (TextUtils.isEmpty(json_data)) {
                    return;
                }
            }
        }, "jsBridgeOperator");
        // This is a static, process-wide switch that follows the build's DEBUG flag.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);
        initStateView(webView, R.layout.sh_stateview_loading_progress);
    }

    /**
     * 判断is否需要执行一次返回逻辑
     *
     * @return true 需要比返回逻辑 false 不需要比返回逻辑
     */
    public boolean needGoBack() {
        if (finishFast) {
            return false;
        }
        return webView.canGoBack();
    }

    @Override
    public void onBackPressed() {
        // Both the hardware back key and the header close button arrive here. They step back
        // through the page history first and close only when none is left.
        if (needGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.header_left_btn) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate, so it already holds while the base class runs its
        // own setup.
        needFinishActivity = true;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_h5);
        StatusBarUtil.setStatusBarMode(this, true);
        // Views must be found after setContentView. initData must precede initViews because the
        // header text comes from titleFromIntent. setWebViewAttr and addJavascriptInterface run
        // before reloadHtml so the clients and bridges exist before the first request.
        findViews();
        initData();
        initViews();
        setWebViewAttr();
        addJavascriptInterface();
        reloadHtml();
        showHeader(showHeader);
    }

    @Override
    public void onDestroy() {
        if (null != webView) {
            // The WebView is detached from its parent and has its loading, JavaScript and history
            // shut down before destroy().
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    public void reloadHtml() {
        // The flag starts out optimistic. For example, a page that loads cleanly reaches
        // onPageFinished with true and shows content. A failed host lookup raises a main-frame
        // error first, which flips the flag to false, so the retry view appears.
        htmlLoadSuccess = true;
        isReceivedTitle = false;
        setUILoading();
        // Null or empty postData gives a GET. Otherwise the string's bytes, in the platform
        // default charset, are POSTed to originUrl.
        if (TextUtils.isEmpty(mPostData)) {
            webView.loadUrl(originUrl);
        } else {
            webView.postUrl(originUrl, mPostData.getBytes());
        }
    }

    /**
     * stateview重试方法
     */
    @Override
    public void stateViewOnRetryClick() {
        // Retry always starts again from originUrl, not from the page the user navigated to.
        reloadHtml();
    }

    public void reloadAfterError() {
        htmlLoadSuccess = true;
        isReceivedTitle = false;
        setUILoading();
        // reload() repeats the current page, which can differ from originUrl after in-page
        // navigation.
        webView.reload();
    }

    private void receivedTitle(String title) {
        // The header update is posted through HandlerUtil.runOnUiThread, so the view is touched on
        // the UI thread whichever thread calls this method.
        HandlerUtil.runOnUiThread(() -> {
            if (headerTitle != null) {
                headerTitle.setText(title);
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebViewAttr() {
        webView.setWebChromeClient(new ZYWebChromeClient());
        webView.setWebViewClient(new InterruptClient());
        webView.setDownloadListener(new DownloadListener() { //下载
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // A download URL is handed to whatever app handles ACTION_VIEW. If no app can, the
                // error is only logged.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LOG.E(TAG, e.getMessage());
                }
            }

        });
        // Returning true consumes every long press, so the WebView's default long-press handling
        // never runs.
        webView.setOnLongClickListener(v -> true);
    }

    public void showWebProgress() {
        if (webProgress != null) {
            webProgress.show();
        }
        // Each page start also switches the state view to loading. onPageFinished later replaces
        // it with content or retry.
        showStateViewLoading();
    }

    public void hideWebProgress() {
        if (webProgress != null) {
            webProgress.hide();
        }
    }

    public void setWebProgress(int progress) {
        if (webProgress != null) {
            webProgress.setProgress(progress);
        }
    }

    /**
     * Hook called with every URL InterruptClient checks, before the client makes its own decision.
     * Its return is ignored.
     */
    public void shouldOverrideUrlLoading(WebView view, String url) {
    }

    /**
     * Hook called from onReceivedTitle with the WebView's current URL.
     */
    public void onURLLoadChangeCallback(String url) {
    }

    public void setUILoading() {
    }

    public void setUILoadSuccess() {
        showStateViewContent();
    }

    public void setUILoadFailed() {
        showStateViewRetry();
    }

    public void showHeader(boolean visibility) {
        if (header == null) {
            return;
        }
        header.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public class InterruptClient extends WebViewClient {
        private InterruptClient() {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This is the older overload. The newer overload below calls super, and the framework
            // default forwards main-frame errors here, so both API levels clear the flag.
            htmlLoadSuccess = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Outcome of the load started by reloadHtml or reloadAfterError, as recorded in
            // htmlLoadSuccess.
            if (htmlLoadSuccess) {
                setUILoadSuccess();
            } else {
                setUILoadFailed();
            }
            hideWebProgress();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showWebProgress();
        }

        /**
         * cancel() aborts the load on any certificate error.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时中止加载
            handler.cancel();
        }

        @Override
        @TargetApi(23)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Returning true tells the framework the renderer loss was handled, so the app process
            // survives. The WebView can no longer be used, so the activity is finished.
            try {
                finish();
            } catch (Exception e) {
                LOG.E(TAG, e.getMessage());
            }
            return true;
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LOG.E(TAG, "shouldOverrideUrlLoading() : " + url);
            BaseWebActivity.this.shouldOverrideUrlLoading(view, url);
            // For a null or empty URL, the decision goes straight to the default behaviour.
            if (TextUtils.isEmpty(url)) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            // A URL containing "author/login" shows a toast, and returning true stops the WebView
            // from navigating. Any other URL goes to super, which lets the WebView load it itself.
            if (url.contains("author/login")) {
                ToastUtil.showShort("需要登录");
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

    }

    public class ZYWebChromeClient extends WebChromeClient {

        private ZYWebChromeClient() {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            isReceivedTitle = true;
            // Android 6.0 以前通过标题判断错误页
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (title.contains("404") ||
                        title.contains("500") ||
                        title.contains("Error")) {
                    isReceivedTitle = false;
                }
            }
            receivedUrlTitle = title;
            // An empty title falls back to the WebView's own title for receivedUrlTitle. The
            // header still receives the raw title.
            if (TextUtils.isEmpty(title) && view != null) {
                receivedUrlTitle = view.getTitle();
            }
            if (view != null) {
                receivedUrl = view.getUrl();
                onURLLoadChangeCallback(receivedUrl);
            }
            receivedTitle(title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The dialog cannot be cancelled and swallows every key, back included, so only its
            // button dismisses it. confirm() runs at once, so page script continues without
            // waiting. Returning true keeps the default alert from also showing.
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setMessage(message).setPositiveButton("确定", null);
            b.setOnKeyListener((dialog, keyCode, event) -> true);
            b.setCancelable(false);
            b.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Forwards the WebView's 0–100 progress value to the progress bar.
            setWebProgress(newProgress);

        }
    }
}
