/*
 * Presenter for a single language choice. readArguments loads the slot index, the list position
 * and the LanguageTransBean, and saveSelection commits that choice. Arguments must be read first,
 * because saveSelection uses data and index as they stand.
 */
package cn.lorrolix.presenter;

import android.os.Bundle;

import cn.lorrolix.bean.translate.LanguageTransBean;
import cn.lorrolix.presenter.base.CameraUploadPresenter;
import cn.lorrolix.utils.LanguageUtils;
import cn.lorrolix.utils.TranslationManager;

import contract.LanguageDetailContract;

/**
 * Presenter for {@link LanguageDetailContract}
 */
public class LanguageDetailPresenter extends CameraUploadPresenter<LanguageDetailContract> {

    public int languagePos;
    public int index;
    public LanguageTransBean data;

    /**
     * 保存当前的选中项
     */
    public void saveSelection() {
        // The choice is added to history, then stored for slot index, then translation starts with
        // the same index and bean.
        LanguageUtils.getInstance().addHistory(data);
        LanguageUtils.getInstance().saveTransBean(index, data);
        TranslationManager.getInstance().translate(index, data);
    }

    @Override
    public void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        index = arguments.getInt("index");
        languagePos = arguments.getInt("language_pos");
        data = arguments.getParcelable("data");
    }
}
