/*
 * An empty View that takes the shared toolbar id and only fills space: its padding grows by the
 * status bar height after inflation, and it measures to exactly its minimum height plus that top
 * padding.
 */
package cn.lorrolix.widget.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cube.magictools.R;
import com.garnorio.utils.StatusBarUtil;

/**
 * 透明Titlebar
 */
public class NoneBarLayout extends View {
    public NoneBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setId(R.id.toolbar);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setPadding(getPaddingLeft(), getPaddingTop() + StatusBarUtil.getInstance().statusBarHeight, getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getSuggestedMinimumHeight() + getPaddingTop(), MeasureSpec.EXACTLY));
    }
}
