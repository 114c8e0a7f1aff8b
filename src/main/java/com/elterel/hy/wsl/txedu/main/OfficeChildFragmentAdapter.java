/*
 * Splits a list of PlugBean items into pages of eight and supplies one AllTabFragment per page to
 * a ViewPager. getCount sets the page count by ceiling division, getItem asks getPlugData for that
 * page's slice, and upDateAll refills the shared list before a refresh that, through
 * getItemPosition, rebuilds every page.
 */
package com.elterel.hy.wsl.txedu.main;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.elterel.hy.wsl.txedu.bean.PlugBean;

import java.util.ArrayList;
import java.util.List;

public class OfficeChildFragmentAdapter extends FragmentStatePagerAdapter {

    private int i=0;
    private List<PlugBean> datas;
    public OfficeChildFragmentAdapter(FragmentManager fm, List<PlugBean> datas) {
        super(fm);
        this.datas = datas;
    }


    @Override
    public Fragment getItem(int position) {
        List<PlugBean> childDatas = getPlugData(position);
        return AllTabFragment.getInstance(childDatas);
    }

    public List<PlugBean> getDatas() {
        return datas;
    }


    @NonNull
    private List<PlugBean> getPlugData(int position) {//通过position的切换得到不同的插件数据
        List childDatas;
        int dataSize = datas.size();
        if (dataSize==8){
            childDatas=this.datas;
        } else {
            int index = position * 8;
            int end=0;
            if (position + 1 < getCount()) {
                end=(position + 1) * 8;
            } else {
                // last page runs to the end of the list
                end = dataSize;
            }
            // The copy keeps the fragment from holding a subList view backed by datas, which
            // upDateAll later clears.
            childDatas = new ArrayList<>(datas.subList(index, end));
        }

        return childDatas;
    }

    @Override
    public int getCount() {
        int size = datas.size();
        int count;
        if(size %8>0){
            count=size/8+1;
        }else {
            count=size /8;
        }
        return count;
    }

    public void upDateAll(List<PlugBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * POSITION_NONE makes the pager recreate every page after notifyDataSetChanged, so pages show
     * the new slices.
     */
    @Override
    public int getItemPosition(Object object) {
        //返回PagerAdapter.POSITION_NONE
        return POSITION_NONE;
    }


}
