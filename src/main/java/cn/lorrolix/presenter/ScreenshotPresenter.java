/*
 * Presenter for the screenshot-translation screen. It holds the chosen language and ad task
 * counters, and drives the permission chain that starts the floating screenshot service.
 * startScreenshotFlow nests three callbacks: the result from OpenFloatingActivity requests the
 * overlay permission, that result shows a permission hint, and the Intent the hint returns starts
 * the service. releaseResources restarts screenshot support and refreshes the translate icon.
 */
package cn.lorrolix.presenter;

import android.content.Intent;

import cn.jaldenex.ocr.base.OcrApplication;
import cn.jaldenex.ocr.service.ScreenShotService;
import cn.lorrolix.activity.OpenFloatingActivity;
import cn.lorrolix.application.BoxApplication;
import cn.lorrolix.bean.ad.AdTaskInfoBean;
import cn.lorrolix.bean.translate.LanguageTransBean;
import cn.lorrolix.presenter.base.CameraUploadPresenter;
import cn.talrolor.utils.helper.FloatingSettingStore;

import com.cube.magictools.R;

import callback.PermissionCallback;
import contract.ScreenshotContract;

/**
 * Presenter for {@link ScreenshotContract}
 */
public class ScreenshotPresenter extends CameraUploadPresenter<ScreenshotContract> {

    /**
     * Starts as a fresh bean; its counters are what hasRemainingAdQuota compares.
     */
    private AdTaskInfoBean adTask = new AdTaskInfoBean();
    private LanguageTransBean language = new LanguageTransBean();

    public void releaseResources() {
        BoxApplication.instance.restartScreenShot();
        model.updateTranslateIcon();
    }

    public LanguageTransBean getLanguage() {
        return language;
    }

    /**
     * Quota remains while today's count is below the daily total. For example, todayCount 3 with
     * dayTotalCount 5 gives true, and 5 with 5 gives false.
     */
    public boolean hasRemainingAdQuota() {
        if (adTask == null) {
            return false;
        }
        return adTask.todayCount < adTask.dayTotalCount;
    }

    public void startScreenshotFlow() {
        OpenFloatingActivity.start(
                activity,
                new PermissionCallback() {
                    @Override
                    public void onResult(int resultCode) {
                        // Each onResult step continues for any resultCode. Only the final hint
                        // callback acts, on the Intent it returns.
                        super.onResult(resultCode);
                        BoxApplication.instance.requestOverlayPermission(ScreenshotPresenter.this.activity, new PermissionCallback() {
                            @Override
                            public void onResult(int resultCode) {
                                super.onResult(resultCode);
                                BoxApplication.instance.showPermissionHint(ScreenshotPresenter.this.activity, ScreenshotPresenter.this.getString(R.string.toast_permission_translation), new PermissionCallback() {
                                    @Override
                                    public void onIntentResult(Intent data) {
                                        super.onIntentResult(data);
                                        // The pending flag and the icon are updated before the
                                        // floating settings are pushed to OcrApplication.
                                        BoxApplication.instance.setScreenShotPending(true);
                                        ScreenshotPresenter.this.model.updateTranslateIcon();
                                        OcrApplication.getInstance().setFloatingEnabled(true);
                                        OcrApplication.getInstance().setLastText("1");
                                        OcrApplication.getInstance().setFloatingConfig(FloatingSettingStore.getInstance().loadSetting());
                                        // The Intent from the hint callback goes to
                                        // ScreenShotService together with the app's package name.
                                        ScreenShotService.startFloating(ScreenshotPresenter.this.activity, ScreenshotPresenter.this.activity.getPackageName(), data);
                                    }
                                });
                            }
                        });
                    }
                });
    }

    public void setLanguage(LanguageTransBean language) {
        this.language = language;
    }
}
