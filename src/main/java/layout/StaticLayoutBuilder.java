package layout;

import android.graphics.Color;

import app.ellipsize.EllipsizeBuilder;

/**
 * EllipsizeBuilder under the names the result view uses, always building a StaticLayout in black
 * text. A negative maxLines means no limit.
 */
public class StaticLayoutBuilder extends EllipsizeBuilder {

    public StaticLayoutBuilder() {
        setUseStaticLayout(true);
        setColor(Color.BLACK);
    }

    public StaticLayoutBuilder text(CharSequence text) {
        setText(text);
        return this;
    }

    public StaticLayoutBuilder includePad(boolean includePad) {
        setIncludePad(includePad);
        return this;
    }

    public StaticLayoutBuilder width(int width) {
        setWidth(width);
        return this;
    }

    public StaticLayoutBuilder textSize(float textSize) {
        setTextSize(textSize);
        return this;
    }

    public StaticLayoutBuilder maxLines(int maxLines) {
        setMaxLines(maxLines < 0 ? Integer.MAX_VALUE : maxLines);
        return this;
    }
}
