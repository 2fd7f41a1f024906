/*
 * Provides the shared machinery for app overlay windows. The constructor prepares window layout
 * parameters, initView inflates the subclass's layout from getLayoutResId and registers this
 * object as its change listener, and attachView adds or updates that layout in the WindowManager
 * at the coordinates held in position. The position array starts from the application's
 * non-landscape popup bounds and is rewritten by onPositionChanged and onConfigurationChanged.
 * initView must run first so floatingLayout exists, and attachView also needs a window manager and
 * a non-null ActivityTarget. Events and position notices are forwarded to optional listeners when
 * they are set.
 */
package cn.jaldenex.ocr.floating;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.jaldenex.ocr.base.OcrApplication;
import cn.jaldenex.ocr.floating.bean.ActivityTarget;
import cn.jaldenex.ocr.floating.bean.TextBean;
import cn.jaldenex.ocr.floating.callback.LifecycleListener;
import cn.jaldenex.ocr.floating.callback.ViewDragCallback;
import cn.jaldenex.ocr.floating.callback.ViewSizeCallback;
import cn.jaldenex.ocr.floating.callback.ViewTouchCallback;
import cn.jaldenex.ocr.floating.widget.FloatingLayout;
import common.util.Logger;
import listener.OnFloatingLayoutChangeListener;

public abstract class BaseFloatingView implements OnFloatingLayoutChangeListener,LifecycleListener,ViewSizeCallback,ViewDragCallback,ViewTouchCallback {
    private final static String TAG = "new";
    public FloatingLayout floatingLayout;
    /**
     * Its contents are never read here; attachView only checks it for null, so setting it is what
     * allows the window to be shown.
     */
    public ActivityTarget floatingBean;
    /**
     * Receives forwarded notifyEvent and notifyDetach calls; while null, those calls do nothing.
     */
    public ViewTouchCallback eventListener;
    public ViewSizeCallback positionListener;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Two-element [x, y] window origin; attachView copies it into layoutParams, and
     * onConfigurationChanged replaces the whole array with bounds for the new orientation.
     */
    public int[] position;

    public BaseFloatingView() {
        // Passes false, so the starting bounds are the non-landscape ones whatever the current
        // orientation is.
        position = OcrApplication.getInstance().getPopupBounds(false);
        this.layoutParams = new WindowManager.LayoutParams();
        // Window type depends on the device name and API level: system alert whenever the
        // lowercased device name contains the checked substring, otherwise the overlay type on API
        // 26 and above and the phone type below.
        if (!Build.DEVICE.toLowerCase().contains("vivo")) {
            if (Build.VERSION.SDK_INT >= 26) {
                this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;//8.0新特性
            } else {
                this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        } else {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        this.layoutParams.format = PixelFormat.RGBA_8888;
        // Touches outside the window go to the windows behind it, and the window never takes key
        // focus, so the app underneath stays usable.
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // With top-left gravity, layoutParams.x and y are plain offsets from the screen's top-left
        // corner, matching how position is used.
        this.layoutParams.gravity = Gravity.START | Gravity.TOP;
        this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.height =WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        this.layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    }

    public void initView() {
        Logger.logAll(TAG,"initView",OcrApplication.getInstance().getResources());
        // The inflated root must be a FloatingLayout or the cast throws; a null result leaves
        // floatingLayout null and registers no listener.
        floatingLayout = (FloatingLayout) OcrApplication.getInstance().inflateView(getLayoutResId());
        if (floatingLayout != null){
            floatingLayout.setOnFloatingLayoutChangeListener(this);
        }
        Logger.logAll(TAG,"mContentView",floatingLayout);
    }

    @Override
    public void onPositionChanged(View v, int x, int y) {
        // Stores the new origin; the ball and countdown subclasses move the window at once, while
        // other subclasses only record it until attachView is called.
        position[0] = x;
        position[1] = y;
        if (this instanceof FloatingBallView || this instanceof CountdownFloatingWindow){
            attachView();
        }

    }

    @Override
    public void notifyPosition(int x, int y) {
        if (positionListener != null){
            positionListener.notifyPosition(x, y);
        }
    }

    @Override
    public void onSizeChanged(View v, int w, int h) {

    }

    @Override
    public void onTouchMove(View v ,int x, int y, int horizontalChange, int verticalChange) {

    }

    @Override
    public void notifyEvent(int id, TextBean textBean) {
        if (eventListener != null){
            eventListener.notifyEvent(id, textBean);
        }
    }

    @Override
    public void notifyDetach() {
        if (eventListener != null){
            eventListener.notifyDetach();
        }
    }

    public View getFloatingView(){
        return floatingLayout;
    }

    public abstract int getLayoutResId();

    public Resources getAppResources(){
        return OcrApplication.getInstance().getResources();
    }

    public void setFloatingBean(ActivityTarget floatingBean){
        this.floatingBean = floatingBean;
    }

    public void setEventListener(ViewTouchCallback eventListener) {
        this.eventListener = eventListener;
    }

    public void setPositionListener(ViewSizeCallback positionListener) {
        this.positionListener = positionListener;
    }

    public void setWindowManager(WindowManager windowManager){
        this.windowManager = windowManager;
    }

    /**
     * Copies position into the params even when it then returns early. A layout with no parent is
     * added as a new window; otherwise the existing window is updated in place.
     */
    public void attachView() {
        layoutParams.x = position[0];
        layoutParams.y = position[1];
        if (floatingBean == null)
            return;
        if (floatingLayout.getParent() == null){

            windowManager.addView(floatingLayout, layoutParams);
        }else{
            windowManager.updateViewLayout(floatingLayout, layoutParams);
        }
    }

    /**
     * Removes without checking attachment; any exception, such as for a view that was never added,
     * is caught and printed.
     */
    public void removeView() {
        try {
            windowManager.removeViewImmediate(floatingLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if(configuration.orientation==configuration.ORIENTATION_LANDSCAPE)
        {
            Logger.logAll(TAG,"横屏");
        }else{
            Logger.logAll(TAG,"竖屏");
        }
        if (floatingLayout != null){
            // On rotation, fetches the bounds for the new orientation, replaces position with that
            // array and routes it through onPositionChanged so subclasses react as they would to a
            // move.
            int popupBounds[] = OcrApplication.getInstance().getPopupBounds(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE);
            position = popupBounds;
            onPositionChanged(floatingLayout, popupBounds[0], popupBounds[1]);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onAttached() {

    }

    /**
     * Guarded form of removeView that only calls the window manager when it, the layout and the
     * layout's parent all exist.
     */
    public void removeFromWindow() {
        try {
            if (windowManager != null && floatingLayout != null && floatingLayout.getParent() != null) {
                windowManager.removeViewImmediate(floatingLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
