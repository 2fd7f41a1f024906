/*
 * Text view that draws its text itself, centred horizontally, with the top of the glyphs at
 * maxHeight, and only while showText is true. The height and text size setters only store their
 * values or change the paint, and the scroll range is maxHeight minus minHeight.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可切换显示值的TextView
 */
public class TogglableTextView extends AppCompatTextView {

    /** 文本的最小高度 */
    public int minHeight;
    /** 是否需要绘制文本 */
    public boolean showText;
    public int maxHeight;

    public TogglableTextView(Context context) {
        super(context);
    }

    /** 获取文本可滚动的最大高度 */
    public int getMaxScrollHeight(){
        // With maxHeight 200 and minHeight 80 the range is 120; it is negative if minHeight
        // exceeds maxHeight.
        return maxHeight-minHeight;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is never called, so when showText is false nothing is drawn.
        if (showText) {
            float pos_x = ((getWidth() - getPaint().measureText(getText().toString())) / 2);
            // ascent is negative, so the baseline lands below maxHeight by the ascent's size and
            // the glyph tops sit at maxHeight.
            float pos_y = maxHeight - getPaint().ascent();
            canvas.drawText(getText().toString(), pos_x, pos_y, getPaint());
        }
    }

    @Override
    public void setMaxHeight(int maxHeight){
        this.maxHeight = maxHeight;
    }

    @Override
    public void setMinHeight(int minHeight){
        // Only stores the value; the view's own minimum height is left unchanged.
        this.minHeight = minHeight;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
        invalidate();
    }

    @Override
    public void setTextSize(float size) {
        // Changes only the paint; no new layout is requested, so the change shows at the next
        // redraw.
        getPaint().setTextSize(size);
    }
}
