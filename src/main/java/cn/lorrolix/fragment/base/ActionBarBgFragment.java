/*
 * Makes the title bar overlay the content instead of sitting above it, with a background layout
 * drawn beneath both the content and the title bar.
 */
package cn.lorrolix.fragment.base;

import androidx.viewbinding.ViewBinding;

import com.cube.magictools.R;

import cn.lorrolix.presenter.base.CameraUploadPresenter;

public abstract class ActionBarBgFragment<Presenter extends CameraUploadPresenter,VB extends ViewBinding> extends MenuFragment<Presenter,VB>{


    //标题栏下方的背景布局
    @Override
    public int getTopBarLayoutId() {
        return R.layout.layout_action_bar_bg;
    }

    //标题栏与内容是否线性排列
    @Override
    public boolean isTitleLinear() {
        return false;
    }
}
