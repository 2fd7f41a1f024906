/*
 * Replaces the toolbar that ToolbarFragment would add with the R.id.toolbar inside
 * fragment_pager_title_layout, and sets it up as a transparent, selected action bar.
 */
package cn.lorrolix.fragment.base;

import android.graphics.Color;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import cn.lorrolix.presenter.pager.FragmentPagerPresenter;
import cn.lorrolix.widget.toolbar.ActionBasicLayout;

import com.cube.magictools.R;

public abstract class ViewPagerTitleFragment<Presenter extends FragmentPagerPresenter,VB extends ViewBinding> extends ViewPagerFragment<Presenter,VB> {

    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        // setupToolbar runs here unconditionally, even when isMainLayout() is true.
        toolbar= (ActionBasicLayout) findView(R.id.toolbar);
        setupToolbar();
        toolbar.setSelected(true);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbar.setTitleSelect(true);
    }
    @Override
    public int getToolbarLayoutId() {
        // Zero stops ToolbarFragment from inflating and wrapping a second toolbar.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pager_title_layout;
    }
}
