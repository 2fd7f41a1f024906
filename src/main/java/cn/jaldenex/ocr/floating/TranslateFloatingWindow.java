/*
 * Full-screen, non-movable floating window that hands OCR results to a content view for layout
 * over the screen. updateContent passes the result list, view size, full-screen flag and capture
 * region straight to that view, so initView must run first. Tapping the content reports the
 * window's current position.
 */
package cn.jaldenex.ocr.floating;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import cn.jaldenex.ocr.ResourceIds;
import cn.jaldenex.ocr.bean.CaptureRegion;
import cn.jaldenex.ocr.bean.OcrResultBean;
import cn.jaldenex.ocr.floating.widget.FloatingTranslateContentView;

import java.util.List;

public class TranslateFloatingWindow extends BaseFloatingView {

    private FloatingTranslateContentView translateContentView;

    public TranslateFloatingWindow() {
        position = new int[]{0, 0};
    }

    public void updateContent(List<OcrResultBean> list, int viewWidth, int viewHeight, boolean isEnableFullScreenTranslation, CaptureRegion cuttingSizeBean) {
        translateContentView.layoutResults(list, viewWidth, viewHeight, isEnableFullScreenTranslation, cuttingSizeBean);
    }

    @Override
    public int getLayoutResId() {
        return ResourceIds.DrawableIds.floating_translate;
    }

    @Override
    public void initView() {
        super.initView();

        // From Android P on, short-edges cutout mode lets the window extend into a display cutout
        // on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        floatingLayout.setCanMove(false);

        translateContentView = floatingLayout.findViewById(ResourceIds.ViewIds.translate_content_view);
        translateContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the stored position through the base class on each tap.
                notifyPosition(position[0], position[1]);
            }
        });

        // 设置窗口布局参数为全屏大小
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }


}
