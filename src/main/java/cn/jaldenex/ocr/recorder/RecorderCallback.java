/*
 * Reports a screen recording's start, failure message, pause and saved file path.
 */
package cn.jaldenex.ocr.recorder;

public interface RecorderCallback {

    void onRecordingStarted();

    void onRecordingFailure(String msg);

    void pause();

    void onRecordingSuccess(String path);
}
