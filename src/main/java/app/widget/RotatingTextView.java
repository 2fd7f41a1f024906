/*
 * Pressable text view that holds rotation settings: an interval constant of 40, a step counter, a
 * rotating flag and a start index. Only the start index can be set, through setRotateIndex.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可旋转的TextView
 */
public class RotatingTextView extends PressableTextView {

    /** 旋转间隔 */
    private static final long ROTATE_INTERVAL = 40;

    /** 当前旋转的步数 */
    private int rotateStep = 0;

    /** 是否正在旋转 */
    private boolean rotating = false;

    /** 初始旋转的索引 */
    private int rotateIndex = 0;

    public RotatingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置初始旋转的索引
     */
    public void setRotateIndex(int index) {
        this.rotateIndex = index;
    }
}
