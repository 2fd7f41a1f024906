/*
 * Splash-style screen that closes itself after a delay. onCreate queues delayedTask on the main
 * thread for 3000 ms. That task starts media scanning and, 500 ms later, closes the activity,
 * about 3.5 s in all.
 */
package cn.lorrolix.fragment.init;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lorrolix.application.BoxApplication;
import cn.lorrolix.fragment.base.ActionBarBgFragment;
import app.binding.FragmentInitBinding;
import media.MediaScanner;
import presenter.InitPresenter;
import common.util.ThreadUtils;

/**
 * 初始化页面
 */
public class InitFragment extends
		ActionBarBgFragment<InitPresenter, FragmentInitBinding> {

	@Override
	public FragmentInitBinding createBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
		return FragmentInitBinding.inflate(inflater, container, false);
	}

	/**
	 * Held so that onDestroy can remove the exact Runnable that was queued; a new instance would
	 * not match it.
	 */
	private Runnable delayedTask;

	/**
	 * 进入
	 */
	public void scheduleEnter() {
		//媒体扫描
		MediaScanner.startMain(activity);
		BoxApplication.instance.postDelayed(new Runnable() {
			@Override
			public void run() {
				enterInit(InitFragment.this);
			}
		}, 500);
	}
	public static void enterInit(InitFragment fragment) {
		fragment.closeActivity();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		delayedTask = new Runnable() {
			@Override
			public void run() {
				scheduleEnter();
			}
		};
		ThreadUtils.postToMainThreadDelayed(delayedTask, 3000);
	}

	@Override
	public void onDestroy() {
		// Removing the task before super.onDestroy stops scheduleEnter from running if the
		// fragment is destroyed within the first 3000 ms.
		ThreadUtils.removeFromMainThread(delayedTask);
		super.onDestroy();
	}

	@Override
	public String getFragmentName() {
		return "InitFragment";
	}

}
