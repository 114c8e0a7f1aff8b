package com.elterel.hy.wsl.txedu.mainmodule.classwork;

import com.elterel.hy.wsl.txedu.bean.EventUpdateBean;
import com.elterel.hy.wsl.txedu.info.ClassWorkInfo;
import com.elterel.hy.wsl.txedu.mvp.IBaseView;

import java.util.List;

/**
 * What ClassWorkPresenter asks of the class activity screen.
 */
public interface IClassWorkView extends IBaseView {

    void showDeleteDialog(EventUpdateBean data);

    /**
     * Opens the comment / reply input.
     */
    void showCommit();

    void showShareDialog(String finalUrl, String sendUseName, String title, String schName);

    /**
     * Video posts can't be shared.
     */
    void showNotShareVideo();

    void showClassWork(List<ClassWorkInfo> classWorkInfos, int pageIndex);

    /**
     * One loaded page; page 1 replaces the list, later pages are appended.
     */
    void showClassWork2(List<ClassWorkInfo> classWorkInfos, int pageIndex);

    void stopLoading();

    void goVideoRecorderActivity(String apiUrl);

    void goSelectVideoActivity(String apiUrl);
}
