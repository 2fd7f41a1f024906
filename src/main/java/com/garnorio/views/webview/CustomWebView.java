package com.garnorio.views.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.cube.magictools.R;

/**
 * The web view of layout_webview. Its id is always layout_webview, whatever the XML says, so
 * fragments find it by that id.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setId(R.id.layout_webview);
    }

    /**
     * Scrolls the page so the given point (in view pixels) is at the top left.
     */
    public void scrollToPosition(float posY, float posX) {
        scrollTo(Math.round(posX), Math.round(posY));
    }
}
