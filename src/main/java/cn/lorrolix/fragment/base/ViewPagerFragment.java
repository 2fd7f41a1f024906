/*
 * Shows the presenter's child fragments in a ViewPager with an optional TabWidget. The presenter
 * owns the fragment list and the current index, and tab taps, page selection and requestData all
 * write that index back to it. setupTabs runs before the PagerAdapter reads the presenter's
 * fragments. The offscreen limit equals the fragment count, so every page stays attached.
 */
package cn.lorrolix.fragment.base;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.cube.magictools.R;
import com.garnorio.views.text.tabwidget.TabWidget;

import cn.lorrolix.presenter.pager.FragmentPagerPresenter;

import pager.PagerAdapter;
import contract.ViewPagerListener;

/**
 * ViewPager与TabWidget展示多个子fragment
 */
public abstract class ViewPagerFragment<Presenter extends FragmentPagerPresenter,VB extends ViewBinding> extends MenuFragment<Presenter,VB> implements ViewPagerListener {

    // 头部TabWidget
    public TabWidget tabWidget = null;
    //ViewPager
    public ViewPager viewPager;
    public PagerAdapter adapter;
    public String[] titles;
    /**
     * When positive before onViewInflated, this string array is loaded into titles and shown in
     * the TabWidget.
     */
    public int titlesArrayRes = 0;

    /** 外层需要配置的TabItem  **/
    public abstract void setupTabs();

    // 首次的初始化
    public boolean initialized = false;

    @Override
    public void onBeforeLoad() {
        // Passing the current index always counts as a reselection, so the current child's
        // onBeforeLoad runs; a RecyclerListFragment child scrolls to its first item.
        handleSameTab(presenter.getCurrentIndex());
    }

    //TabWidget的点击监听
    @Override
    public void onTabSelected(int position) {
        // The index is stored before the pager moves, so listeners reading the presenter see the
        // new tab.
        presenter.setCurrentIndex(position);
        if (viewPager!=null){
            viewPager.setCurrentItem(position);
        }
    }

    public void hideTabWidget() {
        if(tabWidget != null) {
            tabWidget.setVisibility(View.GONE);
        }
    }
    /**
     * 点击后滚回去
     */
    public boolean handleSameTab(int position) {
        // Returns false when the position is already current, after notifying that child. It
        // returns true for a different tab, and also when the lookup throws, after printing the
        // exception.
        try {
            if (position == presenter.getCurrentIndex()) {
                presenter.getCurrentFragment().onBeforeLoad();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
    /**
     * 页面切换
     *
     * @param position position of the selected page
     */
    public void onPageChanged(int position) {
        int oldIndex = presenter.getCurrentIndex();
        int index = position;
        // The presenter's index is updated before the current fragment is notified.
        presenter.setCurrentIndex(index);
        presenter.notifyCurrentFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_viewpager;
    }

    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        setupTabs();
        // ViewPager
        adapter = new PagerAdapter(getChildFragmentManager());
        adapter.setFragments(presenter.getFragments());
        viewPager = (ViewPager) findView(R.id.layout_viewpager);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(presenter.getFragmentCount());
        viewPager.addOnPageChangeListener(this);
        // Starts on the presenter's stored index rather than page 0.
        viewPager.setCurrentItem(presenter.getCurrentIndex());

        // TabWidget
        tabWidget = (TabWidget) findView(R.id.tab_widget);
        if (tabWidget != null) {
            // Tab taps come back through onTabSelected.
            tabWidget.setOnTabWidgetAction(this);
            if (titlesArrayRes > 0) {
                titles = getResources().getStringArray(titlesArrayRes);
                tabWidget.setStringArray(titles);
            }
        }
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        presenter.dispatchHiddenChanged(hidden);
    }

    @Override
    public void onPageSelected(int position) {
        onPageChanged(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (tabWidget !=null) {
            // Passes both the settled item and the dragged position with its offset, so the tab
            // indicator can follow a swipe.
            tabWidget.setSelectionState(viewPager.getCurrentItem(),position,positionOffset);
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void requestData() {

        // After the base request, the tabs and pager are re-synced to the presenter's index and
        // the current fragment is notified.
        super.requestData();
        onTabSelected(presenter.getCurrentIndex());
        onPageChanged(presenter.getCurrentIndex());
    }

}
