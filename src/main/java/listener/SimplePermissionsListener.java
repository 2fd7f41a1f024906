package listener;

import android.content.Intent;

import cn.talrolor.OnPermissionsListener;

/**
 * An OnPermissionsListener binder whose callbacks do nothing; override the ones needed.
 * isAllowed false means no settings hint is shown after a denial.
 */
public class SimplePermissionsListener extends OnPermissionsListener.Stub {

    @Override
    public void onSuccess(int requestCode) {
    }

    @Override
    public void onFailure(int state) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onIntent(Intent intent) {
    }

    @Override
    public boolean isAllowed() {
        return false;
    }

    @Override
    public String getMessage() {
        return null;
    }
}
