package callback;

import cn.jaldenex.ocr.bean.TranslateBean;

import java.util.List;

/**
 * The answers the app's receiver gives back over the OCR link: the usage gate, the feedback result
 * and the translation result.
 */
public interface OcrCallback {

    void isToTranslate(boolean canTranslate, boolean fullScreen);

    void onFeedbackFailure(String msg);

    void onFeedbackSuc();

    void translateResultFailure(String msg);

    void translateResultSuc(List<TranslateBean> translateBeans);
}
