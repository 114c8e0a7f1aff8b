package com.elterel.hy.newBell.ViewPageModular.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.elterel.hy.wsl.txedu.main.MainFragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the two-tab module screen, one fragment a tab, in list order.
 */
public class ViewPageModularAdapter extends MainFragmentPagerAdapter {

    public ViewPageModularAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, list);
    }
}
