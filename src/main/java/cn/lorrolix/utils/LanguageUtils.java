/*
 * Keeps per-slot translation language pairs and a short history of recent pairs as JSON strings in
 * preferences, and reads the device locale. Each slot index maps to its own key, transKeyPrefix
 * followed by the index, and load, save and swap all work on that key. addHistory reads the stored
 * list through getHistoryList, changes it and writes it back whole. The remaining methods only
 * query the current locale configuration.
 */
package cn.lorrolix.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.lorrolix.bean.translate.LanguageBean;
import cn.lorrolix.bean.translate.LanguageTransBean;

import com.garnorio.utils.BaseUtils;
import com.garnorio.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import json.JsonUtils;

/**
 * 语言翻译功能有关的工具
 */
public class LanguageUtils extends BaseUtils {

    /**
     * 缓存key的标识
     */
    private static final String historyKey = "key_language_history_list";
    private static final String transKeyPrefix = "key_language_trans";

    @Override
    public String getPreferenceName() {
        return "LanguageUtils";
    }

    private volatile static LanguageUtils ins;

    /**
     * Lazily created with double-checked locking on a volatile field.
     */
    public static LanguageUtils getInstance() {
        if (ins == null) {
            synchronized (LanguageUtils.class) {
                if (ins == null) {
                    ins = new LanguageUtils();
                }
            }
        }
        return ins;
    }

    /**
     * For index 2 this reads key_language_trans2. An absent or empty entry gives the default bean
     * rather than null.
     */
    public LanguageTransBean getTransBean(int index) {
        String transJson = preferences.getString(transKeyPrefix + index, "");
        if (TextUtils.isEmpty(transJson)) {
            return LanguageTransBean.getDefaultTransBean();
        }
        return (LanguageTransBean) JsonUtils.getJsonHelper().fromJson(transJson, LanguageTransBean.class);
    }

    /**
     * 获取语言功能代表
     */
    public String getLanguageTag() {
        // Returns just the language for most locales, such as en, but language plus country for
        // Chinese, such as zh-CN or zh-TW.
        Locale current = getResources().getConfiguration().locale;
        String languageIndex = current.getLanguage();
        String languageSet = Locale.getDefault().toString();
        String countryIndex = getResources().getConfiguration().locale.getCountry();
        StringBuffer buffer = new StringBuffer(languageIndex);
        if ("zh".equals(languageIndex)) {
            buffer.append("-");
            buffer.append(countryIndex);
        }
        return buffer.toString();
    }

    /**
     * 翻译源，目标语言置换，并保存
     */
    public LanguageTransBean swapLanguagesAndSave(int index, LanguageTransBean bean) {
        // Swaps the two languages on the given object itself, saves it under the slot and returns
        // the same instance.
        LanguageBean temp = bean.firstLanguage;
        bean.firstLanguage = bean.secondLanguage;
        bean.secondLanguage = temp;
        saveTransBean(index, bean);
        return bean;
    }

    /**
     * 保存翻译配置
     */
    public void saveTransBean(int index, LanguageTransBean transBean) {
        // A null bean is ignored and the stored value is left as it was.
        if (transBean != null) {
            String transJson = JsonUtils.getJsonHelper().toJson(transBean);
            preferences.edit().putString(transKeyPrefix + index, transJson).apply();
        }
    }

    public void logLocaleInfo() {
        Locale locale = getResources().getConfiguration().locale;
        LogUtils.logInfoAll("hhhhh", "locale.getLanguage() = " + locale.getLanguage());
        LogUtils.logInfoAll("hhhhh", "locale.toLanguageTag() = " + locale.toLanguageTag());
        // A script subtag in the language tag decides first. Only when neither zh-Hans nor zh-Hant
        // appears does the country decide, with CN meaning simplified and any other country
        // traditional.
        if (locale.getLanguage().equals("zh")) {
            if (locale.toLanguageTag().contains("zh-Hans")) {
                LogUtils.logInfoAll("hhhhh", "1-当前手机语言环境是 简体");
            } else if (locale.toLanguageTag().contains("zh-Hant")) {
                LogUtils.logInfoAll("hhhhh", "1-当前手机语言环境是 繁体");
            } else {
                if (!locale.getCountry().equals("CN")) {
                    LogUtils.logInfoAll("hhhhh", "2-当前手机语言环境是 繁体");
                } else {
                    LogUtils.logInfoAll("hhhhh", "2-当前手机语言环境是 简体");
                }
            }
        } else {
            LogUtils.logInfoAll("hhhhh", "当前手机语言环境是 不是中文");
        }
    }

    /**
     * 添加一个历史记录；已存在的记录与第一个位置的记录交换
     */
    public void addHistory(LanguageTransBean transBean) {
        List<LanguageTransBean> temp = getHistoryList();
        int size = temp.size();
        int positon = -1;
        boolean contains = false;
        for (int i = 0; i < size; i++) {
            // If several entries share the same ids, the last match is the one moved.
            if (temp.get(i).getIds().equals(transBean.getIds())) {
                contains = true;
                positon = i;
            }
        }


        if (contains) {
            // An existing pair is swapped with the head, so the previous first entry takes the
            // moved entry's old place rather than shifting down.
            Collections.swap(temp, positon, 0);
        } else {
            temp.add(0, transBean);
            // size is the count before the insert. With six stored entries the list grows to seven
            // and the entry at index 6 is dropped, so a list built only through this method never
            // holds more than six entries.
            if (size > 5) {
                temp.remove(size);
            }
        }
        String historyListJson = JsonUtils.getJsonHelper().toJson(temp);
        preferences.edit().putString(historyKey, historyListJson).apply();
    }

    public List<LanguageTransBean> getHistoryList() {
        String temp = preferences.getString(historyKey, "");
        if (TextUtils.isEmpty(temp)) {
            return new ArrayList<>();
        }
        return JsonUtils.getJsonHelper().fromJsonList(temp, LanguageTransBean.class);
    }


    public static boolean isChineseLocale(Context context) {
        boolean iszhCN = false;
        Locale locale = null;
        try {
            // Below LOLLIPOP no locale is read, so the method returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = context.getResources().getConfiguration().getLocales().get(0);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                locale = context.getResources().getConfiguration().locale;
            }
        } catch (Exception e) {
            locale = null;
        }
        if (locale == null) {
            return iszhCN;
        }

        String language = locale.getLanguage();
        String str = locale.getDisplayCountry();

        // Also requires the country's display name, which is rendered in the default locale's
        // display language, to equal 中国.
        iszhCN = "zh".endsWith(language) && "中国".equals(str);
        return iszhCN;
    }
}
