package requester;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.BundleCompat;

import java.util.ArrayList;
import java.util.Arrays;

import cn.lorrolix.activity.PermissionActivity;
import cn.talrolor.OnPermissionsListener;

/**
 * Starts PermissionActivity for one request; the listener travels as a binder and hears the
 * outcome.
 */
public class PermissionRequester {

    /**
     * Asks for the runtime permissions.
     */
    public static void dispatchRequest(Context context, String[] permissions, OnPermissionsListener listener) {
        start(context, permissions, 0, listener);
    }

    /**
     * A request of the given type (PermissionPresenter.TYPE_SCREEN_CAPTURE for the screen-capture
     * consent).
     */
    public static void dispatchRequestForResult(Activity activity, String[] permissions, int type, OnPermissionsListener listener) {
        start(activity, permissions, type, listener);
    }

    private static void start(Context context, String[] permissions, int type, OnPermissionsListener listener) {
        Bundle extras = new Bundle();
        extras.putStringArrayList("permission_array", new ArrayList<String>(Arrays.asList(permissions)));
        extras.putInt("type", type);
        BundleCompat.putBinder(extras, "binder", listener.asBinder());
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
