/*
 * Runs a ViewPager that can advance pages on a timer and keep a fixed width-to-height ratio.
 * Auto-scroll is a self-reposting task on one handler: onOverlayGranted starts it,
 * onOverlayRequested stops it, and in carousel mode a finger down pauses it while lifting or
 * cancelling resumes it. Detaching drops the pending task and attaching posts it again, and the
 * ratio only rewrites the spec of whichever side is not exact.
 */
package com.garnorio.widget.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.callback.OverlayCallback;
import com.garnorio.helper.LifecycleDispatcher;
import com.garnorio.utils.HandlerUtils;
import com.garnorio.utils.UiUtils;
import res.R;

public class CustomViewPager extends ViewPager implements OverlayCallback {


    public int ratioX = -1;
    public int ratioY = -1;

    private boolean autoScrolling = false;
    public boolean carousel = false;
    private Handler handler = new Handler();
    /**
     * Static, so one interval is shared by every instance.
     */
    public static long autoScrollIntervalMs = 3000;

    /**
     * Reposts itself after every run, even after clearing autoScrolling, so it keeps ticking until
     * the handler's callbacks are removed; it advances only while auto-scroll is on and there is
     * more than one child page.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (autoScrolling && getChildCount() > 1) {
                setCurrentItem(getCurrentItem() + 1);
            } else {
                autoScrolling = false;
            }
            HandlerUtils.postDelayed(handler,this, autoScrollIntervalMs);
        }
    };


    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setId(R.id.layout_viewpager);
        LifecycleDispatcher.getInstance().bind(context,context.toString(), this);
    }

    /**
     * Skips the id and the LifecycleDispatcher binding done by the attribute constructor.
     */
    public CustomViewPager(Context context) {
        super(context);
    }

    @Override
    public void onOverlayGranted(Context context) {
        // Clearing first leaves a single pending task when grants repeat, instead of stacking
        // timers.
        onOverlayRequested(context);
        autoScrolling = true;
        HandlerUtils.postDelayed(handler,autoScrollTask, autoScrollIntervalMs);
    }

    @Override
    public void onOverlayRequested(Context context) {
        HandlerUtils.removeAllCallbacksAndMessages(handler);
        autoScrolling = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Callbacks are dropped on every detach. Attaching again re-posts the task while
        // auto-scroll is on.
        HandlerUtils.removeAllCallbacksAndMessages(handler);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrolling) {
            HandlerUtils.removeAllCallbacksAndMessages(handler);
            HandlerUtils.postDelayed(handler, autoScrollTask, autoScrollIntervalMs);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // In carousel mode a finger down cancels the pending advance, and lifting or
            // cancelling restarts it with a full interval.
            if (carousel) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        onOverlayRequested(UiUtils.getBaseActivity(getContext()));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        onOverlayGranted(UiUtils.getBaseActivity(getContext()));
                        break;
                }
            }
            // Any exception from the base interception is swallowed and reported as not
            // intercepting.
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Both ratio parts must be positive; e.g. an exact width of 1080 at 16:9 gives an exact
        // height of 1080 * 9 / 16 = 607. If neither side is exact, the specs pass through
        // unchanged.
        if (ratioX > 0 && ratioY > 0) {
            if (widthMode == MeasureSpec.EXACTLY) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * ratioY / ratioX, MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.EXACTLY) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(height * ratioX / ratioY, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (carousel) {
                // Repeated on every event, so ancestors do not intercept the rest of a carousel
                // gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        onOverlayRequested(UiUtils.getBaseActivity(getContext()));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        onOverlayGranted(UiUtils.getBaseActivity(getContext()));
                        break;
                }
            }
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    public void setCarousel(boolean carousel) {
        this.carousel = carousel;
    }

    @Override
    public void setCurrentItem(int item) {
        // Errors from the base setter are swallowed, so callers such as the auto-scroll task never
        // see them.
        try {
            super.setCurrentItem(item);
        } catch (Exception e) {
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        try {
            super.setCurrentItem(item, smoothScroll);
        } catch (Exception e) {
        }
    }
}
