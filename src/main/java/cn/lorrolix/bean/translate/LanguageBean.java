/*
 * Describes one language as a data record, plus two fixed entries built in code, and passes
 * records between Android components through Parcel. The fixed entries are told apart by id: 0 for
 * automatic detection and 1 for the device language. Writing to and reading from the Parcel must
 * keep the same field order.
 */
package cn.lorrolix.bean.translate;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lorrolix.bean.BaseBean;
import cn.lorrolix.utils.LanguageUtils;

public class LanguageBean extends BaseBean implements Parcelable {

    public String code;
    public long createTime;
    public int id;
    public String name;
    public String nameEn;
    public int ordering;
    public int status;
    public long updateTime;

    public LanguageBean() {

    }

    /**
     * Builds the automatic-detection entry. Its code stays null, so callers get null from
     * getCode() for it.
     */
    public static LanguageBean getAutoLanguage() {
        LanguageBean bean = new LanguageBean();
        bean.id = 0;
        bean.name = "自动识别";
        bean.nameEn = "automatic language";
        return bean;
    }

    /**
     * Builds the device-language entry. Its code is read from LanguageUtils at call time, so it
     * follows the current setting.
     */
    public static LanguageBean getSystemLanguage() {
        LanguageBean bean = new LanguageBean();
        bean.id = 1;
        bean.code = LanguageUtils.getInstance().getLanguageTag();
        bean.name = "系统语言";
        bean.nameEn = "system language";
        return bean;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeLong(this.createTime);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.nameEn);
        dest.writeInt(this.ordering);
        dest.writeInt(this.status);
        dest.writeLong(this.updateTime);
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: code, createTime, id, name,
     * nameEn, ordering, status, updateTime. A change on one side must be made on the other too.
     */
    public LanguageBean(Parcel in) {
        this.code = in.readString();
        this.createTime = in.readLong();
        this.id = in.readInt();
        this.name = in.readString();
        this.nameEn = in.readString();
        this.ordering = in.readInt();
        this.status = in.readInt();
        this.updateTime = in.readLong();
    }

    public static final Creator<LanguageBean> CREATOR = new Creator<LanguageBean>() {
        @Override
        public LanguageBean createFromParcel(Parcel source) {
            return new LanguageBean(source);
        }

        @Override
        public LanguageBean[] newArray(int size) {
            return new LanguageBean[size];
        }
    };
}
