/*
 * Holds a user's profile, VIP state and translation counts, filled from a JSON object or a Parcel.
 * An existing instance can be overwritten in place from another bean with update(), or reset with
 * clear(), so the same object can be kept and reused. Field order in writeToParcel and in the
 * Parcel constructor must match.
 */
package cn.lorrolix.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lorrolix.bean.BaseBean;

import org.json.JSONObject;

public class UserLoginBean extends BaseBean implements Parcelable {

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_VIP = 2;

    public String displayName = "";
    public String headIcon = "";
    public String userToken = "";
    public String userId = "";

    public int isVip;
    public long vipEndTime;

    public int ballTranslateTimes;
    public int photoTranslateTimes;
    public int pictureTranslateTimes;
    public int textTranslateTimes;
    public int remainingTranslateTimes;

    public int loginType;

    public UserLoginBean() {

    }

    /**
     * Resets every field to its initial value: strings to "" rather than null, and numbers to 0. A
     * cleared bean therefore matches a newly constructed one field by field.
     */
    public void clear() {
        userId = "";
        userToken = "";
        displayName = "";
        headIcon = "";

        isVip = 0;
        vipEndTime = 0;

        ballTranslateTimes = 0;
        photoTranslateTimes = 0;
        pictureTranslateTimes = 0;
        textTranslateTimes = 0;
        remainingTranslateTimes = 0;

        loginType = 0;
    }

    /**
     * Copies all twelve fields from bean, which must not be null. The strings are shared by
     * reference, not copied.
     */
    public void update(UserLoginBean bean) {
        this.userId = bean.userId;
        this.userToken = bean.userToken;
        this.displayName = bean.displayName;
        this.headIcon = bean.headIcon;

        this.isVip = bean.isVip;
        this.vipEndTime = bean.vipEndTime;

        this.ballTranslateTimes = bean.ballTranslateTimes;
        this.photoTranslateTimes = bean.photoTranslateTimes;
        this.pictureTranslateTimes = bean.pictureTranslateTimes;
        this.textTranslateTimes = bean.textTranslateTimes;
        this.remainingTranslateTimes = bean.remainingTranslateTimes;

        this.loginType = bean.loginType;
    }

    /**
     * Uses the opt getters, so a missing key leaves a string as "" and a number as 0 instead of
     * throwing. A non-numeric value under a number key also gives 0.
     */
    public UserLoginBean(JSONObject object) {
        userId = object.optString("userId");
        userToken = object.optString("userToken");
        displayName = object.optString("displayName");
        headIcon = object.optString("headIcon");

        isVip = object.optInt("isVip");
        vipEndTime = object.optLong("vipEndTime");

        ballTranslateTimes = object.optInt("ballTranslateTimes");
        photoTranslateTimes = object.optInt("photoTranslateTimes");
        pictureTranslateTimes = object.optInt("pictureTranslateTimes");
        textTranslateTimes = object.optInt("textTranslateTimes");
        remainingTranslateTimes = object.optInt("remainingTranslateTimes");

        loginType = object.optInt("loginType");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the four strings first, then the VIP state, then the five counts, then loginType.
        // The Parcel constructor reads in exactly this order, which differs from the order used in
        // update() and in the JSON constructor.
        dest.writeString(this.displayName);
        dest.writeString(this.headIcon);
        dest.writeString(this.userToken);
        dest.writeString(this.userId);
        dest.writeInt(this.isVip);
        dest.writeLong(this.vipEndTime);

        dest.writeInt(this.ballTranslateTimes);
        dest.writeInt(this.photoTranslateTimes);
        dest.writeInt(this.pictureTranslateTimes);
        dest.writeInt(this.textTranslateTimes);
        dest.writeInt(this.remainingTranslateTimes);

        dest.writeInt(this.loginType);
    }

    /**
     * Rebuilds a bean written by writeToParcel. Values in the Parcel carry no names, so a Parcel
     * written in any other order would put values into the wrong fields.
     */
    public UserLoginBean(Parcel in) {
        this.displayName = in.readString();
        this.headIcon = in.readString();
        this.userToken = in.readString();
        this.userId = in.readString();
        this.isVip = in.readInt();
        this.vipEndTime = in.readLong();

        this.ballTranslateTimes = in.readInt();
        this.photoTranslateTimes = in.readInt();
        this.pictureTranslateTimes = in.readInt();
        this.textTranslateTimes = in.readInt();
        this.remainingTranslateTimes = in.readInt();

        this.loginType = in.readInt();
    }

    public static final Creator<UserLoginBean> CREATOR = new Creator<UserLoginBean>() {
        @Override
        public UserLoginBean createFromParcel(Parcel source) {
            return new UserLoginBean(source);
        }

        @Override
        public UserLoginBean[] newArray(int size) {
            return new UserLoginBean[size];
        }
    };
}
