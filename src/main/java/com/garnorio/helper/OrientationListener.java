/*
 * Turns raw device angle readings into one of three ActivityInfo orientation constants and tells a
 * single listener about each change. A reading is mapped to a band; if its constant differs from
 * lastOrientation, the field is updated at once and run is posted to the main looper after 100 ms.
 * run then passes the latest lastOrientation to the listener. disable also clears the handler's
 * pending callbacks, so no notice arrives after it.
 */
package com.garnorio.helper;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.OrientationEventListener;

import com.garnorio.utils.HandlerUtils;

public class OrientationListener extends OrientationEventListener implements Runnable {
    private InnerOrientationEventListener listener;
    private Handler handler=null;
    /**
     * -1 matches none of the mapped constants, so the first valid reading always schedules a
     * notice.
     */
    private int lastOrientation=-1;

    public OrientationListener(Context context) {
        super(context);
        handler = new Handler(Looper.getMainLooper());
    }

    private void scheduleNotify(int newDirection) {
        lastOrientation=newDirection;
        // lastOrientation is set before posting, so further readings in the same band do not post
        // again, and run reports the value current when it executes.
        HandlerUtils.postDelayed(handler, this, 100L);
    }

    private boolean isLastOrientation(int orientation){
        return orientation==lastOrientation;
    }

    @Override
    public void disable(){
        super.disable();
        HandlerUtils.removeAllCallbacksAndMessages(handler);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Unknown (-1) and exactly 0 are skipped. Readings of 330 to 359 map to portrait.
        if (orientation > 0) {
            // 按角度区间映射为屏幕方向，与上次相同时不重复通知
            if (orientation < 60) {
                if(!isLastOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                    scheduleNotify(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else if (orientation < 150) {
                // Examples: 90 maps to REVERSE_LANDSCAPE, 180 to PORTRAIT, 270 to LANDSCAPE, and
                // 345 falls to the final else and maps to PORTRAIT.
                if(!isLastOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
                    scheduleNotify(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            } else if (orientation < 240) {
                if(!isLastOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                    scheduleNotify(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else if (orientation < 330) {
                if(!isLastOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
                    scheduleNotify(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                if(!isLastOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                    scheduleNotify(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    @Override
    public void run() {
        // Runs on the main thread, because the handler was built on the main looper.
        System.out.println("ScreenOrientationEvent run: "+lastOrientation);
        if (listener != null) {
            listener.onOrientationChanged(lastOrientation);
        }
    }


    public void setListener(InnerOrientationEventListener listener) {
        this.listener = listener;
    }

    public interface InnerOrientationEventListener {
        void onOrientationChanged(int orientation);
    }
}
