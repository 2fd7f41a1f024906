/*
 * Routes each OCR broadcast to one of four abstract hooks by its action, passing the OcrLinkData
 * found under OcrLinkSender.EXTRA_DATA_KEY; subclasses supply the handling.
 */
package cn.jaldenex.ocr.link;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class OcrLinkJaldeNexTempReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Switching on a null String throws NullPointerException, so intents without an action are
        // dropped here.
        if (action == null) {
            return;
        }
        // Actions other than these four fall through with no call.
        switch (action) {
            case OcrLinkSender.ACTION_IS_TO_TRANSLATE_TYPE: {
                // getParcelableExtra returns null when the extra is absent, so each hook can
                // receive null.
                OcrLinkData linkData = intent.getParcelableExtra(OcrLinkSender.EXTRA_DATA_KEY);
                onIsToTranslate(linkData);
                break;
            }
            case OcrLinkSender.ACTION_FEEDBACK_TYPE: {
                OcrLinkData linkData = intent.getParcelableExtra(OcrLinkSender.EXTRA_DATA_KEY);
                onFeedback(linkData);
                break;
            }
            case OcrLinkSender.ACTION_TO_MEMBER_CENTER_GET_TIMES_TYPE: {
                OcrLinkData linkData = intent.getParcelableExtra(OcrLinkSender.EXTRA_DATA_KEY);
                onMemberCenterTimes(linkData);
                break;
            }
            case OcrLinkSender.ACTION_GET_TRANSLATE_RESULT_TYPE: {
                OcrLinkData linkData = intent.getParcelableExtra(OcrLinkSender.EXTRA_DATA_KEY);
                onTranslateResult(linkData);
                break;
            }
        }
    }

    public abstract void onIsToTranslate(OcrLinkData olcLinkData);

    /**
     * Called for ACTION_TO_MEMBER_CENTER_GET_TIMES_TYPE, whose sender sends an OcrLinkData with
     * every field unset.
     */
    public abstract void onMemberCenterTimes(OcrLinkData olcLinkData);

    public abstract void onFeedback(OcrLinkData olcLinkData);

    public abstract void onTranslateResult(OcrLinkData olcLinkData);
}
