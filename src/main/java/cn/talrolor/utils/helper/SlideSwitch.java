/*
 * Holds the geometry, drawing and touch handling of a pill-shaped toggle that a host View
 * delegates to. The host must call init, then setBounds, before draw, onTouch or slideTo, and
 * animations do nothing until setBounds has run. onTouch moves the thumb with the finger. On
 * release it picks the new state from fling velocity, a tap or the thumb's position, then calls
 * slideTo, which notifies the host if it implements OnToggleListener and animates the thumb. draw
 * paints whatever thumbRect the touch and animation code left behind.
 */
package cn.talrolor.utils.helper;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.garnorio.utils.ScreenUtils;
import com.garnorio.utils.UiUtils;

/**
 * 滑动开关绘制和计算
 */
public class SlideSwitch {

    // 定义滑动按钮的尺寸和颜色
    private static final int PADDING = 4; // 滑动按钮与背景的间距
    public Paint paint; // 画笔，用于绘制滑动按钮的各个部分
    public RectF trackRect; // 开关背景矩形
    public RectF thumbRect; // 滑动按钮矩形
    public int offColor; // 关闭状态的背景颜色
    public int onColor; // 打开状态的背景颜色
    public int thumbColor; // 滑动按钮的颜色

    public boolean initialized = false; // 标记是否已经初始化
    public float trackLeft, trackRight; // 滑动区域的左右边界
    public float thumbTravel; // 滑动按钮的可移动距离
    /**
     * Extra width, 7.5 dp, added to the thumb on press. The animation pins the thumb's far edge so
     * it shrinks back to thumbSize by the end.
     */
    public float dragOffset; // 滑动时的偏移量
    public float thumbSize; // 滑动按钮的大小

    // 轨道渐变色
    private LinearGradient trackGradient;

    // 滑动速度阈值
    private int minFlingVelocity, maxFlingVelocity;
    private int lastX;
    public ValueAnimator animator;
    // VelocityTracker用于计算速度
    private VelocityTracker velocityTracker;

    /**
     * 回收VelocityTracker对象，释放资源
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 动画滑动Thumb
     */
    private void animateThumb(View view, float from, float to, boolean isToggle) {
        if (!initialized) return;
        cancelAnimation();
        animator = new ValueAnimator();
        animator.setFloatValues(from, to);
        animator.setDuration(100);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // For an on animation the value is the thumb's left edge; for off it is the right
                // edge.
                float animatedValue = Float.parseFloat(animation.getAnimatedValue().toString());
                // 根据动画更新Thumb的位置
                if (isToggle) {
                    thumbRect.offsetTo(animatedValue, thumbRect.top);
                    // Near the end, the right edge is held at trackRight, so the stretched thumb
                    // narrows to thumbSize as the left edge reaches its target. For example, with
                    // trackRight 96, thumbSize 40 and dragOffset 15, pinning starts at left 41 and
                    // the thumb ends at 56..96.
                    if (thumbRect.left >= trackRight - thumbSize - dragOffset) {
                        thumbRect.right = trackRight; // 固定右边界
                    }
                } else {
                    float w = thumbRect.width();
                    thumbRect.offsetTo(animatedValue - w, thumbRect.top);
                    // Mirror of the on case: near trackLeft the left edge is held there, so the
                    // thumb shrinks back to thumbSize.
                    if (thumbRect.right <= trackLeft + thumbSize + dragOffset) {
                        thumbRect.left = trackLeft; // 固定左边界
                    }
                }
                view.invalidate(); // 强制重绘
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.invalidate(); // 强制重绘
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * 初始化VelocityTracker，用于后续速度计算。
     */
    private void obtainVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    /**
     * 重置滑动开关状态，停止动画并清除速度追踪。
     */
    public void reset() {
        cancelAnimation();
        recycleVelocityTracker();
    }

    /**
     * 切换滑动按钮的位置，根据是否打开开关来设定。
     */
    public void slideTo(View view, boolean isToggle) {
        // On slides start from the left edge and end with it at trackRight - thumbSize. Off slides
        // start from the right edge and end with it at trackLeft + thumbSize.
        float x, target;
        if (isToggle) {
            x = thumbRect.left;
            target = trackRight - thumbSize; // 目标位置为最右边
        } else {
            x = thumbRect.right;
            target = trackLeft + thumbSize; // 目标位置为最左边
        }
        // 回调切换事件
        if (view instanceof OnToggleListener) {
            OnToggleListener listener = (OnToggleListener) view;
            listener.onToggled(view, isToggle);
        }
        animateThumb(view, x, target, isToggle);
    }

    /**
     * 取消动画并清除
     */
    public void cancelAnimation() {
        UiUtils.cancelAnimator(animator);
        animator = null;
    }

    /**
     * 绘制滑动开关（轨道和滑动按钮）
     */
    public void draw(Canvas canvas, boolean open) {
        try {
            // 绘制轨道（背景）
            float la = thumbRect.left;
            paint.setColor(open ? onColor : offColor); // 根据开关状态设置轨道颜色
            paint.setShader(null);
            // A corner radius of half the height gives rounded ends. The color follows the open
            // flag, not the thumb's position.
            canvas.drawRoundRect(trackRect, trackRect.height() / 2, trackRect.height() / 2, paint); // 绘制圆角矩形轨道
            // 绘制滑动按钮
            paint.setColor(thumbColor); // 设置滑动按钮的颜色
            paint.setShader(null);
            canvas.drawRoundRect(thumbRect, thumbRect.height() / 2, thumbRect.height() / 2, paint); // 绘制圆角矩形滑动按钮
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置滑动开关的绘制区域和初始状态。
     */
    public void setBounds(int left, int top, int right, int bottom, boolean open) {
        // Marks the switch ready so animateThumb will run. Example: setBounds(0, 0, 100, 48, true)
        // gives thumb top 4 and bottom 44, thumbSize 40, trackLeft 4 and trackRight 96; the thumb
        // at 4..44 moves by 52 to 56..96, and thumbTravel is 52.
        initialized = true;
        trackRect.left = left;
        trackRect.top = top;
        trackRect.right = right;
        trackRect.bottom = bottom;

        thumbRect.top = top + PADDING;
        thumbRect.bottom = bottom - PADDING;
        trackLeft = left + PADDING;
        trackRight = right - PADDING;

        thumbSize = thumbRect.height();
        thumbRect.left = trackLeft;
        thumbRect.right = thumbRect.left + thumbRect.height();

        // 创建轨道渐变色
        trackGradient = new LinearGradient(trackRight - thumbRect.height(), 0, trackRight, 0, Color.parseColor("#FF2992FF"), Color.parseColor("#FF00F2C2"), Shader.TileMode.CLAMP);

        // 如果为打开状态，调整滑动按钮的位置
        if (open) {
            float toRight = trackRight - thumbRect.right;
            thumbRect.offset(toRight, 0);
        }

        thumbTravel = trackRight - thumbSize - trackLeft; // 计算可以滑动的距离
    }

    /**
     * 初始化滑动开关的绘制相关属性和配置。
     */
    public SlideSwitch init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackRect = new RectF();
        thumbRect = new RectF();

        offColor = Color.parseColor("#D0D4E5"); // 关闭状态的轨道颜色
        thumbColor = Color.parseColor("#ffffff"); // 滑动按钮的颜色
        onColor = Color.parseColor("#807FFE"); // 打开状态的轨道颜色

        dragOffset = ScreenUtils.getInstance().dpToPx(7.5f);

        // 读取滑动速度阈值
        ViewConfiguration vc = ViewConfiguration.get(context);
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        return this;
    }

    /**
     * 处理触摸事件，包括滑动操作和滑动到目标位置。
     */
    public void onTouch(MotionEvent event, View view, boolean isToggle) {
        int action = event.getAction();
        int x = (int) event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // isToggle is the current state. An on thumb sits at the right, so it stretches
                // leftward, while an off thumb stretches rightward.
                if (isToggle) {
                    thumbRect.left -= dragOffset;
                } else {
                    thumbRect.right += dragOffset;
                }
                obtainVelocityTracker();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves the thumb by the distance since the previous event; for example, lastX 50
                // and x 62 shift it 12 px right.
                thumbRect.offset(x - lastX, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 处理滑动动画
                VelocityTracker velocityTracker = this.velocityTracker;
                // Velocity is in pixels per second, capped at the maximum fling velocity, and is
                // computed before the release event itself is added.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int xVelocity = (int) velocityTracker.getXVelocity(); // 获取水平速度
                // 默认保持当前状态
                boolean toggled = !isToggle;
                boolean shouldChange = isToggle;
                // A fling faster than the minimum decides by direction: rightward means on,
                // leftward means off.
                if (Math.abs(xVelocity) > minFlingVelocity) {
                    shouldChange = xVelocity > 0; // 快速滑动时按方向决定状态
                } else {
                    // A slow release while the view is pressed counts as a tap and flips the
                    // state.
                    if (view.isPressed()) {
                        shouldChange = toggled; // 点击触发，直接切换
                    } else if (isToggle && thumbRect.centerX() < trackRect.width() / 2) {
                        shouldChange = false;
                    } else if (!isToggle && thumbRect.centerX() > trackRect.width() / 2) {
                        shouldChange = true;
                    }
                }
                slideTo(view, shouldChange);
                break;
        }
        velocityTracker.addMovement(event);
        // Keeps the thumb between trackLeft and trackRight after every event, including the
        // stretch applied on press.
        if (thumbRect.left < trackLeft) {
            thumbRect.offset(trackLeft - thumbRect.left, 0);
        } else if (thumbRect.right > trackRight) {
            thumbRect.offset(trackRight - thumbRect.right, 0);
        }
        lastX = x;
        view.invalidate(); // 强制重绘
    }

    /**
     * 回调接口，用于监听滑动开关的切换事件。
     */
    public interface OnToggleListener {
        void onToggled(View view, boolean isOn);
    }

}
