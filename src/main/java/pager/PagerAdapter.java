/*
 * Feeds a list of fragments to a ViewPager: setFragments swaps the list and tells the pager to
 * rebuild, and page count and page lookup read straight from that list.
 */
package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of ViewPagerFragment: one child fragment per page, in list order.
 */
public class PagerAdapter extends FragmentPagerAdapter {

    /**
     * Starts empty, so getCount returns 0 before setFragments is called.
     */
    private List<? extends Fragment> fragments = new ArrayList<>();

    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<? extends Fragment> fragments) {
        this.fragments = fragments;
        // Without this call the pager would keep its old page count.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
