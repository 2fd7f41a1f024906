/*
 * Keeps one shared ScreenRecorder behind start, stop and pause calls, plus helpers that test which
 * activity is on top of the current task. startRecording builds a fresh recorder on the
 * application context with a fixed frame rate and bit rate, then starts it. Stop and pause act on
 * the last recorder built and do nothing before the first start.
 */
package cn.jaldenex.ocr.recorder;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import cn.jaldenex.ocr.base.OcrApplication;

import java.util.List;

public class RecorderManager {

    private static volatile RecorderManager instance;
    private ScreenRecorder recorderCallback;

    public static final RecorderManager getInstance() {
        if (instance == null) {
            synchronized (RecorderManager.class) {
                if (instance == null) {
                    instance = new RecorderManager();
                }
            }
        }
        return instance;
    }

    public boolean isTopActivityOfCurrentApp(Activity activity) {
        return isActivityTop(activity, activity.getClass().getName());
    }

    public boolean isActivityTop(Activity activity, String flag) {
        if (activity == null) return false;
        if (TextUtils.isEmpty(flag)) return false;
        boolean isTop = false;
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the single most recent task and compares its top activity's class name
        // with flag; a null or empty list gives false.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cName = list.get(0).topActivity;
            if (flag.equals(cName.getClassName())) {
                isTop = true;
            }
        }
        return isTop;
    }


    private int getBitRate() {
        // 5 * 1024 * 1024 = 5,242,880, passed to the builder's setBitRate.
        return 5 * 1024 * 1024;
    }

    private int getFrameRate() {
        return 24;
    }

    public void startRecording(RecorderCallback callback) {
        // Each call replaces the field, so a recorder started earlier is no longer reachable for
        // stop or pause.
        recorderCallback = new ScreenRecorder.Builder()
                .setContext(OcrApplication.getInstance())
                .setFrameRate(getFrameRate())
                .setBitRate(getBitRate())
                .setCallback(callback)
                .build();
        recorderCallback.start();
    }

    public void stopRecording() {
        if (recorderCallback != null) recorderCallback.stop();
    }

    public void pauseRecording() {
        if (recorderCallback != null) recorderCallback.pause();
    }

    public Boolean isRecording() {
        return false;
    }
}
