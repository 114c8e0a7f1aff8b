package com.elterel.hy.newBell.ViewPageModular.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the two-tab module screen, one fragment a tab, in list order.
 */
public class ViewPageModularAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public ViewPageModularAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
