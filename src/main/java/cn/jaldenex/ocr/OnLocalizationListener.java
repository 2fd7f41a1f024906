package cn.jaldenex.ocr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.jaldenex.ocr.bean.OcrResultBean;

/**
 * Client callback of an OCR session (OcrSessionRegistry), a Binder interface written out as AIDL
 * would generate it:
 * <pre>
 * parcelable OcrResultBean;
 * interface OnLocalizationListener {
 *     void onStart(); void onFinish(); void onProgress(int percent); void onError(String msg);
 *     void onLocalized(in OcrResultBean[] blocks); void setTranslating(boolean translating);
 * }
 * </pre>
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

        static final int TRANSACTION_onStart = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onFinish = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onProgress = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onLocalized = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setTranslating = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a proxy.
         */
        public static OnLocalizationListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof OnLocalizationListener) {
                return (OnLocalizationListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onStart:
                    data.enforceInterface(DESCRIPTOR);
                    onStart();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onFinish:
                    data.enforceInterface(DESCRIPTOR);
                    onFinish();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onProgress:
                    data.enforceInterface(DESCRIPTOR);
                    onProgress(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    onError(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onLocalized:
                    data.enforceInterface(DESCRIPTOR);
                    onLocalized(data.createTypedArray(OcrResultBean.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setTranslating:
                    data.enforceInterface(DESCRIPTOR);
                    setTranslating(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements OnLocalizationListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private Parcel obtain() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void onStart() throws RemoteException {
                call(TRANSACTION_onStart, obtain());
            }

            @Override
            public void onFinish() throws RemoteException {
                call(TRANSACTION_onFinish, obtain());
            }

            @Override
            public void onProgress(int percent) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(percent);
                call(TRANSACTION_onProgress, data);
            }

            @Override
            public void onError(String msg) throws RemoteException {
                Parcel data = obtain();
                data.writeString(msg);
                call(TRANSACTION_onError, data);
            }

            @Override
            public void onLocalized(OcrResultBean[] blocks) throws RemoteException {
                Parcel data = obtain();
                data.writeTypedArray(blocks, 0);
                call(TRANSACTION_onLocalized, data);
            }

            @Override
            public void setTranslating(boolean translating) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(translating ? 1 : 0);
                call(TRANSACTION_setTranslating, data);
            }
        }
    }
}
