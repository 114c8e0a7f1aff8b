package com.elterel.hy.wsl.txedu.mainmodule.growth;

import com.elterel.hy.wsl.txedu.info.GrowthRecordInfo;
import com.elterel.hy.wsl.txedu.mvp.IBaseView;

import java.util.List;

/**
 * What GrowthRecordPresenter asks of the growth record screen.
 */
public interface IGrowthView extends IBaseView {

    void showShareDialog(ShareGrowthBean growthInfo);

    void showDeleteDialog(int position, String serId);

    /**
     * One loaded page; page 1 replaces the list, later pages are appended.
     */
    void showDatas(List<GrowthRecordInfo> datas, int page);

    void showEmpty();
}
