/*
 * View contract for the class home. The presenter calls these methods to update the screen, show
 * dialogs and start other screens, and the activity that implements it does the work.
 */
package com.elterel.hy.wsl.txedu.main;

import android.support.v4.app.Fragment;

import com.elterel.hy.wsl.txedu.mvp.IBaseView;

import java.util.List;

/**
 * Screen operations of the class home (MainActivity), on top of the shared IBaseView contract.
 */
public interface IMainViewView extends IBaseView {
    void getAllModularFinsh();

    void setShowTip(Boolean showTip);

    void showNewIcon(String iconUrl);

    void showPopupWindow();

    void connectionService(String token);

    void goMemberActivity(int type);

    void showUpdateDialog(String description);

    void showFragments(List<Fragment> fragments);

    void goVideoRecorderActivity(String url);

    void goSelectVideoActivity(String url);

    void goAllSendPicActivity();

    void showNeedPay(String msg);
}
