/*
 * Carries an OCR request's screen bounds, capture region and two flags across a Parcel, along with
 * a callback listener sent as a Binder. writeToParcel and the Parcel constructor must keep the
 * same order: listener binder, screen bounds, YD flag, capture region, cutting flag. On reading,
 * the raw binder is kept in iBinder and also wrapped back into a listener proxy.
 */
package cn.jaldenex.ocr.bean;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import cn.jaldenex.ocr.OnLocalizationListener;

public class OcrRequestBean implements Parcelable {
    // 屏幕属性
    public ScreenBounds screenSizeBean;
    // 剪切的大小
    public CaptureRegion cuttingSizeBean;
    // 是否进行了剪切
    public boolean mIsCuttingTranslation;
    // 是否使用YD识别
    public boolean mIsUseYDRecognize;
    // 回调接口的Binder
    public IBinder iBinder;

    public OnLocalizationListener onLocalizationListener;

    public OcrRequestBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (onLocalizationListener != null) {
            // Writing null when there is no listener still fills the slot, so the reads after it
            // stay aligned.
            dest.writeStrongBinder(onLocalizationListener.asBinder());
        } else {
            dest.writeStrongBinder(null);
        }

        dest.writeParcelable(screenSizeBean, flags);
        // Booleans go out as one byte, 1 for true and 0 for false; reading treats any non-zero
        // byte as true.
        dest.writeByte(this.mIsUseYDRecognize ? (byte) 1 : (byte) 0);
        dest.writeParcelable(cuttingSizeBean, flags);
        dest.writeByte(this.mIsCuttingTranslation ? (byte) 1 : (byte) 0);
    }

    public OcrRequestBean(Parcel in) {
        // A null binder leaves onLocalizationListener null; otherwise it becomes a proxy whose
        // calls go back over that binder.
        iBinder = in.readStrongBinder();
        if (iBinder != null) {
            onLocalizationListener = OnLocalizationListener.Stub.asInterface(iBinder);
        }
        this.screenSizeBean = in.readParcelable(ScreenBounds.class.getClassLoader());
        this.mIsUseYDRecognize = in.readByte() != 0;
        this.cuttingSizeBean = in.readParcelable(CaptureRegion.class.getClassLoader());
        this.mIsCuttingTranslation = in.readByte() != 0;
    }

    public static final Parcelable.Creator<OcrRequestBean> CREATOR = new Parcelable.Creator<OcrRequestBean>() {
        @Override
        public OcrRequestBean createFromParcel(Parcel source) {
            return new OcrRequestBean(source);
        }

        @Override
        public OcrRequestBean[] newArray(int size) {
            return new OcrRequestBean[size];
        }
    };

}
