/*
 * Shows a privacy agreement page from a URL in a WebView, with agree and cancel buttons that fire
 * their optional listener and then dismiss. bindContent finds the web, loading and failure views,
 * applies WebView settings, installs a WebViewClient and loads the URL. The client switches
 * between those views: onPageStarted shows loading and clears privacyAccepted, onReceivedError
 * sets it, and onPageFinished shows the page or the failure view depending on it. Back press and
 * outside touches do not dismiss the dialog.
 */
package cn.lorrolix.dlg;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.viewbinding.ViewBinding;

import com.cube.magictools.R;

/**
 * 隐私协议弹窗
 */
public class PrivacyAgreementDialog extends BaseDialog {
    private static final String TAG = "DlgPrivacyAgreement";
    /**
     * webview
     */
    private WebView webView;
    /**
     * loading界面
     */
    private View loadingView;
    /**
     * 加载失败界面
     */
    private View failView;
    /**
     * 隐私协议webview网址
     */
    private String url;
    /**
     * WebView的配置
     */
    private WebSettings webSettings;
    /**
     * 同意
     */
    private android.view.View.OnClickListener agreeListener;
    /**
     * 取消
     */
    private android.view.View.OnClickListener cancelListener;

    /**
     * 页面是否加载失败
     */
    private boolean privacyAccepted;

    /**
     * 构造器提供url地址
     *
     * @param context
     * @param url
     */
    public PrivacyAgreementDialog(Context context, String url) {
        // The url is only stored here; it is loaded when bindContent runs at creation.
        super(context);
        this.url = url;
    }

    @Override
    public void bindContent(View root) {
        failView = root.findViewById(R.id.dlg_privacy_agreement_loading_fail);
        loadingView = root.findViewById(R.id.dlg_privacy_agreement_loading_view);
        // The three views are looked up before the helpers run because the client callbacks and
        // show methods use these fields; settings and client are installed before loadUrl so the
        // first load already goes through them.
        webView = root.findViewById(R.id.dlg_privacy_agreement_webview);
        // 配置webview
        configureWebView();
        // 配置webviewclient
        setupWebViewClient();
        // 隐私协议地址
        webView.loadUrl(url);
        // 同意按钮
        root.findViewById(R.id.dlg_privace_agreement_agree).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 触发回调
                if (agreeListener != null) {
                    // The listener receives the clicked agree view, and the dismiss below runs
                    // whether or not a listener was set.
                    agreeListener.onClick(v);
                }
                // 关闭弹窗
                dismiss();
            }
        });
        // 取消按钮
        root.findViewById(R.id.dlg_privace_agreement_cancel).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 触发回调
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                // 关闭弹窗
                dismiss();
            }
        });
        // 点击空白处不消失
        setCancelable(false);
        // With both flags false, back press and touches outside leave the dialog open.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_privacy_agreement;
    }

    /**
     * 配置WebView
     */
    private void configureWebView() {
        // 隐藏横向滚动条
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        // 获取webview的设置
        webSettings = webView.getSettings();
        // 设置支持通过 Content URL 方式访问页面中的内容
        webSettings.setAllowContentAccess(true);
        // 设置 WebView 内是否可以访问文件
        webSettings.setAllowFileAccess(true);
        // 设置从 file scheme URL 是否可以读取内容
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 设置从 file scheme URL 是否可以访问 content from any origin
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // 启用 AppCache
        webSettings.setAppCacheEnabled(true);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 不阻止加载网络图片
        webSettings.setBlockNetworkImage(false);
        // 不阻止加载网络资源
        webSettings.setBlockNetworkLoads(false);
        // 设置 DOM storage 是否可用
        webSettings.setDomStorageEnabled(true);
        // 设置 WebView 是否支持 JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 设置 WebView 是否允许未经用户手势启动 JavaScript 的窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 以概览模式加载页面，使内容适应屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
        // 支持 viewport 宽度
        webSettings.setUseWideViewPort(true);
        // 启用插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 关闭安全浏览检查
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // setSafeBrowsingEnabled exists only from API 26, hence the guard.
            webSettings.setSafeBrowsingEnabled(false);
        }
        // 关闭 WebView 调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This static call applies to every WebView in the process, not only this one; the
            // method exists from API 19.
            WebView.setWebContentsDebuggingEnabled(false);
        }
        // 设置屏幕呈现方式为单栏显示
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    /**
     * 配置WebViewClient
     */
    private void setupWebViewClient() {
        // 设置WebviewClient
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view,
                                       String url) {
                super.onLoadResource(view, url);
                // Each resource load triggers a relayout of the WebView.
                view.requestLayout();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // privacyAccepted is true only when onReceivedError fired since the last
                // onPageStarted; e.g. start, error, finish shows the failure view, while start,
                // finish shows the page.
                super.onPageFinished(view, url);
                // 加载完成数据
                if (!privacyAccepted) {
                    showWebView();
                } else {
                    showFailView();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Reset at each page start so a failure from an earlier load does not carry over.
                privacyAccepted = false;
                // 展示loading界面
                showLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only records the failure; the view switch waits for onPageFinished.
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 加载失败
                privacyAccepted = true;
            }
        });
    }

    /**
     * 显示loading界面
     */
    private void showLoading() {
        // After each show method exactly one of the three views is visible; these helpers rely on
        // bindContent having assigned all three.
        failView.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示加载失败界面
     */
    private void showFailView() {
        failView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 显示webview
     */
    private void showWebView() {
        failView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Listeners may be set before or after show, since they are read only at click time.
     */
    public PrivacyAgreementDialog setAgreeListener(android.view.View.OnClickListener agreeListener) {
        this.agreeListener = agreeListener;
        return this;
    }

    public PrivacyAgreementDialog setCancelListener(android.view.View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    public ViewBinding createBinding() {
        return null;
    }
}
