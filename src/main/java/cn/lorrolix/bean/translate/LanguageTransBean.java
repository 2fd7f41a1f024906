/*
 * Pairs a source language with a target language as a translation direction, and passes the pair
 * through Parcel. The default pair goes from automatic detection to the device language.
 */
package cn.lorrolix.bean.translate;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lorrolix.bean.BaseBean;

public class LanguageTransBean extends BaseBean implements Parcelable {

    public LanguageBean firstLanguage;
    public LanguageBean secondLanguage;
    public String ids;

    public LanguageTransBean() {

    }

    /**
     * Sets only the inherited mViewType. Both languages stay null, so getIds() would throw until
     * they are set.
     */
    public LanguageTransBean(int viewType) {
        mViewType = viewType;
    }

    public static LanguageTransBean getDefaultTransBean() {
        LanguageTransBean bean = new LanguageTransBean();
        bean.firstLanguage = LanguageBean.getAutoLanguage();
        bean.secondLanguage = LanguageBean.getSystemLanguage();
        return bean;
    }

    /**
     * Joins the two language ids with an underscore. For example, auto (0) to system (1) gives
     * "0_1". The ids field is neither read nor set here.
     */
    public String getIds() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(firstLanguage.id).append("_").append(secondLanguage.id);
        return buffer.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each language is written as a nested Parcelable. The Parcel constructor reads them back
        // in the same order, using LanguageBean's class loader.
        dest.writeParcelable(this.firstLanguage, flags);
        dest.writeParcelable(this.secondLanguage, flags);
        dest.writeString(this.ids);
    }

    public LanguageTransBean(Parcel in) {
        this.firstLanguage = in.readParcelable(LanguageBean.class.getClassLoader());
        this.secondLanguage = in.readParcelable(LanguageBean.class.getClassLoader());
        this.ids = in.readString();
    }

    public static final Creator<LanguageTransBean> CREATOR = new Creator<LanguageTransBean>() {
        @Override
        public LanguageTransBean createFromParcel(Parcel source) {
            return new LanguageTransBean(source);
        }

        @Override
        public LanguageTransBean[] newArray(int size) {
            return new LanguageTransBean[size];
        }
    };
}
