/*
 * Tracks shown dialogs per context in one process-wide instance, so later calls can find, reuse or
 * dismiss them by class. showDialog skips finishing activities, records the dialog under its
 * context's list and shows it; the show* helpers build specific dialogs and route through it.
 * dismissByClass and dismissAll remove entries as they dismiss, and dismissAll also drops the
 * context's key, while removeDialog clears a dialog from every context's list. The map is keyed by
 * the Context object itself, so each activity gets its own list.
 */
package cn.talrolor.utils.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.cube.magictools.R;
import com.garnorio.utils.CollectionUtils;
import com.garnorio.utils.UiUtils;

import listener.OnDialogClickListener;
import cn.lorrolix.dlg.BallSettingDialog;
import cn.lorrolix.dlg.BaseDialog;
import cn.lorrolix.dlg.GetTimesDialog;
import cn.lorrolix.dlg.LoadingDialog;
import cn.lorrolix.dlg.NoticeDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Dialog帮助类
 */
public class DialogManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static DialogManager instance;
    /**
     * Entries are created lazily by getDialogList and removed only by dismissAll.
     */
    private Map<Object, List<Dialog>> dialogsByContext = CollectionUtils.newMap();

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * 显示基础对话框
     *
     * @param context 上下文
     * @param dialog  对话框
     */
    public void showDialog(Context context, BaseDialog dialog) {
        // Showing on a finishing activity is skipped entirely, so nothing is recorded for it
        // either.
        if (UiUtils.isActivityFinishing(context)) {
            return;
        }
        List<Dialog> dialogs = getDialogList(context);
        // A dialog already tracked is shown again but not re-added, so the list holds no
        // duplicates. What showChecked returns is what gets stored.
        if (!dialogs.contains(dialog)) {
            dialogs.add(dialog.showChecked());
        } else {
            dialog.showChecked();
        }
    }

    /**
     * 移除dialog
     */
    public void removeDialog(BaseDialog dialog) {
        for (List<Dialog> dialogs : dialogsByContext.values()) {
            dialogs.remove(dialog);
        }
    }

    /**
     * Returns the live list for the context, creating and storing an empty one on first use.
     * Callers that only read, such as findDialog, therefore still leave an empty entry behind.
     */
    private List<Dialog> getDialogList(Context context) {
        List<Dialog> dialogList = dialogsByContext.get(context);
        if (dialogList == null) {
            dialogList = new ArrayList<Dialog>();
            dialogsByContext.put(context, dialogList);
        }
        return dialogList;
    }

    /**
     * 使用对话框自身的上下文进行显示
     */
    public void showDialogForOwner(BaseDialog dialog) {
        showDialog(dialog.getLocalizedContext(), dialog);
    }

    /**
     * 显示带文字的加载对话框
     *
     * @param context 上下文
     * @param message 显示的文本
     */
    public void showMessageDialog(Context context, String message, boolean cancelable) {
        // Reuses a LoadingDialog already tracked for this context, so repeated calls update one
        // dialog's text and cancelable flag instead of stacking new ones. showDialog then just
        // re-shows it.
        LoadingDialog dialog = findDialog(context, LoadingDialog.class);
        if (dialog == null) {
            dialog = new LoadingDialog(context);
        }
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        showDialog(context, dialog);
    }

    public void showProgressDialog(Context context) {
        showDialog(context, new BallSettingDialog(context));
    }

    /**
     * 显示可取消的加载对话框
     */
    public void showMessage(Context context, String message) {
        showMessageDialog(context, message, true);
    }

    /**
     * Matches the exact runtime class, so a subclass of clz is not found. The result is cast
     * unchecked to the caller's type and is null when nothing matches.
     */
    public <Dlg extends BaseDialog> Dlg findDialog(Context context, Class clz) {
        List<Dialog> dialogs = getDialogList(context);
        for (Dialog dialog : dialogs) {
            if (dialog.getClass().equals(clz)) {
                return (Dlg) dialog;
            }
        }
        return null;
    }


    /**
     * 根据类获取对话框并进行消失
     */
    public void dismissByClass(Context context, Class clz) {
        List<Dialog> dialogs = dialogsByContext.get(context);
        if (dialogs != null) {
            // Walks a copy, since dismiss also drops the dialog from this list. A dialog is removed
            // only if dismiss did not throw.
            Iterator<Dialog> iterator = new ArrayList<Dialog>(dialogs).iterator();
            while (iterator.hasNext()) {
                Dialog dialog = iterator.next();
                try {
                    if (dialog.getClass().equals(clz)) {
                        dialog.dismiss();
                        dialogs.remove(dialog);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 根据类名获取要消失的对话框
     */
    public void dismissByClassName(Context context, Class clz) {
        // Compares simple names only, so same-named classes from different packages also match.
        // Only the first match is dismissed, and its entry stays in the list.
        List<Dialog> dialogs = getDialogList(context);
        for (Dialog dialog : dialogs) {
            if (dialog.getClass().getSimpleName().equals(clz.getSimpleName())) {
                dialog.dismiss();
                break;
            }
        }
    }

    /**
     * 取消所有对话框
     */
    public void dismissAll(Context context) {
        List<Dialog> dialogs = dialogsByContext.get(context);
        if (dialogs != null) {
            // Iterates a copy so dismiss calls cannot disturb the list being walked. A failure on
            // one dialog is logged and the rest are still dismissed.
            for (Dialog dialog : new ArrayList<Dialog>(dialogs)) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dialogs.clear();
        }
        // Dropping the key means the next showDialog for this context starts a fresh list.
        dialogsByContext.remove(context);
    }

    public void showPromoDialog(Context context) {
        GetTimesDialog dialog = new GetTimesDialog(context);
        showDialog(context, dialog);
    }

    /**
     * 显示广告对话框
     */
    public void showAdDialog(Context context) {
        NoticeDialog dialog = new NoticeDialog(context);
        dialog.setTitleRes(R.string.dlg_ad_title);
        dialog.setContentRes(R.string.dlg_ad_content);
        dialog.setSureTextRes(R.string.dlg_buy);
        dialog.setSureListener(new OnDialogClickListener() {
            @Override
            public void onClick(View view, BaseDialog dialog) {

            }
        });
        showDialog(context, dialog);
    }

}
