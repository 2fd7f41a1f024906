package cn.lorrolix.utils.helper.upload;

import android.os.Parcelable;

import callback.PresenterView;

import com.garnorio.helper.ListenerRegistry;

import java.util.ArrayList;

/**
 * Each call looks up listeners by its first argument, the tag or type, and passes that same value
 * on, so the key both routes the call and is forwarded.
 */
public class UploadHelper extends ListenerRegistry<PresenterView> implements PresenterView {

    /**
     * volatile lets the double-checked locking in getInstance hand a fully constructed instance to
     * other threads.
     */
    private static volatile UploadHelper instance;

    public static UploadHelper getInstance() {
        if (instance == null) {
            synchronized (UploadHelper.class) {
                if (instance == null) {
                    instance = new UploadHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public void launchSingle(String tag, int requestCode, String path) {
        dispatchEach(getListeners(tag), new ListenerRegistry.Callback2<PresenterView>() {
            @Override
            public void accept(PresenterView listener) {
                listener.launchSingle(tag, requestCode, path);
            }
        });
    }

    @Override
    public void launchMultiple(String type, ArrayList<String> paths, int requestCode, Parcelable bean) {
        dispatchEach(getListeners(type), new ListenerRegistry.Callback2<PresenterView>() {
            @Override
            public void accept(PresenterView listener) {
                listener.launchMultiple(type, paths, requestCode, bean);
            }
        });
    }

    @Override
    public void launchWithRatio(String tag, int requestCode, float ratio) {
        dispatchEach(getListeners(tag), new ListenerRegistry.Callback2<PresenterView>() {
            @Override
            public void accept(PresenterView listener) {
                listener.launchWithRatio(tag, requestCode, ratio);
            }
        });
    }

    @Override
    public void launchWithScale(String type, int requestCode, float scaleX, float scaleY) {
        dispatchEach(getListeners(type), new ListenerRegistry.Callback2<PresenterView>() {
            @Override
            public void accept(PresenterView listener) {
                listener.launchWithScale(type, requestCode, scaleX, scaleY);
            }
        });
    }
}
