package presenter;

import callback.LanguageTransformListener;

/**
 * The view that CameraTransTitleBarLayout binds to its language bar.
 */
public interface PresenterView extends LanguageTransformListener {
}
