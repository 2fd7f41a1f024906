/*
 * Builds and sends the four OCR broadcasts that OcrLinkJaldeNexTempReceiver handles. Each public
 * send method returns silently on a null context and fills a new OcrLinkData with only the fields
 * its action uses. It stores that object under EXTRA_DATA_KEY, sets the action, and hands the
 * intent to sendLocalBroadcast, which limits delivery to this app's package.
 */
package cn.jaldenex.ocr.link;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jaldenex.ocr.base.OcrApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过广播发送 OcrLinkData
 */
public class OcrLinkSender {
    private static final String TAG = "OcrLinkJaldeNexHelper";


    // 获取翻译的结果
    public static final String ACTION_GET_TRANSLATE_RESULT_TYPE = "ACTION_OCR_GET_TRANSLATE_RESULT";
    // 发送ocr反馈
    public static final String ACTION_FEEDBACK_TYPE = "ACTION_OCR_FEEDBACK";
    // 判断是否进行翻译
    public static final String ACTION_IS_TO_TRANSLATE_TYPE = "ACTION_OCR_IS_TO_TRANSLATE";
    // 跳转到会员中心获取次数
    public static final String ACTION_TO_MEMBER_CENTER_GET_TIMES_TYPE = "ACTION_OCR_TO_MEMBER_CENTER_GET_TIMES";

    /**
     * Must list exactly the actions handled in OcrLinkJaldeNexTempReceiver. A new action goes in
     * both places.
     */
    public static final String[] ALL_ACTIONS = new String[]{
            ACTION_GET_TRANSLATE_RESULT_TYPE, ACTION_FEEDBACK_TYPE,
            ACTION_IS_TO_TRANSLATE_TYPE, ACTION_TO_MEMBER_CENTER_GET_TIMES_TYPE
    };

    /**
     * The receiver reads the payload with this same constant, so changing it changes both sides
     * together.
     */
    public static final String EXTRA_DATA_KEY = "data";

    public static void sendFeedback(Context mContext, String msg, String path) {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent();
        OcrLinkData cData = new OcrLinkData();
        // gameId takes the value of OcrApplication's getLastText(), as in
        // sendTranslateResultRequest.
        cData.gameId = OcrApplication.getInstance().getLastText();
        cData.feedbackText = msg;
        // An empty or null path leaves imgList null rather than an empty list; with a path, the
        // list holds exactly that one entry.
        if (!TextUtils.isEmpty(path)) {
            List<String> list = new ArrayList<>();
            list.add(path);
            cData.imgList = list;
        }
        intent.putExtra(EXTRA_DATA_KEY, cData);
        intent.setAction(ACTION_FEEDBACK_TYPE);
        sendLocalBroadcast(mContext, intent);
    }

    private static void sendLocalBroadcast(Context context, Intent intent) {
        // setPackage limits the broadcast to components of this app's package, so receivers in
        // other apps don't get it; it is still sent through the system, not through
        // LocalBroadcastManager.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendMemberCenterTimesRequest(Context mContext) {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent();
        OcrLinkData cData = new OcrLinkData();
        // The payload is an OcrLinkData with every field null; the action alone carries the
        // request.
        intent.putExtra(EXTRA_DATA_KEY, cData);
        intent.setAction(ACTION_TO_MEMBER_CENTER_GET_TIMES_TYPE);
        sendLocalBroadcast(mContext, intent);
    }

    public static void sendTranslateResultRequest(Context mContext) {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent();
        OcrLinkData cData = new OcrLinkData();
        cData.gameId = OcrApplication.getInstance().getLastText();
        intent.putExtra(EXTRA_DATA_KEY, cData);
        intent.setAction(ACTION_GET_TRANSLATE_RESULT_TYPE);
        sendLocalBroadcast(mContext, intent);
    }

    public static void sendIsToTranslateRequest(Context mContext) {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent();
        OcrLinkData cData = new OcrLinkData();
        intent.putExtra(EXTRA_DATA_KEY, cData);
        intent.setAction(ACTION_IS_TO_TRANSLATE_TYPE);
        sendLocalBroadcast(mContext, intent);
    }

}
