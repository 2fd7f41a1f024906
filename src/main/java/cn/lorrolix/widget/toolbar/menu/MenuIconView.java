/*
 * Gives a toolbar menu icon the action bar's exact height and dims its drawable while the view is
 * pressed, building on a color-filter image view base class.
 */
package cn.lorrolix.widget.toolbar.menu;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.cube.magictools.R;
import com.garnorio.views.icon.RatioColorFilterImageView;

/**
 * Menu的图标按钮
 *
 */
public class MenuIconView extends RatioColorFilterImageView {

    public MenuIconView(Context context) {
        super(context);
        // CENTER draws the image at its own size in the middle, without scaling, inside the forced
        // height.
        setScaleType(ScaleType.CENTER);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is replaced with an EXACTLY spec, so the icon is always action-bar tall
        // whatever the parent offers; the width spec passes through unchanged.
        int h = getResources().getDimensionPixelSize(R.dimen.common_actionbar_height);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public void refreshDrawable() {
        final Drawable drawable = getDrawable();

        // Without a drawable there is nothing to filter.
        if (drawable == null) {
            return;
        }
        // 添加事件反馈
        if (isPressed()) {
            // DST_IN keeps the drawable scaled by the filter color's alpha, 0x32 = 50 of 255, so
            // it draws at about 20% opacity while pressed.
            drawable.setColorFilter(0x32000000, PorterDuff.Mode.DST_IN);
        } else {
            drawable.clearColorFilter();
        }
    }


}
