/*
 * A TextView that answers every focus query with true, so a marquee ellipsize setting can scroll
 * without the view holding real focus.
 */
package cn.lorrolix.widget.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class HorizontalMarqueeTextView extends AppCompatTextView {
    public HorizontalMarqueeTextView(Context context) {
        super(context);
    }

    public HorizontalMarqueeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalMarqueeTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        // 如果要开启滚动，则需要保证控件是获取焦点的
        return true;
    }
}
