/*
 * Draws a red stroked rectangle that follows a drag selection. Callers feed touch points to
 * updateSelection: a press collapses both corners onto the point, and later points move only the
 * bottom-right corner. Each call invalidates just the affected area so onDraw repaints the
 * rectangle.
 */
package cn.jaldenex.ocr.floating.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import common.util.Logger;

public class CustomDrawRectView extends View {
    private Paint paint = null;
    /**
     * Stroke width in pixels; it is also added to the right and bottom of the invalidated areas so
     * the stroke's outer edge gets repainted.
     */
    private int strokeWidth = 5;
    private Rect selectionRect = new Rect(0, 0, 0, 0);

    public CustomDrawRectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint(){
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    public void updateSelection(boolean isActionDown, int x, int y) {
        Logger.logAll("hhhhh", "isActionDown = " + isActionDown, " x = " + x + ", y = " + y);
        if (isActionDown) {
            // 按下后需要记录尽量大的区域，以便给invalidate函数使用
            selectionRect.right += strokeWidth;
            selectionRect.bottom += strokeWidth;
            invalidate(selectionRect);
            // The old rectangle, grown by the stroke, has already been invalidated above, so
            // collapsing it to a zero-size rect at the press point erases the previous selection.
            selectionRect.left = x;
            selectionRect.top = y;
            selectionRect.right = x;
            selectionRect.bottom = y;
        } else {
            // Covers the old rectangle plus stroke, then is unioned with the new corner, so both
            // shrinking and growing are repainted; with old right 100 and new x 60, the area still
            // reaches 105.
            Rect invalidateRect = new Rect(selectionRect.left, selectionRect.top,
                                                selectionRect.right + strokeWidth,
                                                selectionRect.bottom + strokeWidth);
            selectionRect.right = x;
            selectionRect.bottom = y;
            invalidateRect.union(x, y);
            invalidate(invalidateRect);
        }
    }

    // 重写View类的onDraw方法，实现自定义绘图
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制矩形
        canvas.drawRect(selectionRect, paint);
    }
}
