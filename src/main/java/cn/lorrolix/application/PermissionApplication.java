/*
 * Wraps PermissionRequester for the app's permission groups: location, phone state, storage,
 * storage plus camera, and a screen-capture request whose consent comes back as an Intent. Each
 * wrapper listener built here reports itself allowed and supplies message text, either a string
 * resource or the caller's message. It forwards onSuccess or onIntent to the caller's listener
 * only when that listener is non-null. Several requests are dispatched with the static instance as
 * their context, so they need onCreate to have run.
 */
package cn.lorrolix.application;

import requester.PermissionRequester;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import cn.lorrolix.presenter.base.PermissionPresenter;
import cn.talrolor.OnPermissionsListener;

import com.cube.magictools.R;

import listener.SimplePermissionsListener;

/**
 * 权限请求
 */
public class PermissionApplication extends BaseApplication {
	
	/**
	 * Set in onCreate after super.onCreate; while it is null, getPureModeState answers
	 * PURE_MODE_ON.
	 */
	private static PermissionApplication instance;
	
	public static final String PURE_MODE_STATE_KEY = "pure_mode_state";
	
	public static final int PURE_MODE_ON = 1;
	public static final int PURE_MODE_OFF = 0;
	
	/**
	 * 权限列表
	 */
	private final static String[] STORAGE_PERMISSIONS = { 
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	
	public final static String[] STORAGE_CAMERA_PERMISSIONS = { 
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA
	};
	
	private final static String[] ALL_PERMISSIONS = 
			{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.READ_PHONE_STATE};

	public static int getPureModeState() {
		// With no instance yet it returns PURE_MODE_ON; otherwise it reads the secure setting
		// under PURE_MODE_STATE_KEY, which gives -1 when the setting is absent, a value that is
		// neither PURE_MODE_ON nor PURE_MODE_OFF.
		return instance == null ? PURE_MODE_ON : Settings.Secure.getInt(instance.getContentResolver(), PURE_MODE_STATE_KEY, -1);
	}


	public static void openHuaweiTipsFeature() {
		// Builds an explicit request for a fixed package and action with fixed extras.
		Intent intent = new Intent();
		intent.setPackage("com.huawei.android.tips");
		intent.setAction("com.huawei.android.tips.ACTION_FEATURE_ID");
		intent.putExtra("featureId", "SF-10044537_f102");
		intent.putExtra("type", 52);
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
		// context, not from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		instance.startActivity(intent);
	}

	/**
	 * 申请定位权限
	 */
	public void requestLocationPermission(OnPermissionsListener listener) {
		// Passes the caller's listener straight through, with no wrapper, and uses the static
		// instance as the context.
		requestPermissions(instance, new String[] { Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION }, listener);
	}

	/**
	 * 请求一个或多个权限
	 *
	 * @param permissions
	 *            所请求的权限列表
	 * @param callback
	 *            权限请求监听
	 */
	public void requestPermissions(Context context, String[] permissions, OnPermissionsListener callback) {
		// The runtime-permission wrappers all go through here, while requestSpecialPermission
		// calls dispatchRequestForResult with an activity instead.
		PermissionRequester.dispatchRequest(context, permissions, callback);
	}

	/**
	 * 申请电话状态权限
	 */
	public void requestPhoneStatePermission(final Context context, final SimplePermissionsListener listener) {
		requestPermissions(context, new String[] 
				{Manifest.permission.READ_PHONE_STATE}, new SimplePermissionsListener() {

					@Override
					public void onSuccess(int result) {
						// Unlike the storage wrappers, this one runs the base onSuccess before
						// forwarding the result.
						super.onSuccess(result);
						if (listener != null) {
							listener.onSuccess(result);
						}
					}

					@Override
					public boolean isAllowed() {
						return true;
					}

					@Override
					public String getMessage() {
						return context.getString(R.string.toast_permission_read_phone);
					}
				});

	}

	/**
	 * 申请存储和相机权限
	 */
	public void requestUserInfoPermission(final Activity activity, final SimplePermissionsListener listener) {
		// Dispatches with the static instance; the activity is used only to load the message
		// string.
		requestPermissions(instance, STORAGE_CAMERA_PERMISSIONS, new SimplePermissionsListener() {

					@Override
					public void onSuccess(int result) {
						if (listener != null) {
							listener.onSuccess(result);
						}
					}

					@Override
					public boolean isAllowed() {
						return true;
					}

					@Override
					public String getMessage() {
						return activity.getString(R.string.toast_permission_storage_user_info);
					}
				});
	}



	/**
	 * 申请存储权限
	 */
	public void requestStoragePermission(final Context context, final SimplePermissionsListener listener) {
		// Dispatches with the static instance; the context argument only supplies the message
		// text.
		requestPermissions(instance, STORAGE_PERMISSIONS, new SimplePermissionsListener() {

					@Override
					public void onSuccess(int result) {
						if (listener != null) {
							listener.onSuccess(result);
						}
					}

					@Override
					public boolean isAllowed() {
						return true;
					}

					@Override
					public String getMessage() {
						return context.getString(R.string.toast_permission_storage);
					}
				});
	}

	/**
	 * 特殊权限申请
	 */
	public void requestSpecialPermission(Activity activity, final String message, SimplePermissionsListener listener) {
		final SimplePermissionsListener callback = listener;
		// An empty permission list with the screen-capture type. Only onIntent is forwarded to the
		// caller's listener, and getMessage returns the given message.
		PermissionRequester.dispatchRequestForResult(activity, new String[] {}, PermissionPresenter.TYPE_SCREEN_CAPTURE, new SimplePermissionsListener() {

			@Override
			public boolean isAllowed() {
				return true;
			}

			@Override
			public void onIntent(Intent intent) {
				// The base onIntent runs first, then the caller's listener receives the consent
				// Intent.
				super.onIntent(intent);
				if (callback != null) {
					callback.onIntent(intent);
				}
			}

			@Override
			public String getMessage() {
				return message;
			}

		});
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned after super.onCreate, so code run by the superclass onCreate still sees the
		// earlier value, which is null on first creation.
		instance = this;
	}

	public void onPermissionsChecked(Context context) {
	}
}
