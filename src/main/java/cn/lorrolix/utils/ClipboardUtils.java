/*
 * Reads and writes plain text on the system clipboard through ClipboardManager. getText returns ""
 * rather than null when the service, the clip, its first item or that item's text is missing.
 */
package cn.lorrolix.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪切板管理
 */
public class ClipboardUtils {
    /**
     * 获取文案
     */
    public static String getText(Context ctx) {
        ClipboardManager manager = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager==null){
            return "";
        }
        ClipData data = manager.getPrimaryClip();
        // Only the first item of a clip is read, and toString drops any styling on its text.
        if (data != null && data.getItemCount() > 0) {
            ClipData.Item item = data.getItemAt(0);
            if (item != null && item.getText()!=null) {
                return item.getText().toString();
            }
        }
        return "";
    }

    /**
     * 写入文案
     */
    public static void setText(Context ctx, String text) {
        ClipboardManager manager = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {

            // Every write uses the same fixed label and replaces the whole primary clip.
            ClipData clipData = ClipData.newPlainText("Label", text);
            manager.setPrimaryClip(clipData);

        }
    }
}
