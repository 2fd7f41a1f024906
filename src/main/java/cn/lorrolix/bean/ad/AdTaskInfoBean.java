/*
 * Carries three ad task counters across Android Parcels: writeToParcel writes them, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order.
 */
package cn.lorrolix.bean.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class AdTaskInfoBean implements Parcelable {
    public int dayTotalCount;
    public int nextTimes;
    public int todayCount;

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, or values land in
        // the wrong fields.
        dest.writeInt(this.dayTotalCount);
        dest.writeInt(this.nextTimes);
        dest.writeInt(this.todayCount);
    }

    public AdTaskInfoBean() {
    }

    public AdTaskInfoBean(Parcel in) {
        this.dayTotalCount = in.readInt();
        this.nextTimes = in.readInt();
        this.todayCount = in.readInt();
    }

    public static final Creator<AdTaskInfoBean> CREATOR = new Creator<AdTaskInfoBean>() {
        @Override
        public AdTaskInfoBean createFromParcel(Parcel source) {
            return new AdTaskInfoBean(source);
        }

        @Override
        public AdTaskInfoBean[] newArray(int size) {
            return new AdTaskInfoBean[size];
        }
    };
}
