/*
 * Draws a spinner of two round-capped gradient arcs set opposite each other, and animates it with
 * a Handler. Every 30 ms a step changes the shared sweepAngle and rotation fields, invalidates the
 * drawable and posts itself again. draw only reads those fields. Nothing moves until
 * setAnimating(true) resets both angles and posts the first step. setAnimating(false) removes the
 * pending step.
 */
package cn.talrolor.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.garnorio.utils.HandlerUtils;
import com.garnorio.utils.ScreenUtils;

public class CompactLoadingDrawable extends Drawable {
    private static final int MAX_SWEEP = 153; //弧线最大角度
    private static final int SWEEP_STEP = 8; //弧线每一次变动的角度
    private static final int ROTATE_STEP = 60; //弧线重绘旋转的角度
    private static final long FRAME_DELAY = 30L;//动画每一帧的时间间隔
    private static final int KEEP_TICKS = 12; //保持最大角度的次数
    private static final int WAIT_TICKS = 5; //保持最小角度的次数
    private static final int MIN_SWEEP = 9; //弧线最小角度

    private Paint paint; //用来绘制弧线的画笔
    //用来帮助绘制圆弧的矩形
    private RectF arcBounds = new RectF();

    /**
     * scheduleStep has no KEEP branch, so here the arc goes from ADD straight to SUB and
     * keepCounter stays at zero.
     */
    private State state = State.IDLE;

    //弧线的角度
    private int sweepAngle = 0;

    //弧线绘制时的旋转角度
    private int rotation = 0;

    //保持最大角度的统计器
    private int keepCounter = 0;

    //等待最小角度的统计器
    private int waitCounter = 0;

    //弧线的宽度
    private int strokeWidth = 0;

    private int size;
    private Handler handler;

    private boolean running;

    public enum State {
        IDLE, //空闲
        ADD, //增加
        KEEP, //保持
        SUB, //减小
        WAIT, //等待

    }

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so every step runs on
     * that thread; construct this on a thread that has one.
     */
    public CompactLoadingDrawable() {
        handler = new Handler();
        running = true;

        strokeWidth = ScreenUtils.getInstance().dpToPx(3.0F);
        size = ScreenUtils.getInstance().dpToPx(33.0F);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The shader works in the canvas's translated and rotated local space, so the colours turn
        // with the arcs and are centred on them when the bounds are size by size.
        paint.setShader(new SweepGradient(size / 2, size / 2, new int[]{
                0xFF2A92FF,
                0xFF00F2C2}, null));

        sweepAngle = MIN_SWEEP;
    }



    private void scheduleStep() {
        HandlerUtils.postDelayed(handler, new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case IDLE:
                        state = State.ADD;
                        // From the resting 9 degrees this gives 17. ADD then adds 8 per tick until
                        // it reaches 161 on the 18th tick, which clamps to 153 and switches to
                        // SUB.
                        sweepAngle += SWEEP_STEP;
                        rotation += SWEEP_STEP;
                        break;
                    case ADD:
                        sweepAngle += SWEEP_STEP;
                        if (sweepAngle > MAX_SWEEP) {
                            sweepAngle = MAX_SWEEP;
                            state = State.SUB;
                        }

                        rotation += SWEEP_STEP;
                        break;
                    case SUB:
                        sweepAngle -= SWEEP_STEP;
                        // Shrinking turns twice as fast as growing. From 153 the 19th step gives
                        // 1, which clamps to 9 and starts five WAIT ticks.
                        rotation += 2 * SWEEP_STEP;
                        if (sweepAngle < MIN_SWEEP) {
                            sweepAngle = MIN_SWEEP;
                            state = State.WAIT;
                        }
                        break;
                    case WAIT:
                        waitCounter++;
                        rotation += SWEEP_STEP;
                        if (waitCounter >= WAIT_TICKS) {
                            waitCounter = 0;
                            state = State.IDLE;
                        }
                        break;
                }
                // Reposting from inside the callback keeps the chain going until setAnimating
                // removes it.
                invalidateSelf();
                scheduleStep();
            }
        }, FRAME_DELAY);
    }

    private void drawArc(Canvas canvas, int rotation){
        canvas.save();
        canvas.translate(getBounds().left, getBounds().top); //将绘制的原点移动到边界的左上角
        canvas.rotate(rotation, getBounds().width() / 2, getBounds().height() / 2);
        canvas.drawArc(arcBounds, 0, sweepAngle, false, paint);

        canvas.restore();//恢复之前的操作
    }


    @Override
    public void draw(Canvas canvas) {
        // Wrapping keeps rotation in the range 0 to 359, however many steps have added to it.
        rotation %= 360;

        drawArc(canvas, rotation + 180);
        drawArc(canvas, rotation);
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // The oval uses local coordinates, which drawArc shifts to the bounds' corner. It is inset
        // by the whole stroke width so that the stroke, centred on the oval, stays inside.
        arcBounds.left = strokeWidth;
        arcBounds.top = strokeWidth;
        arcBounds.right = bounds.width() - strokeWidth;
        arcBounds.bottom = bounds.height() - strokeWidth;
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    public boolean isRunning() {
        return running;
    }

    public void setAnimating(boolean animating) {
        this.running = animating;

        // Starting and stopping both zero the angles but keep state and the counters. Clearing the
        // handler before posting leaves a single self-reposting chain, not two that would each
        // advance the state every frame.
        sweepAngle = 0;
        rotation = 0;

        if (animating) {
            HandlerUtils.removeAll(handler);
            scheduleStep();
        } else {
            HandlerUtils.removeAll(handler);
        }
    }
}
