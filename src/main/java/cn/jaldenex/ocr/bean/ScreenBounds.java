package cn.jaldenex.ocr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The real display size and the app window's offset on it at capture time.
 */
public class ScreenBounds implements Parcelable {
    public int width;
    public int height;
    public int left;
    public int top;

    public ScreenBounds() {
    }

    @Override
    public String toString() {
        return "ScreenBounds{width=" + width + ", height=" + height + ", left=" + left + ", top=" + top + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(left);
        dest.writeInt(top);
    }

    protected ScreenBounds(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        left = in.readInt();
        top = in.readInt();
    }

    public static final Creator<ScreenBounds> CREATOR = new Creator<ScreenBounds>() {
        @Override
        public ScreenBounds createFromParcel(Parcel in) {
            return new ScreenBounds(in);
        }

        @Override
        public ScreenBounds[] newArray(int size) {
            return new ScreenBounds[size];
        }
    };
}
