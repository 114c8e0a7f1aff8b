package com.elterel.hy.wsl.txedu.mainmodule;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The two document tabs (pending, handled): one RecyclerViewFragment per page, kept alive while
 * the user switches between them.
 */
public class ViewPagerSelectedFragmentAdapter extends FragmentPagerAdapter {

    private List<RecyclerViewFragment> fragments;

    public ViewPagerSelectedFragmentAdapter(FragmentManager fm, List<RecyclerViewFragment> fragments) {
        super(fm);
        this.fragments = fragments;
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
