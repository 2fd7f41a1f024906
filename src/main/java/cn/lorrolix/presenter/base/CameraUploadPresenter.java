/*
 * Adds camera capture, file upload and relaying of upload events to the base presenter for a
 * fragment's model. A capture starts in openCamera, which stores photoFile and launches the camera
 * with REQUEST_CODE_CAMERA. onActivityResult then polls the file until it has content, hands it to
 * MediaScanner, and sends the REQUEST_CODE_PICTURE result on to onPhotoResult. Uploads are bound
 * to UploadHelper and started through UploadFileService, both under this presenter's toString()
 * value. Events that arrive through onCustomEvent, onProgress, showProgressMessage and
 * showErrorTip are reposted to the handler and reach the model only while this presenter's
 * activity is current.
 */
package cn.lorrolix.presenter.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;

import cn.lorrolix.application.BoxApplication;
import cn.lorrolix.dlg.UploadingDialog;
import cn.lorrolix.network.base.HttpRequest;
import cn.lorrolix.network.base.interfaces.ResultCallback;
import cn.lorrolix.services.UploadFileService;
import cn.lorrolix.utils.AppUtils;
import cn.talrolor.utils.helper.DialogManager;
import cn.lorrolix.utils.helper.upload.UploadHelper;

import com.cube.magictools.R;
import com.garnorio.utils.HandlerUtils;
import com.garnorio.utils.ToastUtils;

import contract.PresenterView;

import contract.FragmentHost;

import media.MediaScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照上传的基本Presenter。
 */
public class CameraUploadPresenter<IModelImp extends FragmentHost> extends BasePresenter<IModelImp> implements PresenterView,FragmentHost {

    /**
     * uploadFiles passes this type to uploadFilesInternal, while uploadFilesWithData passes 2
     * instead.
     */
    public static final int UPLOAD_TYPE_FILES = 1;

    public boolean isReady = false;

    /**
     * Target of the current capture. openCamera sets it, and handleCaptureResult reads it. When it
     * is null on a picture result, a toast is shown instead of calling onPhotoResult.
     */
    public File photoFile = null;
    /**
     * Holds the requests started through addUploadTask; onBeforeLoad cancels each one and empties
     * the list.
     */
    public List<HttpRequest> pendingTasks = new ArrayList<>();
    /**
     * Set by cancelRequest and reported by isCancelled.
     */
    public boolean cancelled = false;
    public boolean visible = false;

    /**
     * Counts the empty-file checks for the current capture. It is shared by every delayed check,
     * so handleCaptureResult resets it to 0 on each camera result.
     */
    public int retryCount;

    public boolean isPaused = false;

    public String eventId = "";
    public String eventDownName = "";
    public String eventName = "";
    public String eventClickName = "";

    public boolean hasTitle = true;
    public boolean titleLinear = true;
    public boolean hasLoading = true;

    public boolean dialogShown = false;
    public boolean useMainLayout = false;

    public static final String PICTURE_DIR = "picture_camera";

    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_VIDEO = 0x20;
    public static final int TYPE_PICK_GALLERY = 0x40;
    public static final int TYPE_CROP = 0x80;

    /**
     * These request codes are the ones handleCaptureResult branches on: openCamera launches with
     * REQUEST_CODE_CAMERA, and checkFileSize passes REQUEST_CODE_PICTURE to
     * MediaScanner.startForResult.
     */
    public static final int REQUEST_CODE_CAMERA = 0x8;
    public static final int REQUEST_CODE_PICTURE = 0x10;

    /**
     * Static entry that lets the delayed Runnable in checkFileSize schedule the next check on the
     * same presenter.
     */
    public static void retryFileCheck(CameraUploadPresenter presenter, File file) {
        presenter.checkFileSize(file);
    }

    public void onBeforeLoad() {
        List<HttpRequest> pendingTasks = this.pendingTasks;
        // Each request is flagged with setCancelled(TRUE) before the list is cleared, so after
        // this the presenter holds no reference to any of them.
        if (pendingTasks != null) {
            for (HttpRequest bVar : pendingTasks) {
                bVar.setCancelled(Boolean.TRUE);
            }
            this.pendingTasks.clear();
        }
    }

    public List<String> uploadFiles = new ArrayList<>();


    public void onUploadComplete(int type, ArrayList<String> paths,Parcelable parcelable) {
    }

    public void cancelRequest() {
        cancelled = true;
        // After marking the presenter cancelled, runs loadIfReady, so shouldLoad or a subclass
        // override of loadIfReady decides whether anything loads next.
        loadIfReady();
    }

    public void finishActivity() {
        activity.finish();
    }

    public String getEventClickName() {
        return this.eventClickName;
    }

    public String getEventDownName() {
        return this.eventDownName;
    }

    public String getEventName() {
        return this.eventName;
    }

    public boolean isLoaded() {
        return isReady;
    }

    public List<String> getUploadFiles() {
        return uploadFiles;
    }

    public Resources getAppResources() {
        return activity.getResources();
    }

    public int getLayoutId() {
        if (hasTitle) {
            // With hasTitle true, useMainLayout picks between the two action bar layouts; with
            // hasTitle false, 0 is returned instead of a layout id.
            return useMainLayout ? R.layout.actionbar_main_layout : R.layout.actionbar_title_layout;
        }
        return 0;
    }

    public boolean isMainLayout() {
        return useMainLayout;
    }

    public boolean isHasLoading() {
        return hasLoading;
    }

    public boolean isCancelled() {
        return cancelled;
    }


    public boolean isTitleLinear() {
        return titleLinear;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onCustomEvent(final String newName, final ArrayList<String> files,final int i,final Parcelable parcelable) {
        // The work is posted to the handler, and the check inside drops the event if this
        // presenter's activity is no longer the current one.
        HandlerUtils.post(handler, new Runnable() {
            @Override
            public void run() {
                if (!BoxApplication.instance.isCurrentActivity(CameraUploadPresenter.this.activity)) {
                    return;
                }
                ((PresenterView) CameraUploadPresenter.this.model).onCustomEvent(newName,files,i,parcelable);
                onUploadComplete(i,files,parcelable);
            }
        });
    }

    @Override
    public void onProgress(final String newName, final int i, final float progress) {
        HandlerUtils.post(handler, new Runnable() {
            @Override
            public void run() {
                if (!BoxApplication.instance.isCurrentActivity(CameraUploadPresenter.this.activity)) {
                    return;
                }
                ((PresenterView) CameraUploadPresenter.this.model).onProgress(newName, i, progress);
            }
        });
    }

    @Override
    public void showProgressMessage(final String newName, final int i, final float progress,final float f) {
        HandlerUtils.post(handler, new Runnable() {
            @Override
            public void run() {
                if (!BoxApplication.instance.isCurrentActivity(CameraUploadPresenter.this.activity)) {
                    return;
                }
                ((PresenterView) CameraUploadPresenter.this.model).showProgressMessage(newName, i, progress * 100.0F, f);
            }
        });
    }

    public void onPreActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Only RESULT_OK results do anything. photoFile is the file last passed to openCamera.
     */
    public void handleCaptureResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, so no loading message is shown and no
        // polling starts.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode != REQUEST_CODE_CAMERA) {
                if (requestCode == REQUEST_CODE_PICTURE) {
                    if (null == photoFile) {
                        ToastUtils.getInstance().showLongRes(R.string.toast_photo_can_not_open);
                    } else {
                        onPhotoResult(requestCode, resultCode, data);
                    }
                }
            } else {
                // Resetting before polling gives each new capture the full ten retries, even after
                // an earlier capture used some.
                retryCount = 0;
                // The message stays up until checkFileSize calls dismissLoadingDialog, either when
                // the file has content or after the last retry.
                showLoadingMessage(activity.getResources().getString(R.string.dlg_wait_for_camera));
                checkFileSize(photoFile);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // onPreActivityResult runs before the capture handling, so a subclass can act on the
        // result first.
        onPreActivityResult(requestCode, resultCode, data);
        handleCaptureResult(requestCode, resultCode, data);
    }

    public void onPhotoResult(int requestCode, int resultCode, Intent data) {
    }

    public void openCamera(File photoFile) {
        // The file must be stored before the launch, because handleCaptureResult polls this field
        // and never reads a path from the returned Intent.
        this.photoFile = photoFile;
        AppUtils.openCamera(activity, photoFile, REQUEST_CODE_CAMERA);
    }

    @Override
    public void clearHandler() {
        super.clearHandler();
        // Also unregisters the activity from UploadHelper, the counterpart of the bind in
        // uploadFilesInternal.
        UploadHelper.getInstance().unregisterActivity(activity);
    }

    public void addUploadTask(HttpRequest httpRequest, ResultCallback resultCallback) {
        // The context and the callback are attached before execute. The request is tracked after
        // it starts so that onBeforeLoad can cancel it.
        httpRequest.attachContext(activity);
        httpRequest.setCallback(resultCallback);
        httpRequest.execute();
        pendingTasks.add(httpRequest);
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    public void setEventClickName(final String eventClickName) {
        this.eventClickName = eventClickName;
    }

    public void setEventDownName(final String eventDownName) {
        this.eventDownName = eventDownName;
    }

    public void setEventId(final String eventId) {
        this.eventId = eventId;
    }

    @Override
    public void dismissLoadingDialog() {
                this.model.dismissLoadingDialog();
    }

    @Override
    public void hideLoading() {
                this.model.hideLoading();
    }

    @Override
    public void showContent() {
        this.model.showContent();
    }

    public void setUseMainLayout(boolean useMainLayout) {
        this.useMainLayout = useMainLayout;
    }

    public void setHasLoading(boolean hasLoading) {
        this.hasLoading = hasLoading;
    }

    public void uploadFiles(List<String> files) {
        uploadFilesInternal(files, UPLOAD_TYPE_FILES, null);
    }

    public void uploadFilesWithData(List<String> files, Parcelable data) {
        uploadFilesInternal(files, 2, data);
    }

    public void uploadFilesInternal(List<String> list, int type, Parcelable parcelable) {
        // UploadHelper.bind and UploadFileService.startUpload both receive the same toString()
        // value as the key for this upload.
        UploadHelper.getInstance().bind(activity, toString(), this);
        // The paths are copied into a new ArrayList, so later changes to the caller's list do not
        // reach the service call.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.addAll(list);
        UploadFileService.startUpload(toString(), arrayList, type, parcelable);
    }

    public void setHasTitle(boolean hasTitle) {
        this.hasTitle = hasTitle;
    }

    @Override
    public void showLoadingMessage(String message) {
        model.showLoadingMessage(message);
    }

    @Override
    public String getDefaultTitle() {
        // The event id read from the arguments serves as the default title that verifyTitleWith
        // passes to verifyTitle.
        return eventId;
    }

    @Override
    public void showDefaultLoading() {
        model.showDefaultLoading();
    }

    @Override
    public FragmentManager getChildManager() {
        return null;
    }

    @Override
    public void showMessageRes(int paramInt) {
        model.showMessageRes(paramInt);
    }

    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        // The &= means a hasTitle already set to false stays false; the bundle can only turn the
        // title off, never back on.
        hasTitle &= bundle.getBoolean("has_title", true);
        titleLinear = bundle.getBoolean("title_linear", true);
        hasLoading = bundle.getBoolean("has_loading", true);
        // getString without a default returns null for a missing key, so these fields can become
        // null even though they start as empty strings.
        eventId = bundle.getString("event_id");
        eventClickName = bundle.getString("event_click_name");
        eventDownName = bundle.getString("event_down_name");
    }

    // 等待相机写入文件，最多重试10次
    private void checkFileSize(File file) {
        // The file is checked every 1000 ms. The nth empty check sets retryCount to n, and the
        // check fails at n = 11, about 11 seconds after the camera result. A non-empty file goes
        // to MediaScanner, whose result returns as REQUEST_CODE_PICTURE. Both outcomes call
        // dismissLoadingDialog.
        HandlerUtils.postDelayed(handler, new Runnable() {
            @Override
            public void run() {
                // File.length() also returns 0 for a file that does not exist, so a missing file
                // is treated like one the camera has not yet written.
                if (file.length() == 0) {
                    int i = ++retryCount;
                    if (i > 10) {
                        dismissLoadingDialog();
                        ToastUtils.getInstance().showLongRes(R.string.toast_create_file_fail);
                    } else {
                        // Posts a new delayed Runnable instead of looping, so the handler's thread
                        // is not blocked between checks.
                        retryFileCheck(CameraUploadPresenter.this, file);
                    }
                } else {
                    MediaScanner.startForResult(activity, file.getAbsolutePath(), REQUEST_CODE_PICTURE);
                    dismissLoadingDialog();
                }
            }
        }, 1000);
    }


    @Override
    public void showTip(String string, boolean visible) {
        model.showTip(string, visible);
    }

    @Override
    public void showErrorTip(final String title, final int i, final String msg) {
        // Besides forwarding to the model, the posted task closes any UploadingDialog for this
        // activity and shows msg as a short toast.
        HandlerUtils.post(handler, new Runnable() {
            @Override
            public void run() {
                if (!BoxApplication.instance.isCurrentActivity(CameraUploadPresenter.this.activity)) {
                    return;
                }
                ((PresenterView) CameraUploadPresenter.this.model).showErrorTip(title, i, msg);
                DialogManager.getInstance().dismissByClass(CameraUploadPresenter.this.activity, UploadingDialog.class);
                ToastUtils.getInstance().showShort(msg);
            }
        });
    }
}
