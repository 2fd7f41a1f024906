/*
 * Rounds chosen corners of a ratio-aware ConstraintLayout's padded content. Layout rebuilds
 * clipPath from the padded bounds, the radius and a corner mask; draw renders everything into an
 * offscreen layer and trims it to that path, by clipping on API 28 and above and by erasing
 * outside the path with a DST_OUT paint below that. Empty hook methods let subclasses paint at set
 * points in that sequence.
 */
package com.garnorio.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.garnorio.utils.BitmapUtils;
import res.R;

public class RoundCornerLayout extends RatioConstraintLayout {

    /**
     * Corner bit mask passed to the path builder: left-top 8, right-top 4, left-bottom 2,
     * right-bottom 1; 0 turns rounding off.
     */
    public int roundType = 0;// 圆角类型
    public float radius = 0;//圆角的半径

    private Paint paint = new Paint();
    public Path clipPath = new Path();
    private static PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    public RoundCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerLayout);
        radius = a.getDimension(R.styleable.RoundCornerLayout_roundCornerLayout_clipRadius, 0);
        // Flags are summed into the mask, e.g. both top corners give 8 + 4 = 12.
        roundType = (a.getBoolean(R.styleable.RoundCornerLayout_roundCornerLayout_leftTop, false) ? 8 : 0) +
                + (a.getBoolean(R.styleable.RoundCornerLayout_roundCornerLayout_rightTop, false) ? 4 : 0) +
                + (a.getBoolean(R.styleable.RoundCornerLayout_roundCornerLayout_leftBottom, false) ? 2 : 0) +
                + (a.getBoolean(R.styleable.RoundCornerLayout_roundCornerLayout_rightBottom, false) ? 1 : 0);
        a.recycle();
        initPaint();
        refreshWillNotDraw();
    }

    /**
     * Unlike the attribute constructor, leaves the draw flag alone until setRadius or setRoundType
     * is called.
     */
    public RoundCornerLayout(Context context, int ratioX, int ratioY) {
        super(context, ratioX, ratioY);
        initPaint();
    }

    public RoundCornerLayout(Context context) {
        super(context);
        initPaint();
    }

    /**
     * Only ever enables drawing, so the view's own draw pass and the rounding in it are not
     * skipped; a later zero radius or mask leaves it enabled.
     */
    public void refreshWillNotDraw(){
        if(radius > 0 && roundType > 0){
            setWillNotDraw(false);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        int saveCount = 0;
        onDrawStart(canvas);
        // Without rounding only onDrawStart, the normal draw and onDrawEnd run; with it, content,
        // children, after-children, extra and overlay are drawn in that order inside the layer
        // before the mask.
        if(radius > 0 && roundType > 0) {
            // The offscreen layer confines the DST_OUT mask to this view's own pixels, not whatever
            // lies beneath it.
            saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                canvas.clipPath(clipPath);
            }
            onDrawContent(canvas);
            super.draw(canvas);
            onDrawAfterChildren(canvas);
            onDrawExtra(canvas);
            onDrawOverlay(canvas);
            drawMaskWithXfermode(canvas, saveCount);
            // Restoring composites the trimmed layer onto the canvas, so onDrawEnd draws outside
            // the rounding.
            canvas.restoreToCount(saveCount);
        }
        else  super.draw(canvas);
        onDrawEnd(canvas);
    }

    public void onDrawAfterChildren(Canvas canvas){

    }

    public void onDrawBeforeMask(Canvas canvas){

    }

    public void onDrawContent(Canvas canvas){

    }

    public void onDrawEnd(Canvas canvas){

    }

    public void onDrawExtra(Canvas canvas){

    }

    public void onDrawOverlay(Canvas canvas){

    }

    public void onDrawStart(Canvas canvas){

    }

    public int getRoundPathBottom(){
        return getHeight() - getPaddingBottom();
    }

    public int getRoundPathLeft(){
        return  getPaddingLeft();
    }

    public int getRoundPathRight(){
        return getWidth() - getPaddingRight();
    }

    public int getRoundPathTop(){
        return getPaddingTop();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rebuilt on every layout so it follows size and padding; a radius or mask change shows
        // only after the next layout.
        clipPath.reset();
        clipPath.set(BitmapUtils.createRoundRectPathAt(
                getRoundPathLeft(),
                getRoundPathTop(),
                getRoundPathRight(),
                getRoundPathBottom(),
                radius, roundType));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void initPaint(){
        // With LAYER_TYPE_NONE no hardware or software layer is kept, so the saveLayer in draw
        // supplies the offscreen buffer.
        setLayerType(View.LAYER_TYPE_NONE, paint);
        // Under DST_OUT only the paint's alpha matters, so the opaque black paint fully erases
        // where the inverse path covers.
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(Color.BLACK);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        refreshWillNotDraw();
    }
    public void setRoundType(int roundType) {
        this.roundType = roundType;
        refreshWillNotDraw();
    }

    // Android P 以下无法直接 clipPath，用 DST_OUT 遮罩裁出圆角
    public void drawMaskWithXfermode(Canvas canvas, int saveCount){
        // DST_OUT with the inverse path clears layer pixels outside the path. The mode is cleared
        // afterwards so the shared paint does not keep it.
        if (Build.VERSION.SDK_INT < 28) {
            paint.setXfermode(xfermode);
            // Flipped back right after drawing, so clipPath stays in normal fill for clipping and
            // later layouts.
            clipPath.toggleInverseFillType();
            canvas.drawPath(clipPath, paint);
            clipPath.toggleInverseFillType();
            paint.setXfermode(null);
        }
    }
}
