/*
 * Gates entry to the main screen on the privacy agreement. requestData either shows an agreement
 * dialog or, if agreement is already recorded, goes straight to enterMainActivity. Accepting
 * records the agreement and then enters; declining finishes the host activity.
 */
package cn.lorrolix.fragment.init;

import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import agreement.AgreementManager;
import cn.lorrolix.application.BoxApplication;
import cn.lorrolix.dlg.PrivacyAgreementDialog;
import cn.lorrolix.fragment.base.ActionBarBgFragment;
import common.AppConfig;
import app.binding.GuideBinding;
import media.MediaScanner;
import presenter.GuidePresenter;

/**
 * 用户介绍
 */
public class GuideFragment extends
		ActionBarBgFragment<GuidePresenter, GuideBinding> {

	/**
	 * Kept so that a repeated requestData call does not stack a second dialog while one is still
	 * showing.
	 */
	private PrivacyAgreementDialog confirmDialog;

	@Override
	public GuideBinding createBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
		return GuideBinding.inflate(inflater, container, false);
	}

	@Override
	public void requestData() {
		super.requestData();
		boolean isAgreed = AgreementManager.getInstance().isAgreed();
		if (!isAgreed) {
			String agreementUrl = AppConfig.getAgreementUrl();
			if (confirmDialog == null || !confirmDialog.isShowing()) {
				confirmDialog = new PrivacyAgreementDialog(getContext(), agreementUrl)
						.setAgreeListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								AgreementManager.getInstance().setAgreed();
								enterMainActivity();
							}
						})
						.setCancelListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								getActivity().finish();
							}
						});
				confirmDialog.show();
				// The window is resized after show(). The width uses integer math: for example, a
				// 1080 px wide display gives 1080*4/5 = 864 px. The height wraps the content.
				Display display = activity.getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
				WindowManager.LayoutParams layoutParams = confirmDialog.getWindow().getAttributes(); //获取对话框当前的参数值
				layoutParams.width = display.getWidth() * 4/5; //宽度为屏幕的4/5
				layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT; //高度自适应
				confirmDialog.getWindow().setAttributes(layoutParams);//设置生效
			}
		} else {//直接进入
			enterMainActivity();
		}
	}

	public static void enterMain(GuideFragment fragment) {
		fragment.enterMainActivity();
	}

	/**
	 * Starts the OCR service, flips the guide-shown flag and launches media scanning with the
	 * activity. Only then does it finish that activity, since startMain still takes it as an
	 * argument.
	 */
	private void enterMainActivity() {
		//初始化服务
		BoxApplication.instance.initOcrService();
		BoxApplication.instance.toggleGuideShown();
		//媒体扫描
		MediaScanner.startMain(activity);
		activity.finish();
	}

	@Override
	public String getFragmentName() {
		return "GuideFragment";
	}
}
