/*
 * Gives a toolbar menu text entry the action bar's exact height, a fixed text size, centered text
 * and a blue color state list.
 */
package cn.lorrolix.widget.toolbar.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.cube.magictools.R;

/**
 * Menu按钮的文本控件
 *
 */
public class MenuTextView extends AppCompatTextView {

    public MenuTextView(Context context) {
        super(context);
        // This calls the overridden setSelected below, which applies the blue color list; the
        // view's resources are already usable because the super constructor has returned.
        setSelected(true);
        this.getPaint().setTextSize(getResources().getDimensionPixelSize(R.dimen.common_text_14));
        this.setGravity(Gravity.CENTER);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same height rule as the menu icon: an EXACTLY spec at the action bar height replaces the
        // parent's height spec, while the width is still measured from the text.
        int h = getResources().getDimensionPixelSize(R.dimen.common_actionbar_height);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setSelected(boolean selected) {
        // The same color state list is applied on every call, whether selecting or deselecting.
        setTextColor(getResources().getColorStateList(R.color.color_blue));

        super.setSelected(selected);
    }

    /**
     * This constructor skips the selection, text size and gravity setup done in the
     * single-argument constructor.
     */
    public MenuTextView(Context context, AttributeSet set) {
        super(context, set);
    }

}
