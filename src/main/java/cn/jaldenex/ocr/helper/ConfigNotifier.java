/*
 * Fans each view-setting change out to every listener held in the inherited registry. The class is
 * itself a ViewStateCallback, so a caller sets a value once on the shared instance. Each setter
 * then hands the registry's items to forEachNonNull with an action that makes the same call on
 * each listener.
 */
package cn.jaldenex.ocr.helper;

import listener.ViewStateCallback;

public class ConfigNotifier extends CallbackRegistry<ViewStateCallback> implements ViewStateCallback {

    /**
     * volatile so the double-checked lock in getInstance never publishes a half-built instance to
     * another thread.
     */
    private static volatile ConfigNotifier instance;

    private ConfigNotifier() {
    }

    public static final ConfigNotifier getInstance() {
        // The first null check skips the lock once the instance exists; the second, under the
        // lock, stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (ConfigNotifier.class) {
                if (instance == null) {
                    instance = new ConfigNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * Arguments are final so the anonymous ItemAction can capture them, and every listener receives
     * the same value.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        forEachNonNull(items, new ItemAction<ViewStateCallback>() {
            @Override
            public void accept(ViewStateCallback callback) {
                callback.setEnabled(enabled);
            }
        });
    }

    @Override
    public void setTextSize(final int value) {
        // Each listener receives the same int, unconverted.
        forEachNonNull(items, new ItemAction<ViewStateCallback>() {
            @Override
            public void accept(ViewStateCallback callback) {
                callback.setTextSize(value);
            }
        });
    }

    @Override
    public void setAutoStart(final boolean boo) {
        forEachNonNull(items, new ItemAction<ViewStateCallback>() {
            @Override
            public void accept(ViewStateCallback callback) {
                callback.setAutoStart(boo);
            }
        });
    }

    @Override
    public void setShowOverlay(final boolean boo) {
        forEachNonNull(items, new ItemAction<ViewStateCallback>() {
            @Override
            public void accept(ViewStateCallback callback) {
                callback.setShowOverlay(boo);
            }
        });
    }

    @Override
    public void setColor(final int color) {
        forEachNonNull(items, new ItemAction<ViewStateCallback>() {
            @Override
            public void accept(ViewStateCallback callback) {
                callback.setColor(color);
            }
        });
    }
}
