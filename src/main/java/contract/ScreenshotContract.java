package contract;

/**
 * The view of ScreenshotPresenter: the main screen, whose ball icon follows the screen-translation
 * state.
 */
public interface ScreenshotContract extends FragmentHost {

    void updateTranslateIcon();
}
