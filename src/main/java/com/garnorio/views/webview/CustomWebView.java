package com.garnorio.views.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of layout_webview.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scrolls the page so the given point (in view pixels) is at the top left.
     */
    public void scrollToPosition(float posY, float posX) {
        scrollTo(Math.round(posX), Math.round(posY));
    }
}
