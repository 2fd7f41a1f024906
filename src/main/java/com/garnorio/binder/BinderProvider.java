/*
 * A content provider whose only job is handing out an IBinder: the table-related hooks return no
 * helper, no tables and no matcher, and queryCustom answers with a BinderCursor that carries
 * getBinder() under the single column "server_binder".
 */
package com.garnorio.binder;

import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.IBinder;

import com.garnorio.provider.BaseProvider;

import app.binder.BinderCursor;

public abstract class BinderProvider extends BaseProvider {

    private static final String binderKey = "server_binder";

    @Override
    public SQLiteOpenHelper createDbHelper() {
        return null;
    }

    @Override
    public String[] getTableNames() {
        return new String[0];
    }

    @Override
    public UriMatcher buildUriMatcher() {
        return null;
    }

    public abstract String getRequestKey();

    public abstract IBinder getBinder();

    @Override
    public Cursor queryCustom(String[] args) {
        Cursor cursor = null;
        // Missing or empty args, or a first argument other than getRequestKey(), yield null
        // instead of a cursor.
        if (args == null || args.length == 0 || !args[0].equals(getRequestKey())) {
            return null;
        }

        IBinder binder = getBinder();

        cursor = new BinderCursor(new String[]{binderKey}, binder);
        return cursor;
    }

}
