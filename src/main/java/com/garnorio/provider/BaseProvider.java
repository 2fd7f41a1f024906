/*
 * Implements a generic SQLite-backed ContentProvider where the first URI path segment names the
 * table and an optional second segment is a row id, matched against an "id" column. Subclasses
 * supply the table names, the open helper and the UriMatcher, which onCreate fetches once; every
 * CRUD method then uses dbHelper from that call. Write methods notify the content resolver after
 * writing (bulkInsert only on success, insert with the new row URI), and queries register the
 * request URI on the returned cursor so observers refresh. Static cursor helpers read a column by
 * name and fall back to a sentinel when the read fails.
 */
package com.garnorio.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseProvider extends ContentProvider {

    /**
     * Indexed by matcher code divided by two in getType, so its order must line up with the codes
     * buildUriMatcher assigns.
     */
    public String[] tableNames;

    public UriMatcher uriMatcher;
    public SQLiteOpenHelper dbHelper;

    public abstract String[] getTableNames();

    public abstract SQLiteOpenHelper createDbHelper();

    /**
     * getType relies on a pairing of codes: even code 2k for the directory URI of tableNames[k],
     * odd code 2k+1 for one of its rows.
     */
    public abstract UriMatcher buildUriMatcher();

    @Override
    public final boolean onCreate() {
        // The helper, table names and matcher are created here once, before any CRUD call can run.
        dbHelper = createDbHelper();
        tableNames = getTableNames();

        uriMatcher = buildUriMatcher();

        return false;
    }

    /**
     * Any exception from the index lookup or the read is printed and leaves the -1 sentinel, so
     * callers cannot tell a stored -1 from a missing column.
     */
    public static final int getIntColumn(Cursor c, String column) {
        int v = -1;
        try {
            int index = c.getColumnIndex(column);
            v = c.getInt(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;

    }

    /**
     * Same as getIntColumn but silent on failure, returning -1.
     */
    public static final long getLongColumn(Cursor c, String column) {
        long v = -1;
        try {
            int index = c.getColumnIndex(column);
            v = c.getLong(index);
        } catch (Exception e) {
        }
        return v;
    }

    /**
     * Returns null both for a SQL NULL value and for a failed lookup or read.
     */
    public static final String getStringColumn(Cursor c, String column) {
        String v = null;
        try {
            int index = c.getColumnIndex(column);
            v = c.getString(index);
        } catch (Exception e) {
        }
        return v;
    }

    public static final void closeCursor(Cursor c) {
        if (c != null) {
            c.close();
        }
    }

    @Override
    public final int bulkInsert(Uri uri, ContentValues[] values) {
        int numValues = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // All rows go into one transaction, so one failing row rolls back every row inserted
        // before it.
        db.beginTransaction();
        try {
            List<String> path = new ArrayList<String>(uri.getPathSegments());
            String table = path.remove(0);
            numValues = values.length;
            for (int i = 0; i < numValues; i++) {
                // Replace semantics: a row clashing with an existing unique key overwrites it
                // instead of failing.
                db.replaceOrThrow(table, null, values[i]);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // The transaction rolls back, so no row was inserted.
            return 0;
        } finally {
            db.endTransaction();
        }
        if (getContext().getContentResolver() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        // Reports values.length, the number of rows submitted, which all committed together.
        return numValues;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        if (dbHelper == null) {
            return -1;
        }
        int ret = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        List<String> segments = new ArrayList<String>(uri.getPathSegments());
        String table = segments.remove(0);
        // A URI such as .../users/5 yields id "5"; with no second segment id stays empty and no id
        // filter is added.
        String id = segments.isEmpty() ? "" : segments.remove(0);

        if (!TextUtils.isEmpty(id)) {
            if (TextUtils.isEmpty(selection)) {
                selection = "id=?";
            } else {
                // Example: id "5", selection "name=?", args {"bob"} become "id=? AND(name=?)" with
                // args {"5","bob"}, keeping placeholders in step with the prepended id.
                selection = "id=?" + " AND" + "(" + selection + ")";
            }
            selectionArgs = prependArg(id, selectionArgs);
        }

        ret = db.delete(table, selection, selectionArgs);

        if (getContext().getContentResolver() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return ret;
    }

    /**
     * Builds a new array with first at index 0; a null args is treated as empty, giving a
     * one-element array.
     */
    private static String[] prependArg(String first, String[] args) {
        int length = args == null ? 0 : args.length;
        String[] result = new String[length + 1];
        result[0] = first;
        if (length > 0) {
            System.arraycopy(args, 0, result, 1, length);
        }
        return result;
    }

    @Override
    public final String getType(Uri uri) {
        int match = uriMatcher.match(uri);
        // Example: code 3 is odd, so it yields "vnd.android.cursor.item/" plus tableNames[1]; code
        // 2 yields the dir type for the same table.
        if (match % 2 == 0) {
            return "vnd.android.cursor.dir/"
                    + tableNames[match / 2];
        } else {
            return "vnd.android.cursor.item/"
                    + tableNames[match / 2];
        }
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        if (dbHelper == null) {
            return null;
        }
        long rowId = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        List<String> segments = new ArrayList<String>(uri.getPathSegments());
        String table = segments.remove(0);
        Uri rowUri = null;
        if (values != null) {
            ContentValues vals = new ContentValues(values);
            // The values are copied before insert; "reserve" is the null-column hack that lets an
            // empty ContentValues still insert a row.
            rowId = db.insert(table, "reserve", vals);
        } else {
            rowId = db.insert(table, "reserve", new ContentValues());
        }

        // SQLiteDatabase.insert returns -1 on failure, which is turned into an SQLException here
        // rather than returning null.
        if (rowId >= 0) {
            rowUri = ContentUris.withAppendedId(uri, rowId);
        } else {
            throw new SQLException("Failed to insert row into " + uri);
        }

        if (getContext().getContentResolver() != null) {
            getContext().getContentResolver().notifyChange(rowUri, null);
        }
        return rowUri;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection,
                              String[] selectionArgs, String sortOrder) {
        // Non-empty selectionArgs first give a subclass the chance to answer through queryCustom;
        // a null result falls through to the normal table query.
        if (selectionArgs != null && selectionArgs.length > 0) {
            Cursor c = queryCustom(selectionArgs);
            if (c != null) {
                return c;
            }
        }
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        List<String> segments = new ArrayList<String>(uri.getPathSegments());
        String table = segments.remove(0);
        String id = segments.isEmpty() ? "" : segments.remove(0);
        // 限定查询的记录
        if (!TextUtils.isEmpty(id)) {
            // The id is escaped as a quoted SQL literal and combined with any caller selection,
            // rather than bound as an argument.
            qb.appendWhere("id=");
            qb.appendWhereEscapeString(id);
        }
        // 指定查询的表
        qb.setTables(table);
        // 生成 cursor
        Cursor c = qb.query(db, projection, selection, selectionArgs, null,
                null, sortOrder);
        // Registering the request URI lets the notifyChange calls in the write methods refresh
        // this cursor.
        if (c != null && getContext().getContentResolver() != null) {
            c.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return c;
    }

    /**
     * Hook for subclasses; the default null makes query always use the table query.
     */
    public Cursor queryCustom(String[] selectionArgs) {
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection,
                            String[] selectionArgs) {
        int ret = 0;
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        List<String> segments = new ArrayList<String>(uri.getPathSegments());
        String table = segments.remove(0);
        String id = segments.isEmpty() ? "" : segments.remove(0);
        // 设置 where 条件
        if (!TextUtils.isEmpty(id)) {
            // A row id replaces the caller's selection and arguments entirely, unlike delete,
            // which combines them.
            selection = "id=?";
            selectionArgs = new String[]{id};
        }
        ret = db.update(table, values, selection, selectionArgs);

        if (getContext().getContentResolver() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return ret;
    }

}
