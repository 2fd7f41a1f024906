package cn.jaldenex.ocr.floating.callback;

import android.content.res.Configuration;

/**
 * Lifecycle calls the controller forwards to its panels.
 */
public interface LifecycleListener {

    void onConfigurationChanged(Configuration configuration);

    void onResume();

    void onDestroy();

    void onAttached();
}
