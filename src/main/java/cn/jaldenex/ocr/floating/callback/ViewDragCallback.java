package cn.jaldenex.ocr.floating.callback;

import android.view.View;

import listener.OnFloatingLayoutChangeListener;

/**
 * A panel's handling of its layout being dragged: the layout's move start, move and move end
 * arrive as onSizeChanged (start point), onPositionChanged and onTouchMove (end point, with the
 * frame's top and left).
 */
public interface ViewDragCallback extends OnFloatingLayoutChangeListener {

    void onSizeChanged(View v, int x, int y);

    void onPositionChanged(View v, int x, int y);

    void onTouchMove(View v, int x, int y, int windowTop, int windowLeft);

    @Override
    default void onMoveStart(View v, int x, int y) {
        onSizeChanged(v, x, y);
    }

    @Override
    default void onMove(View v, int x, int y) {
        onPositionChanged(v, x, y);
    }

    @Override
    default void onMoveEnd(View v, int x, int y, int windowTop, int windowLeft) {
        onTouchMove(v, x, y, windowTop, windowLeft);
    }
}
