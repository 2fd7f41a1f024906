package cn.talrolor;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Listener of a permission request, handed to the permission activity as a binder. Written as the
 * AIDL compiler would generate it from:
 * <pre>
 * interface OnPermissionsListener {
 *     void onSuccess(int requestCode);
 *     void onFailure(int state);
 *     void onCancel();
 *     void onComplete();
 *     void onIntent(in Intent intent);
 *     boolean isAllowed();
 *     String getMessage();
 * }
 * </pre>
 */
public interface OnPermissionsListener extends IInterface {

    void onSuccess(int requestCode) throws RemoteException;

    void onFailure(int state) throws RemoteException;

    void onCancel() throws RemoteException;

    void onComplete() throws RemoteException;

    void onIntent(Intent intent) throws RemoteException;

    boolean isAllowed() throws RemoteException;

    String getMessage() throws RemoteException;

    abstract class Stub extends Binder implements OnPermissionsListener {

        private static final String DESCRIPTOR = "cn.talrolor.OnPermissionsListener";

        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onFailure = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onCancel = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onComplete = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onIntent = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_isAllowed = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getMessage = IBinder.FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, else a proxy that calls it.
         */
        public static OnPermissionsListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof OnPermissionsListener) {
                return (OnPermissionsListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_onSuccess || code > TRANSACTION_getMessage) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_onSuccess:
                    onSuccess(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onFailure:
                    onFailure(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onCancel:
                    onCancel();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onComplete:
                    onComplete();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onIntent:
                    onIntent(data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isAllowed:
                    boolean allowed = isAllowed();
                    reply.writeNoException();
                    reply.writeInt(allowed ? 1 : 0);
                    return true;
                default:
                    String message = getMessage();
                    reply.writeNoException();
                    reply.writeString(message);
                    return true;
            }
        }

        private static class Proxy implements OnPermissionsListener {

            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void onSuccess(int requestCode) throws RemoteException {
                Parcel data = start();
                data.writeInt(requestCode);
                call(TRANSACTION_onSuccess, data).recycle();
            }

            @Override
            public void onFailure(int state) throws RemoteException {
                Parcel data = start();
                data.writeInt(state);
                call(TRANSACTION_onFailure, data).recycle();
            }

            @Override
            public void onCancel() throws RemoteException {
                call(TRANSACTION_onCancel, start()).recycle();
            }

            @Override
            public void onComplete() throws RemoteException {
                call(TRANSACTION_onComplete, start()).recycle();
            }

            @Override
            public void onIntent(Intent intent) throws RemoteException {
                Parcel data = start();
                if (intent != null) {
                    data.writeInt(1);
                    intent.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                call(TRANSACTION_onIntent, data).recycle();
            }

            @Override
            public boolean isAllowed() throws RemoteException {
                Parcel reply = call(TRANSACTION_isAllowed, start());
                boolean allowed = reply.readInt() != 0;
                reply.recycle();
                return allowed;
            }

            @Override
            public String getMessage() throws RemoteException {
                Parcel reply = call(TRANSACTION_getMessage, start());
                String message = reply.readString();
                reply.recycle();
                return message;
            }
        }
    }
}
