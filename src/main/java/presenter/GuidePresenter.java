package presenter;

import cn.lorrolix.presenter.base.CameraUploadPresenter;
import contract.FragmentHost;

/**
 * Presenter of GuideFragment.
 */
public class GuidePresenter extends CameraUploadPresenter<FragmentHost> {
}
