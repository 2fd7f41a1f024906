/*
 * Holds the floating-window settings (two progress integers and three flags) and carries them
 * across Parcel boundaries. A new instance starts with fullTranslation, autoWelt and autoHide all
 * true and both progress values at zero. writeToParcel and the Parcel constructor must keep the
 * same field order, because the Parcel stream stores values only by position, with no field names.
 */
package cn.jaldenex.ocr.floating.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FloatingSettings implements Parcelable {

    private boolean fullTranslation = true;
    private int transparencyProgress = 0;
    private int sizeProgress = 0;
    private boolean autoWelt = true;
    private boolean autoHide = true;

    public int getSizeProgress() {
        return sizeProgress;
    }

    public int getTransparencyProgress() {
        return transparencyProgress;
    }

    public boolean isAutoHide() {
        return autoHide;
    }

    public boolean isAutoWelt() {
        return autoWelt;
    }

    public boolean isFullTranslation() {
        return fullTranslation;
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    public void setAutoWelt(boolean autoWelt) {
        this.autoWelt = autoWelt;
    }

    public void setFullTranslation(boolean fullTranslation) {
        this.fullTranslation = fullTranslation;
    }

    public void setSizeProgress(int sizeProgress) {
        this.sizeProgress = sizeProgress;
    }

    public void setTransparencyProgress(int transparencyProgress) {
        this.transparencyProgress = transparencyProgress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Booleans go out as one byte each, 1 for true and 0 for false, in the order
        // fullTranslation, transparency, size, autoWelt, autoHide; the flags argument is not used.
        parcel.writeByte((byte) (fullTranslation? 1 : 0));
        parcel.writeInt(transparencyProgress);
        parcel.writeInt(sizeProgress);
        parcel.writeByte((byte) (autoWelt? 1 : 0));
        parcel.writeByte((byte) (autoHide? 1 : 0));
    }

    /**
     * Parcelable requires this so Android can rebuild instances; it hands the Parcel to the Parcel
     * constructor.
     */
    public static final Creator<FloatingSettings> CREATOR = new Creator<FloatingSettings>() {
        @Override
        public FloatingSettings createFromParcel(Parcel parcel) {
            return new FloatingSettings(parcel);
        }

        @Override
        public FloatingSettings[] newArray(int i) {
            return new FloatingSettings[i];
        }
    };

    public FloatingSettings() {}

    public FloatingSettings(Parcel parcel) {
        // Reads values back in exactly the order writeToParcel wrote them, and any nonzero byte
        // counts as true; reordering either side would read an int's bytes as a flag.
        fullTranslation = parcel.readByte() != 0;
        transparencyProgress = parcel.readInt();
        sizeProgress = parcel.readInt();
        autoWelt = parcel.readByte() != 0;
        autoHide = parcel.readByte() != 0;
    }
}
