/*
 * Toolbar fragment whose menu resource depends on shouldShowMenu.
 */
package cn.lorrolix.fragment.base;

import android.view.MenuItem;

import androidx.viewbinding.ViewBinding;

import com.cube.magictools.R;

import cn.lorrolix.presenter.base.CameraUploadPresenter;

public abstract class MenuFragment<Presenter extends CameraUploadPresenter, VB extends ViewBinding> extends ToolbarFragment<Presenter, VB> {

    @Override
    public int getMenuRes() {
        // Returns 0 in place of a menu resource when shouldShowMenu is false.
        return shouldShowMenu()?R.menu.menu_tag_detail:0;
    }

    /**
     * 是否显示menu
     */
    public boolean shouldShowMenu() {
        // A subclass returns true to get R.menu.menu_tag_detail.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
