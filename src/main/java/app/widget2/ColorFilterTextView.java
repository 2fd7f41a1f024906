/*
 * TextView that re-tints its compound drawable at index 1 with getFilterColor each time the
 * drawable state is refreshed.
 */
package app.widget2;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.garnorio.utils.ViewStyleHelper;

public class ColorFilterTextView extends CompoundDrawableTextView {
    public ColorFilterTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();

        // The tint runs after super, so it follows the state that was just refreshed; subclasses
        // change the color by overriding getFilterColor.
        ViewStyleHelper.tintCompoundDrawable(this, 1, getFilterColor());
    }

    public int getFilterColor() {
        return 0x32000000;
    }

}
