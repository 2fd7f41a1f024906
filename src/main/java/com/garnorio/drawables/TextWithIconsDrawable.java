/*
 * Extends the rounded path drawable with a left icon and a single text Layout drawn over the
 * shape. The parent's draw paints the shape or wrapped drawable, then the onAfterDraw hook
 * computes the text x with getTextX, places the icon just left of it with drawText, and draws the
 * layout vertically centred. setTextLayout must run before drawing, since onAfterDraw draws
 * textLayout unconditionally and widths rely on textWidth.
 */
package com.garnorio.drawables;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;

/**
 * 文本与图标组合的绘制对象
 * 在路径形状的基础上绘制左侧图标和文本
 */
public class TextWithIconsDrawable extends PathShapeDrawable {

    /**
     * 左侧的填充
     */
    public int paddingStart;
    /**
     * 右侧的填充
     */
    public int paddingEnd;
    /**
     * 填充的图标
     */
    public Drawable[] icons = new Drawable[4];
    /**
     * 图标间隔大小
     */
    public int[] iconPaddings = new int[4];
    /**
     * 文本的宽度
     */
    public int textWidth;
    /**
     * 文本绘制对象
     */
    public Layout textLayout;
    /**
     * 高度偏移
     */
    public int verticalOffset;

    public float baseline;

    /**
     * 设置左侧图标
     */
    public TextWithIconsDrawable setLeftIcon(Drawable d) {
        return setIcon(d, 0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight(), 0);
    }

    /**
     * 设置左侧图标及其边界和间隔
     */
    public TextWithIconsDrawable setIcon(Drawable d, int left, int top, int right, int bottom, int padding) {
        // Always fills slot 0 and overwrites its padding.
        this.icons[0] = d;
        this.icons[0].setBounds(left, top, right, bottom);
        this.iconPaddings[0] = padding;
        return this;
    }

    @Override
    public int getIntrinsicWidth() {
        // Without a fixed width the size is summed, e.g. a 24-wide icon with padding 8, 100 px of
        // text and paddings of 12 give 32 + 0 + 100 + 12 + 12 = 156.
        if (intrinsicWidth != 0) {
            return intrinsicWidth;
        } else {
            return getIconWidth(0) + getIconWidth(2) + textWidth + paddingStart + paddingEnd;
        }
    }

    /**
     * 获取图片位置的尺寸
     */
    public int getIconWidth(int index) {
        if (icons[index] != null) {
            return icons[index].getBounds().width() + iconPaddings[index];
        }
        return 0;
    }

    /**
     * 获取文本所在的位置
     */
    public float getTextX() {

        int left = getIconWidth(0);

        // With a fixed width of 200, text 100 and left 32 with no right icon, free space is 68 and
        // x is 32 + 34 = 66; otherwise x is paddingStart + left, e.g. 12 + 32 = 44.
        if (intrinsicWidth > 0) {
            int right = getIconWidth(2);

            // 获取中间位置
            int freeWidth = intrinsicWidth - textWidth - (left - right);

            return left + freeWidth / 2;
        } else {
            return paddingStart + left;
        }
    }

    @Override
    public void onAfterDraw(Canvas canvas) {
        super.onAfterDraw(canvas);

        float x = getTextX();

        drawText(canvas, (int) x);

        canvas.save();
        // This runs after the parent restored the canvas, so bounds are added back explicitly.
        // With height 60, verticalOffset 0 and baseline 34 the layout moves down (60 - 34) / 2 =
        // 13; a verticalOffset of 10 lifts it by 5.
        canvas.translate(x + getBounds().left, getBounds().top + (getBounds().height() - verticalOffset - baseline) / 2);

        // 画文本
        textLayout.draw(canvas);
        canvas.restore();
    }

    public TextWithIconsDrawable setTextLayout(Layout textLayout) {
        this.textLayout = textLayout;
        this.textWidth = (int) (this.textLayout.getLineWidth(0) + 1);
        // ascent is negative, so this is the ascent height plus half the descent, e.g. ascent -30
        // and descent 8 give 34.
        this.baseline = this.textLayout.getPaint().descent() / 2 - this.textLayout.getPaint().ascent();
        return this;
    }

    public TextWithIconsDrawable setPaddingStart(int paddingStart) {
        this.paddingStart = paddingStart;
        return this;
    }

    public TextWithIconsDrawable setPaddingEnd(int paddingEnd) {
        this.paddingEnd = paddingEnd;
        return this;
    }

    public TextWithIconsDrawable setPadding(int padding) {
        this.paddingStart = padding;
        this.paddingEnd = padding;
        return this;
    }

    public TextWithIconsDrawable setIconPaddingAll(int iconPadding) {
        setIconPaddings(iconPadding, iconPadding, iconPadding, iconPadding);
        return this;
    }

    public TextWithIconsDrawable setIconPaddings(int iconPaddingStart, int iconPaddingTop, int iconPaddingEnd, int iconPaddingBottom) {
        iconPaddings[0] = iconPaddingStart;
        iconPaddings[1] = iconPaddingTop;
        iconPaddings[2] = iconPaddingEnd;
        iconPaddings[3] = iconPaddingBottom;

        return this;
    }

    public TextWithIconsDrawable setIconPaddingStart(int iconPaddingStart) {
        iconPaddings[0] = iconPaddingStart;
        return this;
    }

    public TextWithIconsDrawable setIconPaddingTop(int iconPaddingTop) {
        iconPaddings[1] = iconPaddingTop;
        return this;
    }

    public TextWithIconsDrawable setIconPaddingEnd(int iconPaddingEnd) {
        iconPaddings[2] = iconPaddingEnd;
        return this;
    }

    public TextWithIconsDrawable setIconPaddingInner(int iconPaddingInner) {
        iconPaddings[2] = iconPaddingInner;
        return this;
    }

    public TextWithIconsDrawable setVerticalOffset(int offset) {
        this.verticalOffset = offset;
        return this;
    }

    // 在文本左侧绘制左侧图标，并垂直居中
    public void drawText(Canvas canvas, int textX) {

        if (icons[0] != null) {
            // The icon's box, including its padding, ends exactly at the text x, so the padding
            // becomes the gap before the text; offsetTo moves the icon's own bounds in place,
            // centred vertically by its intrinsic height.
            int leftStart = getBounds().left + textX - getIconWidth(0);
            int leftTop = getBounds().top + (getBounds().height() - icons[0].getIntrinsicHeight()) / 2;

            this.icons[0].getBounds().offsetTo(leftStart, leftTop);
            this.icons[0].draw(canvas);
        }
    }
}
