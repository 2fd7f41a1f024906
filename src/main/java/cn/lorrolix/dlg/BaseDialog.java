/*
 * Base for the app's dialogs: subclasses supply a ViewBinding or a layout id plus a bindContent
 * hook, and onCreate calls setupView to install the content view, run bindContent and
 * onContentReady, and wire an optional dlg_close view to dismiss. show() skips a finishing context
 * and moves to the main thread when needed, while dismiss() clears the binding and unregisters the
 * dialog from DialogManager. Chainable setters hold confirm and cancel callbacks that subclasses
 * fire through notifyConfirm and notifyCancel.
 */
package cn.lorrolix.dlg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import cn.lorrolix.application.BoxApplication;
import cn.talrolor.utils.helper.DialogManager;

import com.cube.magictools.R;
import com.garnorio.utils.HandlerUtils;
import com.garnorio.utils.ScreenUtils;
import com.garnorio.utils.UiUtils;
import com.garnorio.views.icon.RatioColorFilterImageView;
import permission.FloatingPermissionManager;

public abstract class BaseDialog<VB extends ViewBinding> extends AlertDialog {
    public VB binding;
    public Context context;
    public View rootView;
    /**
     * Bound to the main looper so show() can post the real show from a background thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public BaseDialog self;
    public ConfirmCallback confirmCallback;
    public CancelCallback cancelCallback;

    public BaseDialog(Context context) {
        // Both constructors store context; getStringRes, getResources and the finishing check in
        // show read it rather than getContext().
        this(context, 1);
        this.context = context;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * May return null; setupView then inflates getLayoutId() instead, and binding stays null for
     * that subclass.
     */
    public abstract VB createBinding();

    public abstract void bindContent(View root);

    /**
     * 布局即将初始化完毕，在onContentReady方法里边写初始化业务，可以快速取到初始化的ID
     */
    public void onContentReady() {

    }

    /**
     * Runs once from onCreate. binding and rootView are set and the content view installed before
     * bindContent, so subclasses can use binding and findViewById there; onContentReady follows,
     * and the close view is looked up last, in the finished layout.
     */
    public final void setupView() {
        this.self = this;

        this.binding = createBinding();
        if (binding != null) {
            rootView = binding.getRoot();
        }
        if (rootView == null) {
            rootView = UiUtils.inflateView(getContext(), getLayoutId());
        }
        setContentView(rootView);

        bindContent(rootView);

        onContentReady();

        RatioColorFilterImageView dialogCloseView = findViewById(R.id.dlg_close);
        if (dialogCloseView != null) {
            dialogCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public abstract int getLayoutId();

    public void notifyConfirm() {
        if (confirmCallback != null) {
            confirmCallback.onConfirm();
        }
    }

    public void notifyCancel() {
        if (cancelCallback != null) {
            cancelCallback.onCancel();
        }
    }

    public void setWrapWidth() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    public void setFullWidth() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Width is four fifths of the screen; multiplying before dividing keeps integer precision,
        // e.g. 1080 * 4 / 5 = 864, whereas 4 / 5 evaluated first would give 0.
        layoutParams.width = ScreenUtils.getInstance().getScreenWidth() * 4 / 5;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    public void setFullWidthBottom() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
    }

    public BaseDialog setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
        return this;
    }

    public BaseDialog setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
        return this;
    }

    /**
     * Calls AlertDialog.show() directly, so the posted Runnable does not re-enter this override's
     * checks.
     */
    private void superShow() {
        super.show();
    }

    @Override
    public void show() {
        // 检测界面的显示状态，有些上下文不应该主动去显示弹出框
        if (UiUtils.isActivityFinishing(context)) {
            return;
        }
        // On the main thread the dialog shows at once; from any other thread the show is posted to
        // the main handler and happens after this method returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            super.show();
        } else {
            HandlerUtils.post(handler, new Runnable() {
                @Override
                public void run() {
                    superShow();
                }
            });
        }
    }

    public void showIfNotFinishing(Activity activity) {
        if (UiUtils.isActivityFinishing(activity)) {
            return;
        }
        show();
    }

    public BaseDialog setCancelableChained(boolean flag) {
        setCancelable(flag);
        return this;
    }

    public BaseDialog setDismissListenerChain(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
        return this;
    }

    public Context getLocalizedContext() {
        return UiUtils.getBaseActivity(context);
    }

    public Resources getResources() {
        return context.getResources();
    }

    public String getStringRes(int resId) {
        return context.getResources().getString(resId);
    }

    public Context getAppContext() {
        return BoxApplication.instance;
    }

    public static void dismissSafely(BaseDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }

    /**
     * The permission check only logs the class name; the dialog is shown whether or not permission
     * is needed.
     */
    public BaseDialog showChecked() {
        if (FloatingPermissionManager.getInstance().needsPermission(getContext())) {
            Log.e("-----------", "**********" + this.getClass().getName());
        }
        show();
        return this;
    }

    /**
     * binding is null after every dismiss, so callbacks that run later must not dereference it;
     * each dismiss also removes the dialog from DialogManager.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        this.binding = null;
        DialogManager.getInstance().removeDialog(this);
    }

    public interface ConfirmCallback {
        void onConfirm();
    }

    public interface CancelCallback {
        void onCancel();
    }
}
