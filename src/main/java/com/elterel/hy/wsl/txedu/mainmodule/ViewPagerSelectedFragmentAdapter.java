package com.elterel.hy.wsl.txedu.mainmodule;

import android.support.v4.app.FragmentManager;

import com.elterel.hy.wsl.txedu.main.MainFragmentPagerAdapter;

import java.util.List;

/**
 * The two document tabs (pending, handled): one RecyclerViewFragment per page, kept alive while
 * the user switches between them.
 */
public class ViewPagerSelectedFragmentAdapter extends MainFragmentPagerAdapter {

    public ViewPagerSelectedFragmentAdapter(FragmentManager fm, List<RecyclerViewFragment> fragments) {
        super(fm, fragments);
    }
}
