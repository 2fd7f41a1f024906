/*
 * Shows the dlg_get_times layout at four fifths of the screen width; without a view binding,
 * BaseDialog inflates it from getLayoutId, and bindContent attaches click handlers to its buy and
 * watch views.
 */
package cn.lorrolix.dlg;

import android.content.Context;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.cube.magictools.R;

public class GetTimesDialog extends BaseDialog {
    public GetTimesDialog(Context context) {
        super(context);
    }

    @Override
    public ViewBinding createBinding() {
        // Returning null makes setupView fall back to inflating getLayoutId().
        return null;
    }

    @Override
    public void bindContent(View root) {
        setFullWidth();
        findViewById(R.id.dlg_tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(R.id.dlg_tv_watch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_get_times;
    }
}
