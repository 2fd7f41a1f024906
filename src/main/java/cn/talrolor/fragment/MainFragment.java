/*
 * Runs the home screen: a language-pair picker plus entry points for floating screenshot
 * translation, text translation, album-image translation and camera translation. Every entry first
 * goes through the application's login check. The two image paths also request a permission before
 * routing on. The fragment subscribes to user, translation and login notifiers from view inflation
 * until destroy, and stores the last back-press time so that leaving takes a second press.
 */
package cn.talrolor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import cn.lorrolix.application.BoxApplication;
import cn.lorrolix.bean.translate.LanguageTransBean;
import cn.lorrolix.bean.user.UserLoginBean;
import cn.lorrolix.fragment.base.ActionBarBgFragment;
import cn.lorrolix.presenter.ScreenshotPresenter;
import cn.lorrolix.presenter.base.CameraUploadPresenter;
import cn.lorrolix.utils.LanguageUtils;
import cn.lorrolix.utils.TranslationManager;
import cn.talrolor.utils.helper.DialogManager;
import cn.talrolor.utils.helper.ImagePicker;
import cn.tellarel.utils.user.UserLoginNotifier;
import cn.tellarel.utils.user.UserManager;
import cn.lorrolix.widget.custom.LanguageTransformLayout;

import com.cube.magictools.R;
import com.garnorio.utils.ToastUtils;

import app.binding.FragmentMainBinding;
import callback.ImageCallback;
import callback.LoginAction;
import contract.MainActionListener;
import listener.ResultCallback;
import route.RouteHelper;

public class MainFragment extends ActionBarBgFragment<ScreenshotPresenter, FragmentMainBinding> implements MainActionListener {

    private LanguageTransformLayout languageLayout;

    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press always shows the hint.
     */
    private long lastBackPressTime;

    @Override
    public int getNavigationIconRes() {
        return R.drawable.ic_user;
    }

    @Override
    public void onNavigationClick() {
        RouteHelper.openMePage(activity);
    }

    @Override
    public String getFragmentName() {
        return "MainFragment";
    }

    @Override
    public int getMenuRes() {
        return R.menu.menu_tag_detail;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public FragmentMainBinding createBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return FragmentMainBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewInflated(View v) {
        super.onViewInflated(v);

        // Each of these three registrations is undone in onDestroy.
        UserManager.getInstance().addListener(this);
        TranslationManager.getInstance().addListener(this);
        UserLoginNotifier.getInstance().addListener(this);

        refreshState();
        languageLayout = (LanguageTransformLayout) findView(R.id.layout_language_transform);
        languageLayout.setOnLanguageTransformListener(this);

        // Slot 1 is this screen's language pair. The same key is used in onLanguageSelected,
        // onSwapRequested and translate, so change all four together.
        presenter.setLanguage(LanguageUtils.getInstance().getTransBean(1));
        languageLayout.setLanguage(presenter.getLanguage());

        findView(R.id.layout_open_float).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BoxApplication.instance.runWithLoginCheck(new LoginAction() {
                    @Override
                    public void execute() {
                        // The same button toggles. When a screenshot is pending it releases the
                        // presenter's resources, otherwise it starts the flow. updateTranslateIcon
                        // picks the matching icon from that same flag.
                        if (BoxApplication.instance.isScreenShotPending()) {
                            ((ScreenshotPresenter) presenterForTranslate(MainFragment.this)).releaseResources();
                        } else {
                            // Starting the flow needs a further checkLogin with code 4 on top of
                            // runWithLoginCheck.
                            if (UserManager.getInstance().checkLogin(4, true)) {
                                ((ScreenshotPresenter) presenterForSwitch(MainFragment.this)).startScreenshotFlow();
                            }
                        }
                    }
                });

            }
        });

        findView(R.id.tv_text_translation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BoxApplication.instance.runWithLoginCheck(new LoginAction() {
                    @Override
                    public void execute() {
                        RouteHelper.openTextTranslation(activityForTextTranslation(MainFragment.this));
                    }
                });
            }
        });

        binding.imageTranslationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BoxApplication.instance.runWithLoginCheck(new LoginAction() {
                    @Override
                    public void execute() {
                        // The picker opens only inside the permission callback, and the picked
                        // intent is passed on to handleImageIntent.
                        BoxApplication.instance.requestPermission(activityForTranslate(MainFragment.this), new ResultCallback() {
                            @Override
                            public void onResult(int requestCode) {
                                super.onResult(requestCode);
                                ImagePicker.getInstance()
                                        .pickImage(activityForImageResult(MainFragment.this), new ImageCallback() {
                                            @Override
                                            public void onImagePicked(Intent data) {
                                                RouteHelper.handleImageIntent(activityForLanguage(MainFragment.this), data);
                                            }
                                        });
                            }
                        });
                    }
                });
            }
        });

        binding.photoTranslationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BoxApplication.instance.runWithLoginCheck(new LoginAction() {
                    @Override
                    public void execute() {
                        // After the permission step, handleImageIntent is called with no intent,
                        // unlike the album path, which passes the picked one.
                        BoxApplication.instance.requestPermissionAndThen(activityForCamera(MainFragment.this), new ResultCallback() {
                            @Override
                            public void onResult(int requestCode) {
                                super.onResult(requestCode);
                                RouteHelper.handleImageIntent(activityForCloseTranslate(MainFragment.this), null);
                            }
                        });
                    }
                });
            }
        });
    }

    private void refreshState() {
    }

    @Override
    public void showLoading() {
        RouteHelper.showLoadingFor(activity);
    }

    @Override
    public void onUserLoginChanged(UserLoginBean userLoginBean) {
        refreshState();
    }

    @Override
    public void onLanguageSelected(int tag) {
        // Starts language selection for slot 1, passing the chosen side and the current pair.
        RouteHelper.startTranslation(activity, 1, tag, presenter.getLanguage());
    }

    @Override
    public void onSwapRequested() {
        // Swaps the two languages of slot 1 and saves them; languageLayout is not touched in this
        // method.
        LanguageUtils.getInstance().swapLanguagesAndSave(1, presenter.getLanguage());
    }

    @Override
    public void translate(int tag, LanguageTransBean bean) {
        // Events for other slots, such as the camera screen's slot 3, are ignored.
        if (tag == 1) {
            presenter.setLanguage(bean);
            languageLayout.setLanguage(bean);
        }
    }

    /**
     * These static accessors let the anonymous listeners reach the presenter and activity. Each
     * returns the fragment's field as it is at call time.
     */
    public static CameraUploadPresenter presenterForTranslate(MainFragment fragment) {
        return fragment.presenter;
    }

    public static CameraUploadPresenter presenterForSwitch(MainFragment fragment) {
        return fragment.presenter;
    }

    public static Activity activityForTextTranslation(MainFragment fragment) {
        return fragment.activity;
    }

    public static Activity activityForTranslate(MainFragment fragment) {
        return fragment.activity;
    }

    public static Activity activityForImageResult(MainFragment fragment) {
        return fragment.activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to ImagePicker as well, so the pickImage callback started from
        // this screen can receive it.
        ImagePicker.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static Activity activityForLanguage(MainFragment fragment) {
        return fragment.activity;
    }

    public static Activity activityForCamera(MainFragment fragment) {
        return fragment.activity;
    }

    public static Activity activityForCloseTranslate(MainFragment fragment) {
        return fragment.activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserManager.getInstance().removeListener(this);
        TranslationManager.getInstance().removeListener(this);
        UserLoginNotifier.getInstance().removeListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_setting) {
            // The settings item is consumed here by showing a progress dialog; any other item goes
            // to the base class.
            DialogManager.getInstance().showProgressDialog(activity);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // A second back press within 1.5 s leaves; the first one only shows a hint.
    @Override
    public boolean shouldKeepState() {
        long currentTime = System.currentTimeMillis();
        // With the hint shown at 10000 ms, a press at 11000 (gap 1000) falls through and leaves. A
        // press at 12000 (gap 2000) shows the hint again and restarts the window. A gap of exactly
        // 1500 also leaves, because the test is strictly greater.
        if (currentTime - lastBackPressTime > 1500L) {
            lastBackPressTime = currentTime;
            ToastUtils.getInstance().showShortRes(R.string.text_exit_one_more_time);
            return true;
        }
        // Clears the application's initialized flag before the base class handles the exit.
        BoxApplication.instance.initialized = false;
        return super.shouldKeepState();
    }

    @Override
    public void updateTranslateIcon() {
        // The icon follows the same pending flag that the float button's click checks.
        if (BoxApplication.instance.isScreenShotPending()) {
            binding.bollTranslateIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_close_translate, null));
        } else {
            binding.bollTranslateIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_open_translate, null));
        }
    }

    @Override
    public void notifyLoginStatus(int tag) {
        refreshState();
    }
}
