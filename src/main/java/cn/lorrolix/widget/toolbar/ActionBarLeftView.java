/*
 * A TextView for a toolbar's left button. When it has no text but a left compound drawable, it
 * draws only that drawable, centred by hand. It fades the left drawable while pressed, and drops
 * horizontal and bottom padding whenever compound drawables are set by resource id.
 */
package cn.lorrolix.widget.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * ActionBar左侧按钮控件
 *
 */
public class ActionBarLeftView extends AppCompatTextView {

    /**
     * Applied with DST_IN, which keeps the icon's pixels but multiplies their alpha by this
     * colour's alpha, 0x32/255, roughly 0.2. The field is static, so changing it affects every
     * instance.
     */
    static public int pressedColor = 0x32000000;

    public ActionBarLeftView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 这里重新实现图标居中实现 系统访问的修改
        if (TextUtils.isEmpty(this.getText()) && this.getCompoundDrawables()[0] != null) {
            Drawable leftDrawable = this.getCompoundDrawables()[0];
            // 重新计算坐标点
            int startX = (this.getWidth() - leftDrawable.getIntrinsicWidth()) / 2;
            // Bottom padding is not subtracted: height 56, top padding 24 and an icon 24 high give
            // y = 24 + (56-24-24)/2 = 28.
            int startY = this.getPaddingTop() + (this.getHeight() - this.getPaddingTop() - leftDrawable.getIntrinsicHeight()) / 2;
            leftDrawable.setBounds(startX, startY, startX + leftDrawable.getIntrinsicWidth(), startY + leftDrawable.getIntrinsicHeight());
            leftDrawable.draw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        if (this.getCompoundDrawables()[0] == null) {
            return;
        }
        if (isPressed()) {
            this.getCompoundDrawables()[0].setColorFilter(pressedColor, PorterDuff.Mode.DST_IN);
        } else {
            this.getCompoundDrawables()[0].clearColorFilter();
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        // 取消四边的padding
        setPadding(0, getPaddingTop(), 0, 0);
    }
}
