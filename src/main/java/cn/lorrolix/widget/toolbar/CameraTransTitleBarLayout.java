/*
 * A LinearLayout title bar that adds the status bar height to its top padding after inflation and
 * fixes its own height to its minimum height plus that top padding. It passes a PresenterView on
 * to its child language layout.
 */
package cn.lorrolix.widget.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.lorrolix.widget.custom.LanguageTransformLayout;

import com.cube.magictools.R;
import com.garnorio.utils.StatusBarUtil;

import presenter.PresenterView;

public class CameraTransTitleBarLayout extends LinearLayout {
    public CameraTransTitleBarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private LanguageTransformLayout languageLayout;

    public void setLanguageListener(PresenterView presenterView) {
        // Valid only after onFinishInflate has found the child; before that, languageLayout is
        // null.
        languageLayout.bindTransformListener(presenterView);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setPadding(getPaddingLeft(), getPaddingTop() + StatusBarUtil.getInstance().statusBarHeight, getPaddingRight(), getPaddingBottom());

        languageLayout = findViewById(R.id.layout_language_transform);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a minimum height of 144 px and a top padding of 72 px give an exact height of
        // 216 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getSuggestedMinimumHeight() + getPaddingTop(), MeasureSpec.EXACTLY));
    }
}
