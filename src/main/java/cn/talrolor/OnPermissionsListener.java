package cn.talrolor;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Listener of a permission request, handed to the permission activity as a binder. Shaped as the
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
 * but only its local part: the permission activity runs in the app's one process, so the binder it
 * gets back is the listener itself.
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

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The listener that the binder carries.
         */
        public static OnPermissionsListener asInterface(IBinder obj) {
            return (OnPermissionsListener) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
