/*
 * Fans each OCR and recording event out to the listeners held in the inherited CallbackRegistry,
 * so any code holding the one shared instance can notify all registered screens with a single
 * call. Each ActivityListener method wraps the matching listener call in an ItemAction and hands
 * it, with the inherited items, to forEachNonNull. The four helper methods at the end only re-fire
 * one of those events. OcrLinkData calls into this instance to turn incoming broadcast callbacks
 * into listener events.
 */
package cn.jaldenex.ocr.helper;

import listener.ActivityListener;

import cn.jaldenex.ocr.bean.OcrResultBean;

import java.util.List;

/**
 * 把每个回调转发给所有已注册的监听
 */
public class OcrCallbackDispatcher extends CallbackRegistry<ActivityListener> implements ActivityListener {

    /**
     * Volatile so that a thread reading it outside the lock sees a fully built instance once
     * another thread has assigned it in getInstance.
     */
    private static volatile OcrCallbackDispatcher instance;

    /**
     * Private so getInstance is the only way to get one, and every sender reaches the same
     * listener set.
     */
    private OcrCallbackDispatcher() {
    }

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists, and the
     * second test inside the lock stops two threads that both saw null from each building their
     * own.
     */
    public static final OcrCallbackDispatcher getInstance() {
        if (instance == null) {
            synchronized (OcrCallbackDispatcher.class) {
                if (instance == null) {
                    instance = new OcrCallbackDispatcher();
                }
            }
        }
        return instance;
    }

    @Override
    public void onTranslateStarted() {
        // Every other event method below follows this pattern, differing only in which listener
        // method and arguments the ItemAction passes on.
        forEachNonNull(items, new ItemAction<ActivityListener>() {
            @Override
            public void accept(ActivityListener listener) {
                listener.onTranslateStarted();
            }
        });
    }

    @Override
    public void onTranslateFinished() {
        forEachNonNull(items, new ItemAction<ActivityListener>() {
            @Override
            public void accept(ActivityListener listener) {
                listener.onTranslateFinished();
            }
        });
    }

    @Override
    public void onCaptureStarted() {
        forEachNonNull(items, new ItemAction<ActivityListener>() {
            @Override
            public void accept(ActivityListener listener) {
                listener.onCaptureStarted();
            }
        });
    }

    @Override
    public void onCaptureFinished() {
        forEachNonNull(items, new ItemAction<ActivityListener>() {
            @Override
            public void accept(ActivityListener listener) {
                listener.onCaptureFinished();
            }
        });
    }

    @Override
    public void isToTranslate(final boolean isTrans, final boolean isShowTip) {
        // The parameters are final so the anonymous ItemAction can capture them.
        forEachNonNull(items, new ItemAction<ActivityListener>() {
            @Override
            public void accept(ActivityListener listener) {
                listener.isToTranslate(isTrans, isShowTip);
            }
        });
    }

    @Override
    public void onTranslateResultSuccess(final List<OcrResultBean> result) {
        // The same list reference goes to every listener, so a listener that changes it changes
        // what later listeners receive.
        forEachNonNull(items, new ItemAction<ActivityListener>() {
            @Override
            public void accept(ActivityListener listener) {
                listener.onTranslateResultSuccess(result);
            }
        });
    }

    @Override
    public void onRecordingStarted() {
        forEachNonNull(items, new ItemAction<ActivityListener>() {
            @Override
            public void accept(ActivityListener listener) {
                listener.onRecordingStarted();
            }
        });
    }

    @Override
    public void onRecordingStopped() {
        forEachNonNull(items, new ItemAction<ActivityListener>() {
            @Override
            public void accept(ActivityListener listener) {
                listener.onRecordingStopped();
            }
        });
    }

    @Override
    public void onFeedbackFailure(final String msg) {
        forEachNonNull(items, new ItemAction<ActivityListener>() {
            @Override
            public void accept(ActivityListener listener) {
                listener.onFeedbackFailure(msg);
            }
        });
    }

    @Override
    public void onTranslateResultFailure(final String msg) {
        forEachNonNull(items, new ItemAction<ActivityListener>() {
            @Override
            public void accept(ActivityListener listener) {
                listener.onTranslateResultFailure(msg);
            }
        });
    }

    @Override
    public void onTextTranslated(final String text) {
        forEachNonNull(items, new ItemAction<ActivityListener>() {
            @Override
            public void accept(ActivityListener listener) {
                listener.onTextTranslated(text);
            }
        });
    }

    @Override
    public void onFeedbackSuccess() {
        forEachNonNull(items, new ItemAction<ActivityListener>() {
            @Override
            public void accept(ActivityListener listener) {
                listener.onFeedbackSuccess();
            }
        });
    }

    /**
     * Shows the translating tip with msg (null or empty: the default tip).
     */
    public void notifyStart(String msg) {
        // Only forwards msg to onTextTranslated; what is shown is up to the listeners.
        onTextTranslated(msg);
    }

    /**
     * Ends the recording: its panels report the saved recording and go back to the ball.
     */
    public void clearCallbacks() {
        // Removes no listener despite the name; it only fires onRecordingStopped to those
        // registered.
        onRecordingStopped();
    }

    /**
     * The ball menu's primary button: a screenshot.
     */
    public void performPrimaryAction() {
        onCaptureStarted();
    }

    /**
     * The ball menu's secondary button: screen recording (after its countdown).
     */
    public void performSecondaryAction() {
        onRecordingStarted();
    }
}
