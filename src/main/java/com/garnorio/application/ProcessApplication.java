/*
 * Keeps a static registry of ProcessApplication instances keyed by process name and fans
 * Application lifecycle callbacks out to them through the static dispatch methods. Instances are
 * added with register, the running process is recorded with setCurrentProcessName, and each
 * dispatcher walks every registered list via ListenerRegistry.dispatchEach. Except for attaching
 * the base context, a callback reaches an instance only when its getTargetProcessName is empty or
 * equals the recorded current process name; the registry key itself plays no part in that filter.
 * Registration and the current name must be set before dispatching, and attaching should come
 * before onCreate so Context calls made in onInitialize have a base context.
 */
package com.garnorio.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.garnorio.helper.ListenerRegistry;
import com.garnorio.utils.ThreadPools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 多进程 Application
 * 通过 dispatchOnCreate 、 dispatchAttachBaseContext 、 dispatchOnLowMemory 、 dispatchOnTerminate
 * 、 dispatchOnTrimMemory 、 dispatchOnConfigurationChanged 等方法把事件分发给已注册且匹配当前进程的 Application
 */
public abstract class ProcessApplication extends Application {

    private static boolean debugMode;

    // 进程名称 -> application of this process
    private static ConcurrentHashMap<String, List<ProcessApplication>> processApplications;

    /**
     * Guards attachBaseContext so a second attach is ignored; ContextWrapper throws if its base is
     * set twice, which would otherwise happen when an instance is registered twice and
     * dispatchAttachBaseContext reaches it twice.
     */
    private boolean baseContextAttached;

    static {
        processApplications = new ConcurrentHashMap<String, List<ProcessApplication>>();
    }

    // 该 Application 所属的进程名称，为空时在所有进程中都会收到事件
    public abstract String getTargetProcessName();

    /**
     * 在 onCreate 中同步调用
     */
    public void onInitialize() {

    }

    /**
     * 在 onCreate 之后通过线程池调用
     */
    public void onMainLooperReady() {

    }


    /**
     * Calls onCreate on each matching instance, which runs onInitialize synchronously and queues
     * onMainLooperReady; calling this twice queues that work twice, since nothing here prevents
     * repeats.
     */
    public static void dispatchOnCreate() {
        ListenerRegistry.dispatchEach(processApplications.values(), new ListenerRegistry.ItemAction<List<ProcessApplication>>() {

            @Override
            public void accept(List<ProcessApplication> subList) {
                ListenerRegistry.dispatchEach(subList, new ListenerRegistry.ItemAction<ProcessApplication>() {
                    @Override
                    public void accept(ProcessApplication procApp) {
                        // An empty target name means every process; otherwise the name must equal
                        // currentProcessName exactly, so with the default empty current name only
                        // instances with an empty target are created.
                        if (TextUtils.isEmpty(procApp.getTargetProcessName())) {
                            procApp.onCreate();
                        } else if (ProcessApplication.getCurrentProcessName().equals(procApp.getTargetProcessName())) {
                            procApp.onCreate();
                        }
                    }
                });
            }
        });
    }

    // attach base context
    public static void dispatchAttachBaseContext(final Context c) {
        // Unlike the other dispatchers this one applies no process filter: every registered
        // instance gets the same Context, and only once, because attachBaseContext ignores later
        // calls.
        ListenerRegistry.dispatchEach(processApplications.values(), new ListenerRegistry.ItemAction<List<ProcessApplication>>() {

            @Override
            public void accept(List<ProcessApplication> subList) {
                ListenerRegistry.dispatchEach(subList, new ListenerRegistry.ItemAction<ProcessApplication>() {
                    @Override
                    public void accept(ProcessApplication procApp) {
                        procApp.attachBaseContext(c);
                    }
                });
            }
        });
    }

    public static void dispatchOnLowMemory() {
        ListenerRegistry.dispatchEach(processApplications.values(), new ListenerRegistry.ItemAction<List<ProcessApplication>>() {

            @Override
            public void accept(List<ProcessApplication> subList) {
                ListenerRegistry.dispatchEach(subList, new ListenerRegistry.ItemAction<ProcessApplication>() {

                    @Override
                    public void accept(ProcessApplication procApp) {
                        if (TextUtils.isEmpty(procApp.getTargetProcessName())) {
                            procApp.onLowMemory();
                        } else if (ProcessApplication.getCurrentProcessName().equals(procApp.getTargetProcessName())) {
                            procApp.onLowMemory();
                        }
                    }
                });
            }
        });
    }

    public static void dispatchOnTerminate() {
        ListenerRegistry.dispatchEach(processApplications.values(), new ListenerRegistry.ItemAction<List<ProcessApplication>>() {

            @Override
            public void accept(List<ProcessApplication> subList) {
                ListenerRegistry.dispatchEach(subList, new ListenerRegistry.ItemAction<ProcessApplication>() {

                    @Override
                    public void accept(ProcessApplication procApp) {
                        if (TextUtils.isEmpty(procApp.getTargetProcessName())) {
                            procApp.onTerminate();
                        } else if (ProcessApplication.getCurrentProcessName().equals(procApp.getTargetProcessName())) {
                            procApp.onTerminate();
                        }
                    }

                });
            }
        });
    }

    /**
     * The trim level is forwarded unchanged to each matching instance.
     */
    public static void dispatchOnTrimMemory(final int level) {
        ListenerRegistry.dispatchEach(processApplications.values(), new ListenerRegistry.ItemAction<List<ProcessApplication>>() {

            @Override
            public void accept(List<ProcessApplication> subList) {
                ListenerRegistry.dispatchEach(subList, new ListenerRegistry.ItemAction<ProcessApplication>() {

                    @Override
                    public void accept(ProcessApplication procApp) {
                        if (TextUtils.isEmpty(procApp.getTargetProcessName())) {
                            procApp.onTrimMemory(level);
                        } else if (getCurrentProcessName().equals(procApp.getTargetProcessName())) {
                            procApp.onTrimMemory(level);
                        }
                    }

                });
            }
        });
    }

    /**
     * Returns the live list for a process name, creating and storing an empty one on first lookup,
     * so adding to the returned list is the same as registering; a lookup alone therefore leaves
     * an empty entry in the map.
     */
    public static List<ProcessApplication> getApplicationsFor(String name) {
        List<ProcessApplication> applications = processApplications.get(name);
        if (applications == null) {
            applications = new ArrayList<ProcessApplication>();
            //放入进程中
            processApplications.put(name, applications);
        }

        return applications;
    }

    // 当前进程名称
    private static String currentProcessName = "";

    public static String getCurrentProcessName() {
        return currentProcessName;
    }

    /**
     * The same Configuration object is passed to every matching instance.
     */
    public static void dispatchOnConfigurationChanged(final Configuration newConfig) {
        ListenerRegistry.dispatchEach(processApplications.values(), new ListenerRegistry.ItemAction<List<ProcessApplication>>() {

            @Override
            public void accept(List<ProcessApplication> subList) {
                ListenerRegistry.dispatchEach(subList, new ListenerRegistry.ItemAction<ProcessApplication>() {

                    @Override
                    public void accept(ProcessApplication procApp) {
                        if (TextUtils.isEmpty(procApp.getTargetProcessName())) {
                            procApp.onConfigurationChanged(newConfig);
                        } else if (getCurrentProcessName().equals(procApp.getTargetProcessName())) {
                            procApp.onConfigurationChanged(newConfig);
                        }
                    }
                });
            }
        });
    }

    /**
     * Must be set before any dispatch and must not be null, because the filters call equals on
     * this value.
     */
    public static void setCurrentProcessName(String currentProcessName) {
        ProcessApplication.currentProcessName = currentProcessName;
    }

    /**
     * No duplicate check: registering the same instance twice makes it receive every filtered
     * callback twice.
     */
    public static void register(String processName, ProcessApplication application) {
        getApplicationsFor(processName).add(application);
    }

    public static void setDebugMode(boolean debug) {
        ProcessApplication.debugMode = debug;
    }

    @Override
    public void attachBaseContext(Context base) {
        if (this.baseContextAttached) {
            return; // base context is attached only once
        }
        this.baseContextAttached = true;
        super.attachBaseContext(base);
    }

    /**
     * application create
     */
    @Override
    public void onCreate() {
        // onInitialize runs on the caller's thread before onCreate returns; onMainLooperReady is
        // handed to the cached pool, so onCreate does not wait for it and it may run alongside
        // whatever follows.
        super.onCreate();

        // 初始化本地数据
        onInitialize();

        // 其他信息的初始化
        ThreadPools.getInstance().executeCached(new Runnable() {
            @Override
            public void run() {
                onMainLooperReady();
            }
        });
    }
}
