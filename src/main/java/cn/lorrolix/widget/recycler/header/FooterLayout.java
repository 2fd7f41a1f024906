/*
 * LinearLayout whose width is always forced to the full size in the parent's width spec. It
 * reports each size change to a single listener set through setFooterLayoutListener; setting
 * another listener replaces it, and null stops the reports.
 */
package cn.lorrolix.widget.recycler.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 自定义Footer布局
 */
public class FooterLayout extends LinearLayout {
    //尺寸变化监听器
    private OnSizeChangedListener listener;

    public FooterLayout(Context context) {
        super(context);
    }

    public FooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 监听方法
     */
    public interface OnSizeChangedListener {
        void onSizeChanged2(int w, int h, int oldw, int oldh);
    }

    // 宽度固定为可用宽度
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int displayWidth = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(displayWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 操作监听器
        if (listener != null) {
            // Reached only when the size differs from the previous layout, so the listener sees
            // real changes, not every layout pass.
            listener.onSizeChanged2(w, h, oldw, oldh);
        }
    }

    /**
     * 定义监听器
     */
    public void setFooterLayoutListener(OnSizeChangedListener listener) {
        this.listener = listener;
    }
}
