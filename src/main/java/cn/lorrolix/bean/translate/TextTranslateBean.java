/*
 * Builds the request string for a translation call, and carries translation items and usage counts
 * through Parcel. buildNormalTextBean wraps one string as a single item. buildListTextBean turns
 * each TranslateBean into a ContentListDTO that carries the current source and target language
 * codes. It then stores the login status as the translate type and hands the whole bean to
 * TranslateRequest, which produces the string. The count fields are only carried through the
 * Parcel and are never set here.
 */
package cn.lorrolix.bean.translate;

import android.os.Parcel;
import android.os.Parcelable;

import cn.jaldenex.ocr.bean.TranslateBean;
import cn.lorrolix.application.BoxApplication;
import cn.lorrolix.bean.BaseBean;
import cn.lorrolix.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

import request.TranslateRequest;

public class TextTranslateBean extends BaseBean implements Parcelable {

    public List<ContentListDTO> contentList;
    public int translate_type_code;

    public int ballTranslateTimes;
    public int photoTranslateTimes;
    public int pictureTranslateTimes;
    public int textTranslateTimes;
    public int remainingTranslateTimes;

    public TextTranslateBean() {

    }

    /**
     * Reads the login status and status code from the application instance at call time. The
     * status code is passed to LanguageUtils to get the language pair.
     */
    public static String buildListTextBean(List<TranslateBean> textList) {
        TextTranslateBean translateBean = new TextTranslateBean();

        int loginStatus = BoxApplication.sInstance.getLoginStatus();
        int loginStatusCode = BoxApplication.sInstance.getLoginStatusCode();

        LanguageTransBean transBean = LanguageUtils.getInstance().getTransBean(loginStatusCode);
        // If the pair's first entry comes from LanguageBean.getAutoLanguage(), its code is null,
        // and so is every item's source language code.
        String firstCode = transBean.firstLanguage.getCode();
        String secondCode = transBean.secondLanguage.getCode();

        List<ContentListDTO> dtoList = new ArrayList<>();
        // Every item gets the same language pair. An empty list yields a bean with an empty
        // content list.
        for (TranslateBean bean : textList) {
            ContentListDTO dto = new ContentListDTO();
            dto.sourceText = bean.sourceText;
            // textId must be a decimal integer string. Anything else, including null, makes
            // parseInt throw NumberFormatException, which aborts the whole build.
            dto.textId = Integer.parseInt(bean.textId);
            dto.sourceLanguageCode = firstCode;
            dto.targetLanguageCode = secondCode;
            dtoList.add(dto);
        }
        translateBean.translate_type_code = loginStatus;
        translateBean.contentList = dtoList;
        return TranslateRequest.getInstance().buildRequest(translateBean);
    }

    public static String buildNormalTextBean(String sourceText) {
        List<TranslateBean> translateList = new ArrayList<>();
        TranslateBean bean = new TranslateBean();
        bean.sourceText = sourceText;
        // The single item gets id "1", which the list builder parses to the integer 1.
        bean.textId = "1";
        translateList.add(bean);
        return buildListTextBean(translateList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // contentList goes first as a typed list and is read back with ContentListDTO.CREATOR. The
        // ints follow in the same order on both sides.
        dest.writeTypedList(this.contentList);
        dest.writeInt(this.translate_type_code);
        dest.writeInt(this.ballTranslateTimes);
        dest.writeInt(this.photoTranslateTimes);
        dest.writeInt(this.pictureTranslateTimes);
        dest.writeInt(this.textTranslateTimes);
        dest.writeInt(this.remainingTranslateTimes);
    }

    public TextTranslateBean(Parcel in) {
        this.contentList = in.createTypedArrayList(ContentListDTO.CREATOR);
        this.translate_type_code = in.readInt();
        this.ballTranslateTimes = in.readInt();
        this.photoTranslateTimes = in.readInt();
        this.pictureTranslateTimes = in.readInt();
        this.textTranslateTimes = in.readInt();
        this.remainingTranslateTimes = in.readInt();
    }

    public static final Creator<TextTranslateBean> CREATOR = new Creator<TextTranslateBean>() {
        @Override
        public TextTranslateBean createFromParcel(Parcel source) {
            return new TextTranslateBean(source);
        }

        @Override
        public TextTranslateBean[] newArray(int size) {
            return new TextTranslateBean[size];
        }
    };

    /**
     * One text item of a request or result: the source text, its translation, an integer id and
     * the two language codes. Its fields are written and read in the same order.
     */
    public static class ContentListDTO implements Parcelable {

        public String sourceText;
        public String targetText;
        public int textId;
        public String sourceLanguageCode;
        public String targetLanguageCode;

        public ContentListDTO() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.sourceText);
            dest.writeString(this.targetText);
            dest.writeInt(this.textId);
            dest.writeString(this.sourceLanguageCode);
            dest.writeString(this.targetLanguageCode);
        }

        public ContentListDTO(Parcel in) {
            this.sourceText = in.readString();
            this.targetText = in.readString();
            this.textId = in.readInt();
            this.sourceLanguageCode = in.readString();
            this.targetLanguageCode = in.readString();
        }

        public static final Creator<ContentListDTO> CREATOR = new Creator<ContentListDTO>() {
            @Override
            public ContentListDTO createFromParcel(Parcel source) {
                return new ContentListDTO(source);
            }

            @Override
            public ContentListDTO[] newArray(int size) {
                return new ContentListDTO[size];
            }
        };
    }

}
