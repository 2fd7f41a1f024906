/*
 * Shows a spinning LoadingDrawable beside centred text while loading, or a clickable failure text
 * with no spinner. onLayout sets the spinner bounds so that spinner, padding and first text line
 * are centred as one group. onDraw then starts the text just right of the spinner when it runs, or
 * centres the text otherwise, caching the offset in textOffset. setText clears the cached x
 * offset, and the failure flag, visibility and attach state decide whether the spinner animates.
 */
package cn.lorrolix.widget.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.talrolor.drawable.LoadingDrawable;

import com.cube.magictools.R;
import com.garnorio.utils.ScreenUtils;

public class BottomLoadingView extends AppCompatTextView {

    public BottomLoadingView(Context context) {
        super(context);
        initView();
    }

    public BottomLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private int drawableSize = 0;
    private LoadingDrawable loadingDrawable = null;
    private boolean showLoadFail = false;
    private int drawablePadding = 0;
    /**
     * Cached text translation where a coordinate of 0 means recompute: x is refreshed after each
     * setText, while y is recomputed only while it is still 0.
     */
    private PointF textOffset = null;

    /**
     * 初始化
     */
    private void initView() {
        // 图标大小
        drawableSize = ScreenUtils.getInstance().dpToPx(25.0F);
        drawablePadding = ScreenUtils.getInstance().dpToPx(10.0F);
        // 开始加载动画
        loadingDrawable = new LoadingDrawable();
        loadingDrawable.setCallback(this);
        loadingDrawable.setSize(drawableSize);
        loadingDrawable.setAnimating(true);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        super.invalidateDrawable(drawable);
        // The spinner is not one of the TextView's own drawables, so a full invalidate is what
        // makes each frame reach onDraw.
        invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loadingDrawable != null) {
            loadingDrawable.setAnimating(this.getVisibility() == View.VISIBLE && !this.showLoadFail);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (loadingDrawable != null) {
            loadingDrawable.setAnimating(false);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        boolean drawLoad = false;
        // Only a running spinner is drawn, and that also decides where the text starts below.
        if (loadingDrawable != null && loadingDrawable.isRunning()) {
            drawLoad = true;
            loadingDrawable.draw(canvas);
        }
        if (getLayout() != null) {
            canvas.save();
            if (textOffset == null) {
                textOffset = new PointF();
            }
            // 偏移量为0时重新计算横向偏移
            if (textOffset.x == 0) {
                if (drawLoad) {
                    textOffset.x = loadingDrawable.getBounds().right + drawablePadding;
                } else {
                    textOffset.x = (getWidth() - getLayout().getLineWidth(0)) / 2;
                }
            }
            // 偏移高度
            if (textOffset.y == 0) {
                int textHeight = getLayout().getHeight();
                // Example: a view 60 high and a text layout 20 high give y = 20.
                textOffset.y = (getHeight() - textHeight) / 2;
            }
            canvas.translate(textOffset.x, textOffset.y);
            super.onDraw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (loadingDrawable != null) {
            int textWidth = (int) ((getWidth() - getLayout().getLineWidth(0) - drawableSize - drawablePadding) / 2);
            int drawableTop = (getHeight() - drawableSize) / 2;
            loadingDrawable.setBounds(textWidth, drawableTop, textWidth + drawableSize, drawableTop + drawableSize);
        }
    }

    /**
     * 设置是否加载失败这个状态
     */
    public void setShowLoadFail(boolean useValidate) {
        this.showLoadFail = useValidate;
        setClickable(useValidate);
        if (this.showLoadFail) {
            // 加载失败状态下显示失败文字
            setText(R.string.text_loading_fail);
        } else {
            // 加载状态下显示正在加载
            setText(R.string.text_loading);
        }
        // Same rule as in onAttachedToWindow and setVisibility: animate only when visible and not
        // in the failure state.
        if (loadingDrawable != null) {
            // 如果是加载失败的状态下 加载动画不展示
            loadingDrawable.setAnimating(this.getVisibility() == View.VISIBLE
                    && !this.showLoadFail);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (textOffset != null) {
            // 清空偏移量以便于重新计算
            textOffset.x = 0;
        }
        super.setText(text, type);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (loadingDrawable != null) {
            // 如果是加载失败的状态下 加载动画不展示
            loadingDrawable.setAnimating(visibility == View.VISIBLE && !this.showLoadFail);
        }
    }
}
