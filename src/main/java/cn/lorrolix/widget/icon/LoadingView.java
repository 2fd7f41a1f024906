/*
 * Shows an animated loading drawable as an image and ties its animation to visibility:
 * setVisibility with VISIBLE starts it, any other value stops it, and detaching from the window
 * stops it too. Both constructors create and install a new drawable through initView.
 */
package cn.lorrolix.widget.icon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import cn.talrolor.drawable.CompactLoadingDrawable;

public class LoadingView extends AppCompatImageView {

    private CompactLoadingDrawable loadingDrawable;

    public LoadingView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        loadingDrawable = new CompactLoadingDrawable();
        setImageDrawable(loadingDrawable);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Reattaching does not restart the animation; only a later setVisibility(VISIBLE) call
        // does.
        loadingDrawable.setAnimating(false);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        loadingDrawable.setAnimating(visibility == View.VISIBLE);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
}
