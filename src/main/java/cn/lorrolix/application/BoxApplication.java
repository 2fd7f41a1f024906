/*
 * Application object at the bottom of the chain BoxApplication, NetApplication, UserApplication,
 * PermissionApplication, BaseApplication. It tracks activities through lifecycle callbacks and
 * decides when the app goes to the background or returns to the foreground by counting started
 * activities. onCreate publishes the static instances and the default preferences before
 * super.onCreate. runMainProcess, chained through the superclasses, installs the crash handler
 * and, once the agreement is accepted, the OCR service. It wraps the inherited login and
 * permission requests in the callback types used elsewhere, and keeps small state: the login
 * status, a pending screen-shot flag and preference-backed guide and debug flags.
 */
package cn.lorrolix.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import cn.jaldenex.ocr.base.OcrApplication;
import cn.jaldenex.ocr.service.ScreenShotService;
import cn.talrolor.InitActivity;
import cn.talrolor.MainActivity;
import cn.lorrolix.activity.BaseActivity;
import cn.lorrolix.activity.OpenFloatingActivity;

import com.garnorio.application.ContextAccess;
import com.garnorio.helper.LifecycleDispatcher;
import com.garnorio.utils.BaseUtils;
import com.garnorio.utils.CrashHandler;
import com.garnorio.utils.DeviceInfo;
import com.garnorio.utils.HandlerUtils;
import com.garnorio.utils.LogUtils;
import com.garnorio.utils.MapUtils;

import agreement.AgreementManager;
import appstate.AppStateManager;
import callback.LoginAction;
import callback.PermissionCallback;
import callback.ShareCallback;
import listener.ResultCallback;
import listener.SimplePermissionsListener;
import private_.overlay.OverlayPermissionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BoxApplication extends NetApplication implements ContextAccess {

	private static final String TAG = BoxApplication.class.getSimpleName();
	/**
	 * Activities still alive, appended in onActivityCreated and removed in onActivityDestroyed, so
	 * the list keeps creation order.
	 */
	public List<Activity> activityStack = new ArrayList<Activity>();
	/**
	 * All three refer to this same object once onCreate has run, and are null before that.
	 */
	public static BoxApplication instance = null, sInstance = null, context = null;
	/**
	 * Set back to true when the app returns to the foreground; nothing in this class sets it to
	 * false.
	 */
	public static boolean appReady = true;
	/**
	 * The resumed activity, or null from a pause until the next resume.
	 */
	public Activity currentActivity = null;
	/**
	 * Number of activities between onStart and onStop; a move from 0 to 1 or down to 0 is what
	 * marks a foreground or background transition.
	 */
	private int startedCount = 0;
	/**
	 * Starts false, so the very first activity start after launch is not treated as a return to
	 * the foreground.
	 */
	private boolean inBackground = false;
	/**
	 * 3 * 60 * 1000 = 180000 ms, that is three minutes.
	 */
	private long BACKGROUND_TIMEOUT_MS = 3 * 60 * 1000;
	private boolean screenShotPending;
	/**
	 * Raw status stored by setLoginStatus; getLoginStatusCode translates it for outside callers.
	 */
	private int loginStatus;
	
	private static final String DEBUG_FLAG_KEY = "debug_flag";

	private static final String GUIDE_FLAG_KEY = "is_guide_2";
	/**
	 * Null until onCreate assigns it, so the guide and debug flag methods need onCreate to have
	 * run.
	 */
	public SharedPreferences prefs = null;
	/**
	 * Handler() binds to the looper of the thread that constructs the application object, and post
	 * and postDelayed queue their work there.
	 */
	public Handler mainHandler = new Handler();
	public boolean initialized = false;

	public static Map<String,String> buildHeaders() {
		// Header values describing the device: SDK level, the fixed app version "1.0", the build
		// model and DeviceInfo's device model, each passed through DeviceInfo.encodeUrl;
		// client-platform is the literal "1" and is not encoded.
		Map<String, String> headers = MapUtils.newHashMap();
		headers.put("os-version", DeviceInfo.encodeUrl(String.valueOf(Build.VERSION.SDK_INT)));
		headers.put("app-version", DeviceInfo.encodeUrl("1.0"));
		headers.put("model-name", DeviceInfo.encodeUrl(Build.MODEL));
		headers.put("device-no", DeviceInfo.encodeUrl(DeviceInfo.getInstance().getDeviceModel()));
		headers.put("client-platform", "1");
		return headers;
	}
	
	/**
	 * 截屏功能是否等待生效
	 */
	public boolean isScreenShotPending() {
		return screenShotPending;
	}

	/**
	 * 将登录状态转换为对外的状态码
	 */
	public int getLoginStatusCode() {
		int code;
		// Mapping: 1 gives 2, 2 and 3 give 3, 4 gives 1, and anything else, including the initial
		// 0, gives 0. For example, after setLoginStatus(4) this returns 1.
		switch (loginStatus) {
			case 1:
				code = 2;
				break;
			case 2:
			case 3:
				code = 3;
				break;
			case 4:
				code = 1;
				break;
			default:
				code = 0;
				break;
		}
		return code;
	}

	public void post(Runnable runnable) {
		HandlerUtils.post(mainHandler, runnable);
	}
	
	public void postDelayed(Runnable runnable, long delay) {
		HandlerUtils.postDelayed(mainHandler, runnable, delay);
	}

	@Override
	public void runMainProcess() {
		super.runMainProcess();
		
		// Runs after super.runMainProcess, so the user listener and net preferences that the
		// superclasses set up already exist when the crash handler is installed.
		CrashHandler.getInstance().init(this);

		// After the first run the OCR service starts here; GuideFragment starts it on the first.
		if (AgreementManager.getInstance().isAgreed()) {
			initOcrService();
		}

		Log.i("Application", "runMainProcessNewThread ");
	}

	public void toggleGuideShown() {
		// Flips the flag stored under the key "8", the same key isGuideShown reads; an unset flag
		// reads false, so the first toggle stores true.
		prefs.edit().putBoolean(String.valueOf(8), !isGuideShown()).apply();
	}

	/**
	 * 截屏功能是否等待生效
	 */
	public void setScreenShotPending(boolean screenShotPending) {
		this.screenShotPending = screenShotPending;
	}
	
	public void toggleDebug() {
		// An unset flag reads false, so the first toggle stores true; apply updates the in-memory
		// preferences at once, so isDebugEnabled sees the new value straight away.
		prefs.edit().putBoolean(DEBUG_FLAG_KEY, !isDebugEnabled()).apply();
	}

	public void setLoginStatus(int status) {
		loginStatus = status;
	}

	/**
	 * 重启截屏功能
	 */
	public void restartScreenShot() {
		// Acts only when a screen shot is pending: it clears the flag, disables floating in
		// OcrApplication and stops the floating window for this package; otherwise nothing
		// happens.
		if (isScreenShotPending()) {
			// 标记状态为false
			setScreenShotPending(false);
			OcrApplication.getInstance().setFloatingEnabled(false);
			ScreenShotService.stopFloating(BoxApplication.instance,
					BoxApplication.instance.getPackageName());
		}
	}

	/**
	 * 判断给定的activity是不是正在交互
	 */
	public boolean isCurrentActivity(Context context) {
		// Identity comparison with the resumed activity, so the application or any other context
		// gives false; with no resumed activity only a null argument matches.
		return context == currentActivity;
	}

	public boolean isGuideShown() {
		return prefs.getBoolean(String.valueOf(8), false);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		activityStack.add(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Destroying MainActivity or InitActivity clears the background flag and resets
		// AppStateManager, so the next start counts as a fresh start rather than a return to the
		// foreground.
		if (activity instanceof MainActivity || activity instanceof InitActivity) {
			inBackground = false;
			AppStateManager.getInstance().resetState();
		}
		// Clears currentActivity only when it is this activity, so a late destroy does not wipe
		// out an activity that has since resumed.
		if (currentActivity == activity) {
			currentActivity = null;
		}
		activityStack.remove(activity);
		LifecycleDispatcher.getInstance().unregisterActivity(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		// Any pause clears the resumed activity through the static instance, which is this object
		// after onCreate.
		instance.currentActivity = null;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		currentActivity = activity;
	}

	@Override
	public void onActivityStarted(Activity activity) {
		super.onActivityStarted(activity);
		startedCount++;
		// Only the 0 to 1 step counts, and only after a stop set inBackground. For example, A
		// stops (count 0, background) and then B starts (count 1): onForeground and resetState run
		// and inBackground goes back to false.
		if (startedCount == 1) {
			if (inBackground) {
				// 应用进入前台
				LogUtils.logInfoAll(TAG, "onActivityStarted: 应用进入前台");
				inBackground = false;
				AppStateManager.getInstance().onForeground();
				AppStateManager.getInstance().resetState();
				if (!appReady) {
					appReady = true;
				}
			}
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		super.onActivityStopped(activity);
		startedCount--;
		// The !inBackground check limits onBackground to one call per background period, until a
		// start clears the flag again.
		if (startedCount <= 0 && !inBackground) {
			LogUtils.logInfoAll(TAG, "onActivityStopped: 应用进入后台");
			inBackground = true;
			AppStateManager.getInstance().onBackground();
		}
	}

	@Override
	public void onCreate() {
		// prefs and instance are set before super.onCreate(), so code run by the superclass chain
		// during onCreate can already use them.
		initialized = false;
		BaseUtils.setApplication(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		instance = sInstance = context = this;
		super.onCreate();
	}

	public Context getCurrentContext() {
		// Falls back to the application itself when no activity is resumed, so the result is never
		// null.
		return currentActivity == null ? this : currentActivity;
	}

	public String getCurrentPageName() {
		// Empty string when there is no resumed activity or it is not a BaseActivity; otherwise
		// whatever getFragmentClass returns.
		String fragment = "";
		if ((currentActivity instanceof BaseActivity)) {
			fragment = ((BaseActivity) currentActivity).getFragmentClass();
		}
		return fragment;
	}

	public boolean isDebugEnabled() {
		return prefs.getBoolean(DEBUG_FLAG_KEY, false);
	}

	/**
	 * 初始化ocr服务
	 */
	public void initOcrService() {
		// Uses the static instance, which is this object once onCreate has run.
		OcrApplication.install(BoxApplication.instance);
	}

	@Override
	public void initLifecycleCallbacks() {
		super.initLifecycleCallbacks();
	}

	public int getLoginStatus(){
		return loginStatus;
	}

	@Override
	public Context getContext() {
		return this;
	}

	public void placeholder() {
	}

	/**
	 * Runs the action once the login check passes.
	 */
	public void runWithLoginCheck(final LoginAction action) {
		// Goes through login, so the action runs at once when tryLogin succeeds, or later when
		// UserApplication forwards result 1; any other result drops the action.
		login(new ShareCallback() {
			@Override
			public void notifyLoginStatus(int resultCode) {
				if (resultCode == 1) {
					action.execute();
				}
			}
		});
	}

	/**
	 * Asks for the storage permissions; callback gets onResult once they are granted.
	 */
	public void requestPermission(Activity activity, final ResultCallback callback) {
		requestStoragePermission(activity, new SimplePermissionsListener() {
			@Override
			public void onSuccess(int result) {
				callback.onResult(result);
			}
		});
	}

	/**
	 * Asks for the storage permissions; callback gets onPermissionResult once they are granted.
	 */
	public void requestPermission(Activity activity, final PermissionCallback callback) {
		requestStoragePermission(activity, new SimplePermissionsListener() {
			@Override
			public void onSuccess(int result) {
				callback.onPermissionResult(result);
			}
		});
	}

	/**
	 * Asks for the storage and camera permissions; callback gets onResult once they are granted.
	 */
	public void requestPermissionAndThen(Activity activity, final ResultCallback callback) {
		requestUserInfoPermission(activity, new SimplePermissionsListener() {
			@Override
			public void onSuccess(int result) {
				callback.onResult(result);
			}
		});
	}

	/**
	 * Asks for the screen-capture consent; message is shown if it is refused. callback gets the
	 * consent data in onIntentResult.
	 */
	public void showPermissionHint(Activity activity, String message, final PermissionCallback callback) {
		requestSpecialPermission(activity, message, new SimplePermissionsListener() {
			@Override
			public void onIntent(Intent intent) {
				callback.onIntentResult(intent);
			}
		});
	}

	/**
	 * Checks the permission to draw over other apps. Granted: callback gets RESULT_OK at once.
	 * Otherwise OpenFloatingActivity opens its settings screen and reports when the user is back.
	 */
	public void requestOverlayPermission(Activity activity, PermissionCallback callback) {
		if (OverlayPermissionHelper.checkOverlayPermission(activity)) {
			callback.onResult(Activity.RESULT_OK);
		} else {
			OpenFloatingActivity.start(activity, callback);
		}
	}
}
