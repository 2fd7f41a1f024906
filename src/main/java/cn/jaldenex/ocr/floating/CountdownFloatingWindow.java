/*
 * Floating window that runs a three-second countdown and then shows elapsed recording time.
 * startCountdown posts a self-reposting runnable on the main thread, which finally starts
 * recording through RecorderManager with this window as the callback. onRecordingStarted then
 * starts a Timer whose ticks go through the handler to update the text as a clock, and success or
 * failure cancels that Timer. Tapping the text drops any pending countdown step, pauses and stops
 * recording, and clears OCR callbacks.
 */
package cn.jaldenex.ocr.floating;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.jaldenex.ocr.ResourceIds;
import cn.jaldenex.ocr.helper.OcrCallbackDispatcher;
import cn.jaldenex.ocr.recorder.RecorderCallback;
import cn.jaldenex.ocr.recorder.RecorderManager;

import common.util.ScreenUtils;
import common.util.ThreadUtils;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownFloatingWindow extends BaseFloatingView implements RecorderCallback {
    private TextView countdownTextView;
    private Timer timer;
    private int remainingSeconds = 0;
    private Runnable countdownRunnable;

    /**
     * Timer ticks run on a background thread, so they are sent here to touch the TextView on the
     * thread of this Handler's Looper; msg.what carries the elapsed seconds. Each message also
     * switches the text to the recording look.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int seconds = msg.what;
            countdownTextView.setBackground(getAppResources().getDrawable(ResourceIds.Drawables.recording_background));
            countdownTextView.setTextColor(getAppResources().getColor(ResourceIds.Theme.recording_text_color));
            countdownTextView.setText(formatTime(seconds));
        }
    };

    /**
     * 将总秒数转换为 HH:MM:SS 或 MM:SS 格式的字符串
     *
     * @param totalSeconds 总共的秒数
     * @return 格式化后的时间字符串
     */
    private String formatTime(int totalSeconds) {
        StringBuilder stringBuilder = new StringBuilder();
        // 计算小时、分钟和秒
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds / 60) % 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            if (hours < 10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(hours);
            stringBuilder.append(":");
        }

        if (minutes < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(minutes);
        stringBuilder.append(":");
        if (seconds < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(seconds);
        return stringBuilder.toString();
    }

    @Override
    public void initView() {
        super.initView();
        countdownTextView = floatingLayout.findViewById(ResourceIds.ViewIds.countdown_text);
        countdownTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the runnable first keeps a countdown still in progress from starting
                // recording after the tap.
                ThreadUtils.removeFromMainThread(countdownRunnable);
                RecorderManager.getInstance().pauseRecording();
                RecorderManager.getInstance().stopRecording();
                OcrCallbackDispatcher.getInstance().clearCallbacks();
            }
        });
    }

    public CountdownFloatingWindow() {
        // Starts 10 px from the left and 70 dp down; onConfigurationChanged later replaces both
        // with dp values.
        this.position = new int[]{10, ScreenUtils.getInstance().dpToPx(70.0F)};
    }

    /**
     * @return 获取布局id
     */
    @Override
    public int getLayoutResId() {
        return ResourceIds.DrawableIds.floating_countdown;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Before initView there is no layout to move, so orientation changes are ignored.
        if (floatingLayout == null) {
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            position[0] = ScreenUtils.getInstance().dpToPx(30.0F);
            position[1] = ScreenUtils.getInstance().dpToPx(30.0F);
        } else {
            // 竖屏
            position[0] = ScreenUtils.getInstance().dpToPx(5.0F);
            position[1] = ScreenUtils.getInstance().dpToPx(70.0F);
        }
        onPositionChanged(floatingLayout, position[0], position[1]);
    }

    public void startCountdown() {
        remainingSeconds = 3; // 开始倒计时为3秒
        countdownTextView.setBackground(getAppResources().getDrawable(ResourceIds.Drawables.countdown_background));
        countdownTextView.setTextColor(getAppResources().getColor(ResourceIds.Theme.countdown_text_color));
        countdownTextView.setText(String.format(getAppResources().getString(ResourceIds.StringIds.countdown_format), remainingSeconds));
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                // With remainingSeconds starting at 3, the text shows 3, then 2 after one second
                // and 1 after two; at the third second the count reaches 0 and recording starts
                // instead of reposting.
                remainingSeconds--;
                if (remainingSeconds <= 0) {
                    // 倒计时结束，执行开始录制
                    RecorderManager.getInstance().startRecording(CountdownFloatingWindow.this);
                } else {
                    countdownTextView.setText(String.format(getAppResources().getString(ResourceIds.StringIds.countdown_format), remainingSeconds));
                    // 继续倒计时
                    ThreadUtils.postToMainThreadDelayed(this, 1000L);
                }
            }
        };
        ThreadUtils.postToMainThreadDelayed(countdownRunnable, 1000L);
    }

    @Override
    public void pause() {
    }

    @Override
    public void onRecordingStarted() {
        // The TimerTask's own tick counter begins at 0 and the first run has no delay, so the
        // clock reads 00:00 at once, then 00:01 one second later, and so on.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            int tick = 0;

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = tick++;
                handler.sendMessage(msg);
            }
        }, 0L, 1000L);
    }

    @Override
    public void onRecordingFailure(String filePath) {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onRecordingSuccess(String filePath) {
        if (timer != null) {
            timer.cancel();
        }
    }
}
