/*
 * Collects view styling helpers: static methods that tint drawables, cancel animators and reach
 * View and TextView internals by reflection, plus instance methods on a lazily created singleton.
 * setColoredText marks a TextView with a color and colorUpdateTag, shows a toast and focuses it. A
 * watcher added by addColorResetWatcher undoes that color on the next edit. The singleton also
 * stores a down position and the touch slop, so setDownPosition followed by isMoved tells a tap
 * from a drag.
 */
package com.garnorio.utils;

import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 设置View样式帮助类
 */
public class ViewStyleHelper extends BaseUtils {
    /**
     * 选中状态
     */
    public static final int[] stateSelected = { android.R.attr.state_selected };
    /**
     * 可用且按下状态
     */
    public static final int[] stateEnabledPressed = { android.R.attr.state_enabled, android.R.attr.state_pressed };
    /**
     * 空状态
     */
    public static final int[] emptyState = new int[] {};
    /**
     * 更新颜色的标签
     */
    public static final String colorUpdateTag = "color_update";

    /**
     * Written once under the class lock. volatile makes the fully built instance visible to
     * threads that skip the lock.
     */
    private static volatile ViewStyleHelper instance = null;
    /**
     * Read from ViewConfiguration in the constructor, in pixels for the current display.
     */
    private int touchSlop = 0;

    /**
     * Set only by setDownPosition and read by isMoved; every user of the singleton shares this one
     * pair.
     */
    private float downX = 0f;  //按下的X坐标
    private float downY = 0f;

    public ViewStyleHelper() {
        // Reads the application context, so the first getInstance call must come after that
        // context is available.
        ViewConfiguration viewConfiguration = ViewConfiguration.get(application.getContext());
        //获取TouchSlop值
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    /**
     * 获取ViewStyleHelper实例
     *
     * @return
     */
    public static ViewStyleHelper getInstance() {
        // The outer check avoids the lock once the instance exists; the inner check stops two
        // threads from both constructing it.
        if (instance == null) {
            synchronized (ViewStyleHelper.class) {
                if (instance == null) {
                    instance = new ViewStyleHelper();
                }
            }
        }
        return instance;
    }


    /**
     * 通过反射获取View的建议最小高度，失败时返回0
     *
     * @param view
     * @return
     */
    public static int getSuggestedMinHeight(View view) {
        try {
            // getSuggestedMinimumHeight is protected on View, so it is looked up as a declared
            // method of View and made accessible. Any exception on lookup or call yields 0.
            Method method = View.class.getDeclaredMethod("getSuggestedMinimumHeight");
            method.setAccessible(true);
            return (Integer) method.invoke(view);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 设置TextView的光标Drawable资源
     *
     * @param view
     * @param resourceId
     */
    public static void setCursorDrawable(TextView view, int resourceId) {
        try {
            // Failures of the field lookup or write are only printed, so the caller gets no
            // signal.
            ReflectionUtils.setFieldValue(view, TextView.class, "mCursorDrawableRes", resourceId);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消动画
     *
     * @param animator
     */
    public static void cancelAnimator(ValueAnimator animator) {
        if (animator != null) {
            animator.cancel();
        }
    }


    /**
     * 应用颜色过滤器
     *
     * @param drawable
     * @param color
     * @param mode
     * @param isPressed
     */
    public static void applyColorFilter(Drawable drawable, int color, PorterDuff.Mode mode, boolean isPressed) {
        if (drawable == null) {
            return;
        }
        // isPressed chooses between applying the filter and clearing it. Clearing removes any
        // color filter on the drawable, including one set elsewhere.
        if (isPressed) {
            drawable.setColorFilter(color, mode);
        } else {
            drawable.clearColorFilter();
        }
    }

    /**
     * 应用颜色过滤器
     *
     * @param drawable
     * @param color
     * @param isPressed
     */
    public static void applyColorFilterAtop(Drawable drawable, int color, boolean isPressed) {
        applyColorFilter(drawable, color, PorterDuff.Mode.SRC_ATOP, isPressed);
    }

    /**
     * 改变图像颜色
     *
     * @param imageView
     * @param color
     */
    public static void tintImageView(ImageView imageView, int color) {
        Drawable imgDrawable = imageView.getDrawable();
        // Uses the pressed state at call time, so call this again when that state changes.
        applyColorFilterAtop(imgDrawable, color, imageView.isPressed());
    }

    /**
     * 根据方位改变TextView的CompoundDrawable颜色
     *
     * @param textView
     * @param index
     * @param color
     */
    public static void tintCompoundDrawable(TextView textView, int index, int color) {
        // index follows getCompoundDrawables order: 0 left, 1 top, 2 right, 3 bottom. Any other
        // index throws ArrayIndexOutOfBoundsException. A missing drawable is null, which is
        // skipped.
        Drawable drawable = textView.getCompoundDrawables()[index];
        applyColorFilterAtop(drawable, color, textView.isPressed());
    }
    /**
     * 添加颜色重置监视器
     * 当输入框中的内容改变时将文字颜色改回默认状态
     *
     * @param editText
     * @param resId
     */
    public void addColorResetWatcher(final EditText editText, final int resId){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The tag is set by setColoredText, so the color is reset after the first edit
                // that follows it, and clearing the tag stops later resets. With no tag, edits
                // change nothing.
                if (editText.getTag() != null && editText.getTag().equals(colorUpdateTag)) {
                    editText.setTextColor(application.getResources().getColor(resId));
                    editText.setTag(null);
                }
            }
        });
    }


    /**
     * 使View获取焦点
     *
     * @param view 要获取焦点的view
     */
    public void focusView(View view) {
        //设置View是否可以获取焦点
        view.setFocusable(true);
        //用于设置该组件是否可以在获取焦点的时候接收触屏模式下的焦点。 触屏模式使用户可以直接使用触屏，而不是键盘上的方向键或小球上下左右键。
        view.setFocusableInTouchMode(true);
        //尝试给一个视图设置焦点。
        view.requestFocus();
    }

    /**
     * 设置起焦点 与 带tag的颜色（用于当文本变化时，恢复原来的颜色）
     *
     * @param textView  要改变颜色的文本
     * @param stringRes 字符串资源文件
     * @param colorRes  颜色资源文件名称
     */
    public void setTextColorFromRes(TextView textView, int stringRes, int colorRes) {
        //获取字符串资源文件对应的字符串
        String str = application.getResources().getString(stringRes);
        //设置起文本颜色与焦点
        setColoredText(textView, str, colorRes);
    }

    /**
     * 设置起焦点 与 带tag的颜色（用于当文本变化时，恢复原来的颜色）
     *
     * @param textView 要改变颜色的文本
     * @param str      字符串
     * @param colorRes 颜色资源文件名称
     */
    public void setColoredText(TextView textView, String str, int colorRes) {
        //设置颜色更新标签
        textView.setTag(colorUpdateTag);
        //获取颜色资源文件对应的颜色
        int color = application.getResources().getColor(colorRes);
        //设置起文本颜色
        textView.setTextColor(color);
        //显示提示信息
        ToastUtils.getInstance().showShort(str);
        //使View获取焦点
        getInstance().focusView(textView);
    }

    /**
     * 修改TextView类中的私有字段mCurTextColor的值，用于改变颜色
     *
     * @param textView
     * @param color
     */
    public void setCurTextColor(TextView textView, int color) {
        try {
            // Writes the private field directly instead of calling setTextColor. Any reflection
            // failure is swallowed.
            Field mCurTextColor = TextView.class.getDeclaredField("mCurTextColor");
            mCurTextColor.setAccessible(true);
            mCurTextColor.setInt(textView, color);
        } catch (Exception e) {
        }
    }

    public void setDownPosition(float x, float y) {
        downX = x;
        downY = y;
    }

    /**
     * 是否移动过，即点击事件中ACTION_DOWN与ACTION_UP的位置移动距离是否在TouchSlop 范围内，认为是点击事件
     *
     * @param x
     * @param y
     * @return
     */
    public boolean isMoved(float x, float y) {
        // Each axis is checked separately against touchSlop with a strict comparison. With
        // touchSlop 8 and a down at (100, 100), (105, 109) counts as moved because 9 > 8. (108,
        // 108) does not, even though its diagonal distance is about 11.3. Without a prior
        // setDownPosition, the check uses the last stored point, initially (0, 0).
        if ((Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
            return true;
        } else {
            return false;
        }
    }
}
