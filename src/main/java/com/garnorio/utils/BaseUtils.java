/*
 * Base for utility singletons: a static ContextAccess supplies the context, the resources and the
 * SharedPreferences file that each instance opens in its constructor. setApplication must run
 * before any subclass is constructed, because the constructor reads application. Preference
 * listeners register on that per-instance preferences object.
 */
package com.garnorio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.garnorio.application.ContextAccess;

/**
 * 工具类的基类，提供应用程序上下文、SharedPreferences、资源等基础功能
 */
public abstract class BaseUtils {
    public static ContextAccess application;
    public SharedPreferences preferences = null;
    /**
     * An exception created in a field initializer has the constructor as frame 0, so this holds
     * the constructor frame's name and not any caller's.
     */
    public String methodName = new Exception().getStackTrace()[0].getMethodName();

    /**
     * This always yields BaseUtils.class, because the anonymous class is declared inside this
     * method, whatever class the call is written through.
     */
    public static Class getEnclosingUtilsClass() {
        return new Object(){}.getClass().getEnclosingClass();
    }

    public static void setApplication(ContextAccess app) {
        application = app;
    }

    public static ContextAccess getApplication() {
        return application;
    }

    public Context getContext() {
        return application.getContext();
    }

    public static String getCallerClassName() {
        try {
            throw new Exception();
        } catch (Exception e) {
            // Frame 0 is this method, so frame 1 is the caller.
            return e.getStackTrace()[1].getClassName();
        }
    }

    /**
     * 获取默认的preference name
     *
     * @return String
     */
    public String getPreferenceName() {
        return "BaseUtils";
    }

    public void registerPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        this.preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        this.preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public Resources getResources() {
        return application.getResources();
    }

    public void init() {
    }

    /**
     * getPreferenceName is a virtual call here. A subclass override therefore runs before that
     * subclass's own fields are initialised and must not read them.
     */
    public BaseUtils() {
        preferences = application.getSharedPreferences(getPreferenceName(), 0);
    }
}
