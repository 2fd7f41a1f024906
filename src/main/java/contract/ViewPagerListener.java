package contract;

import androidx.viewpager.widget.ViewPager;

import app.callback.OverlayStatusListener;

/**
 * The pager screen: page changes from the ViewPager and tab taps from the TabWidget.
 */
public interface ViewPagerListener extends FragmentHost, ViewPager.OnPageChangeListener, OverlayStatusListener {
}
