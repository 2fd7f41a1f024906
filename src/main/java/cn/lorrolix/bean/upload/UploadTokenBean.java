/*
 * Carries an upload endpoint, file key and token through Parcel; each starts as an empty string.
 * Reading is an instance method rather than a constructor, so a subclass can call it first and
 * then read its own fields from the same Parcel.
 */
package cn.lorrolix.bean.upload;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lorrolix.bean.BaseBean;

public class UploadTokenBean extends BaseBean implements Parcelable {

    public String apiUrl = "";
    public String fileKey = "";
    public String token = "";

    public UploadTokenBean() {

    }

    public void createFromParcel(Parcel source) {
        apiUrl = source.readString();
        fileKey = source.readString();
        token = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apiUrl);
        dest.writeString(fileKey);
        dest.writeString(token);
    }

    /**
     * Creates an empty bean and fills it with createFromParcel, which reads the three strings in
     * the order they were written: apiUrl, fileKey, token.
     */
    public static final Creator<UploadTokenBean> CREATOR = new Creator<UploadTokenBean>() {

        @Override
        public UploadTokenBean createFromParcel(Parcel source) {
            UploadTokenBean bean = new UploadTokenBean();
            bean.createFromParcel(source);
            return bean;
        }

        @Override
        public UploadTokenBean[] newArray(int size) {
            return new UploadTokenBean[size];
        }
    };

}
