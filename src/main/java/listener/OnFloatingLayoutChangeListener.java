package listener;

import android.view.View;

/**
 * Drag events of a FloatingLayout, in coordinates of the visible display frame. onMoveEnd also
 * gets the frame's top and left.
 */
public interface OnFloatingLayoutChangeListener {

    void onMoveStart(View v, int x, int y);

    void onMove(View v, int x, int y);

    void onMoveEnd(View v, int x, int y, int windowTop, int windowLeft);
}
