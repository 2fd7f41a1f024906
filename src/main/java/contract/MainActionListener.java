package contract;

import callback.LanguageTransformListener;
import callback.ShareCallback;
import callback.TranslationListener;
import callback.UserLoginCallback;

/**
 * The main screen: floating-ball toggle, its language bar, and login changes.
 */
public interface MainActionListener extends ScreenshotContract, LanguageTransformListener, TranslationListener,
        ShareCallback, UserLoginCallback {
}
