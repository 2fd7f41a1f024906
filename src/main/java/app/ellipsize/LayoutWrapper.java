/*
 * Wraps a layout with a drawing offset and a snapshot of its line count, first-line width and
 * paint ascent and descent, all read once at construction.
 */
package app.ellipsize;

import android.graphics.Canvas;
import android.text.Layout;

public class LayoutWrapper {
    public Layout layout;
    private float offsetX, offsetY;

    public int lineCount;
    public float firstLineWidth;
    public float ascent, descent;

    /**
     * Later changes to the layout or its paint are not reflected in these fields.
     */
    public LayoutWrapper(Layout layout) {
        this.layout = layout;
        lineCount = layout.getLineCount();
        firstLineWidth = layout.getLineWidth(0);
        ascent = layout.getPaint().ascent();
        descent = layout.getPaint().descent();
    }

    /**
     * Returns the bottom of startLineIndex minus the top of endLineIndex; for example, a start
     * line with bottom 80 and an end line with top 20 give 60.
     */
    public int getHeightBetween(int startLineIndex, int endLineIndex) {
        int startTop = layout.getLineBottom(startLineIndex);
        int endBottom = layout.getLineTop(endLineIndex);
        return startTop - endBottom;
    }

    /**
     * Save and restore confine the translation to this draw, so later drawing on the canvas is not
     * shifted.
     */
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(offsetX, offsetY);
        layout.draw(canvas);
        canvas.restore();
    }

    public int getLineTop(int line) {
        return layout.getLineTop(line);
    }

    public LayoutWrapper setOffsetX(float offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public LayoutWrapper setOffsetY(float offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getAscent() {
        return ascent;
    }

    public int getLineBottom(int line) {
        return layout.getLineBottom(line);
    }

    public float getDescent() {
        return descent;
    }
}
