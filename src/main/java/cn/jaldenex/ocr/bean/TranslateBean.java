/*
 * Holds a source text, its translation, a language and a text id, and moves them across a Parcel.
 */
package cn.jaldenex.ocr.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TranslateBean implements Parcelable {

    public String sourceText;
    public String targetText;
    public String lang;
    public String textId;

    public TranslateBean() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is lang, sourceText, textId, targetText, which differs from the field
        // order; the Parcel constructor must read in this same order or the strings land in the
        // wrong fields.
        dest.writeString(this.lang);
        dest.writeString(this.sourceText);
        dest.writeString(this.textId);
        dest.writeString(this.targetText);
    }

    public TranslateBean(Parcel in) {
        this.lang = in.readString();
        this.sourceText = in.readString();
        this.textId = in.readString();
        this.targetText = in.readString();
    }

    public static final Parcelable.Creator<TranslateBean> CREATOR = new Parcelable.Creator<TranslateBean>() {
        @Override
        public TranslateBean createFromParcel(Parcel source) {
            return new TranslateBean(source);
        }

        @Override
        public TranslateBean[] newArray(int size) {
            return new TranslateBean[size];
        }
    };

}
