/*
 * Draws a rounded-rectangle path filled or stroked with one color, or hands drawing to a wrapped
 * drawable. Fluent setters store the geometry and style; onBoundsChange turns them into the cached
 * path, and draw paints that path shifted to the bounds' origin. Because the path is rebuilt only
 * when bounds change, radius, stroke and shape settings should be applied before setBounds or
 * withBounds.
 */
package com.garnorio.drawables;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

import com.garnorio.utils.BitmapUtils;

import java.util.Arrays;

/**
 * 路径形状绘制工具
 */
public class PathShapeDrawable extends ColorDrawable {

    /**
     * 绘制的画笔
     */
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 设置状态
     */
    public int[] currentState = null;
    /**
     * 边长
     */
    public int intrinsicHeight, intrinsicWidth;
    /**
     * 是否自动以高度的一半作为圆角半径
     */
    public boolean autoRadius;
    /**
     * x轴方向上圆角的半径
     */
    public float radiusX;
    /**
     * y轴方向上圆角的半径
     */
    public float cornerRadius;
    /**
     * 绘图路径
     */
    public Path path = new Path();
    /**
     * 形状类型
     */
    public int shapeType = 15;
    /**
     * 填充的颜色
     */
    public int solidColor;
    /**
     * 是否使用描边
     */
    public boolean stroked;
    /**
     * 描边宽度
     */
    public float strokeWidth;
    /**
     * 组合的drawable
     */
    public Drawable innerDrawable;

    /**
     * 设置边的宽度
     */
    public PathShapeDrawable setIntrinsicWidth(int intrinsicWidth) {
        this.intrinsicWidth = intrinsicWidth;
        return this;
    }

    /**
     * 设置边的高度
     */
    public PathShapeDrawable setIntrinsicHeight(int intrinsicHeight) {
        this.intrinsicHeight = intrinsicHeight;
        return this;
    }

    /**
     * 设置是否自动计算圆角
     */
    public PathShapeDrawable setAutoRadius(boolean autoRadius) {
        this.autoRadius = autoRadius;
        return this;
    }

    /**
     * 同时设置x轴和y轴为圆角
     */
    public PathShapeDrawable setUniformRadius(float radius) {
        radiusX = radius;
        cornerRadius = radius;
        return this;
    }

    /**
     * 设置x轴为圆角
     */
    public PathShapeDrawable setRadiusX(float radiusX) {
        this.radiusX = radiusX;
        return this;
    }

    /**
     * 设置y轴为圆角
     */
    public PathShapeDrawable setRadiusY(float radiusY) {
        this.cornerRadius = radiusY;
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        onBeforeDraw(canvas);
        canvas.save();

        // When a wrapped drawable is set it replaces the path drawing entirely; solidColor, stroke
        // and press state are then not used.
        if (innerDrawable != null) {
            innerDrawable.draw(canvas);
        } else {
            //需要描边
            if (stroked) {
                // Stroke style is set here and reset to FILL after drawing, so a later draw with
                // stroked false fills again.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
            }
            // 设置状态
            if (currentState == null) {
                // A null or empty state, or one without state_pressed, draws solidColor as is; a
                // pressed state keeps the RGB bits and forces the alpha byte to 0x10, e.g.
                // 0xFF3366CC becomes 0x103366CC.
                paint.setColor(solidColor);
            } else if (currentState.length == 0) {
                paint.setColor(solidColor);
            } else if (StateSet.stateSetMatches(new int[]{android.R.attr.state_pressed}, currentState)) {
                //高亮
                paint.setColor(solidColor & 0x10ffffff | 0x10000000);
            } else {
                paint.setColor(solidColor);
            }

            // The path was built in local coordinates starting at 0, so the canvas is moved to the
            // bounds' top-left; save/restore keeps this translation away from onAfterDraw.
            canvas.translate(getBounds().left, getBounds().top);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        canvas.restore();
        onAfterDraw(canvas);
    }


    public void onAfterDraw(Canvas canvas) {

    }

    public PathShapeDrawable setSolidColor(int solidColor) {
        this.solidColor = solidColor;
        return this;
    }

    public PathShapeDrawable setShapeType(int shapeType) {
        this.shapeType = shapeType;
        return this;
    }

    public void onBeforeDraw(Canvas canvas) {
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    public PathShapeDrawable setInnerDrawable(Drawable innerDrawable) {
        this.innerDrawable = innerDrawable;

        return this;
    }

    @Override
    public void onBoundsChange(Rect bounds) {

        // Auto radius uses integer half the height for both radii, e.g. a height of 45 gives 22.
        if (autoRadius) {
            radiusX = bounds.height() / 2;
            cornerRadius = bounds.height() / 2;
        }
        // 设置路径
        path.reset();

        // The cast applies before the division, so a 5.0 stroke insets the path by 2 on every
        // side, from (2,2) to (width-2, height-2), keeping most of the stroke inside the bounds.
        int strokeSize = stroked ? (int) strokeWidth / 2 : 0;
        path.addPath(BitmapUtils.createRoundRectPathWithCorners(strokeSize, strokeSize, bounds.width() - strokeSize, bounds.height() - strokeSize, radiusX, cornerRadius, shapeType));

        if (innerDrawable != null) {
            // The wrapped drawable gets the same bounds so it covers the same area.
            innerDrawable.setBounds(bounds);
        }
    }

    @Override
    public boolean setState(int[] stateSet) {
        // Only the array reference is kept; the press highlight is chosen at the next draw, and
        // every call reports a change by returning true.
        currentState = stateSet;
        return true;
    }

    public PathShapeDrawable setStroke(boolean stroke, float size) {
        this.stroked = stroke;
        this.strokeWidth = size;
        return this;
    }

    public PathShapeDrawable withBounds(int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        setBounds(leftPadding, topPadding, rightPadding, bottomPadding);
        return this;
    }
}
