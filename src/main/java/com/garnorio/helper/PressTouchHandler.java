/*
 * Turns touches on one view into item clicks through a TouchCallback. On ACTION_DOWN the
 * callback's hitTest picks an item index and the view is pressed; a move that ViewStyleHelper
 * judges too far resets the state; ACTION_UP with an index still set calls onItemClick and then
 * resets; any other up or a cancel only resets. Instances come from Builder.build, which attaches
 * the listener. withCallback must have been given a non-null callback before touches arrive, since
 * every event path calls it.
 */
package com.garnorio.helper;

import android.view.MotionEvent;
import android.view.View;

import com.garnorio.utils.ViewStyleHelper;

/**
 * 通用单个点击触摸处理类
 */
public class PressTouchHandler  {
    // 触摸回调实例
    private TouchCallback callback;
    // 关联的视图实例
    private View view;
    // 当前触摸的索引（-1 表示未触摸任何项）
    private int touchIndex;

    /**
     * 触摸事件回调类，用于通知外部触摸相关事件
     */
    public static class TouchCallback {
        /**
         * 当触摸取消时回调
         */
        public void onCancel() {}

        /**
         * 当触摸到指定项时回调
         * @param index 触摸的项的索引
         */
        public void onItemClick(int index) {}

        /**
         * 测试触摸点是否命中某个项
         * @param x 触摸点的 x 坐标
         * @param y 触摸点的 y 坐标
         * @return 命中项的索引，未命中时返回 -1
         */
        public int hitTest(float x, float y) {
            // With this default no touch ever hits, so a plain TouchCallback never produces
            // onItemClick.
            return -1;
        }
    }

    /**
     * 建造者模式类，用于构建 PressTouchHandler 实例
     */
    public static class Builder {
        // 关联的视图实例
        private View view;
        // 触摸回调实例
        private TouchCallback callback;
        // 是否启用触摸处理（当前类未使用）
        private boolean enabled;

        /**
         * 构造函数
         * @param view 需要关联的视图实例
         */
        public Builder(View view) {
            this.view = view;
        }

        /**
         * 设置触摸事件回调实例
         * @param callback 触摸事件回调实例
         * @return 建造者实例
         */
        public Builder withCallback(TouchCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * 构建 PressTouchHandler 实例
         * @return 构建好的 PressTouchHandler 实例
         */
        public PressTouchHandler build() {
            // 设置视图可点击
            view.setClickable(true);

            PressTouchHandler handler = new PressTouchHandler();
            // 关联视图并设置触摸监听器
            handler.setupTouchListener(view);
            // 设置触摸事件回调实例
            handler.callback = callback;
            return handler;
        }
        /**
         * 设置是否启用触摸处理
         * @param enabled 是否启用的布尔值
         * @return 建造者实例
         */
        public Builder withEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }

    /**
     * 私有构造函数，防止外部直接实例化，只能通过 Builder 构建
     */
    private PressTouchHandler() {}

    /**
     * 重置触摸状态
     * 取消按下效果，重置触摸索引，并触发重绘
     */
    private void reset() {
        callback.onCancel();
        touchIndex = -1;
        view.setPressed(false);
        view.invalidate();
    }

    /**
     * 为视图设置触摸监听器
     * @param viewToAttach 需要设置触摸监听器的视图实例
     */
    private void setupTouchListener(View viewToAttach) {
        this.view=viewToAttach;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(!view.isClickable()){
                    return false;
                }
                boolean isHandled = false;
                // getAction keeps the pointer index bits, so secondary-pointer events do not equal
                // these constants and go to default.
                int action = event.getAction();
                float x = event.getX();
                float y = event.getY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // 测试触摸点命中哪个项
                        touchIndex = callback.hitTest(x, y);
                        ViewStyleHelper.getInstance().setDownPosition(x, y);
                        // 设置视图为已按下状态
                        view.setPressed(true);
                        // A miss has no break and falls into the ACTION_MOVE code: the movement
                        // check runs on the down point, touchIndex stays -1, and the event is
                        // returned unhandled while the view stays pressed.
                        if (touchIndex > -1) {
                            view.invalidate();
                            isHandled = true;
                            break;
                        }
                    case MotionEvent.ACTION_MOVE:
                        // After reset, touchIndex is -1, so a later ACTION_UP falls through to the
                        // cancel branch and no click fires; every further move past the threshold
                        // calls onCancel again.
                        if(ViewStyleHelper.getInstance().isMoved(x, y)){
                            reset();
                        }
                        if (touchIndex > -1) {
                            isHandled = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // The click runs at once on this thread, not posted; with no index the
                        // case falls through into ACTION_CANCEL and only resets.
                        if (touchIndex != -1) {
                            // 执行项点击操作
                            pressRunnable.run();
                            isHandled = true;
                            break;
                        }
                    case MotionEvent.ACTION_CANCEL:
                        reset();
                        break;
                    default:
                        break;
                }
                return isHandled;
            }
        });
    }

    // 定义按下操作的 Runnable
    private Runnable pressRunnable = new Runnable() {
        @Override
        public void run() {
            // 处理项点击逻辑
            callback.onItemClick(touchIndex);
            // 重置触摸状态
            reset();
        }
    };

}
