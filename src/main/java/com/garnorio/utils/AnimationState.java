package com.garnorio.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler an animated drawable posts its frames to. Each drawable owns one, so clearing it
 * (HandlerUtils.removeAll) stops only that drawable's pending frame. Bound to the main looper, so
 * frames run on the UI thread whichever thread starts the animation.
 */
public class AnimationState extends Handler {

    public AnimationState() {
        super(Looper.getMainLooper());
    }
}
