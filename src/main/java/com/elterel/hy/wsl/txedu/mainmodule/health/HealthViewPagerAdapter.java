/*
 * Supplies the three pages of the health ViewPager.
 */
package com.elterel.hy.wsl.txedu.mainmodule.health;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 健康成长viewpager的适配器
 */
public class HealthViewPagerAdapter extends FragmentPagerAdapter {

    public HealthViewPagerAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public Fragment getItem(int position) {

        // Page 0 is a HealthFragment. Every other page is a HealthWebFragment given its position
        // as a string, so position 2 passes "2".
        return position == 0 ? new HealthFragment() : HealthWebFragment.getInstance(position + "");
    }

    @Override
    public int getCount() {
        return 3;
    }
}
