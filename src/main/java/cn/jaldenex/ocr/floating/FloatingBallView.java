/*
 * Implements a draggable overlay ball with a pop-up menu, edge snapping and edge icons. Drags
 * arrive through onTouchMove, which stores the coordinates, cancels pending timers, re-arms a
 * five-minute auto-snap when enabled, and then either animates to the nearer edge or reports drag
 * bounds to a ViewPositionCallback. The edge animation moves the window through onPositionChanged
 * on every frame, and for an idle ball it schedules a switch to a left or right edge icon three
 * seconds after reaching x 0 or screenEdge; a touch restores the normal ball. initView must run
 * before any timer is posted, because it creates the three runnables and looks up the child views.
 */
package cn.jaldenex.ocr.floating;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cn.jaldenex.ocr.ResourceIds;
import cn.jaldenex.ocr.base.OcrApplication;
import cn.jaldenex.ocr.floating.callback.ViewPositionCallback;
import cn.jaldenex.ocr.helper.OcrCallbackDispatcher;
import common.util.Logger;
import common.util.ScreenUtils;
import common.util.ThreadUtils;

public class FloatingBallView extends BaseFloatingView {
    public static final int MODE_IDLE = 0;
    /**
     * MODE_ICON_LEFT shows the left-edge icon and MODE_ICON_RIGHT the right-edge icon; MODE_IDLE
     * redraws the normal ball.
     */
    public static final int MODE_ICON_LEFT = 1;
    public static final int MODE_ICON_RIGHT = 2;

    /**
     * Optional receiver of position, size and drag-bounds events; every use checks it for null.
     */
    private ViewPositionCallback listener;
    private TextView tipView;
    private ImageView ballImage;
    private Drawable ballDrawable;
    private int ballWidth;
    private int ballHeight;
    private View anchorView;
    private int posX;
    private int posY;
    private LinearLayout menuLayout;

    /**
     * Cleared by a click or long click and set again by the menu close button and reload; only an
     * idle ball is given an edge icon after snapping.
     */
    private boolean idle = true;
    private int mode = MODE_IDLE;
    /**
     * Right-hand limit for snapping: the screen width at first and in portrait, and the screen
     * height after a change to landscape.
     */
    private int screenEdge = ScreenUtils.getInstance().getScreenWidth();

    /**
     * Last size reported by onSizeChanged, clamped to at least 0; used as one corner of the drag
     * bounds.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * Created in initView and null until then; they run the auto-snap and the left or right icon
     * switch.
     */
    private Runnable snapRunnable;
    private Runnable mode1Runnable;
    private Runnable mode2Runnable;

    private void scheduleAutoHide() {
        // 5 * 60 * 1000 = 300000 ms, so five minutes without a drag makes the ball snap to the
        // edge with the icon switch enabled.
        ThreadUtils.postToMainThreadDelayed(snapRunnable, 5 * 60 * 1000);
    }

    public static boolean isIdle(FloatingBallView ballView) {
        return ballView.idle;
    }

    private void removeAllCallbacks() {
        // Cancels every pending snap and icon switch so that a new touch or drag restarts the
        // timers from scratch.
        ThreadUtils.removeFromMainThread(snapRunnable);
        ThreadUtils.removeFromMainThread(mode1Runnable);
        ThreadUtils.removeFromMainThread(mode2Runnable);
    }

    // Slides the ball to the nearer screen edge; if isEdge is set, the edge icon is shown 3s after arriving
    private void animateToEdge(boolean isEdge) {
        int startX;
        int endX;
        // Example: with screenEdge 1080 the midpoint is 540, so a ball at x 540 goes to 0 and one
        // at x 541 goes to 1080.
        int mid = screenEdge / 2;
        if (posX <= mid) {
            startX = posX;
            endX = 0;
        } else {
            startX = posX;
            endX = screenEdge;
        }
        ValueAnimator anim = ValueAnimator.ofInt(startX, endX);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Moves the window before posX is updated; the base onPositionChanged re-attaches
                // the ball, and the listener hears each intermediate x.
                onPositionChanged(anchorView, value, posY);
                posX  = value;
                // The icon switch is posted only on a frame whose value equals an end point, which
                // the animation's final frame reaches.
                if (isEdge && isIdle(FloatingBallView.this)) {
                    if (value == 0) {
                        ThreadUtils.postToMainThreadDelayed(mode1Runnable, 3 * 1000);
                    } else if (value == screenEdge) {
                        ThreadUtils.postToMainThreadDelayed(mode2Runnable, 3 * 1000);
                    }
                }
            }
        });
        anim.setDuration(500);
        anim.start();
    }

    /**
     * Edge modes swap in a fixed edge image, while idle redraws the ball bitmap from the saved
     * transparency and size settings; every non-idle mode also hides the tip.
     */
    private void applyMode(int newMode) {
        mode = newMode;
        if (newMode == MODE_ICON_LEFT) {
            Drawable drawable = ResourcesCompat.getDrawable(getAppResources(), ResourceIds.ImageIds.ballLeftEdge, null);
            if (ballImage != null) {
                ballImage.setImageDrawable(drawable);
            }
        } else if (newMode == MODE_ICON_RIGHT) {
            Drawable drawable = ResourcesCompat.getDrawable(getAppResources(), ResourceIds.ImageIds.ballRightEdge, null);
            if (ballImage != null) {
                ballImage.setImageDrawable(drawable);
            }
        } else {
            updateAppearance(
                    OcrApplication.getInstance().getFloatingConfig().getTransparencyProgress(),
                    OcrApplication.getInstance().getFloatingConfig().getSizeProgress()
            );
        }
        if (newMode != MODE_IDLE && tipView != null) {
            tipView.setVisibility(View.GONE);
        }
    }

    private Bitmap renderDrawable(Drawable src, int width, int height, int alpha) {
        // A 32-bit config with alpha is used whenever the drawable is not opaque or alpha is below
        // 255; only a fully opaque, fully visible drawable gets the smaller RGB_565 config, which
        // has no alpha channel.
        Bitmap.Config config = (src.getOpacity() != PixelFormat.OPAQUE || alpha < 255) ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        src.setBounds(0, 0, width, height);
        src.setAlpha(alpha);
        src.draw(canvas);
        return bitmap;
    }

    @Override
    public void onTouchMove(View v, int x, int y, int width, int height) {
        super.onTouchMove(v, x, y, width, height);
        anchorView = v;
        posX = x;
        posY = y;
        Logger.logAll("hhhhh"," x = " +  x , " y = " + y);
        removeAllCallbacks();
        if (OcrApplication.getInstance().getFloatingConfig().isAutoHide()) {
            scheduleAutoHide();
        }
        // When no translation is needed, the drag ends in an optional edge snap without the icon
        // switch; otherwise the drag bounds go to the listener instead.
        if (!OcrApplication.getInstance().needsTranslation()) {
            if (OcrApplication.getInstance().getFloatingConfig().isAutoWelt()) {
                animateToEdge(false);
            }
        } else {
            // Builds a box from the clamped drag point and the last view size. Example: x -20 and
            // y 300 with a 120x120 view give left 0 and top 300, so min is (0, 120) and max is
            // (120, 300).
            int left = Math.max(0, x);
            int top = Math.max(0, y);
            int minX = Math.min(viewWidth, left);
            int minY = Math.min(viewHeight, top);
            int maxX = Math.max(viewWidth, left);
            int maxY = Math.max(viewHeight, top);
            if (listener != null) {
                listener.onBallDragged(v, minX, minY, maxX, maxY, width, height);
            }
        }
    }

    @Override
    public void onPositionChanged(View v, int x, int y) {
        // The base update runs first, storing the point and re-attaching this window, and then the
        // listener is notified.
        super.onPositionChanged(v, x, y);
        if (listener != null) {
            listener.onBallPositionChanged(v, x, y);
        }
    }

    @Override
    public int getLayoutResId() {
        return ResourceIds.DrawableIds.floatingBall;
    }

    @Override
    public void initView() {
        super.initView();
        tipView = floatingLayout.findViewById(ResourceIds.ViewIds.ballTip);
        menuLayout = floatingLayout.findViewById(ResourceIds.ViewIds.ballMenu);
        ballImage = floatingLayout.findViewById(ResourceIds.ViewIds.ballImage);
        // Every touch cancels pending timers; while an edge icon is showing, the event is consumed
        // and only restores the ball, so it does not reach the view's own click handling.
        ballImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removeAllCallbacks();
                if (mode != MODE_IDLE) {
                    setMode(FloatingBallView.this, MODE_IDLE);
                    return true;
                }
                return false;
            }
        });
        ballImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click marks the ball as busy, hides the tip and reports the current window
                // origin through notifyPosition.
                setIdle(FloatingBallView.this,false);
                tipView.setVisibility(View.GONE);
                notifyPosition(position[0],position[1]);
            }
        });
        ballImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                setIdle(FloatingBallView.this,false);
                tipView.setVisibility(View.GONE);
                menuLayout.setVisibility(View.VISIBLE);
                return true;
            }
        });
        // The primary and secondary actions hide the menu and hand off to the dispatcher, but
        // unlike the close button they leave idle false.
        floatingLayout.findViewById(ResourceIds.ViewIds.menuPrimary).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuLayout.setVisibility(View.GONE);
                        OcrCallbackDispatcher.getInstance().performPrimaryAction();
                    }
                }
        );
        floatingLayout.findViewById(ResourceIds.ViewIds.menuSecondary).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuLayout.setVisibility(View.GONE);
                        OcrCallbackDispatcher.getInstance().performSecondaryAction();
                    }
                }
        );
        floatingLayout.findViewById(ResourceIds.ViewIds.menuClose).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        idle = true;
                        menuLayout.setVisibility(View.GONE);
                    }
                }
        );
        snapRunnable = new Runnable() {
            @Override
            public void run() {
                snapToEdge(FloatingBallView.this, true);
            }
        };
        mode1Runnable = new Runnable() {
            @Override
            public void run() {
                setMode(FloatingBallView.this, MODE_ICON_LEFT);
            }
        };
        mode2Runnable = new Runnable() {
            @Override
            public void run() {
                setMode(FloatingBallView.this, MODE_ICON_RIGHT);
            }
        };


        // The tip shown at start is hidden after 5000 ms, whatever else happens in the meantime.
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                tipView.setVisibility(View.GONE);
            }
        },5000);

    }

    @Override
    public void onSizeChanged(View v, int width, int height) {
        super.onSizeChanged(v, width, height);
        viewWidth = Math.max(0, width);
        viewHeight = Math.max(0, height);
        if (listener != null) {
            listener.onBallSizeChanged(v, width, height);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The base handling first moves the window to the new orientation's bounds; reload then
        // resets idle and redraws the ball before screenEdge is updated.
        super.onConfigurationChanged(newConfig);
        reload();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//当前为横屏
            screenEdge = ScreenUtils.getInstance().getScreenHeight();
        } else {//当前为竖屏
            screenEdge = ScreenUtils.getInstance().getScreenWidth();
        }
    }

    /**
     * Resets to idle, reloads the ball drawable and its intrinsic size, and redraws it through
     * applyMode; this must have run before updateAppearance is used.
     */
    public void reload() {
        idle = true;
        ballDrawable = ResourcesCompat.getDrawable(getAppResources(), ResourceIds.ImageIds.ball, null);
        ballWidth = ballDrawable.getIntrinsicWidth();
        ballHeight = ballDrawable.getIntrinsicHeight();
        applyMode(MODE_IDLE);
    }

    public void updateAppearance(int transparency, int size) {
        // Size progress grows the image by half its value, and transparency progress lowers alpha
        // by 2.55 per step. Example: size 40 on a 100x100 ball gives 120x120, and transparency 50
        // gives alpha 255 - 127 = 128.
        int width = ballWidth + (int) (size * 0.5);
        int height = ballHeight + (int) (size * 0.5);
        int alpha = 255 - (int) (transparency * 2.55);
        Bitmap bitmap = renderDrawable(ballDrawable, width, height, alpha);
        ballImage.setImageBitmap(bitmap);
    }

    public void setListener(ViewPositionCallback l) {
        listener = l;
    }

    /**
     * These static accessors let other classes drive and inspect the ball's private state; setPosX
     * and setIdle return the value they store.
     */
    public static void setMode(FloatingBallView ballView, int newMode) {
        ballView.applyMode(newMode);
    }

    public static void snapToEdge(FloatingBallView ballView, boolean isEdge) {
        ballView.animateToEdge(isEdge);
    }

    public static int setPosX(FloatingBallView ballView, int x) {
        ballView.posX = x;
        return x;
    }

    public static boolean setIdle(FloatingBallView ballView, boolean isIdle) {
        ballView.idle = isIdle;
        return isIdle;
    }

    public static void clearCallbacks(FloatingBallView ballView) {
        ballView.removeAllCallbacks();
    }

    public static Runnable getMode1Runnable(FloatingBallView ballView) {
        return ballView.mode1Runnable;
    }

    public static Runnable getMode2Runnable(FloatingBallView ballView) {
        return ballView.mode2Runnable;
    }

    public static int getMode(FloatingBallView ballView) {
        return ballView.mode;
    }

    public static View getAnchorView(FloatingBallView ballView) {
        return ballView.anchorView;
    }

    public static int getPosY(FloatingBallView ballView) {
        return ballView.posY;
    }

    public static int getScreenEdge(FloatingBallView ballView) {
        return ballView.screenEdge;
    }

    public static TextView getTipView(FloatingBallView ballView) {
        return ballView.tipView;
    }

    public static LinearLayout getMenuLayout(FloatingBallView ballView) {
        return ballView.menuLayout;
    }
}
