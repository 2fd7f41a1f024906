/*
 * Loading dialog with the cc_progressbar style whose message may be set before or after its views
 * exist.
 */
package cn.lorrolix.dlg;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cube.magictools.R;

public class LoadingDialog extends BaseDialog {
    private TextView messageView;
    private String pendingMessage;

    public LoadingDialog(Context context) {
        super(context, R.style.cc_progressbar);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Before bindContent has found the text view, the message is only stored; e.g.
     * setMessage("Loading") then show() keeps it in pendingMessage until the layout is inflated.
     */
    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
            return;
        }
        pendingMessage = message;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_loading_android;
    }

    @Override
    public void bindContent(View root) {
        messageView = root.findViewById(R.id.dlg_loading_text);

        // An empty or null pending message leaves the layout's own text in place.
        if (TextUtils.isEmpty(pendingMessage)) {
            return;
        }

        messageView.setText(pendingMessage);
    }

    @Override
    public ViewBinding createBinding() {
        return null;
    }
}
