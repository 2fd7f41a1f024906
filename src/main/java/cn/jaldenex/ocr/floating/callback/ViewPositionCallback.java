package cn.jaldenex.ocr.floating.callback;

import android.view.View;

/**
 * The ball's drag, used to select a region: size changed = drag start point, position changed =
 * the ball moved, dragged = released, with the selected rectangle and the frame's top and left.
 */
public interface ViewPositionCallback {

    void onBallPositionChanged(View view, int x, int y);

    void onBallSizeChanged(View view, int x, int y);

    void onBallDragged(View view, int left, int top, int right, int bottom, int heightInPortrait, int heightInLandScape);
}
