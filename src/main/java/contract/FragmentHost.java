package contract;

import androidx.fragment.app.FragmentManager;

/**
 * What a presenter asks of the fragment that hosts it: the loading dialog, the loading overlay and
 * the child fragment manager.
 */
public interface FragmentHost {

    /**
     * Closes the loading dialog.
     */
    void dismissLoadingDialog();

    void hideLoading();

    void showContent();

    void showLoadingMessage(String message);

    void showDefaultLoading();

    void showMessageRes(int resId);

    void showTip(String message, boolean cancelable);

    FragmentManager getChildManager();
}
