/*
 * A matrix cursor that carries an optional binder in its extras bundle under
 * BinderProvider.BINDER_KEY, so a content provider query can hand a binder back to its caller.
 */
package app.binder;

import android.annotation.TargetApi;
import android.database.MatrixCursor;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BinderCursor extends MatrixCursor {
    public Bundle extras;

    public BinderCursor(String[] columnNames, IBinder binder) {
        super(columnNames);
        extras = new Bundle();
        // A null binder leaves the extras bundle empty, so a reader's getBinder lookup then yields
        // null.
        if (binder != null) {
            extras.putBinder(BinderProvider.BINDER_KEY, binder);
        }
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }
}
