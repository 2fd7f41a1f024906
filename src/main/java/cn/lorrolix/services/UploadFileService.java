/*
 * Uploads a list of local files for a named task and reports the outcome by broadcast to
 * UploadReceiver. startUpload packs the task into an intent, and handleIntent reads it back and
 * configures the upload library with the domain; onUploadSuccess loads settings first when no
 * domain was given. requestTokens asks the backend for one token per file. uploadFile then sends
 * the files one after another, each success starting the next, until the last one sends the
 * success broadcast with the file keys. A token or upload error sends one failure broadcast and
 * ends the chain.
 */
package cn.lorrolix.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import callback.JSONObjectRet;
import cn.lorrolix.application.BoxApplication;
import cn.lorrolix.bean.request.EntityResponseBean;
import cn.lorrolix.bean.upload.UploadItemBean;
import cn.lorrolix.bean.upload.UploadTokenBean;
import cn.lorrolix.network.base.interfaces.MainThreadCallback;
import cn.lorrolix.receiver.UploadReceiver;
import cn.lorrolix.utils.helper.upload.UploadLauncher;

import com.pridelix.wcs.android.api.else__2;
import com.cube.magictools.R;

import error.UploadError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import request.UploadTokenRequest;
import settings.AppSettings;

/**
 * Started service that reads an upload request from its intent and reports the outcome to
 * UploadReceiver by broadcast. onUploadSuccess gets the upload tokens and uploads the files.
 */
public class UploadFileService extends Service {
    /**
     * These extra keys are shared with UploadReceiver; both sides read and write the intent
     * through these constants.
     */
    public static final String EXTRA_MAX = "max";
    public static final String EXTRA_MSG = "msg";
    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_ACTION_NAME = "action_name";
    public static final String EXTRA_PROGRESS = "progress";
    public static final String EXTRA_ACTION_TYPE = "action_type";
    public static final String EXTRA_PARCELABLE = "parcelable";
    public static final String EXTRA_ARRAY = "array";
    public static final String EXTRA_UPLOAD_DOMAIN = "upload_domain";
    public static final String EXTRA_IS_LOGIN = "is_login";

    /**
     * Type codes read by UploadReceiver's switch; each named type equals its _ALT value, so
     * TYPE_FAILURE is 1.
     */
    public final static int TYPE_MAX = 0;
    public final static int TYPE_FAILURE_ALT = 1;
    public final static int TYPE_FILE_LIST_ALT = 2;
    public final static int TYPE_PROGRESS_ALT = 3;
    public final static int TYPE_COMPLETE_ALT = 4;
    public final static int TYPE_FAILURE = TYPE_FAILURE_ALT;
    public final static int TYPE_FILE_LIST = TYPE_FILE_LIST_ALT;
    public final static int TYPE_PROGRESS = TYPE_PROGRESS_ALT;
    public final static int TYPE_COMPLETE = TYPE_COMPLETE_ALT;
    public final static int TYPE_UNUSED = 5;

    /**
     * Set from each intent and, when that is empty, from AppSettings after loadConfig; each later
     * intent overwrites it.
     */
    public String uploadDomain;
    /**
     * Created in onCreate, so it exists before onStart delivers the first intent.
     */
    public UploadLauncher uploader;
    public Context context;

    // 收到上传请求后取上传凭证并逐个上传（还没有上传域名时先取配置）
    public void onUploadSuccess(final int action, final String actionName, final Parcelable parcelable, final ArrayList<String> filesList) {
        // A non-empty domain skips the settings load. Otherwise the upload continues inside the
        // Runnable, after configureDomain has applied the loaded domain.
        if (!TextUtils.isEmpty(uploadDomain)) {
            requestTokens(action, actionName, parcelable, filesList);
            return;
        }
        AppSettings.getInstance().loadConfig(new Runnable() {
            @Override
            public void run() {
                uploadDomain = AppSettings.getInstance().getUploadDomain();
                configureDomain();
                requestTokens(action, actionName, parcelable, filesList);
            }
        });
    }

    /**
     * One token per file from the backend, then uploadFile from the first; the success broadcast
     * carries the uploaded files' keys.
     */
    private void requestTokens(final int action, final String actionName, final Parcelable parcelable, ArrayList<String> filesList) {
        // Paths become File objects in the same order, so the i-th token below pairs with the i-th
        // file.
        final List<File> fileList = new ArrayList<>();
        for (String path : filesList) {
            fileList.add(new File(path));
        }
        UploadTokenRequest request = new UploadTokenRequest();
        request.setFiles(fileList);
        request.setCallback(new MainThreadCallback<List<UploadTokenBean>>() {
            @Override
            public void onSuccess(EntityResponseBean<List<UploadTokenBean>> response) {
                List<UploadItemBean> items = new ArrayList<>();
                ArrayList<String> keys = new ArrayList<>();
                // Stops at the shorter of the token and file lists; for example, 3 files and 2
                // tokens pair only the first 2. A null data list gives no items.
                for (int i = 0; response.data != null && i < response.data.size() && i < fileList.size(); i++) {
                    UploadTokenBean tokenBean = response.data.get(i);
                    UploadItemBean item = new UploadItemBean();
                    item.fileKey = tokenBean.fileKey;
                    item.token = tokenBean.token;
                    item.file = fileList.get(i);
                    items.add(item);
                    keys.add(tokenBean.fileKey);
                }
                // With no items, uploadFile fails at get(0), and its catch sends the failure
                // broadcast.
                uploadFile(actionName, items, 0, items.size(), action, parcelable, keys);
            }

            @Override
            public void onError(EntityResponseBean<List<UploadTokenBean>> response) {
                // Action 1 selects the image wording of the token error; any other value selects
                // the file wording.
                uploader.sendError(context, actionName, action, getString(1 == action ?
                        R.string.toast_get_token_fail_img : R.string.toast_get_token_fail_file), parcelable);
            }
        });
        request.execute();
    }

    public void onUploadError(int action, String actionName, Parcelable parcelable) {
    }

    public static void startUpload(final String actionName, final ArrayList<String> array,
                                   final int action,
                                   final Parcelable parcelable) {
        // The domain is read now and carried in the intent, so the service can skip loading
        // settings when the domain is already known.
        Intent mIntent = new Intent(BoxApplication.instance, UploadFileService.class);
        mIntent.putExtra(EXTRA_ACTION, action);
        mIntent.putExtra(EXTRA_ACTION_NAME, actionName);
        mIntent.putExtra(EXTRA_PARCELABLE, parcelable);
        mIntent.putExtra(EXTRA_ARRAY, array);
        mIntent.putExtra(EXTRA_UPLOAD_DOMAIN, AppSettings.getInstance().getUploadDomain());
        BoxApplication.instance.startService(mIntent);
    }


    /**
     * 获取文件拓展名
     */
    private String getFileExtension(File file) {
        // For example, "Photo.JPG" gives "jpg". Missing files, directories, empty names, names
        // ending in a dot and names without a dot give null.
        if (file == null || !file.exists() || file.isDirectory()) return null;
        String tmp = file.getName();
        if (tmp.equals("") || tmp.endsWith(".")) return null;
        int index = tmp.lastIndexOf(".");
        if (index != -1) {
            return tmp.substring(index + 1).toLowerCase(Locale.US);
        }
        return null;
    }

    /**
     * 根据文件类型拼接建立Content-Type
     */
    private String getMimeType(File file) {
        String extension = getFileExtension(file);
        if (extension == null) return "file/*";
        String tmp = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (tmp == null || tmp.isEmpty()) return "file/*";
        return tmp;
    }

    /**
     * 创建上传广播
     */
    public UploadLauncher createUploader() {
        return new UploadBroadcaster();
    }


    @Override
    public IBinder onBind(Intent arg0) {
        // Binding returns no interface; the service is used only through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The service itself serves as the context for every broadcast it sends.
        context = this;
        uploader = createUploader();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // onStart runs for each startService call, so each call starts a separate upload from its
        // own intent.
        handleIntent(intent);
    }

    /**
     * 处理intent
     */
    public void handleIntent(Intent intent) {
        if (intent == null) return;
        int action = intent.getIntExtra(EXTRA_ACTION, -1);
        String actionName = intent.getStringExtra(EXTRA_ACTION_NAME);
        Parcelable parcelable = intent.getParcelableExtra(EXTRA_PARCELABLE);
        ArrayList<String> files = intent.getStringArrayListExtra(EXTRA_ARRAY);
        uploadDomain = intent.getStringExtra(EXTRA_UPLOAD_DOMAIN);
        // The library is configured before onUploadSuccess runs; an empty domain is replaced and
        // configured again after loadConfig.
        configureDomain();
        onUploadSuccess(action, actionName, parcelable, files);
    }

    private void configureDomain() {
        // Passes the domain, then a config object given the value 10, to the upload library's
        // static setup; this runs each time the domain is set.
        com.pridelix.wcs.android.api.try__2.static__3(uploadDomain);
        com.pridelix.wcs.android.try__2 config = new com.pridelix.wcs.android.try__2();
        config.break__4(10);
        com.pridelix.wcs.android.api.try__2.public__3(config);
    }

    /**
     * 逐个上传文件，全部完成后发送成功广播
     *
     * @param actionName  任务名
     * @param fileBeanArr 任务列表
     */
    public void uploadFile(
            final String actionName,
            final List<UploadItemBean> fileBeanArr,
            final int index,
            final int count,
            final int action,
            Parcelable parcelable,
            ArrayList<String> files) {
        // The token-failure strings also serve as the upload failure message, chosen by action as
        // in requestTokens.
        final String errorMsg = 1 == action ?
                getString(R.string.toast_get_token_fail_img)
                : getString(R.string.toast_get_token_fail_file);
        try {
            // An index past the list throws here, and the catch below turns that into a failure
            // broadcast.
            final UploadItemBean bean = fileBeanArr.get(index);
            String key = bean.fileKey;
            // The file name, key and MIME type go into an else__2 object that is handed to the
            // library before the upload call.
            else__2 extra = new else__2();
            extra.try__4 = bean.file.getName();
            extra.new__4 = key;
            extra.case__4 = getMimeType(bean.file);
            com.pridelix.wcs.android.api.try__2.return__3(extra);

            JSONObjectRet jsonObjRet = new JSONObjectRet() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    // Each success starts the next file. With 3 items, success at 0 starts 1,
                    // success at 1 starts 2, and success at 2 sends the success broadcast. The
                    // check uses the list size, not count.
                    int nextIndex = index + 1;
                    int size = fileBeanArr.size();
                    if (nextIndex < size) {
                        uploadFile(actionName, fileBeanArr, nextIndex, size,
                                action, parcelable,
                                files);
                    } else {
                        //上传成功
                        uploader.sendSuccess(context, actionName, files, action, parcelable);
                    }
                }

                @Override
                public void onFailure(UploadError error) {
                    //上传失败
                    uploader.sendError(context, actionName, action, errorMsg, parcelable);
                }
            };

            com.pridelix.wcs.android.api.try__2.default__3(getApplicationContext(), bean.token, bean.file, null, jsonObjRet);
        } catch (Exception e) {
            //上传失败
            e.printStackTrace();
            uploader.sendError(context, actionName, action,
                    errorMsg, parcelable);
        }
    }

    public class UploadBroadcaster implements UploadLauncher {

        @Override
        public void sendError(Context context, String actionName, int action, String msg, Parcelable parcelable) {
            // The failure broadcast carries no parcelable or array, so receivers get only the
            // name, the code and the message.
            Intent intent = new Intent(context, UploadReceiver.class);
            intent.putExtra(EXTRA_ACTION_NAME, actionName);
            intent.putExtra(EXTRA_ACTION, action);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_ACTION_TYPE, TYPE_FAILURE);
            context.sendBroadcast(intent);
        }

        @Override
        public void sendSuccess(Context context, String actionName, ArrayList<String> files, int action, Parcelable parcelable) {
            // The success broadcast returns the caller's parcelable and the key list collected
            // from the tokens, not the local paths.
            Intent intent = new Intent(context, UploadReceiver.class);
            intent.putExtra(EXTRA_ACTION_NAME, actionName);
            intent.putExtra(EXTRA_ACTION, action);
            intent.putExtra(EXTRA_PARCELABLE, parcelable);
            intent.putExtra(EXTRA_ARRAY, files);
            intent.putExtra(EXTRA_ACTION_TYPE, TYPE_FILE_LIST);
            context.sendBroadcast(intent);
        }

        @Override
        public void sendStart(Context context, String actionName, int action, float max, Parcelable parcelable) {
            Intent intent = new Intent(context, UploadReceiver.class);
            intent.putExtra(EXTRA_ACTION_NAME, actionName);
            intent.putExtra(EXTRA_ACTION, action);
            intent.putExtra(EXTRA_MAX, max);
            intent.putExtra(EXTRA_ACTION_TYPE, TYPE_MAX);
            context.sendBroadcast(intent);
        }

        @Override
        public void sendProgress(Context context, String actionName, int action, float progress, float max, Parcelable parcelable) {
            Intent intent = new Intent(context, UploadReceiver.class);
            intent.putExtra(EXTRA_ACTION_NAME, actionName);
            intent.putExtra(EXTRA_ACTION, action);
            intent.putExtra(EXTRA_PROGRESS, progress);
            intent.putExtra(EXTRA_MAX, max);
            intent.putExtra(EXTRA_ACTION_TYPE, TYPE_PROGRESS);
            context.sendBroadcast(intent);
        }

        @Override
        public void sendWarning(Context context, String actionName, int actionNum, String msg, Parcelable parcelable) {
        }

        @Override
        public void sendCancel(Context context, String actionName, int actionNum, Parcelable parcelable) {
        }

    }

    public boolean canHandle(Parcelable parcelable) {
        return false;
    }
}
