package listener;

import android.view.View;

import cn.lorrolix.dlg.BaseDialog;

/**
 * Click on a button of a dialog; view is null when the dialog closed without a button.
 */
public interface OnDialogClickListener {

    void onClick(View view, BaseDialog dialog);
}
