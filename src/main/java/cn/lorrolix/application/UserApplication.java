/*
 * Routes login requests through UserManager and holds at most one waiting ShareCallback. doLogin
 * either answers 1 at once or, when tryLogin returns false, parks the callback until UserManager
 * reports back through notifyLoginStatus; the application receives that call because
 * runMainProcess registers it as a listener. A success is delivered only if the user is then
 * logged in, and after 500 ms when the delay flag was set. Any other result gives the waiting
 * callback 0 and clears it.
 */
package cn.lorrolix.application;

import android.os.Handler;

import cn.tellarel.utils.user.UserManager;

import com.cube.magictools.R;
import com.garnorio.utils.HandlerUtils;
import com.garnorio.utils.ToastUtils;

import callback.ShareCallback;

public class UserApplication extends PermissionApplication implements ShareCallback {

	private ShareCallback callback = null;
	/**
	 * Delay flag of the most recent doLogin call, read when a success is posted.
	 */
	private Boolean useDelay = false;
	private Handler handler = new Handler();

	@Override
	public void runMainProcess() {
		super.runMainProcess();
		UserManager.getInstance().addListener(this);
	}

	/**
	 * 登录判断的默认处理
	 */
	public void login(ShareCallback callback) {
		loginWithFlag(callback, false);
	}

	/**
	 * 登录判断的默认处理
	 */
	public void loginWithFlag(ShareCallback callback,Boolean useDelay) {
		loginWithMessage(callback,useDelay,"");
	}

	/**
	 * 登录判断的默认处理
	 */
	public void loginWithMessage(ShareCallback callback,Boolean useDelay,String message) {
		doLogin(callback, useDelay, message, true);
	}

	public void doLogin(ShareCallback callback, Boolean useDelay, String message,Boolean loginFlag) {
		this.useDelay = useDelay;
		// When a login is attempted and tryLogin returns false, the callback waits for notifyLoginStatus.
		// Otherwise it gets 1 at once, so it must not be null. Only one callback waits at a time,
		// and a later call replaces it.
		if(loginFlag && !UserManager.getInstance().tryLogin(message,useDelay)){
			this.callback = callback;
		} else {
			callback.notifyLoginStatus(1);
		}
	}

	@Override
	public void notifyLoginStatus(int resultCode) {
		if (1 == resultCode) {
			// A success while UserManager reports no logged-in user leaves the callback waiting.
			if (UserManager.getInstance().isLoggedIn()) {
				if (callback != null) {
					HandlerUtils.postDelayed(handler, new Runnable() {
						@Override
						public void run() {
							try {
								// The callback is read again when the runnable runs, so a callback
								// that replaced it during the delay is the one notified; it is
								// cleared afterwards even if notifying throws.
								if(UserApplication.getCallback(UserApplication.this) != null) {
									UserApplication.getCallback(UserApplication.this).notifyLoginStatus(1);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							UserApplication.setCallback(UserApplication.this, null);
						}
					}, useDelay ? 500 : 0);
				}
			}
		} else {
			try {
				if(callback != null) {
					callback.notifyLoginStatus(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Result 3 fails the callback quietly; any other non-1 result also shows the
			// login-cancelled toast.
			if(3 != resultCode) {
				ToastUtils.getInstance().showLongRes(R.string.toast_login_cancel);
			}
			callback = null;
		}
	}

	public static ShareCallback getCallback(UserApplication activity) {
		return activity.callback;
	}

	/**
	 * 可以修改当前的ShareCallback
	 */
	public static ShareCallback setCallback(UserApplication activity, ShareCallback callback) {
		activity.callback = callback;
		return callback;
	}
}
