package listener;

/**
 * Result of a share, with the channel it went to.
 */
public interface ShareListener {

    void onShareSuccess(int channel);

    void onShareFailure(int channel);

    void onShareCancel(int channel);
}
