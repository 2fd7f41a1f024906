package cn.lorrolix.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import com.garnorio.application.ProcessApplication;

/**
 * Root of the application chain. In the app's main process it runs runMainProcess() and then
 * initLifecycleCallbacks(), once each; subclasses extend both hooks.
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
        String processName = findProcessName();
        ProcessApplication.setCurrentProcessName(processName);
        if (TextUtils.equals(processName, getTargetProcessName())) {
            runMainProcess();
            initLifecycleCallbacks();
        }
    }

    /**
     * Name of the process this runs in, or null if the system does not list it.
     */
    private String findProcessName() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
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
