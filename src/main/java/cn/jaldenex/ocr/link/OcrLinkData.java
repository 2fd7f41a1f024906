/*
 * Carries the OCR fields that OcrLinkSender broadcasts and OcrLinkJaldeNexTempReceiver unpacks. It
 * also acts as the OcrCallback and OcrBlockProvider that turns incoming results into app events.
 * Feedback and translate-decision callbacks go to the shared OcrCallbackDispatcher, while
 * translation results and block lists go through TranslateUtils.
 */
package cn.jaldenex.ocr.link;

import android.os.Parcel;
import android.os.Parcelable;

import cn.jaldenex.ocr.bean.TranslateBean;
import cn.jaldenex.ocr.helper.OcrCallbackDispatcher;
import cn.jaldenex.ocr.helper.TranslateUtils;

import callback.OcrBlockProvider;
import callback.OcrCallback;

import java.util.ArrayList;
import java.util.List;

public class OcrLinkData implements Parcelable, OcrCallback, OcrBlockProvider {

    public String gameId;

    public List<String> imgList;

    public String originalText;

    public String feedbackText;

    /**
     * isShowWeb is passed in the dispatcher's isShowTip position.
     */
    @Override
    public void isToTranslate(boolean isTrans, boolean isShowWeb) {
        OcrCallbackDispatcher.getInstance().isToTranslate(isTrans, isShowWeb);
    }

    @Override
    public void onFeedbackFailure(final String msg) {
        OcrCallbackDispatcher.getInstance().onFeedbackFailure(msg);
    }

    @Override
    public void onFeedbackSuc() {
        OcrCallbackDispatcher.getInstance().onFeedbackSuccess();
    }

    @Override
    public void translateResultFailure(String msg) {
        TranslateUtils.getInstance().onTextTranslated(msg);
    }

    @Override
    public List<TranslateBean> getBlockTranslateBeanList() {
        return TranslateUtils.getInstance().getResults();
    }

    @Override
    public void translateResultSuc(List<TranslateBean> translateBeans) {
        TranslateUtils.getInstance().applyTranslations(translateBeans);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly, since a Parcel is read back by
     * position, not by name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gameId);
        dest.writeList(imgList);
        dest.writeString(originalText);
        dest.writeString(feedbackText);
    }

    /**
     * Used by OcrLinkSender, which then sets only the fields each action needs.
     */
    public OcrLinkData() {
    }

    public OcrLinkData(Parcel in) {
        this.gameId = in.readString();
        // readList fills an existing list, so one is created first.
        this.imgList = new ArrayList<>();
        in.readList(this.imgList, getClass().getClassLoader());
        this.originalText = in.readString();
        this.feedbackText = in.readString();
    }

    /**
     * Used by Intent.getParcelableExtra to rebuild the object on the receiving side.
     */
    public static final Creator<OcrLinkData> CREATOR = new Creator<OcrLinkData>() {
        @Override
        public OcrLinkData createFromParcel(Parcel in) {
            return new OcrLinkData(in);
        }

        @Override
        public OcrLinkData[] newArray(int size) {
            return new OcrLinkData[size];
        }
    };

}
