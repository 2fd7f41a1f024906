/*
 * An ActionBasicLayout that drives two children found by id in onFinishInflate: a left navigation
 * TextView and a title TextView. The title and navigation setters of the base class are routed to
 * these children. onMeasure fixes the bar height to the minimum height plus the top padding and
 * measures both children against the content height. onLayout stretches the title across the full
 * width and places the navigation view at the left edge, at its measured width.
 */
package cn.lorrolix.widget.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cube.magictools.R;

public class TitleBarLayout extends ActionBasicLayout {


    public TitleBarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView leftIconView = null;//左侧的文字
    public TextView titleView = null;// 中间的文字

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both children must be present in the layout, because every setter below except
        // setTitleOnClickListener uses them directly.
        leftIconView = findViewById(R.id.actionbar_title_layout_left_icon);
        titleView = findViewById(R.id.actionbar_title_layout_title);
    }


    /**
     * 设置左侧点击事件
     */
    @Override
    public void setNavigationOnClickListener(OnClickListener onClickListener) {
        // The click goes to leftIconView instead of Toolbar's own navigation button.
        leftIconView.setOnClickListener(onClickListener);
    }

    @Override
    public void setTitleOnClickListener(OnClickListener onClickListener) {
        if (titleView != null) {
            titleView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getSuggestedMinimumHeight() + getPaddingTop(), MeasureSpec.EXACTLY));
        // 计算中间文字所需空间
        int actionBarContentHeightSpec = MeasureSpec.makeMeasureSpec(getSuggestedMinimumHeight(), MeasureSpec.EXACTLY);
        // The title gets the bar's own width spec, so it can span the whole width; the left view
        // is measured UNSPECIFIED to get its natural width.
        titleView.measure(widthMeasureSpec, actionBarContentHeightSpec);
        // 计算左侧按钮所需空间
        leftIconView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), actionBarContentHeightSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int contentTop = getPaddingTop();
        int contentBottom = getHeight();
        // 对中间的标题进行布局
        titleView.layout(0, contentTop, getWidth(), contentBottom);

        // 布局左侧视图
        int leftIconWidth = leftIconView.getMeasuredWidth();
        leftIconView.layout(0, contentTop, leftIconWidth, contentBottom);
    }

    @Override
    public void setNavigationIcon(int resId) {
        // The icon becomes a left compound drawable of the text view rather than Toolbar's
        // navigation button.
        leftIconView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    @Override
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitleMaxLength(int maxLength) {
        // Replaces any existing input filters; text set later is cut to maxLength characters.
        titleView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    @Override
    public void setNavigationTextDrawablePadding(int padding) {
        leftIconView.setCompoundDrawablePadding(padding);
    }

    @Override
    public void setNavigationTextPadding(int padding) {
        // Sets only the left padding; top, right and bottom padding become 0.
        leftIconView.setPadding(padding, 0, 0, 0);
    }

    public void setTitlePadding(int padding) {
        titleView.setPadding(padding, 0, padding, 0);
    }

    @Override
    public void setTitleSize(float size) {
        this.titleView.setTextSize(size);
    }

    @Override
    public void setTitleColor(ColorStateList textColor) {
        this.titleView.setTextColor(textColor);
    }

    @Override
    public void setTitleClick(boolean clickable) {
        this.titleView.setClickable(clickable);
    }

    @Override
    public void setTitleVisibility(int visibility) {
        this.titleView.setVisibility(visibility);
    }

    @Override
    public void setNavigationTextSize(int size) {
        this.leftIconView.setTextSize(size);
    }

    @Override
    public void setNavigationText(CharSequence title) {
        this.leftIconView.setText(title);
    }

    @Override
    public void setNavigationText(int title) {
        this.leftIconView.setText(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.titleView.setText(title);
    }

    @Override
    public void setTitleColor(int color) {
        this.titleView.setTextColor(color);
    }

    @Override
    public void setNavigationTextColor(int color) {
        this.leftIconView.setTextColor(color);
    }

    @Override
    public void setTitleSelect(boolean selected) {
        this.titleView.setSelected(selected);
    }

    @Override
    public void setNavigationIconSelect(boolean selected) {
        this.leftIconView.setSelected(selected);
    }
}
