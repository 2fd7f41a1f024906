/*
 * Fluent builder that lays out text with a configured paint and width. When the text runs past
 * maxLines, build cuts it on the last allowed line and lays it out again. Setters only store
 * values and return the builder, and build reads them all at once. With ellipsizeEnd the cut
 * leaves room for an ellipsis, which is the custom text if it is non-empty and ELLIPSIS otherwise,
 * optionally colored by spanColor. The same TextPaint is configured on every build and is shared
 * with the returned layout.
 */
package app.ellipsize;

import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.garnorio.utils.UiUtils;

public class EllipsizeBuilder {

    /**
     * Fallback ellipsis used whenever ellipsisText is null or empty.
     */
    public static final String ELLIPSIS = "...";
    private float textSize = 0;
    private int color = 0;
    private int spanColor = 0;
    private boolean bold = false;
    private int width = 0;
    private float spacingMult = 1.0f;
    private float spacingAdd = 0.0f;
    /**
     * Integer.MAX_VALUE means no truncation, because an int line count can never exceed it.
     */
    private int maxLines = Integer.MAX_VALUE;
    private boolean ellipsizeEnd = false;
    private Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
    private TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private CharSequence text = null;
    private CharSequence ellipsisText = null;
    private boolean includePad = false;
    private boolean staticLayout = false;

    private float shadowRadius, shadowDx, shadowDy;
    private int shadowColor;

    public EllipsizeBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public EllipsizeBuilder setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public EllipsizeBuilder setEllipsis(CharSequence ellipsisText) {
        this.ellipsisText = ellipsisText;
        return this;
    }

    public EllipsizeBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public EllipsizeBuilder setIncludePad(boolean includePad) {
        this.includePad = includePad;
        return this;
    }

    public EllipsizeBuilder setUseStaticLayout(boolean staticLayout) {
        this.staticLayout = staticLayout;
        return this;
    }

    public EllipsizeBuilder setEllipsizeEnd(boolean ellipsizeEnd) {
        this.ellipsizeEnd = ellipsizeEnd;
        return this;
    }

    public EllipsizeBuilder setSpacingMult(float spacingMult) {
        this.spacingMult = spacingMult;
        return this;
    }

    public EllipsizeBuilder setSpacingAdd(float spacingAdd) {
        this.spacingAdd = spacingAdd;
        return this;
    }

    public EllipsizeBuilder setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public EllipsizeBuilder setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public EllipsizeBuilder setSpanColor(int spanColor) {
        this.spanColor = spanColor;
        return this;
    }

    public EllipsizeBuilder setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    public Layout build() {
        // Replaces a null text with an empty string in the builder's own state, so later builds
        // also see empty text.
        if (text == null) text = "";

        // The paint is set before layout because both layout kinds measure with it and keep using
        // it to draw.
        paint.setTextSize(textSize);
        paint.setColor(color);
        paint.setFakeBoldText(bold);

        Layout layout = null;

        // This choice only affects the first pass; a truncated result is always rebuilt as a
        // StaticLayout.
        if (staticLayout) {
            layout = new StaticLayout(text, paint, width, align, spacingMult, spacingAdd, includePad);
        } else {
            layout = new DynamicLayout(text, paint, width, align, spacingMult, spacingAdd, includePad);
        }

        if (layout.getLineCount() > maxLines) {
            int v = maxLines - 1;
            CharSequence truncated;
            if (ellipsizeEnd) {
                int offset = 0;
                if (!TextUtils.isEmpty(ellipsisText)) {
                    float widthOfEllipsis = paint.measureText(ellipsisText, 0, ellipsisText.length());
                    // Worked case: a width of 200 and an ellipsis measuring 12 give 188, and the
                    // offset is the character on line v nearest x = 188, which leaves room for the
                    // ellipsis.
                    float desiredWidth = width - widthOfEllipsis;
                    offset = layout.getOffsetForHorizontal(v, desiredWidth);
                } else {
                    float widthOfEllipsis = paint.measureText(ELLIPSIS);
                    float desiredWidth = width - widthOfEllipsis;
                    offset = layout.getOffsetForHorizontal(v, desiredWidth);
                }

                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(text.subSequence(0, offset));
                // A spanColor of 0 means no span, so a fully transparent span color cannot be
                // requested.
                if(spanColor != 0) {
                    int start = builder.length();
                    builder.append(TextUtils.isEmpty(ellipsisText) ? ELLIPSIS : ellipsisText);
                    int end = builder.length();
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(spanColor);
                    UiUtils.setSpan(builder, colorSpan, start, end);
                } else {
                    builder.append(TextUtils.isEmpty(ellipsisText) ? ELLIPSIS : ellipsisText);
                }
                truncated = builder;
            } else {
                // Without an ellipsis the cut falls at the full width of line v, and everything
                // after it is dropped.
                int offset = layout.getOffsetForHorizontal(v, width);
                truncated = text.subSequence(0, offset);
            }

            // Lays out the shortened text again with the same paint, width, alignment and spacing.
            layout = new StaticLayout(truncated, paint, width, align, spacingMult, spacingAdd, includePad);
        }

        // The shadow is applied only when some shadow value is positive; because the layout keeps
        // this paint, the shadow still shows when the layout is drawn.
        if(shadowDx > 0 || shadowDy > 0 || shadowRadius > 0 ) {
            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }

        return layout;
    }

    public EllipsizeBuilder setShadow(float radius, float dx, float dy, int color) {
        shadowRadius = radius;
        shadowDx = dx;
        shadowDy = dy;
        shadowColor = color;
        return this;
    }
}
