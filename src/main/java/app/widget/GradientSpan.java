/*
 * Replacement span that draws its text with a linear gradient between two colours, either top to
 * bottom across the font's ascent and descent or left to right across the text width. getSize
 * reports the plain text width and copies the paint's font metrics, so the line keeps the height
 * it would have without the span.
 */
package app.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 渐变色文字
 */
public class GradientSpan extends ReplacementSpan {

    //渐变方向为垂直方向
    public static final int ORIENTATION_VERTICAL = 1;

    //渐变方向为水平方向
    public static final int ORIENTATION_HORIZONTAL = 0;

    /**
     * Last width measured in getSize; draw does not read it.
     */
    private int textWidth;
    private int startColor;
    private int endColor;
    private int orientation;

    public GradientSpan(int startColor, int endColor, int orientation) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.orientation = orientation;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Shader textShader;
        // Any orientation other than ORIENTATION_VERTICAL falls through to the horizontal
        // gradient.
        if (orientation == ORIENTATION_VERTICAL) {
            // Runs from the ascent to the descent of the line, offset by the baseline y.
            textShader = new LinearGradient(
                    0, y + paint.ascent(), 0,
                    y + paint.descent(),
                    startColor,
                    endColor,
                    Shader.TileMode.CLAMP);
        } else {
            // Bounds are measured over the whole text passed in, not just start to end; with x 10
            // and a bounds width of 120 the gradient runs from 10 to 130.
            Rect bounds = new Rect();
            paint.getTextBounds(text.toString(), 0, text.length(), bounds);
            textShader = new LinearGradient(
                    x, 0, x + bounds.width(), 0,
                    startColor,
                    endColor,
                    Shader.TileMode.CLAMP);
        }
        // The shader is set on the paint passed in and is not removed after drawing.
        paint.setShader(textShader);
        canvas.drawText(text, start, end, x, y, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Width covers only the span's own characters from start to end.
        textWidth = (int) paint.measureText(text, start, end);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        if (fm != null) {
            fm.top = fontMetricsInt.top;
            fm.ascent = fontMetricsInt.ascent;
            fm.descent = fontMetricsInt.descent;
            fm.bottom = fontMetricsInt.bottom;
        }
        return textWidth;
    }
}
