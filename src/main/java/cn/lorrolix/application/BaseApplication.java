package cn.lorrolix.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.garnorio.application.ProcessApplication;

/**
 * Root of the application chain. Its onCreate runs runMainProcess() and then
 * initLifecycleCallbacks(); subclasses extend both hooks. The app has one process, its main one.
 */
public class BaseApplication extends ProcessApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * The main process carries the package name.
     */
    @Override
    public String getTargetProcessName() {
        return getPackageName();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        runMainProcess();
        initLifecycleCallbacks();
    }

    /**
     * Set-up that only the main process needs.
     */
    public void runMainProcess() {
    }

    /**
     * Registration of activity lifecycle callbacks.
     */
    public void initLifecycleCallbacks() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
