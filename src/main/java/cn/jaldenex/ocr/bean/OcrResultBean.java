/*
 * Describes one recognized text block: its source text and language, translated text, on-screen
 * bounds, text size, line count and optional image bytes. buildOcrResultBean fills the fields
 * known right after detection, leaving text, translateText and bytes to be set later. The Parcel
 * write and read follow the same field order, and layout is never parceled, so it is null on any
 * copy rebuilt from a Parcel.
 */
package cn.jaldenex.ocr.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;

public class OcrResultBean implements Parcelable {
    /**
     * OCR识别前的文本
     */
    public String text;
    /**
     * ocr检测原文本
     */
    public String toTranslateText;
    /**
     * 原文本语言
     */
    public String lang;
    /**
     * OCR识别出来的文本后的数据
     */
    public String translateText;
    /**
     * 文本的渲染信息
     */
    public Layout layout;
    /**
     * 文本的坐标信息 屏幕显示
     */
    public float left;
    public float top;
    public float right;
    public float bottom;
    /**
     * 文本大小
     */
    public float textSize;
    /**
     * 行数
     */
    public int lineCount = 1;
    /**
     * bitmap 字节
     */
    public byte[] bytes;

    public OcrResultBean() {

    }

    /**
     * Copies the int Rect edges into float fields; for example, Rect(10, 20, 110, 60) gives left
     * 10.0, top 20.0, right 110.0 and bottom 60.0. textBounds must not be null.
     */
    public static OcrResultBean buildOcrResultBean(String toTranslateText, String lang, Rect textBounds, float textSize, int lineCount) {
        OcrResultBean ocrResultBean = new OcrResultBean();
        ocrResultBean.toTranslateText = toTranslateText;
        ocrResultBean.lang = lang;
        ocrResultBean.left = textBounds.left;
        ocrResultBean.top = textBounds.top;
        ocrResultBean.right = textBounds.right;
        ocrResultBean.bottom = textBounds.bottom;
        ocrResultBean.textSize = textSize;
        ocrResultBean.lineCount = lineCount;
        return ocrResultBean;
    }

    public Bitmap getBitmap() {
        // Decodes the whole array on each call, so every call makes a new Bitmap; bytes must be
        // non-null, and data that BitmapFactory cannot decode yields null.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Override
    public String toString() {
        return "OCRResultBean{" +
                "text='" + text + "'" +
                "toTranslateText='" + toTranslateText + "'" +
                "language='" + lang + "'" +
                "translateText='" + translateText + "'" +
                ", left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                ", textSize=" + textSize +
                ", lineCount=" + lineCount +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of these strings may be null, and writeString and readString carry null through
        // unchanged.
        dest.writeString(this.text);
        dest.writeString(this.toTranslateText);
        dest.writeString(this.lang);
        dest.writeString(this.translateText);
        dest.writeFloat(this.left);
        dest.writeFloat(this.top);
        dest.writeFloat(this.right);
        dest.writeFloat(this.bottom);
        dest.writeFloat(this.textSize);
        dest.writeInt(this.lineCount);
        // The byte array goes last and is read back with createByteArray, which gives a fresh
        // array, or null when null was written.
        dest.writeByteArray(this.bytes);
    }

    public OcrResultBean(Parcel in) {
        this.text = in.readString();
        this.toTranslateText = in.readString();
        this.lang = in.readString();
        this.translateText = in.readString();
        this.left = in.readFloat();
        this.top = in.readFloat();
        this.right = in.readFloat();
        this.bottom = in.readFloat();
        this.textSize = in.readFloat();
        this.lineCount = in.readInt();
        this.bytes = in.createByteArray();
    }

    public static final Parcelable.Creator<OcrResultBean> CREATOR = new Parcelable.Creator<OcrResultBean>() {
        @Override
        public OcrResultBean createFromParcel(Parcel source) {
            return new OcrResultBean(source);
        }

        @Override
        public OcrResultBean[] newArray(int size) {
            return new OcrResultBean[size];
        }
    };
}
