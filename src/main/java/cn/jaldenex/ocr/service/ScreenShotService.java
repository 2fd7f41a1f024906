/*
 * Runs as a foreground service that drives screen capture through the shared ScreenCaptureHelper.
 * Callers use startFloating, which passes a result Intent under "data", or stopFloating; both
 * start the service with a package name and an action. onCreate sets up the notification channel
 * and initializes the helper. Each onStartCommand puts the service in the foreground, then does
 * one of three things: requests a capture, hands over the result intent when the helper has none
 * yet, or reports denial and stops the service. onDestroy releases the projection held by the
 * helper.
 */
package cn.jaldenex.ocr.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import common.util.Logger;

import cn.jaldenex.ocr.ResourceIds;
import cn.jaldenex.ocr.helper.ScreenCaptureHelper;

public class ScreenShotService extends Service {

    private static final String TAG = "ScreenShotService";

    private static final String ACTION_START_FLOATING = "start_floating";
    private static final String ACTION_STOP_FLOATING = "stop_floating";

    public static void startFloating(Context mContext, String packageName, Intent data) {
        Intent intent = new Intent(ACTION_START_FLOATING);
        // The Intent goes in as a Parcelable extra, and onStartCommand reads it back by the same
        // "data" key.
        intent.putExtra("data", data);
        intent.putExtra("package_name", packageName);
        intent.setClass(mContext, ScreenShotService.class);
        startServiceCompat(mContext, intent);
    }

    public static void stopFloating(Context mContext, String packageName) {
        Intent intent = new Intent(ACTION_STOP_FLOATING);
        intent.putExtra("package_name", packageName);
        intent.setClass(mContext, ScreenShotService.class);
        startServiceCompat(mContext, intent);
    }


    public String channelId = "channelId";

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            final NotificationChannel channel = new NotificationChannel(channelId, "translate", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private static void startServiceCompat(Context context, Intent intent) {
        // From API 26, startForegroundService is used, which obliges the service to call
        // startForeground soon after starting; showForegroundNotification does that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    private void showForegroundNotification() {
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(ResourceIds.Drawable.NOTIFICATION_ICON).setContentTitle("魔方翻译正在运行...")
                .setDefaults(0)
                .setContentText("魔方翻译正在运行...");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        // Notification id 1; startForeground rejects an id of zero.
        startForeground(1, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logAll(TAG, "ScreenShotService-onCreate");
        // 安卓8.0以上的系统需要先创建通知渠道，前台service才能启动
        createNotificationChannel();
        ScreenCaptureHelper.getInstance().init(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logAll(TAG, "ScreenShotService-onDestroy");
        ScreenCaptureHelper.getInstance().releaseProjection();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as a sticky restart can deliver, carries no action, so nothing is done.
        if (intent == null) return super.onStartCommand(intent, flags, startId);
        Logger.logAll(TAG, "ScreenShotService-onStartCommand");
        // 获取intent的携带的数据
        String action = intent.getAction();
        String mPackageName = intent.getStringExtra("package_name");
        // Called before the action check so that stop requests, which also arrive through
        // startForegroundService, still enter the foreground.
        showForegroundNotification();
        if (ACTION_START_FLOATING.equals(action)) {
            Intent mediaProjectionIntent = intent.getParcelableExtra("data");
            // Once the helper holds a result intent, the newly passed one is ignored and a capture
            // is requested directly.
            if (ScreenCaptureHelper.getInstance().hasIntent()) {
                Logger.logAll(TAG, "ScreenShotService-hasMedia");
                ScreenCaptureHelper.getInstance().requestCapture(mPackageName);
            } else {
                Logger.logAll(TAG, "ScreenShotService-has-not-Media");
                ScreenCaptureHelper.getInstance().onIntentResult(mPackageName, mediaProjectionIntent);
            }
        } else if (ACTION_STOP_FLOATING.equals(action)) {
            ScreenCaptureHelper.getInstance().onPermissionDenied(mPackageName);
            // true also removes the notification before the service stops itself, which leads to
            // onDestroy releasing the projection.
            stopForeground(true);
            stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
