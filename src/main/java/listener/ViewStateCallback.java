package listener;

/**
 * Live changes of the ball settings (BallSettingDialog through ConfigNotifier): setEnabled = full
 * screen translation on/off, setTextSize = ball size progress, setColor = transparency progress,
 * setShowOverlay = auto welt, setAutoStart = auto hide.
 */
public interface ViewStateCallback {

    void setEnabled(boolean fullTranslation);

    void setTextSize(int sizeProgress);

    void setAutoStart(boolean autoHide);

    void setShowOverlay(boolean autoWelt);

    void setColor(int transparencyProgress);
}
