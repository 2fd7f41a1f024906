/*
 * Presenter for text translation that keeps the selected language, copies text to the clipboard,
 * and sends text to a translation request. translateText builds a TextTranslateRequest and
 * attaches a MainThreadCallback before executing it. The callback shows a translating message on
 * start, passes the first result's text to the view on success, toasts the response message on
 * error, and dismisses the loading dialog on completion.
 */
package cn.lorrolix.presenter;

import android.text.TextUtils;

import cn.lorrolix.bean.request.EntityResponseBean;
import cn.lorrolix.bean.translate.LanguageTransBean;
import cn.lorrolix.bean.translate.TextTranslateBean;
import cn.lorrolix.network.base.interfaces.MainThreadCallback;
import cn.lorrolix.presenter.base.CameraUploadPresenter;
import cn.lorrolix.utils.ClipboardUtils;
import cn.tellarel.utils.user.UserManager;

import com.cube.magictools.R;
import com.garnorio.utils.ToastUtils;

import contract.TextTranslateContract;
import request.TextTranslateRequest;

import java.util.List;

/**
 * Presenter for {@link TextTranslateContract}
 */
public class TextTranslatePresenter extends CameraUploadPresenter<TextTranslateContract> {

    private LanguageTransBean language = new LanguageTransBean();

    public LanguageTransBean getLanguage() {
        return language;
    }

    public void setLanguage(LanguageTransBean language) {
        this.language = language;
    }

    /**
     * 复制文本内容
     */
    public void copyText(String text) {
        // Null or empty text shows the hint toast and leaves the clipboard unchanged.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.getInstance().showShort(getString(R.string.text_text_original_hint_text));
            return;
        }
        // The confirmation toast is shown before the clipboard is written.
        ToastUtils.getInstance().showShort(getString(R.string.toast_copy));
        ClipboardUtils.setText(activity, text);
    }


    /**
     * 翻译文本
     */
    public void translateText(String text) {
        TextTranslateRequest textTranslateRequest = new TextTranslateRequest();
        // The text to translate is carried through setUrl.
        textTranslateRequest.setUrl(text);
        // When dispatched through MainThreadCallback, onComplete follows both onSuccess and
        // onError, so dismissLoadingDialog runs either way.
        textTranslateRequest.setCallback(new MainThreadCallback<TextTranslateBean>() {


            @Override
            public void onSuccess(EntityResponseBean<TextTranslateBean> response) {
                super.onSuccess(response);
                if (response != null && response.data != null) {
                    // The whole response is saved through UserManager before its first entry is
                    // read.
                    UserManager.getInstance().saveTextTranslate(response.data);
                    List<TextTranslateBean.ContentListDTO> contentList = response.data.contentList;
                    // Only the first content entry is shown; a null or empty list leaves the view
                    // unchanged.
                    if (contentList != null && contentList.size() > 0) {
                        TextTranslateBean.ContentListDTO contentListDTO = contentList.get(0);
                        String targetText = contentListDTO.targetText;
                        // Falls back to the source text when the target is empty, so targetText ""
                        // with sourceText "hello" shows "hello".
                        if (TextUtils.isEmpty(targetText)) {
                            targetText = contentListDTO.sourceText;
                        }
                        model.setTranslationResult(targetText);
                    }
                }
            }

            @Override
            public void onError(EntityResponseBean<TextTranslateBean> response) {
                super.onError(response);
                ToastUtils.getInstance().showShort(response.msg);
            }


            @Override
            public void onStart() {
                super.onStart();
                showMessageRes(R.string.text_translating);
            }

            @Override
            public void onComplete(EntityResponseBean<TextTranslateBean> result) {
                super.onComplete(result);
                dismissLoadingDialog();
            }
        });
        // Runs after setCallback, so every hook is attached when the request starts.
        textTranslateRequest.execute();
    }
}
