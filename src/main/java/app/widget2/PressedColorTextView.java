/*
 * TextView that re-applies a color filter to its background each time the drawable state is
 * refreshed, passing whether it is pressed.
 */
package app.widget2;

import android.content.Context;
import android.util.AttributeSet;

import com.garnorio.utils.ViewStyleHelper;

public class PressedColorTextView extends CompoundDrawableTextView {
    public PressedColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        // The helper receives the current background, getFilterColor and isPressed(), read after
        // super has updated the state.
        ViewStyleHelper.applyColorFilterAtop(getBackground(), getFilterColor(), isPressed());
    }

    public int getFilterColor() {
        return 0x32000000;
    }
}
