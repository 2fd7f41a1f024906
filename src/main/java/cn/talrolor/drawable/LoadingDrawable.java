/*
 * Draws and animates the same two-arc gradient spinner, with a phase that holds the arc at full
 * length. A Handler runs a step every 30 ms that moves sweepAngle and rotation through IDLE, ADD,
 * KEEP, SUB and WAIT, invalidates the drawable and reposts itself. draw reads those two fields.
 * size starts at 0 and is changed only through setSize, which sets both the intrinsic size and the
 * gradient centre. Animation begins with setAnimating(true).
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

public class LoadingDrawable extends Drawable {
    private static final int MAX_SWEEP = 153; //弧线最大角度
    private static final int SWEEP_STEP = 6; //弧线每一次变动的角度
    private static final int ROTATE_STEP = 60; //弧线重绘旋转的角度
    private static final long FRAME_DELAY = 30L;//动画每一帧的时间间隔
    private static final int KEEP_TICKS = 12; //保持最大角度的次数
    private static final int WAIT_TICKS = 5; //保持最小角度的次数
    private static final int MIN_SWEEP = 9; //弧线最小角度
    
    private Paint paint; //用来绘制弧线的画笔
    /**
     * Zero until setSize is called, so the intrinsic width and height are 0 before then.
     */
    private int size;
    //用来帮助绘制圆弧的矩形
    private RectF arcBounds = new RectF();
    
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
    
    private Handler handler;
    
    private boolean running;
    
    public enum State {
        IDLE, //空闲
        ADD, //增加
        KEEP, //保持
        SUB, //减小
        WAIT, //等待
        
    }    public LoadingDrawable() {
        // The Handler takes the constructing thread's Looper, so steps and their state changes run
        // on that thread.
        handler = new Handler();
        running = true;
        
        strokeWidth = ScreenUtils.getInstance().dpToPx(2.0F);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The gradient centre is taken from size as it is at this point. setSize rebuilds the
        // shader.
        paint.setShader(new SweepGradient(size / 2, size / 2, new int[]{
                0xFF2A92FF,
                0xFF00F2C2}, null));
        sweepAngle = MIN_SWEEP;
    }

    private void drawArc(Canvas canvas, int rotation){
        canvas.save();
        canvas.translate(getBounds().left, getBounds().top); //将绘制的原点移动到边界的左上角
        canvas.rotate(rotation, getBounds().width() / 2, getBounds().height() / 2);
        canvas.drawArc(arcBounds, 0, sweepAngle, false, paint);

        canvas.restore();//恢复之前的操作
    }

    private void scheduleStep() {
        HandlerUtils.postDelayed(handler, new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case IDLE:
                        state = State.ADD;
                        // From 9 degrees this gives 15. ADD then adds 6 per tick; the 24th tick
                        // reaches 159, which clamps to 153 and enters KEEP.
                        sweepAngle += SWEEP_STEP;
                        rotation += SWEEP_STEP;
                        break;
                    case ADD:
                        sweepAngle += SWEEP_STEP;
                        if (sweepAngle > MAX_SWEEP) {
                            sweepAngle = MAX_SWEEP;
                            state = State.KEEP;
                            // The tick that reaches full length turns the arcs by 60 degrees, not
                            // 6, so the fast spin starts at once.
                            rotation += ROTATE_STEP;
                        } else {
                            rotation += SWEEP_STEP;
                        }
                        break;
                    case KEEP:
                        keepCounter++;
                        // Twelve KEEP ticks of 60 degrees turn the arcs 720 degrees, two full
                        // turns, while the length holds at 153.
                        rotation += ROTATE_STEP;
                        if (keepCounter >= KEEP_TICKS) {
                            keepCounter = 0;
                            state = State.SUB;
                        }
                        break;
                    case SUB:
                        sweepAngle -= SWEEP_STEP;
                        // From 153 the 25th shrinking step reaches 3, which clamps to 9 and enters
                        // WAIT for five ticks.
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
                invalidateSelf();
                scheduleStep();
            }
        }, FRAME_DELAY);
    }
    
    @Override
    public void draw(Canvas canvas) {
        // Wrapping keeps rotation between 0 and 359 even though KEEP adds 60 degrees per tick.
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
    public int getOpacity() {
        return 0;
    }
    
    public boolean isRunning() {
        return running;
    }
    
    @Override
    public void onBoundsChange(Rect bounds) {
        // The oval is relative to the bounds' top-left, where drawArc moves the origin, and is
        // inset by the whole stroke width.
        arcBounds.left = strokeWidth;
        arcBounds.top = strokeWidth;
        arcBounds.right = bounds.width() - strokeWidth;
        arcBounds.bottom = bounds.height() - strokeWidth;
    }
    
    /**
     * Only the intrinsic size and the gradient centre change. The arcs still follow the bounds set
     * through onBoundsChange.
     */
    public void setSize(int size) {
        this.size = size;
        paint.setShader(new SweepGradient(size / 2, size / 2, new int[]{
                0xFF2A92FF,
                0xFF00F2C2}, null));
    }
    
    @Override
    public void setAlpha(int alpha) {
    
    }
    
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    
    }

    public void setAnimating(boolean animating) {
        this.running = animating;

        // State and counters are kept, so a restart resumes its phase with a sweep of 0. Clearing
        // the handler first leaves a single chain of reposting steps.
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
