/*
 * Draws a loading spinner made of two round-capped arcs half a turn apart, driven by a runnable
 * that reposts itself every FRAME_DELAY_MS through the AnimPhase cycle IDLE → ADD → KEEP → SUB →
 * WAIT → IDLE. Each tick changes sweepAngle and rotation, then calls invalidateSelf, and draw
 * reads both fields to paint. setRunning starts the chain with scheduleStep, or stops it through
 * the animationToken. onBoundsChange must run before draw so arcBounds is sized to the current
 * bounds.
 */
package com.garnorio.drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.garnorio.utils.AnimationState;
import com.garnorio.utils.HandlerUtils;
import com.garnorio.utils.ScreenUtils;

public class ArcSpinnerDrawable extends Drawable {
    // 定义状态枚举，用于表示动画的不同阶段
    public enum AnimPhase {
        IDLE,   // 空闲状态
        ADD,    // 增加弧长
        KEEP,   // 保持弧长
        SUB,    // 减少弧长
        WAIT    // 等待状态
    }

    /**
     * Over one cycle from setRunning(true), with sweep starting at 0: IDLE gives 6, ADD climbs by
     * 6 to 156 and clamps to 153, KEEP turns 12 ticks at 60°, SUB drops by 6 to 3 and clamps to 9,
     * and WAIT runs 5 ticks.
     */
    private static final int WAIT_FRAMES = 5;        // 等待时间（5个间隔）
    private static final int ADD_STEP = 6;          // 弧长步进，也是增加阶段的旋转步进
    private static final int SUB_STEP = 12;         // 缩减阶段的旋转步进
    private static final int KEEP_STEP = 60;        // 保持时的旋转速度
    private static final int MAX_SWEEP = 153;       // 最大弧长（42.5%的圆周）
    private static final int MIN_SWEEP = 9;         // 最小弧长（2.5%的圆周）
    private static final long FRAME_DELAY_MS = 30L; // 帧间隔时间（毫秒）

    // 绘制工具
    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);  // 抗锯齿画笔
    /**
     * Holds coordinates local to the drawable; drawArc translates the canvas to the bounds' left
     * and top before using it.
     */
    public RectF arcBounds = new RectF();                      // 弧形边界

    public AnimPhase state = AnimPhase.IDLE; // 当前状态，默认为空闲状态
    public int sweepAngle = 0;              // 当前弧长角度
    public int rotation = 0;                // 当前旋转角度
    public int holdCount = 0;               // 保持状态的计数器
    public int waitCount = 0;               // 等待状态的计数器
    public int strokeWidth = 0;             // 画笔宽度（描边宽度）

    private AnimationState animationToken = new AnimationState(); // 动画状态令牌
    public int size;                        // 控件大小
    public boolean running = true;          // 动画运行状态

    public ArcSpinnerDrawable(int color) {
        strokeWidth = ScreenUtils.getInstance().dpToPx(2.0F);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);         // 圆形线帽
        arcPaint.setStyle(Paint.Style.STROKE);          // 描边样式
        arcPaint.setStrokeWidth(strokeWidth);           // 设置画笔宽度
        arcPaint.setColor(color);                       // 设置画笔颜色
        sweepAngle = MIN_SWEEP;                        // 初始弧长设为最小值
    }

    /**
     * The arc always starts at angle 0 and is turned by rotating the canvas about the bounds'
     * centre; save and restore keep the two calls in draw from stacking rotations.
     */
    private void drawArc(Canvas canvas, int rotation) {
        // 保存画布状态
        canvas.save();
        // 移动画布原点
        canvas.translate(getBounds().left, getBounds().top);
        // 绕圆心旋转
        canvas.rotate(rotation, getBounds().width() / 2, getBounds().height() / 2);
        // 绘制弧形
        canvas.drawArc(arcBounds, 0, sweepAngle, false, arcPaint);
        // 恢复画布状态
        canvas.restore();
    }

    // 根据当前状态获取对应的旋转步进值
    public int getStepForState() {
        if (AnimPhase.ADD == state) return ADD_STEP;        // 增加阶段
        if (AnimPhase.KEEP == state) return KEEP_STEP;      // 保持阶段
        if (AnimPhase.SUB == state) return SUB_STEP;        // 缩减阶段
        // IDLE and WAIT yield 0, so the WAIT branch advances rotation with getSweepStep instead.
        return 0;
    }

    // 检查动画是否正在运行
    public boolean isRunning() {
        return running;
    }

    // 设置画笔颜色
    public ArcSpinnerDrawable setColor(int color) {
        arcPaint.setColor(color);
        return this;
    }

    // 以当前的 strokeWidth 字段重新设置画笔宽度（参数未使用）
    public void updateStrokeWidth(int strokeWidth) {
        arcPaint.setStrokeWidth(this.strokeWidth);
    }

    @Override
    public void setAlpha(int i) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public void draw(Canvas canvas) {
        // 限制旋转角度在0-360度之间
        rotation %= 360;
        // 绘制两条旋转的弧线（间隔180度）
        drawArc(canvas, rotation + 180);
        drawArc(canvas, rotation);
    }

    // 设置控件大小
    public ArcSpinnerDrawable setSize(int size) {
        this.size = size;
        return this;
    }

    // 返回控件的固定高度
    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    // 返回控件的固定宽度
    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // 设置弧形的绘制边界
        arcBounds.left = strokeWidth;
        arcBounds.top = strokeWidth;
        arcBounds.right = bounds.width() - strokeWidth;
        arcBounds.bottom = bounds.height() - strokeWidth;
    }

    public void setRunning(boolean running) {
        this.running = running;
        // 重置动画参数
        sweepAngle = 0;
        rotation = 0;
        if (running) {
            // 启动动画
            HandlerUtils.removeAll(animationToken);
            scheduleStep();
        } else {
            // 停止动画
            HandlerUtils.removeAll(animationToken);
        }
    }

    // 属性访问方法
    public int getMaxSweep(){return MAX_SWEEP;}
    public int getMinSweep(){return MIN_SWEEP;}
    public int getSweepStep(){return ADD_STEP;}
    /**
     * Returns a literal rather than a named constant; KEEP lasts 12 ticks, which at 60° per tick
     * is two full turns.
     */
    public int getKeepFrames(){return 12;}
    public static int getWaitFrames(){return WAIT_FRAMES;}

    // 调度下一步动画
    public void scheduleStep() {
        // The runnable does not check running; it keeps reposting itself after every tick until
        // the posts for animationToken are removed.
        HandlerUtils.postDelayed(animationToken, new Runnable() {
            @Override
            public void run() {
                // 根据不同状态执行相应的动画逻辑
                switch (state) {
                    case IDLE:
                        // 空闲状态，开始增加弧长
                        state = AnimPhase.ADD;
                        // State changes to ADD before getStepForState is read, so this first tick
                        // already turns by ADD_STEP (6°).
                        sweepAngle += getSweepStep();
                        rotation += getStepForState();
                        break;
                    case ADD:
                        // 增加弧长阶段
                        sweepAngle += getSweepStep();
                        // Example: from 150 the step gives 156, which is above 153, so the sweep
                        // clamps to 153 and the phase becomes KEEP.
                        if (sweepAngle > getMaxSweep()) {
                            // 达到最大弧长，进入保持阶段
                            sweepAngle = getMaxSweep();
                            state = AnimPhase.KEEP;
                            // The state was switched first, so this tick already rotates at the
                            // KEEP rate of 60°.
                            rotation += getStepForState();
                        } else {
                            rotation += getStepForState();
                        }
                        break;
                    case KEEP:
                        // 保持阶段，维持当前弧长但继续旋转
                        holdCount++;
                        rotation += getStepForState();
                        if (holdCount >= getKeepFrames()) {
                            holdCount = 0;
                            state = AnimPhase.SUB;
                        }
                        break;
                    case SUB:
                        // 缩减阶段，开始减少弧长
                        sweepAngle -= getSweepStep();
                        rotation += getStepForState();
                        if (sweepAngle < getMinSweep()) {
                            sweepAngle = getMinSweep();
                            state = AnimPhase.WAIT;
                        }
                        break;
                    case WAIT:
                        // 等待阶段，短暂停顿后回到空闲状态
                        waitCount++;
                        // The rotation step here is 6° per tick for WAIT_FRAMES ticks, which adds
                        // 30° before the cycle returns to IDLE.
                        rotation += getSweepStep();
                        if (waitCount >= getWaitFrames()) {
                            waitCount = 0;
                            state = AnimPhase.IDLE;
                        }
                        break;
                }

                // 刷新视图
                invalidateSelf();
                // 调度下一步动画
                scheduleStep();
            }
        }, FRAME_DELAY_MS);
    }

}
