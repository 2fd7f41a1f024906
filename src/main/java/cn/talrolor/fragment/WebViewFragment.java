/*
 * Shows a web page inside a fragment and connects it to the app in both directions. onViewInflated
 * configures the WebView, its page and browser clients, the "cc" JavaScript object and the share
 * listener; initData uses that WebView, so it needs onViewInflated to have set it. Calls from
 * native code into the page go through evaluateJs, which reaches the WebView directly on the main
 * looper or through postRunnable from other threads. Calls from the page into the app hand their
 * UI work to postRunnable through small static helpers. currentUrl is updated on every page start
 * and finish, and it decides three things: whether the page may get the login token, whether it
 * may uninstall apps, and whether an HTTP error counts as a load failure.
 */
package cn.talrolor.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import app.binding.WebViewBinding;

import cn.lorrolix.activity.SchemeActivity;
import cn.lorrolix.application.BoxApplication;
import cn.lorrolix.fragment.base.ToolbarFragment;
import cn.lorrolix.js.CCWebViewJs;
import cn.lorrolix.presenter.WebPresenter;
import cn.lorrolix.utils.AppUtils;
import cn.lorrolix.utils.ClipboardUtils;
import cn.tellarel.utils.user.UserManager;
import cn.lorrolix.widget.toolbar.ActionBasicLayout;
import cn.lorrolix.widget.toolbar.TitleBarLayout;

import com.cube.magictools.R;
import com.garnorio.utils.ChannelUtils;
import com.garnorio.utils.LogUtils;
import com.garnorio.utils.ScreenUtils;
import com.garnorio.utils.StatusBarUtil;
import com.garnorio.utils.ToastUtils;
import com.garnorio.views.webview.CustomWebView;

import helper.MediaScanner;

import callback.ShareCallback;
import listener.ShareListener;

import contract.WebViewContract;

/**
 * The lint suppression covers the setJavaScriptEnabled(true) call in onViewInflated.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewFragment extends ToolbarFragment<WebPresenter, WebViewBinding> implements WebViewContract, ShareCallback {
    private static final String TAG = WebViewFragment.class.getSimpleName();
    private ShareListener shareListener;
    /**
     * Set in onViewInflated and set back to null in onDestroy; code that can run later, such as
     * the runnable in evaluateJs, checks for null first.
     */
    public CustomWebView webView;
    private boolean shareEnabled;
    /**
     * Address of the page last reported by onPageStarted or onPageFinished, null until the first
     * of them; isOwnPage and handleHttpError compare against it.
     */
    private String currentUrl;

    private long loadTimestamp;
    private WebSettings settings;

    @Override
    public String getFragmentName() {
        return "WebViewFragment";
    }

    @Override
    public boolean hasLoading() {
        return true;
    }

    @Override
    public boolean shouldKeepState() {
        // If the WebView can go back one entry in its history it does and returns true. With no
        // history left it finishes the host activity and returns false. The bridge's onBackPressed
        // reuses this, so a back step triggered by the page follows the same rule.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        activity.finish();
        return false;
    }

    public void clearCookies() {
        // CookieSyncManager must exist before CookieManager is used on older platforms. The
        // removal then clears the process-wide cookie store, not only this WebView's cookies,
        // since CookieManager is a single shared instance.
        CookieSyncManager.createInstance(BoxApplication.context);
        CookieManager.getInstance().removeAllCookie();
    }

    public void loadJs(String script) {
        // Fire-and-forget form. The script still needs its "javascript:" prefix so the pre-KitKat
        // loadUrl path in evaluateJs can run it.
        evaluateJs(script, null);
    }

    public void evaluateJs(String script, ValueCallback valueCallback) {
        // The work is wrapped in a runnable so the same steps can either run now or be posted,
        // because WebView methods must be called on the main thread.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // webView is null after onDestroy, so a runnable posted before destruction and run
                // after it does nothing.
                if (webView != null) {
                    // 4.4及以上调用evaluateJavascript进行js脚本调用
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // A null callback is replaced by a no-op one. The script keeps its
                        // "javascript:" prefix on this path too; JavaScript reads that prefix as a
                        // statement label, so one string works in both branches.
                        ValueCallback callback = valueCallback == null ? new ValueCallback() {
                            @Override
                            public void onReceiveValue(Object value) {

                            }
                        } : valueCallback;
                        webView.evaluateJavascript(script, callback);
                    } else {
                        // Before KitKat, scripts run by loading a "javascript:" URL, which returns
                        // no value, so any valueCallback is never called on this branch.
                        webView.loadUrl(script);
                    }
                }
            }
        };
        // 线程切换
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // Off the main looper the runnable goes to postRunnable. On the main looper it runs at
            // once, so the WebView call happens before evaluateJs returns.
            postRunnable(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public WebViewBinding createBinding(@NonNull LayoutInflater inflater, ViewGroup parent) {
        return WebViewBinding.inflate(inflater, parent, false);
    }

    //加载普通的链接
    public void loadUrl(String url) {
        // Must be called between onViewInflated and onDestroy, while webView is set; there is no
        // null check here.
        webView.loadUrl(url);
    }

    @Override
    public void reload() {
        // onPreLoad runs before the reload so a subclass can reset its own state first.
        onPreLoad();
        webView.reload();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cookies are cleared and the login listener is removed before the WebView is torn down,
        // so notifyLoginStatus gets no further calls. The WebView is stopped and destroyed last,
        // since no WebView method may be called after destroy. The field is then nulled so queued
        // evaluateJs runnables skip it.
        clearCookies();
        UserManager.getInstance().removeListener(this);
        if (webView != null) {
            webView.loadUrl("");
            webView.removeAllViews();
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void notifyLoginStatus(int state) {
        // Only state 1, on a page with the scheme and host of the opening address, passes the
        // token on. For a token abc the script becomes javascript:reloadPage("abc"), with the
        // token placed in a double-quoted JavaScript string as it is.
        if (1 == state && isOwnPage()) {
            evaluateJs(String.format("javascript:reloadPage(\"%s\")", UserManager.getInstance().getToken()), new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {

                }
            });
        }
    }

    @Override
    public void initData() {
        super.initData();

        // Registered here and removed again in onDestroy.
        UserManager.getInstance().addListener(this);
        // The presenter's full address is both the first page loaded and the reference isOwnPage
        // compares against.
        String fullUrl = presenter.getFullUrl();
        loadUrl(fullUrl);
    }

    public void onPreLoad() {}

    public void onAfterLoad() {

    }

    public void onRelease() {}

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onPictureSelected(String localPath) {
        // TextUtils.isEmpty treats null and "" alike, so neither calls into the page.
        if (!TextUtils.isEmpty(localPath)) {
            // 转义后放入JS单引号字符串
            String escapedPath = localPath.replace("\\", "\\\\").replace("'", "\\'");
            loadJs("javascript:callbackSelectPicture('" + escapedPath + "')");
        }
    }

    // 通知分享状态
    private void notifyShare(boolean successed) {
        LogUtils.logInfoAll(TAG, "notifyShare", successed);
        // The page receives the string '1' for success and '0' otherwise; the share listener maps
        // both failure and cancel to '0'.
        if (successed) {
            loadJs("javascript:notifyShare('1')");
        } else {
            loadJs("javascript:notifyShare('0')");
        }
    }

    private void onShareChanged(boolean enabled) {

    }

    // 通知视频广告状态
    private void notifyVideo(int type) {
        LogUtils.logInfoAll(TAG, "notifyVideo type = " + type);
        loadJs("javascript:notifyVideo(" + type + ")");
    }

    private void onVideoAdChanged(int type) {

    }

    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        // The WebView is looked up in the inflated layout and cast; every setting below applies to
        // it.
        webView = (CustomWebView) findView(R.id.layout_webview);

        // Title bar setup happens only when the toolbar is a TitleBarLayout. The 80 dp padding is
        // converted to pixels first.
        if (toolbar instanceof TitleBarLayout) {
            ((TitleBarLayout) toolbar).setTitleMaxLength(200);
            ((TitleBarLayout) toolbar).setTitlePadding(ScreenUtils.getInstance().dpToPx(80.0F));
            ((TitleBarLayout) toolbar).setTitle(presenter.getTitle());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Keeps the renderer at bound priority; the true argument lets that priority drop
            // while the view is not visible.
            webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true);
        }

        settings = webView.getSettings();
        settings.setAllowContentAccess(true);
        // The page itself may open files, but the next two lines stop file URLs from reading other
        // file URLs or other origins.
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Remote debugging of web contents is switched on only when the app is built debuggable.
        // The call is static, so it affects every WebView in the process.
        WebView.setWebContentsDebuggingEnabled((webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);// 调试模式

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http content.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        // 开启DOM Storage
        settings.setDomStorageEnabled(true);
        // 将图片调整到适合webview的大小
        settings.setUseWideViewPort(true);
        // 开启JS支持
        settings.setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 关闭AppCache
        settings.setAppCacheEnabled(false);
        // LOAD_DEFAULT uses cached resources according to their HTTP cache headers.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);// 页面自适应手机屏幕
        settings.setSupportZoom(false);
        // Fixed at 100 percent so the system font size setting does not resize page text.
        settings.setTextZoom(100);
        // 支持插件
        settings.setPluginState(WebSettings.PluginState.ON);
        // configureSettings runs after all the defaults above, so a subclass can override any of
        // them. It cannot override the layout algorithm, because that is set on the next line,
        // after the hook.
        configureSettings(settings);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The default implementation of this overload forwards to the String overload
                // below, so shouldOverrideUrl is consulted on both paths.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the subclass has handled the navigation, and
                // the current page stays.
                if (shouldOverrideUrl(view, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // A true result from the hook skips both the default handling and the log line.
                if (shouldHandleResource(view, url))
                    return;
                super.onLoadResource(view, url);
                LogUtils.logInfoAll(getClass(), "onLoadResource---url:" + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // currentUrl is set at both start and finish, so it follows the addresses these
                // callbacks report, redirects included.
                setCurrentUrl(WebViewFragment.this, url);

                onPageStartedHook(view, url, favicon);
                LogUtils.logInfoAll(getClass(), "onPageStarted:" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setCurrentUrl(WebViewFragment.this, url);
                onPageFinishedHook(view, url);
                LogUtils.logInfoAll(getClass(), "onPageFinished:" + url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (shouldInterceptWebRequest(view, request))
                    return null;
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Handled by handleHttpError, which reacts only to errors on the main page
                // address.
                handleHttpErrorFor(WebViewFragment.this, view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // onReceivedErrorHook decides from the error code whether to show the failure
                // view.
                onReceivedErrorHook(view, errorCode, description, failingUrl);
                LogUtils.logInfoAll(getClass(), "onReceivedError---errorCode:" + errorCode
                        + ", description:" + description + ", failingUrl:" + failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handling cancels the load, so a page with a certificate error stays
                // unloaded; only a log line is added here.
                super.onReceivedSslError(view, handler, error);
                LogUtils.logInfoAll(getClass(), "onReceivedSslError---:");
            }

            @Override
            public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
                // backToSafety leaves the flagged page, and the true argument also sends a report.
                // On older platforms nothing is done here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    callback.backToSafety(true);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output is copied to the app log; super keeps the default return
                // value.
                LogUtils.logInfoAll(getClass(), "consoleMessage:" + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                LogUtils.logInfoAll(getClass(), "message:" + message);
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                LogUtils.logInfoAll(getClass(), "message:" + message);
                super.onConsoleMessage(message, lineNumber, sourceID);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // handleReceivedTitle may show the failure view based on the title text on older
                // platforms.
                callReceivedTitle(WebViewFragment.this, view, title);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                LogUtils.logInfoAll(getClass(), "onShowCustomView");
            }
        });
        // Exposed to page scripts under the name "cc". The WebView calls these methods on its own
        // background thread, not the main one, so UI work is passed to postRunnable through the
        // run helpers.
        webView.addJavascriptInterface(new CCWebViewJs() {
            @JavascriptInterface
            @Override
            public void closeWindow() {
                // Finishing the activity is posted rather than done on the bridge thread.
                runCloseWindow(WebViewFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        WebViewFragment.this.getActivity().finish();
                    }
                });
            }

            @JavascriptInterface
            @Override
            public boolean onBackPressed() {
                // The page gets true at once, before the posted shouldKeepState has run, so it
                // cannot tell whether history went back or the activity finished.
                runOnBackPressed(WebViewFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        WebViewFragment.this.shouldKeepState();
                    }
                });
                return true;
            }

            @JavascriptInterface
            @Override
            public void onSyncUserInfo() {
                LogUtils.logDebugMsg(getLogTag(), "onSyncUserInfo");
            }

            @JavascriptInterface
            @Override
            public void setTitle(String title) {
                // The title is set in the posted task because views may only be changed on the
                // main thread.
                runSetTitle(WebViewFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        getTitleBar(WebViewFragment.this).setTitle(title);
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void share(String title, String describe, String url, String logo) {
                LogUtils.logDebug("share " + title);
                runShare(WebViewFragment.this, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void shareToMoments(String title, String describe, String url, String logo) {
                runShareToMoments(WebViewFragment.this, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void shareToQQ(String title, String describe, String url, String logo) {
                runShareToQQ(WebViewFragment.this, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void shareToWeiBo(String title, String describe, String url, String logo) {
                runShareToWeiBo(WebViewFragment.this, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void shareToWeiXin(String title, String describe, String url, String logo) {
                runShareToWeiXin(WebViewFragment.this, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @JavascriptInterface
            @Override
            public String getChannel() {
                // Returned directly on the bridge thread; nothing is posted.
                return ChannelUtils.getInstance().getChannel();
            }

            @JavascriptInterface
            @Override
            public String getVersionName() {
                // Any failure, such as an unknown package name or a missing activity, yields "0".
                // The same activity field supplies both the package manager and the package name.
                try {
                    PackageManager pm = getActivityForVersionInfo(WebViewFragment.this).getPackageManager();
                    PackageInfo info = pm.getPackageInfo(getActivityForVersionName(WebViewFragment.this).getPackageName(), 0);
                    return info.versionName;
                } catch (Exception e) {
                    return "0";
                }
            }

            @JavascriptInterface
            @Override
            public String getVersionCode() {
                // Same lookup as getVersionName, but returns the integer versionCode as text, or
                // "0" on any failure.
                try {
                    PackageManager pm = getActivityForVersionCode(WebViewFragment.this).getPackageManager();
                    PackageInfo info = pm.getPackageInfo(getActivityForPackage(WebViewFragment.this).getPackageName(), 0);
                    return String.valueOf(info.versionCode);
                } catch (Exception e) {
                    return "0";
                }

            }

            @JavascriptInterface
            @Override
            public String getToken() {
                // The token goes only to pages with the opening address's scheme and host; any
                // other page gets an empty string.
                return isOwnPage() ? UserManager.getInstance().getToken() : "";
            }

            @JavascriptInterface
            @Override
            public void gotoLogin() {
                runGotoLogin(WebViewFragment.this, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void openApp(String appPackage) {
                runOpenApp(WebViewFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        // The package name from the page is passed as it is to AppUtils.launchApp,
                        // together with the host activity.
                        AppUtils.launchApp(getActivityForOpenApp(WebViewFragment.this), appPackage);
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void installApp(String appName, String appPackage) {
                runInstallApp(WebViewFragment.this, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void uninstallApp(String packageName) {
                // The check runs on the bridge thread at call time, against currentUrl at that
                // moment. For any other page the method returns without posting anything.
                if (!isOwnPage()) {
                    return;
                }
                runUninstallApp(WebViewFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.getInstance().uninstallApp(packageName);
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void loginOut() {
                runLoginOut(WebViewFragment.this, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void onTaskFinish(int task, int points) {

            }

            @JavascriptInterface
            @Override
            public void upgradeApp() {
                runUpgradeApp(WebViewFragment.this, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @JavascriptInterface
            @Override
            public int getSystemBarHeight() {
                // Converts the status bar height from pixels to dp by dividing by the screen
                // density, and the cast truncates toward zero. Example: 72 px at density 3.0 gives
                // 24; 63 px at density 2.75 gives 22.9, returned as 22.
                return (int) (StatusBarUtil.getInstance().statusBarHeight / getActivityForResources(WebViewFragment.this).getResources().getDisplayMetrics().density);
            }

            @JavascriptInterface
            @Override
            public void gotoScheme(String scheme) {
                runGotoScheme(WebViewFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        // Strings starting with "fygj:" go to SchemeActivity.openInBrowser;
                        // everything else goes to AppUtils.openUrl.
                        if (scheme.startsWith("fygj:")) {
                            SchemeActivity.openInBrowser(scheme);
                        } else {
                            AppUtils.getInstance().openUrl(scheme);
                        }
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void saveQRCode(String qrUrl) {
                LogUtils.logDebug("saveQRCode url=" + qrUrl);
            }

            @JavascriptInterface
            @Override
            public void joinQQGroup(String key) {
                LogUtils.logDebug("saveQRCode url=" + key);
                // Unlike most bridge methods, this one starts the activity directly on the bridge
                // thread. The key is appended as given to the already encoded address.
                Intent intent = new Intent();
                intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
                // Any exception, including the case where no installed app handles the address, is
                // caught and reported with a long toast.
                try {
                    WebViewFragment.this.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.getInstance().postLong("未安装QQ或安装的版本不支持");
                }
            }

            @JavascriptInterface
            @Override
            public void join(String qrUrl) {
                runJoin(WebViewFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        // The scanner is opened with the host activity and the address passed in
                        // by the page.
                        AppUtils.getInstance().openQrScanner(getActivityForJoin(WebViewFragment.this), qrUrl);
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void copyText(String txt) {
                runCopyText(WebViewFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may be detached by the time the posted task runs, so a null
                        // context skips the copy.
                        if (WebViewFragment.this.getContext() != null) {
                            ClipboardUtils.setText(WebViewFragment.this.getContext(), txt);
                        }
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void onEvent(String eventId, String param) {
                TextUtils.isEmpty(eventId);
            }

            @JavascriptInterface
            @Override
            public void selectPicture(int count) {
                runSelectPicture(WebViewFragment.this, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @JavascriptInterface
            @Override
            public boolean hasRealNameAuth() {
                return true;
            }

            @JavascriptInterface
            @Override
            public void toast(String message, int type) {
                runToast(WebViewFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        // Type 1 gives a long toast; any other value, 0 included, gives a short
                        // one.
                        if (type == 1) {
                            ToastUtils.getInstance().showLong(message);
                        } else {
                            ToastUtils.getInstance().showShort(message);
                        }
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void openUrl(String title, String url) {
                runOpenUrl(WebViewFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        // Opens the address with its title through MediaScanner.openWebPage, from
                        // the host activity.
                        MediaScanner.openWebPage(getActivityForOpenUrl(WebViewFragment.this), title, url);
                    }
                });
            }

            @JavascriptInterface
            @Override
            public String getUserName() {
                // Read straight from UserManager on the bridge thread.
                return UserManager.getInstance().getUserName();
            }

            @JavascriptInterface
            @Override
            public String getUserIcon() {
                return UserManager.getInstance().getUserIcon();
            }

            @JavascriptInterface
            @Override
            public boolean hasBindPhone() {
                return false;
            }

            @JavascriptInterface
            @Override
            public void openTopicDetail(String tid) {
                runOpenTopicDetail(WebViewFragment.this, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void openVideoAd() {
            }

            @JavascriptInterface
            @Override
            public void openVideoAd(int type) {
                callOpenVideoAd(WebViewFragment.this, type);
            }

            @JavascriptInterface
            @Override
            public void onNavigationOnClick() {

            }

            @JavascriptInterface
            @Override
            public void payOrder(String info) {
            }

            @JavascriptInterface
            @Override
            public void popWindow(String message) {
                runPopWindow(WebViewFragment.this, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }, "cc");
        // Every share outcome goes to the page through notifyShare: success as true, and failure
        // and cancel both as false.
        shareListener = new ShareListener() {
            @Override
            public void onShareSuccess(int form) {
                LogUtils.logInfoAll(getLogTag(), "share " + form);
                callNotifyShare(WebViewFragment.this, true);
            }

            @Override
            public void onShareFailure(int form) {
                LogUtils.logInfoAll(getLogTag(), "share " + form);
                callNotifyShare(WebViewFragment.this, false);
            }

            @Override
            public void onShareCancel(int form) {
                LogUtils.logInfoAll(getLogTag(), "share " + form);
                callNotifyShare(WebViewFragment.this, false);
            }
        };
    }

    public void onPageInit() {
    }

    public void onPageFinishedHook(WebView view, String url) {
        // Hides the loading indicator when any page finishes; a subclass that overrides this must
        // hide it itself or call super.
        hideLoading();
    }

    public void onReceivedErrorHook(WebView view, int errorCode, String description, String failingUrl) {
        LogUtils.logInfoAll("onReceivedError", errorCode);
        // Only the three listed codes show the load-failure view; every other code is only logged.
        switch (errorCode) {
            case -2:
            case -6:
            case -8: {
                showLoadFail();
                break;
            }
            default: {
                break;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        int statusCode = errorResponse.getStatusCode();
        LogUtils.logInfoAll("onReceivedHttpError code = " + statusCode, "reason=" + errorResponse.getReasonPhrase(),
                "url=" + request.getUrl().toString());
        // Only errors on the address being shown count, so a failing image or script does not
        // replace the page. The match is exact string equality with currentUrl. For example, a 404
        // or 500 on that address shows the failure view, while a 403 or 503 on it does not.
        if (request.getUrl().toString().equals(currentUrl)
                && ((404 == statusCode) || (500 == statusCode))) {
            showLoadFail();
        }
    }

    private void handleReceivedTitle(WebView view, String title) {
        LogUtils.logInfoAll("onReceivedTitle >>>", title);
        // Below API 23 the title text is checked too: any title containing "404", "500" or
        // "Error", such as "Error 502", shows the failure view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                showLoadFail();
            }
        }
    }

    public void onPageStartedHook(WebView view, String url, Bitmap favicon) {
    }

    /**
     * Returning true skips the default onLoadResource handling and its log line.
     */
    public boolean shouldHandleResource(WebView view, String url) {
        return false;
    }

    /**
     * Called once from onViewInflated, after the defaults and before the layout algorithm is set.
     */
    public void configureSettings(WebSettings settings) {

    }

    public boolean shouldInterceptWebRequest(WebView view, WebResourceRequest request) {
        return false;
    }

    /**
     * Returning true stops the WebView from loading the address itself; by default every address
     * loads.
     */
    public boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }

    public void scrollWebViewTo(float posY, float posX) {
        // posY comes first and posX second, and both are passed unchanged to
        // CustomWebView.scrollToPosition.
        webView.scrollToPosition(posY, posX);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_webview;
    }

    /**
     * The getActivityFor helpers all return the same activity field; the version methods read it
     * twice, once for the package manager and once for the package name.
     */
    private static Activity getActivityForPackage(WebViewFragment webViewFragment) {
        return webViewFragment.activity;
    }

    private static Activity getActivityForVersionCode(WebViewFragment webViewFragment) {
        return webViewFragment.activity;
    }

    private static Activity getActivityForVersionName(WebViewFragment webViewFragment) {
        return webViewFragment.activity;
    }

    private static Activity getActivityForVersionInfo(WebViewFragment webViewFragment) {
        return webViewFragment.activity;
    }

    /**
     * Each run helper hands its task to postRunnable, the same route evaluateJs takes off the main
     * looper, so bridge calls do their UI work there rather than on the bridge thread.
     */
    private static void runGotoScheme(WebViewFragment webViewFragment, Runnable runnable) {
        webViewFragment.postRunnable(runnable);
    }

    private static void runSelectPicture(WebViewFragment webViewFragment, Runnable runnable) {
        webViewFragment.postRunnable(runnable);
    }

    private static Activity getActivityForOpenApp(WebViewFragment webViewFragment) {
        return webViewFragment.activity;
    }

    private static Activity getActivityForJoin(WebViewFragment webViewFragment) {
        return webViewFragment.activity;
    }

    private static void runOpenApp(WebViewFragment webViewFragment, Runnable runnable) {
        webViewFragment.postRunnable(runnable);
    }

    private static void runInstallApp(WebViewFragment webViewFragment, Runnable runnable) {
        webViewFragment.postRunnable(runnable);
    }

    private static void runUninstallApp(WebViewFragment webViewFragment, Runnable runnable) {
        webViewFragment.postRunnable(runnable);
    }

    private static void runLoginOut(WebViewFragment webViewFragment, Runnable runnable) {
        webViewFragment.postRunnable(runnable);
    }

    private static void runUpgradeApp(WebViewFragment webViewFragment, Runnable runnable) {
        webViewFragment.postRunnable(runnable);
    }

    private static void runPopWindow(WebViewFragment webViewFragment, Runnable runnable) {
        webViewFragment.postRunnable(runnable);
    }

    /**
     * Lets the anonymous share listener reach the private notifyShare.
     */
    private static void callNotifyShare(WebViewFragment webViewFragment, boolean success) {
        webViewFragment.notifyShare(success);
    }

    private static void runJoin(WebViewFragment webViewFragment, Runnable runnable) {
        webViewFragment.postRunnable(runnable);
    }

    private static void runShare(WebViewFragment webViewFragment, Runnable runnable) {
        webViewFragment.postRunnable(runnable);
    }

    private static void runShareToQQ(WebViewFragment webViewFragment, Runnable runnable) {
        webViewFragment.postRunnable(runnable);
    }

    private static void runShareToWeiXin(WebViewFragment webViewFragment, Runnable runnable) {
        webViewFragment.postRunnable(runnable);
    }

    private static void runShareToMoments(WebViewFragment webViewFragment, Runnable runnable) {
        webViewFragment.postRunnable(runnable);
    }

    private static void runShareToWeiBo(WebViewFragment webViewFragment, Runnable runnable) {
        webViewFragment.postRunnable(runnable);
    }

    /**
     * Whether the page now shown has the scheme and host of the address this page was opened with:
     * only such a page gets the token or may uninstall an app.
     */
    private boolean isOwnPage() {
        // String.valueOf turns a null currentUrl into "null", which parses to a URI with no
        // scheme. So before any page has started, the check fails whenever the opening address has
        // a scheme. The authority includes the port, so the same host on a different port does not
        // match.
        Uri page = Uri.parse(String.valueOf(currentUrl));
        Uri own = Uri.parse(presenter.getFullUrl());
        return TextUtils.equals(page.getScheme(), own.getScheme()) && TextUtils.equals(page.getAuthority(), own.getAuthority());
    }

    /**
     * Returns the address it stored; the callers here ignore that value.
     */
    private static String setCurrentUrl(WebViewFragment webViewFragment, String url) {
        webViewFragment.currentUrl = url;
        return url;
    }

    private static void handleHttpErrorFor(WebViewFragment webViewFragment, WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        webViewFragment.handleHttpError(view, request, errorResponse);
    }

    private static void runGotoLogin(WebViewFragment webViewFragment, Runnable runnable) {
        webViewFragment.postRunnable(runnable);
    }

    private static void runOnBackPressed(WebViewFragment webViewFragment, Runnable runnable) {
        webViewFragment.postRunnable(runnable);
    }

    private static Activity getActivityForResources(WebViewFragment webViewFragment) {
        return webViewFragment.activity;
    }

    /**
     * Returns the toolbar typed as ActionBasicLayout; the bridge's setTitle calls it without the
     * TitleBarLayout check used in onViewInflated.
     */
    private static ActionBasicLayout getTitleBar(WebViewFragment webViewFragment) {
        return webViewFragment.toolbar;
    }

    private static void runSetTitle(WebViewFragment webViewFragment, Runnable runnable) {
        webViewFragment.postRunnable(runnable);
    }

    private static void callOpenVideoAd(WebViewFragment webViewFragment, int type) {
        webViewFragment.onVideoAdChanged(type);
    }

    private static void runCopyText(WebViewFragment webViewFragment, Runnable runnable) {
        webViewFragment.postRunnable(runnable);
    }

    private static void runToast(WebViewFragment webViewFragment, Runnable runnable) {
        webViewFragment.postRunnable(runnable);
    }

    private static Activity getActivityForOpenUrl(WebViewFragment webViewFragment) {
        return webViewFragment.activity;
    }

    private static void runOpenUrl(WebViewFragment webViewFragment, Runnable runnable) {
        webViewFragment.postRunnable(runnable);
    }

    /**
     * Passes the received title on to handleReceivedTitle.
     */
    private static void callReceivedTitle(WebViewFragment webViewFragment, WebView view, String title) {
        webViewFragment.handleReceivedTitle(view, title);
    }

    private static void runCloseWindow(WebViewFragment webViewFragment, Runnable runnable) {
        webViewFragment.postRunnable(runnable);
    }

    /**
     * Static, so the anonymous classes log under the same tag as notifyShare.
     */
    private static String getLogTag() {
        return TAG;
    }

    private static void runOpenTopicDetail(WebViewFragment webViewFragment, Runnable runnable) {
        webViewFragment.postRunnable(runnable);
    }
}
