package com.garnorio.views.icon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garnorio.utils.ViewStyleHelper;

/**
 * An icon button that darkens its image while pressed. Subclasses change the pressed look by
 * overriding refreshDrawable.
 */
public class RatioColorFilterImageView extends ImageView {

    public RatioColorFilterImageView(Context context) {
        super(context);
    }

    public RatioColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs on every drawable state change (pressed, released), so the filter follows the press.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        refreshDrawable();
    }

    /**
     * Pressed: a translucent black filter over the image; released: the filter is cleared.
     */
    public void refreshDrawable() {
        ViewStyleHelper.tintImageView(this, 0x32000000);
    }
}
