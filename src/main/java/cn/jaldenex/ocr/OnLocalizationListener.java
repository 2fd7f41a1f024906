package cn.jaldenex.ocr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cn.jaldenex.ocr.bean.OcrResultBean;

/**
 * Client callback of an OCR session (OcrSessionRegistry), the methods an AIDL interface of that
 * name would declare. Its listeners live in the app's process, so Stub is a local Binder only:
 * asInterface gives back the listener of a binder from this process.
 */
public interface OnLocalizationListener extends IInterface {

    void onStart() throws RemoteException;

    void onFinish() throws RemoteException;

    void onProgress(int percent) throws RemoteException;

    void onError(String msg) throws RemoteException;

    void onLocalized(OcrResultBean[] blocks) throws RemoteException;

    void setTranslating(boolean translating) throws RemoteException;

    abstract class Stub extends Binder implements OnLocalizationListener {
        private static final String DESCRIPTOR = "cn.jaldenex.ocr.OnLocalizationListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnLocalizationListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            return (OnLocalizationListener) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
