package cn.jaldenex.ocr.base;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import cn.jaldenex.ocr.floating.FloatingMainController;
import cn.jaldenex.ocr.floating.bean.FloatingSettings;
import common.util.ApplicationHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * The OCR/floating module's view of the application: its context, the ball settings and position,
 * and the floating ball itself, shown over each resumed activity while floating is enabled.
 */
public class OcrApplication extends ContextWrapper {

    private static OcrApplication instance;

    private final Map<Activity, FloatingMainController> controllers = new HashMap<>();
    private Activity resumedActivity;
    private boolean floatingEnabled;
    private FloatingSettings floatingConfig = new FloatingSettings();
    private String lastText;
    // {x, y} of the ball, one per orientation
    private final int[] portraitBounds;
    private final int[] landscapeBounds;

    private OcrApplication(Application application) {
        super(application);
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        portraitBounds = new int[]{0, shortSide / 2};
        landscapeBounds = new int[]{0, shortSide / 4};
    }

    public static OcrApplication getInstance() {
        return instance;
    }

    public static void install(Application application) {
        ApplicationHolder.setApplication(application);
        instance = new OcrApplication(application);
        application.registerActivityLifecycleCallbacks(instance.lifecycleCallbacks);
        application.registerComponentCallbacks(instance.componentCallbacks);
    }

    public void setFloatingEnabled(boolean enabled) {
        floatingEnabled = enabled;
        if (enabled) {
            if (resumedActivity != null) {
                showFloating(resumedActivity);
            }
        } else {
            for (Activity activity : controllers.keySet().toArray(new Activity[0])) {
                hideFloating(activity);
            }
        }
    }

    private void showFloating(Activity activity) {
        if (controllers.containsKey(activity)) {
            return;
        }
        FloatingMainController controller = new FloatingMainController();
        controllers.put(activity, controller);
        controller.attach(activity);
        controller.onActivityResumed();
    }

    private void hideFloating(Activity activity) {
        FloatingMainController controller = controllers.remove(activity);
        if (controller != null) {
            controller.unregisterAll();
            controller.destroyPanels();
        }
    }

    /**
     * The live {x, y} of the ball for the orientation; callers write the new position into it.
     */
    public int[] getPopupBounds(boolean landscape) {
        return landscape ? landscapeBounds : portraitBounds;
    }

    public View inflateView(int layoutId) {
        return LayoutInflater.from(this).inflate(layoutId, null);
    }

    public FloatingSettings getFloatingConfig() {
        return floatingConfig;
    }

    public void setFloatingConfig(FloatingSettings floatingConfig) {
        this.floatingConfig = floatingConfig;
    }

    /**
     * True in region mode, where a tap on the ball opens the rectangle to select what to translate.
     */
    public boolean needsTranslation() {
        return !getFloatingConfig().isFullTranslation();
    }

    public String getLastText() {
        return lastText;
    }

    public void setLastText(String lastText) {
        this.lastText = lastText;
    }

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumedActivity = activity;
            if (floatingEnabled) {
                showFloating(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (resumedActivity == activity) {
                resumedActivity = null;
            }
            hideFloating(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            hideFloating(activity);
        }
    };

    private final ComponentCallbacks componentCallbacks = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            for (FloatingMainController controller : controllers.values()) {
                controller.onConfigurationChanged(newConfig);
            }
        }

        @Override
        public void onLowMemory() {
        }
    };
}
