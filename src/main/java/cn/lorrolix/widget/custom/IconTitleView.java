/*
 * Builds a row view that inflates an icon-and-title layout into itself, then fills the icon and
 * text from XML attributes. The constructor runs initView, which looks up both child views before
 * reading the styled attributes, so setImage and setTitle work right after construction.
 */
package cn.lorrolix.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.talrolor.Attrs;

import com.cube.magictools.R;

/**
 * item 带 icon
 */
public class IconTitleView extends LinearLayout {

    private ImageView iconView;
    private TextView titleView;

    public IconTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_user_item, this);
        iconView = findViewById(R.id.iv_item_icon);
        titleView = findViewById(R.id.tv_item_title);
        // Index 0 of the styleable array is read as the drawable and index 1 as the title; a
        // missing attribute yields null, which clears the image or the text. The array is recycled
        // only after both values have been read.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, Attrs.StyleIds.IconTitleView);
        final Drawable image = typedArray.getDrawable(0);
        setImage(image);
        final String title = typedArray.getString(1);
        setTitle(title);
        typedArray.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(R.id.iv_item_icon);
        titleView = findViewById(R.id.tv_item_title);
    }

    public void setImage(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
