/*
 * Checks whether the binder behind a remote interface is still alive, and links a one-shot death
 * callback that forwards to an optional caller recipient.
 */
package com.garnorio.utils;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder的相关帮助类
 */
public class BinderUtils {

    public static boolean isBinderAlive(IInterface iInterface) {
        if (iInterface == null) {
            return false;
        }
        return iInterface.asBinder().isBinderAlive();
    }

    public static void linkToDeathRecipient(final IBinder binder, final IBinder.DeathRecipient deathRecipient) {
        try {
            binder.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    if (deathRecipient != null) {
                        deathRecipient.binderDied();
                    }
                    // Unlinks the wrapper after forwarding, so the binder no longer holds a
                    // reference to it.
                    binder.unlinkToDeath(this, 0);
                }
            }, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
            // If linking fails, the binder is treated as already dead and the caller's recipient
            // is notified at once.
            if (deathRecipient != null) {
                deathRecipient.binderDied();
            }
        }
    }
}
