package com.garnorio.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 界面工具类
 */
public class UiUtils extends BaseUtils {

    private UiUtils() {
    }

    /**
     * Keyed by Context and created on the first getLayoutInflater call. The inflater refers to its
     * context, so it is held weakly too: a strong value would keep its key from being freed.
     */
    private static WeakHashMap<Context, WeakReference<LayoutInflater>> inflaterCache;

    /**
     * share file
     * @param context
     * @param uri
     * @param file File
     */
    public static void shareFile(final Context context, Uri uri, File file) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getMimeType(file.getAbsolutePath()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本大于等于7.0
            // 为所有可处理该 intent 的应用授予 uri 读写权限
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        // setFlags replaces every flag added above, including the grant flags. Only the read grant
        // is added back on the next line. NEW_TASK on the chooser lets a context that is not an
        // Activity start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享文件");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * 取消动画渲染
     *
     * @param valueAnimator 属性动画对象
     */
    public static void cancelAnimator(ValueAnimator valueAnimator) {
        if (valueAnimator != null) {
            // Cancelling before removing listeners still lets them receive the cancel and end
            // callbacks.
            valueAnimator.cancel();
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.removeAllListeners();
        }
    }

    /**
     * 清理View的触摸事件
     * @param view View
     */
    public static void clearTouchListener(View view) {
        if (view != null)
            view.setOnTouchListener(null);
    }

    public static void removeAllChildViews(ViewGroup viewGroup) {
        if (viewGroup != null)
            viewGroup.removeAllViews();
    }

    /**
     * 清理集合
     * @param list 目标集合
     */
    public static void clearList(List list) {
        if (list != null)
            list.clear();
    }

    public static void removeTextWatcher(TextView textView, TextWatcher watcher) {
        if (textView != null)
            textView.removeTextChangedListener(watcher);
    }

    /**
     * 获取与指定上下文关联的 `LayoutInflater` 实例。
     * 该方法使用缓存机制，当相同的上下文被多次请求时，会返回之前缓存的 `LayoutInflater` 实例，以提高效率。
     *
     * @param context 该 Android 上下文，用于获取或创建 `LayoutInflater` 实例。
     * @return 与指定上下文关联的 `LayoutInflater` 实例。
     */
    public static LayoutInflater getLayoutInflater(Context context) {
        if (inflaterCache == null)
            inflaterCache = new WeakHashMap<Context, WeakReference<LayoutInflater>>();
        // Each context gets one inflater. Later calls with the same context return the cached
        // instance.
        WeakReference<LayoutInflater> cached = inflaterCache.get(context);
        LayoutInflater inflater = cached == null ? null : cached.get();
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
            inflaterCache.put(context, new WeakReference<LayoutInflater>(inflater));
        }
        return inflater;
    }

    /**
     * get mime type
     *
     * @return
     */
    private static String getMimeType(String filePath) {
        // setDataSource throws for paths it cannot read as media. extractMetadata can return null
        // when the file has no MIME entry.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        String mime = "*/*";
        if (filePath != null) {
            try {
                mmr.setDataSource(filePath);
                mime = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                if (mime == null)
                    mime = "*/*";
            } catch (RuntimeException e) {
                mime = "*/*";
            }
        }
        try {
            mmr.release();
        } catch (Exception e) {
        }
        return mime;
    }


    /**
     * 为指定的可跨度对象设置跨度。
     * 此方法将给定的跨度对象（如 Bold 样式等）应用到指定的起始位置和结束位置范围内，扩展标志设置为 SPAN_EXCLUSIVE_EXCLUSIVE，
     * 即在起始和结束位置插入的文本不会被包含在跨度内。
     *
     * @param spannable 这是一个可跨度对象，用于应用跨度。
     * @param span     这是要应用的跨度对象，例如 Bold、ForegroundColor 等。
     * @param start 这是跨度的起始位置。
     * @param end 这是跨度的结束位置。
     */
    public static void setSpan(Spannable spannable, Object span, int start, int end) {
        // The end index is exclusive. With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either
        // boundary is not styled.
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 将一个带有样式的文本附加到 SpannableStringBuilder 中。
     * 此方法会在当前 SpannableStringBuilder 的末尾，把指定的文本添加进去，并为该文本添加相应的样式。
     *
     * @param spannableStringBuilder 这是一个可变的文本字符串构建器，新的带有样式的文本将被添加到此构建器中。
     * @param span                   这是要应用到文本上的样式对象，例如 BackgroundColorSpan、ForegroundColorSpan 等。
     * @param text                   这是要添加的文本内容。
     */
    public static void appendSpan(SpannableStringBuilder spannableStringBuilder, Object span, CharSequence text) {
        // 获取当前 SpannableStringBuilder 的长度，这将作为新文本的起始索引
        int start = spannableStringBuilder.length();
        // 将新的文本添加到 SpannableStringBuilder 的末尾
        spannableStringBuilder.append(text);
        // 为从 start 到新的长度end 的文本范围添加指定的样式
        spannableStringBuilder.setSpan(span, start, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 填充布局并以 V 类型返回
     *
     * @param context
     * @param layoutId
     * @param <V>
     * @return
     */
    public static <V extends View> V inflateView(Context context, int layoutId) {
        // With no parent, the root view's layout_* attributes are not applied.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        // This cast is unchecked. A ClassCastException appears only at the caller's assignment if
        // the root view is not a V.
        return (V) view;
    }

    /**
     * 当前activity是否结束
     *
     * @param context
     * @return
     */
    public static boolean isActivityFinishing(Context context) {
        // Unwraps at most one ContextWrapper level. Any other context counts as not finishing.
        context = getBaseActivity(context);
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }

    public static boolean isLandscape(Context context) {
        // The context must be an Activity. This reads the requested orientation, not the current
        // one. Sensor, user and unspecified orientations are not counted as landscape.
        int orientation = ((Activity) context).getRequestedOrientation();
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
    }

    /**
     * 清理Map
     *
     * @param map Map
     */
    public static void clearMap(Map map) {
        if (map != null) {
            map.clear();
        }
    }


    /**
     * 清理集合
     *
     * @param list List
     */
    public static void clearListItems(List list) {
        if (list != null)
            list.clear();
    }

    /**
     * 关闭Activity
     *
     * @param context 上下文对象
     */
    public static void finishActivity(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        } else if (context instanceof ContextWrapper) {
            // Only one wrapper level is checked. Deeper wrappers are left alone.
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                ((Activity) baseContext).finish();
            }
        }
    }

    /**
     * 清理View的点击事件
     *
     * @param view View
     */
    public static void clearClickListener(View view) {
        if (view != null)
            view.setOnClickListener(null);
    }

    /**
     * Returns the Activity if it is the context or its direct base. Otherwise returns the base
     * context, or the input itself. Null passes through as null.
     */
    public static Context getBaseActivity(Context context) {
        if (context instanceof Activity) {
            return context;
        } else if (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
            if (context instanceof Activity)
                return context;
        }
        return context;
    }
}
