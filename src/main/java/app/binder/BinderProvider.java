/*
 * Client side of the binder exchange: it builds a content URI from an authority, queries it with a
 * token, and reads the binder from the returned cursor's extras under BINDER_KEY, the key
 * BinderCursor writes.
 */
package app.binder;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

public class BinderProvider {

    public static final String BINDER_KEY = "binder";

    public static Uri forAuthority(String authority) {
        return Uri.parse("content://" + authority);
    }

    // The provider hands the binder back in the cursor's extras
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static IBinder fetchBinder(Context context, Uri uri, String token) {
        ContentResolver resolver = context.getContentResolver();
        // The token travels as the only selection argument; projection, selection and sort order
        // are left null.
        Cursor cursor = resolver.query(uri, null, null, new String[]{token}, null);
        if (cursor == null) {
            return null;
        }
        Bundle extras = cursor.getExtras();
        // Yields null when the provider put no binder under this key.
        IBinder binder = extras.getBinder(BINDER_KEY);
        cursor.close();
        return binder;
    }

}
