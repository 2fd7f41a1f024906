/*
 * Extends the upload token with a file and its md5. In the Parcel, the parent's three strings come
 * first, followed by md5 and then the file path.
 */
package cn.lorrolix.bean.upload;

import android.os.Parcel;

import java.io.File;

public class UploadItemBean extends UploadTokenBean {

    public String md5;
    public File file;

    @Override
    public void createFromParcel(Parcel source) {
        super.createFromParcel(source);
        md5 = source.readString();
        // Rebuilds the File from the absolute path that writeToParcel stores, so file must be
        // non-null before the bean is written.
        file = new File(source.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(md5);
        dest.writeString(file.getAbsolutePath());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UploadItemBean> CREATOR = new Creator<UploadItemBean>() {
        @Override
        public UploadItemBean createFromParcel(Parcel source) {
            UploadItemBean bean = new UploadItemBean();
            bean.createFromParcel(source);
            return bean;
        }

        @Override
        public UploadItemBean[] newArray(int size) {
            return new UploadItemBean[size];
        }
    };

}
