/*
 * Full-screen floating window that holds a rectangle-drawing view; updateRect forwards the
 * selection state and a point to that view.
 */
package cn.jaldenex.ocr.floating;

import android.view.Gravity;
import android.view.WindowManager;

import cn.jaldenex.ocr.ResourceIds;
import cn.jaldenex.ocr.floating.widget.CustomDrawRectView;

public class DrawRectFloatingWindow extends BaseFloatingView {
    private CustomDrawRectView drawRectView;

    public void updateRect(boolean rectSelected, int x, int y) {
        // Calls made before initView do nothing, because the view is looked up there.
        if (drawRectView != null) {
            drawRectView.updateSelection(rectSelected, x, y);
        }
    }

    @Override
    public int getLayoutResId() {
        return ResourceIds.DrawableIds.floating_draw_rect;
    }

    @Override
    public void initView() {
        super.initView();
        // 初始化绘制控件
        drawRectView = floatingLayout.findViewById(ResourceIds.ViewIds.draw_rect_view);
        // The origin position and MATCH_PARENT size make the window cover the whole screen,
        // centered.
        position = new int[]{0, 0};
        // 设置窗口布局参数为全屏大小
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }
}
