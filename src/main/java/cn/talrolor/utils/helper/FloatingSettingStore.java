/*
 * Singleton that saves FloatingSettings as one JSON string under FLOATING_SETTING_KEY in the
 * preferences named by getPreferenceName, using the preferences field inherited from BaseUtils.
 * loadSetting and saveSetting are the only readers and writers of that key shown here.
 */
package cn.talrolor.utils.helper;

import android.text.TextUtils;

import cn.jaldenex.ocr.floating.bean.FloatingSettings;

import com.garnorio.utils.BaseUtils;

import json.JsonHelper;

/**
 * 悬浮球设置
 */
public class FloatingSettingStore extends BaseUtils {

    private static volatile FloatingSettingStore instance = null;

    //    自动靠边的key
    private static final String AUTO_WELT_KEY = "KEY_AUTO_WELT";

    //    自动隐藏的key
    private static final String AUTO_HIDE_KEY = "KEY_AUTO_HIDE";

    //    悬浮球对象
    private static final String FLOATING_SETTING_KEY = "KEY_FLOATING_SETTING_BEAN";


    private FloatingSettingStore() {

    }

    public static FloatingSettingStore getInstance() {
        if (instance == null) {
            synchronized (FloatingSettingStore.class) {
                if (instance == null) {
                    instance = new FloatingSettingStore();
                }
            }
        }
        return instance;
    }

    @Override
    public String getPreferenceName() {
        return "BallSettingHelper";
    }


    /**
     * An absent or empty stored string yields a new default FloatingSettings; otherwise the JSON
     * is parsed into one.
     */
    public FloatingSettings loadSetting() {
        String json = this.preferences.getString(FLOATING_SETTING_KEY, "");
        if (TextUtils.isEmpty(json)) {
            return new FloatingSettings();
        } else {
            return JsonHelper.getInstance().fromJson(json, FloatingSettings.class);
        }
    }

    /**
     * A null argument is ignored, so the stored value stays unchanged. apply() writes
     * asynchronously.
     */
    public void saveSetting(FloatingSettings settings) {
        if (settings != null) {
            String json = JsonHelper.getInstance().toJson(settings);
            this.preferences.edit().putString(FLOATING_SETTING_KEY, json).apply();
        }
    }


}
