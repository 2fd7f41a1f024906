package listener;

import cn.jaldenex.ocr.bean.OcrResultBean;

import java.util.List;

/**
 * Events of the OCR service side that OcrCallbackDispatcher relays to the floating UI.
 */
public interface ActivityListener {

    void onTranslateStarted();

    void onTranslateFinished();

    void onCaptureStarted();

    void onCaptureFinished();

    void isToTranslate(boolean canTranslate, boolean fullScreen);

    void onTranslateResultSuccess(List<OcrResultBean> list);

    void onRecordingStarted();

    void onRecordingStopped();

    void onFeedbackFailure(String msg);

    void onTranslateResultFailure(String msg);

    void onTextTranslated(String text);

    void onFeedbackSuccess();
}
