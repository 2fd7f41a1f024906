package listener;

import android.content.res.Configuration;

import cn.jaldenex.ocr.bean.OcrResultBean;
import cn.jaldenex.ocr.floating.bean.TextBean;
import cn.jaldenex.ocr.floating.callback.ViewTouchCallback;

import java.util.List;

/**
 * The floating UI's side (FloatingMainController). The dispatcher's events and the panels'
 * notifications arrive under their senders' names and are mapped here onto the UI's own:
 * translate start/text → the tip, results → the result panel, failures → message and back to the
 * ball, capture start → screenshot, recording start → the countdown, recording stop → the saved
 * notice, panel detach → back to the ball.
 */
public interface FloatingListener extends ActivityListener, ViewTouchCallback {

    void showMessageAndDismiss(String message);

    void onHintRequested();

    void onResultsReceived(List<OcrResultBean> list);

    void onTranslateRequested(String text);

    void onCopyRequested(String content);

    void showFeedbackWithType(int type, TextBean item);

    void startScreenshot();

    void onPanelShown();

    void hideMainPanel();

    void onDismiss();

    void onHideRequested();

    void onScreenshotSaved();

    void onConfigurationChanged(Configuration newConfig);

    void onEmptyEvent();

    void onPanelHidden();

    @Override
    default void onTranslateStarted() {
        onTranslateRequested(null);
    }

    @Override
    default void onTextTranslated(String text) {
        onTranslateRequested(text);
    }

    @Override
    default void onTranslateFinished() {
        onHideRequested();
    }

    @Override
    default void onCaptureStarted() {
        startScreenshot();
    }

    @Override
    default void onCaptureFinished() {
        onDismiss();
    }

    @Override
    default void onTranslateResultSuccess(List<OcrResultBean> list) {
        onResultsReceived(list);
    }

    @Override
    default void onTranslateResultFailure(String msg) {
        showMessageAndDismiss(msg);
    }

    @Override
    default void onFeedbackFailure(String msg) {
        showMessageAndDismiss(msg);
    }

    @Override
    default void onRecordingStarted() {
        onHintRequested();
    }

    @Override
    default void onRecordingStopped() {
        onScreenshotSaved();
    }

    @Override
    default void notifyEvent(int id, TextBean item) {
        onEmptyEvent();
    }

    @Override
    default void notifyDetach() {
        onPanelHidden();
    }
}
