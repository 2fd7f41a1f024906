/*
 * Fans each upload callback out to the PresenterView listeners that the inherited ListenerRegistry
 * holds for a key, so one shared instance can be handed to an uploader as its PresenterView. Every
 * override looks up getListeners with the call's first string argument, then repeats the same call
 * with the same arguments on each listener through dispatchEach.
 */
package cn.lorrolix.utils.helper.upload;

import android.os.Parcelable;

import contract.PresenterView;

import com.garnorio.helper.ListenerRegistry;

import java.util.ArrayList;

public class UploadHelper extends ListenerRegistry<PresenterView> implements PresenterView {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads, and the second null check inside the lock stops two racing callers from each
     * creating one.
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
    public void showErrorTip(String tag, int requestCode, String path) {
        dispatchEach(getListeners(tag), new ListenerRegistry.ItemAction<PresenterView>() {
            @Override
            public void accept(PresenterView listener) {
                listener.showErrorTip(tag, requestCode, path);
            }
        });
    }

    @Override
    public void onCustomEvent(String type, ArrayList<String> paths, int requestCode, Parcelable bean) {
        // Listeners are keyed by type here and in showProgressMessage, and by tag in the other two
        // methods.
        dispatchEach(getListeners(type), new ListenerRegistry.ItemAction<PresenterView>() {
            @Override
            public void accept(PresenterView listener) {
                listener.onCustomEvent(type, paths, requestCode, bean);
            }
        });
    }

    @Override
    public void onProgress(String tag, int requestCode, float ratio) {
        dispatchEach(getListeners(tag), new ListenerRegistry.ItemAction<PresenterView>() {
            @Override
            public void accept(PresenterView listener) {
                listener.onProgress(tag, requestCode, ratio);
            }
        });
    }

    @Override
    public void showProgressMessage(String type, int requestCode, float scaleX, float scaleY) {
        dispatchEach(getListeners(type), new ListenerRegistry.ItemAction<PresenterView>() {
            @Override
            public void accept(PresenterView listener) {
                listener.showProgressMessage(type, requestCode, scaleX, scaleY);
            }
        });
    }
}
