/*
 * Splits a list of RightInfo entries into pages of up to 12 for a ViewPager, each page shown by a
 * ModuleFragment. getCount gives the number of pages, and getItem builds a fragment from the slice
 * that getPlugData cuts for that position. upDateAll replaces the contents of the list held since
 * construction, so the caller's list is changed as well. It then calls notifyDataSetChanged, and
 * because getItemPosition returns POSITION_NONE, every existing page is rebuilt.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.elterel.hy.wsl.txedu.info.RightInfo;

import java.util.ArrayList;
import java.util.List;

public class AllModuleFragmentAdapter extends FragmentStatePagerAdapter {

    private List<RightInfo> datas;
    private FragmentManager fm;
    private boolean isFirst=true;
    public AllModuleFragmentAdapter(FragmentManager fm, List<RightInfo> datas) {
        super(fm);
        this.datas = datas;
        this.fm = fm;
    }

    public List<RightInfo> getDatas() {
        return datas;
    }

    @Override
    public Fragment getItem(int position) {
        ModuleFragment gridFragment = ModuleFragment.getInstance(getPlugData(position));
        return gridFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no old fragment is still valid, so a data change
        // recreates all pages instead of keeping stale slices.
        return POSITION_NONE;
    }

    @NonNull
    private List<RightInfo> getPlugData(int position) {
        int pageSize = 12;
        List<RightInfo> plugData;
        // With exactly 12 entries there is one page, and it gets the whole list; with 0 entries
        // getCount is 0, so no page is requested.
        if (datas.size()==12||datas.size()==0){
            plugData=datas;
        }else {
            int maxPage = getCount();
            // For 30 entries getCount is 3: page 0 gets [0,12), page 1 gets [12,24), and the last
            // page gets 30 % 12 = 6 entries, [24,30).
            int start = position * pageSize;
            int count;
            if (position < lastPageIndex(maxPage)) {
                count = start + pageSize;
            } else {
                if (datas.size() % pageSize != 0) {
                    count = start + datas.size() % pageSize;
                } else {
                    count = start + pageSize;
                }
            }
            // The slice is copied because a subList is a view of datas, and upDateAll's clear
            // would invalidate it.
            plugData = new ArrayList<>(datas.subList(start, count));
        }
        return plugData;
    }

    private int lastPageIndex(int maxPage) {
        return maxPage - 1;
    }


    /**
     * 获得总页数
     */
    @Override
    public int getCount() {
        // Rounds up: 24 entries give 2 pages, 25 give 3.
        return datas.size() % 12 == 0 ? datas.size() / 12 : datas.size() / 12 + 1;
    }
    public void upDateAll(List<RightInfo> datas){
        // Only the first empty update is ignored; later empty lists do clear the pages.
        if ((datas.size()==0)&isFirst){
            isFirst=false;
            return;
        }
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();

    }
}
