/*
 * Shows a full-screen, centered overlay with one text view, which showTip fills with the given
 * text or with a default string when the text is null or empty. initView resets position to (0, 0)
 * and switches the window to centered, match-parent layout, so it must run before the tip is
 * attached.
 */
package cn.jaldenex.ocr.floating;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jaldenex.ocr.ResourceIds;

public class FloatingTipView extends BaseFloatingView {
    private TextView tipView;

    @Override
    public int getLayoutResId() {
        return ResourceIds.DrawableIds.floatingTip;
    }

    @Override
    public void initView() {
        super.initView();
        position = new int[2];
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        tipView = floatingLayout.findViewById(ResourceIds.ViewIds.tipText);
    }

    public void showTip(String content) {
        if (TextUtils.isEmpty(content)) {
            tipView.setText(getAppResources().getString(ResourceIds.StringIds.defaultTip));
        } else {
            tipView.setText(content);
        }
    }
}
