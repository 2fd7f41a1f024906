package cn.jaldenex.ocr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A region selected by dragging the ball. left/top/right/bottom are relative to the visible display
 * frame (as FloatingLayout reports them); the frame starts phoneStateHeightInPortrait below and
 * phoneStateHeightInLandScape right of the screen's corner, so the real* getters give screen
 * pixels, the coordinates of a captured frame.
 */
public class CaptureRegion implements Parcelable {
    public int left;
    public int top;
    public int right;
    public int bottom;
    // 状态栏高度（可视区域的上边）
    public int phoneStateHeightInPortrait;
    // 可视区域的左边
    public int phoneStateHeightInLandScape;

    public CaptureRegion() {
    }

    public int getRealLeft() {
        return left + phoneStateHeightInLandScape;
    }

    public int getRealTop() {
        return top + phoneStateHeightInPortrait;
    }

    public int getRealRight() {
        return right + phoneStateHeightInLandScape;
    }

    public int getRealBottom() {
        return bottom + phoneStateHeightInPortrait;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(right);
        dest.writeInt(bottom);
        dest.writeInt(phoneStateHeightInPortrait);
        dest.writeInt(phoneStateHeightInLandScape);
    }

    protected CaptureRegion(Parcel in) {
        left = in.readInt();
        top = in.readInt();
        right = in.readInt();
        bottom = in.readInt();
        phoneStateHeightInPortrait = in.readInt();
        phoneStateHeightInLandScape = in.readInt();
    }

    public static final Creator<CaptureRegion> CREATOR = new Creator<CaptureRegion>() {
        @Override
        public CaptureRegion createFromParcel(Parcel in) {
            return new CaptureRegion(in);
        }

        @Override
        public CaptureRegion[] newArray(int size) {
            return new CaptureRegion[size];
        }
    };
}
