/*
 * Coordinates the set of floating overlay panels drawn over an activity: the ball, selection
 * rectangle, countdown hint, results, translation tip and feedback form. The constructor registers
 * with the OCR callback dispatcher and config notifier, and attach must run before any panel is
 * shown, since panels use its WindowManager and activity. Callbacks that may arrive off the main
 * thread post their UI work to it. switchPanel keeps one panel in front and removes the others
 * listed with it. The main flow is ball drag or tap, then a translate request, then TranslateTask
 * captures after a short pause, and finally the results fill the result panel or the feedback
 * panel opens on failure.
 */
package cn.jaldenex.ocr.floating;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import listener.ActivityListener;
import listener.FloatingListener;
import listener.OcrCallback;
import listener.ViewStateCallback;

import common.util.Logger;
import common.util.ThreadPoolManager;
import common.util.ThreadUtils;
import common.util.ToastUtils;

import cn.jaldenex.ocr.ResourceIds;
import cn.jaldenex.ocr.base.OcrApplication;
import cn.jaldenex.ocr.bean.CaptureRegion;
import cn.jaldenex.ocr.bean.OcrRequestBean;
import cn.jaldenex.ocr.bean.OcrResultBean;
import cn.jaldenex.ocr.bean.ScreenBounds;
import cn.jaldenex.ocr.floating.bean.ActivityTarget;
import cn.jaldenex.ocr.floating.bean.FloatingSettings;
import cn.jaldenex.ocr.floating.bean.TextBean;
import cn.jaldenex.ocr.helper.ConfigNotifier;
import cn.jaldenex.ocr.helper.OcrCallbackDispatcher;
import cn.jaldenex.ocr.helper.OcrRecognizer;
import cn.jaldenex.ocr.helper.ScreenCaptureHelper;
import cn.jaldenex.ocr.link.OcrLinkSender;

import callback.ScreenshotCallback;
import cn.jaldenex.ocr.floating.callback.ViewPositionCallback;
import cn.jaldenex.ocr.floating.callback.ViewSizeCallback;
import cn.jaldenex.ocr.floating.callback.ViewTouchCallback;

import screen.ScreenshotSaver;

import java.util.ArrayList;
import java.util.List;

public class FloatingMainController implements FloatingListener, ActivityListener, ViewTouchCallback, ViewStateCallback {
    private static final String TAG = "FloatingMain";

    /**
     * Selection rectangle recorded on the last ball drag. It is passed to both the screenshot save
     * and the result panel, and stays null until a drag happens.
     */
    private CaptureRegion panelState;
    /**
     * Set true by a drag that records a region and false by a tap that asks for translation, so
     * capture and results know whether panelState applies.
     */
    private boolean expanded;

    private Activity activity;

    private WindowManager windowManager;

    /**
     * Every panel created so far, used by destroy, remove, refresh and resume. The selection
     * rectangle is taken out again when it is removed.
     */
    private List<BaseFloatingView> panels = new ArrayList<>();

    private DrawRectFloatingWindow iconPanel;
    private FloatingBallView settingsPanel;
    private TranslateFloatingWindow resultPanel;
    private CountdownFloatingWindow hintPanel;
    private FloatingTipView translatePanel;
    private FloatingFeedbackView feedbackView;

    /**
     * Last panel passed to switchPanel; onActivityResumed shows it again, and configuration
     * changes go only to it.
     */
    private BaseFloatingView currentPanel;

    /**
     * Shared by every panel through setFloatingBean, holding the attached activity and its package
     * name as label.
     */
    private ActivityTarget viewContext = new ActivityTarget();

    private int screenY = 0;

    private int screenX = 0;

    /**
     * Must run before any show method, because panel construction and computeWindowBounds read
     * windowManager and activity.
     */
    public void attach(Activity activity) {
        this.activity = activity;
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        viewContext.activity = activity;
        viewContext.label = activity.getPackageName();
    }

    /**
     * Lets every created panel clean up. Unlike unregisterAll, it neither removes them from the
     * window nor unregisters listeners.
     */
    public void destroyPanels() {
        for (BaseFloatingView panel : panels) {
            panel.onDestroy();
        }
    }

    public void unregisterAll() {
        OcrCallbackDispatcher.getInstance().unregister(this);
        ConfigNotifier.getInstance().unregister(this);

        for (BaseFloatingView panel : panels) {
            panel.removeFromWindow();
        }
    }

    /**
     * Registration happens at construction, so the controller gets dispatcher and config callbacks
     * even before attach. unregisterAll is its counterpart.
     */
    public FloatingMainController() {
        OcrCallbackDispatcher.getInstance().register(this);
        ConfigNotifier.getInstance().register(this);
    }

    /**
     * getRealSize gives the full physical display size, system bars included.
     */
    private Point getScreenSize() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point;
    }

    /**
     * Left and top come from where the activity's decor view sits on screen, while width and
     * height are the whole display. For example, a decor view at (0, 80) on a 1080x2400 display
     * gives left 0, top 80, width 1080, height 2400. As a side effect it updates screenX and
     * screenY, which onResultsReceived later passes to the result panel.
     */
    private ScreenBounds computeWindowBounds() {
        ScreenBounds window = new ScreenBounds();
        int[] location = new int[2];
        Window targetWindow = activity.getWindow();
        targetWindow.getDecorView().getLocationOnScreen(location);
        screenX = location[0];
        screenY = location[1];

        Point point = getScreenSize();

        int x = point.x;
        int y = point.y;
        Logger.logAll(TAG, screenX, screenY, x, y);
        window.width = x;
        window.height = y;
        window.left = screenX;
        window.top = screenY;

        return window;
    }

    @Override
    public void isToTranslate(final boolean canTranslate, final boolean fullScreen) {
        // The decision runs on the main thread because TranslateTask touches views before handing
        // capture to a worker thread.
        ThreadUtils.postToMainThread(new TranslateTask(this, canTranslate, fullScreen));
    }

    @Override
    public void showMessageAndDismiss(final String message) {
        ThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty message falls back to the default error string, and the ball is
                // shown again either way.
                String never_show = OcrApplication.getInstance().getString(ResourceIds.StringIds.default_error_message);
                if (TextUtils.isEmpty(message)) {
                    ToastUtils.getInstance().showShort(never_show);
                } else {
                    ToastUtils.getInstance().showShort(message);
                }
                onPanelHidden();
            }
        });
    }

    @Override
    public void onHintRequested() {
        ThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                openHintPanel(FloatingMainController.this);
            }
        });
    }

    private void showHintPanel() {
        if (null == hintPanel) {
            hintPanel = new CountdownFloatingWindow();
            hintPanel.setWindowManager(windowManager);
            hintPanel.setFloatingBean(viewContext);
            hintPanel.setPositionListener(new ViewSizeCallback() {
                @Override
                public void notifyPosition(int left, int top) {

                }
            });
            hintPanel.initView();
            panels.add(hintPanel);
        }
        hintPanel.startCountdown();
        // The hint countdown is restarted on each request, even when the panel already exists.
        switchPanel(hintPanel, settingsPanel, feedbackView, resultPanel, translatePanel);
    }

    @Override
    public void onResultsReceived(final List<OcrResultBean> list) {
        ThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty result list just brings the ball back instead of opening an
                // empty result panel.
                if (null == list || list.isEmpty()) {
                    onPanelHidden();
                } else {
                    // The panel is attached first, then filled with the results, the capture's top
                    // offset, the expanded flag and the stored selection region.
                    showResultPanel();
                    getResultPanel(FloatingMainController.this).updateContent(list, 13, getScreenY(FloatingMainController.this), isExpanded(FloatingMainController.this), getPanelState(FloatingMainController.this));
                }
            }
        });
    }

    @Override
    public void onTranslateRequested(final String text) {
        ThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                openTranslate(FloatingMainController.this, text);
            }
        });
    }

    @Override
    public void onCopyRequested(final String content) {
        ThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.getInstance().showShort(content);

                // After the copied text is toasted, the flow returns to the ball, which also
                // removes the other panels through switchPanel.
                onHideRequested();
            }
        });
    }

    @Override
    public void showFeedbackWithType(final int type, final TextBean item) {
        ThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                openFeedback(FloatingMainController.this, type, item);
            }
        });
    }

    @Override
    public void startScreenshot() {
        // Runs on the calling thread: the ball is removed and window bounds taken before the
        // background task starts.
        hideMainPanel();
        final ScreenBounds bounds = computeWindowBounds();
        ThreadPoolManager.getInstance().executeCached(new Runnable() {
            @Override
            public void run() {
                try {
                    // The 400 ms pause separates removing the ball from capturing the screen. An
                    // interruption is only printed and the capture goes ahead.
                    Thread.sleep(400L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OcrRequestBean info = new OcrRequestBean();
                info.screenSizeBean = bounds;
                ScreenCaptureHelper.getInstance().captureScreen(OcrApplication.getInstance().getPackageName(), info, new ScreenshotCallback() {
                    @Override
                    public void onCaptured(String key, Bitmap originBitmap, String savedPath, int densityDpi) {
                        // Recognition is started here, but this callback handles only failure and
                        // cancel, both of which open the feedback form carrying the saved image
                        // path.
                        OcrCallbackDispatcher.getInstance().notifyStart(null);
                        final TextBean item = new TextBean();
                        // The saved screenshot's path rides in TextBean.text so the feedback panel
                        // can send it along with the report.
                        item.text = savedPath;

                        OcrRecognizer.getInstance().recognize(key, originBitmap, densityDpi, false, new OcrCallback() {
                            @Override
                            public void onFailure() {
                                showFeedbackWithType(FloatingFeedbackView.TYPE_FEEDBACK, item);
                            }

                            @Override
                            public void onCancel() {
                                showFeedbackWithType(FloatingFeedbackView.TYPE_FEEDBACK, item);
                            }

                            @Override
                            public boolean isCancelled() {
                                // Reporting never cancelled means recognition is not stopped from
                                // this side.
                                return false;
                            }
                        });
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        // When the capture itself fails there is no saved path, so the feedback
                        // form gets a fresh, empty TextBean.
                        showFeedbackWithType(FloatingFeedbackView.TYPE_FEEDBACK, new TextBean());
                    }

                    @Override
                    public void onStart() {

                    }
                });
            }
        });
    }

    @Override
    public void onFeedbackSuccess() {
        ThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.getInstance().showShort("反馈成功");

                // Closing the feedback panel here is what ends the progress state started by its
                // submit button.
                onHideRequested();
            }
        });
    }

    @Override
    public void onEmptyEvent() {

    }

    @Override
    public void onPanelHidden() {
        // onPanelHidden, onDismiss and onHideRequested all end in showMainIcon on the main thread,
        // which reattaches the ball and removes the other listed panels.
        onDismiss();
    }

    @Override
    public void onPanelShown() {
        hideMainPanel();
    }

    @Override
    public void hideMainPanel() {
        // Only the ball is removed; whichever other panel is showing stays.
        hideViews(settingsPanel);
    }

    @Override
    public void onDismiss() {
        ThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                showMainIcon(FloatingMainController.this);
            }
        });
    }

    @Override
    public void onHideRequested() {
        ThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                showMainIcon(FloatingMainController.this);
            }
        });
    }

    @Override
    public void setColor(int progress) {
        // The new value is stored in the shared config first, and the ball is then restyled from
        // both stored values so transparency and size stay in step.
        FloatingSettings config = OcrApplication.getInstance().getFloatingConfig();
        config.setTransparencyProgress(progress);
        if (null != settingsPanel) {
            settingsPanel.updateAppearance(config.getTransparencyProgress(), config.getSizeProgress());
        }
    }

    @Override
    public void setAutoStart(boolean autoHide) {
        // This and the next two setters only persist a flag in the shared floating config and
        // leave the visible panels unchanged.
        OcrApplication.getInstance().getFloatingConfig().setAutoHide(autoHide);
    }

    @Override
    public void setShowOverlay(boolean autoWelt) {
        OcrApplication.getInstance().getFloatingConfig().setAutoWelt(autoWelt);
    }

    @Override
    public void setEnabled(boolean fullTranslation) {
        OcrApplication.getInstance().getFloatingConfig().setFullTranslation(fullTranslation);
    }

    @Override
    public void setTextSize(int progress) {
        FloatingSettings config = OcrApplication.getInstance().getFloatingConfig();
        config.setSizeProgress(progress);
        if (null != settingsPanel) {
            settingsPanel.updateAppearance(config.getTransparencyProgress(), config.getSizeProgress());
        }
    }

    @Override
    public void onScreenshotSaved() {
        ThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.getInstance().showShort("录屏内容已保存至相册");
                onDismiss();
            }
        });
    }

    /**
     * Affects only the selection rectangle: it is taken out of the window and the panel list and
     * set to null, so the next showIconPanel builds a new one.
     */
    private void removeCurrentPanel() {
        if (null != iconPanel) {
            iconPanel.removeFromWindow();
            panels.remove(iconPanel);
            iconPanel = null;
        }
    }

    /**
     * Toggles the selection rectangle. With none present it is created and shown, and the ball is
     * removed. When one already exists it is removed instead.
     */
    private void showIconPanel() {
        if (null == iconPanel) {
            iconPanel = new DrawRectFloatingWindow();
            iconPanel.setWindowManager(windowManager);
            iconPanel.setFloatingBean(viewContext);
            iconPanel.initView();
            panels.add(iconPanel);

            switchPanel(iconPanel, settingsPanel);
        } else {
            removeCurrentPanel();
        }
    }

    private void showFloatingMainIcon() {
        // The ball is built once, while reload and switchPanel run on every call, bringing the
        // ball to the front and removing the result, feedback, hint and tip panels.
        Logger.logAll(TAG, "showFloatingMainIcon");
        if (null == settingsPanel) {
            settingsPanel = new FloatingBallView();
            settingsPanel.setWindowManager(windowManager);
            settingsPanel.setFloatingBean(viewContext);
            settingsPanel.setEventListener(this);
            settingsPanel.setPositionListener(new ViewSizeCallback() {
                @Override
                public void notifyPosition(int currentWidth, int currentHeight) {
                    // When the app reports translation is needed, the tap toggles the selection
                    // rectangle and then shows the ball again. Because showMainIcon never lists
                    // iconPanel, the rectangle stays on screen beside the ball. Otherwise the
                    // region mode is cleared and translation is requested directly.
                    if (OcrApplication.getInstance().needsTranslation()) {
                        openIconPanel(FloatingMainController.this);
                        FloatingMainController.showMainIcon(FloatingMainController.this);
                    } else {
                        setExpanded(FloatingMainController.this, false);
                        OcrLinkSender.sendIsToTranslateRequest(OcrApplication.getInstance());
                    }
                }
            });
            settingsPanel.setListener(new ViewPositionCallback() {
                @Override
                public void onBallPositionChanged(View view, int x, int y) {
                    // Ball moves and resizes are mirrored onto the selection rectangle while it
                    // exists; the boolean tells updateRect which of the two happened.
                    if (null != getIconPanel(FloatingMainController.this)) {
                        getIconPanel(FloatingMainController.this).updateRect(false, x, y);
                    }
                }

                @Override
                public void onBallSizeChanged(View view, int x, int y) {
                    if (null != getIconPanel(FloatingMainController.this)) {
                        getIconPanel(FloatingMainController.this).updateRect(true, x, y);
                    }
                }

                @Override
                public void onBallDragged(View view, int left, int top, int right, int bottom, int heightInPortrait, int heightInLandScape) {
                    // A drag only counts when the rectangle is present. It then replaces the
                    // stored region with the dragged bounds plus the status-bar heights for both
                    // orientations and asks whether translation is allowed, which comes back
                    // through isToTranslate.
                    if (null != getIconPanel(FloatingMainController.this)) {

                        setExpanded(FloatingMainController.this, true);

                        // Remember the selected region for the following capture
                        setPanelState(FloatingMainController.this, new CaptureRegion());
                        getPanelState(FloatingMainController.this).phoneStateHeightInPortrait = heightInPortrait;
                        getPanelState(FloatingMainController.this).phoneStateHeightInLandScape = heightInLandScape;
                        getPanelState(FloatingMainController.this).left = left;
                        getPanelState(FloatingMainController.this).top = top;
                        getPanelState(FloatingMainController.this).right = right;
                        getPanelState(FloatingMainController.this).bottom = bottom;

                        OcrLinkSender.sendIsToTranslateRequest(OcrApplication.getInstance());
                    }
                }
            });
            settingsPanel.initView();
            panels.add(settingsPanel);
        }

        settingsPanel.reload();
        switchPanel(settingsPanel, resultPanel, feedbackView, hintPanel, translatePanel);
    }

    private void showTranslatePanel(String text) {
        if (null == translatePanel) {
            translatePanel = new FloatingTipView();
            translatePanel.setWindowManager(windowManager);
            translatePanel.setFloatingBean(viewContext);
            translatePanel.initView();
            panels.add(translatePanel);
        }
        // The tip text is set before the panel is attached, on every call.
        translatePanel.showTip(text);
        switchPanel(translatePanel, settingsPanel, resultPanel, feedbackView, hintPanel);
    }

    private void showResultPanel() {
        if (null == resultPanel) {
            resultPanel = new TranslateFloatingWindow();
            resultPanel.setWindowManager(windowManager);
            resultPanel.setFloatingBean(viewContext);
            resultPanel.setPositionListener(new ViewSizeCallback() {
                @Override
                public void notifyPosition(int d1, int d2) {
                    onPanelHidden();
                }
            });
            resultPanel.initView();
            panels.add(resultPanel);
        }
        // The selection rectangle is discarded whenever results are shown.
        removeCurrentPanel();
        switchPanel(resultPanel, settingsPanel, feedbackView, hintPanel, translatePanel);
    }

    // Shows the given panel and removes the other attached panels from the window.
    private void switchPanel(BaseFloatingView showItem, BaseFloatingView... items) {
        // The panel becomes currentPanel before any removal, so a resume shows it again even if
        // attaching fails afterwards.
        Logger.logAll(TAG, "showItem");
        this.currentPanel = showItem;
        if (null != items) {
            for (BaseFloatingView item : items) {
                // The shown panel may also be in the list, for example when a resume passes the
                // ball twice, and it is skipped so it is not removed. Null panels and views with
                // no parent are skipped too.
                if (showItem.equals(item)) {
                    continue;
                }
                if (null != item) {
                    View view = item.getFloatingView();
                    if (null != view) {
                        if (null != view.getParent()) {
                            try {
                                item.removeView();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        // Panels not named in items, such as the selection rectangle, are left as they are.
        showItem.attachView();
    }

    /**
     * Same removal rules as switchPanel, but nothing is attached and currentPanel is not changed.
     */
    private void hideViews(BaseFloatingView... items) {
        if (null == items) {
            return;
        }
        for (BaseFloatingView item : items) {
            if (null == item) {
                continue;
            }
            View view = item.getFloatingView();
            if (null == view) {
                continue;
            }
            if (null != view.getParent()) {
                try {
                    item.removeView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showFeedbackPanel(int type, TextBean packageName) {
        if (null == feedbackView) {
            feedbackView = new FloatingFeedbackView();
            feedbackView.setWindowManager(windowManager);
            feedbackView.setFloatingBean(viewContext);
            feedbackView.setEventListener(this);
            panels.add(feedbackView);
        }
        // Type and item are set and initView is re-run on every call, because the layout and
        // submit action depend on the type. The panel object itself is created once.
        feedbackView.setType(type);
        feedbackView.setItem(packageName);
        feedbackView.initView();

        removeCurrentPanel();
        switchPanel(feedbackView, settingsPanel, resultPanel, hintPanel, translatePanel);
    }

    public void refreshPanels() {
        for (BaseFloatingView item : panels) {
            item.onAttached();
        }
    }

    /**
     * The screenshot saver is pointed at this application's package each time. The first resume
     * shows the ball, later ones show currentPanel again and remove the ball unless the ball is
     * currentPanel.
     */
    public void onActivityResumed() {
        Logger.logAll(TAG, "onActivityResumed");
        ScreenshotSaver.getInstance().setPackageName(OcrApplication.getInstance().getPackageName());
        if (null == currentPanel) {
            showFloatingMainIcon();
        } else {
            switchPanel(currentPanel, settingsPanel);
        }
        for (BaseFloatingView item : panels) {
            item.onResume();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (null != currentPanel) {
            currentPanel.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Carries the translate decision from a callback thread to the main thread. It either opens
     * the member-center form or starts a capture.
     */
    static class TranslateTask implements Runnable {
        public final boolean fullScreen;
        public final boolean canTranslate;
        public final FloatingMainController controller;

        public TranslateTask(FloatingMainController controller, boolean canTranslate, boolean fullScreen) {
            this.controller = controller;
            this.canTranslate = canTranslate;
            this.fullScreen = fullScreen;
        }

        @Override
        public void run() {
            if (!canTranslate) {
                // Without permission to translate, no capture happens and the member-center form
                // is shown instead.
                controller.showFeedbackWithType(FloatingFeedbackView.TYPE_MEMBER_CENTER, new TextBean());
                return;
            }
            // The ball and the selection rectangle are removed before bounds are taken and the
            // capture is scheduled, so neither is in the captured frame.
            controller.onPanelShown();
            controller.removeCurrentPanel();

            // Bounds are measured on the main thread after the removals and passed to the worker,
            // which only reads them.
            ScreenBounds bounds = getWindowBounds(controller);
            ThreadPoolManager.getInstance().executeCached(new CaptureTask(this, bounds));
        }
    }

    /**
     * Runs on a pooled worker: it waits 400 ms, then saves a screenshot of the measured bounds.
     */
    static class CaptureTask implements Runnable {
        public final TranslateTask task;
        public final ScreenBounds bounds;

        public CaptureTask(TranslateTask task, ScreenBounds bounds) {
            this.task = task;
            this.bounds = bounds;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(400);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The region and expanded flag are read when this runs, not when it was scheduled, so
            // a drag in between changes what is captured.
            ScreenshotSaver.getInstance().saveScreenshot(OcrApplication.getInstance().getPackageName(), bounds, task.fullScreen, getPanelState(task.controller), isExpanded(task.controller));
        }
    }

    /**
     * These static helpers let the anonymous callbacks and the static nested tasks reach the
     * controller's private methods and state.
     */
    public static void openHintPanel(FloatingMainController controller) {
        controller.showHintPanel();
    }

    public static void openTranslate(FloatingMainController controller, String text) {
        controller.showTranslatePanel(text);
    }

    public static void openFeedback(FloatingMainController controller, int type, TextBean packageName) {
        controller.showFeedbackPanel(type, packageName);
    }

    public static void openResultPanel(FloatingMainController controller) {
        controller.showResultPanel();
    }

    public static void openIconPanel(FloatingMainController controller) {
        controller.showIconPanel();
    }

    public static void showMainIcon(FloatingMainController controller) {
        controller.showFloatingMainIcon();
    }

    public static int getScreenY(FloatingMainController controller) {
        return controller.screenY;
    }

    public static DrawRectFloatingWindow getIconPanel(FloatingMainController controller) {
        return controller.iconPanel;
    }

    public static CaptureRegion getPanelState(FloatingMainController controller) {
        return controller.panelState;
    }

    public static CaptureRegion setPanelState(FloatingMainController controller, CaptureRegion region) {
        controller.panelState = region;
        return region;
    }

    public static boolean isExpanded(FloatingMainController controller) {
        return controller.expanded;
    }

    /**
     * Returns the value it stored, like setPanelState, so a call can be used inline.
     */
    public static boolean setExpanded(FloatingMainController controller, boolean expanded) {
        controller.expanded = expanded;
        return expanded;
    }

    public static TranslateFloatingWindow getResultPanel(FloatingMainController controller) {
        return controller.resultPanel;
    }

    /**
     * Measuring has side effects: it also rewrites screenX and screenY.
     */
    public static ScreenBounds getWindowBounds(FloatingMainController controller) {
        return controller.computeWindowBounds();
    }
}
