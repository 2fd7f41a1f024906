package presenter;

import cn.lorrolix.presenter.base.CameraUploadPresenter;
import contract.FragmentHost;

/**
 * Presenter of InitFragment.
 */
public class InitPresenter extends CameraUploadPresenter<FragmentHost> {
}
