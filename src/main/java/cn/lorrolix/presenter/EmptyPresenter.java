package cn.lorrolix.presenter;

import cn.lorrolix.presenter.base.CameraUploadPresenter;

import contract.FragmentHost;

/**
 * Presenter for {@link FragmentHost}
 */
public class EmptyPresenter extends CameraUploadPresenter<FragmentHost> {
}
