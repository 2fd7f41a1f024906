/*
 * Keeps an ordered list of page fragments and the index of the one on screen, and forwards show
 * and hide events to the fragment at that index. The index comes from setCurrentIndex or from the
 * "index_main" argument in readArguments. Fragments are looked up by that index with no bounds
 * check: an index outside the list is absorbed by catching the exception.
 */
package cn.lorrolix.presenter.pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentPagerPresenter<IModelImp extends contract.ViewPagerListener> extends
        cn.lorrolix.presenter.base.CameraUploadPresenter<IModelImp> {
    public int currentIndex = 0;

    // 需要用的fragment集合
    public List<cn.lorrolix.fragment.base.BaseFragment> fragments = new ArrayList<>();

    /**
     * 添加fragment
     */
    public void addFragment(cn.lorrolix.fragment.base.BaseFragment baseFragment) {
        fragments.add(baseFragment);
    }

    public void clearFragments() {
        fragments.clear();
    }

    /**
     * 返回当前fragment
     */
    @SuppressWarnings({"unchecked"})
    public <T extends cn.lorrolix.fragment.base.BaseFragment> T getCurrentFragment() {
        // Stays null when currentIndex is outside the list, because the IndexOutOfBoundsException
        // below is swallowed. The cast to T is erased at run time, so a wrong T only fails with a
        // ClassCastException at the caller's assignment.
        T fragment = null;
        try {
            fragment = (T) fragments.get(currentIndex);
        } catch (Exception e) {
        }

        return fragment;
    }

    public List<cn.lorrolix.fragment.base.BaseFragment> getFragments() {
        return fragments;
    }

    /**
     * 返回当前索引
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 通知当前的fragment执行onStart方法
     */
    public void notifyCurrentFragment() {
        try {
            // Any error, including an index out of range, is printed and otherwise ignored, so no
            // fragment is notified.
            cn.lorrolix.fragment.base.BaseFragment fragment = fragments.get(currentIndex);
            fragment.loadOnFirstShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知当前fragment执行onHiddenChanged方法
     */
    public void dispatchHiddenChanged(boolean hidden) {
        try {
            // The cast assumes the BaseFragment is an androidx Fragment; a failing cast is caught
            // the same way as a bad index.
            Fragment fragment = (Fragment) fragments.get(currentIndex);
            fragment.onHiddenChanged(hidden);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getFragmentCount() {
        return fragments.size();
    }

    @Override
    public void readArguments(Bundle argument) {
        super.readArguments(argument);
        // Keeps the current value when the bundle has no "index_main"; for example, index_main=2
        // selects the third fragment.
        currentIndex = argument.getInt("index_main", currentIndex);
    }
}
