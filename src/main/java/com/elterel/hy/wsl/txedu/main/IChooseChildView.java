/*
 * Lists the callbacks a presenter uses to drive the choose-child screen: update and payment
 * prompts, the tip flag, member navigation, connecting a service with a token, a new icon, the end
 * of module loading and the fragments to show.
 */
package com.elterel.hy.wsl.txedu.main;

import android.support.v4.app.Fragment;

import com.elterel.hy.wsl.txedu.mvp.IBaseView;

import java.util.List;

public interface IChooseChildView extends IBaseView {
    void showUpdateDialog(String description);

    void showNeedPay(String msg);

    void setShowTip(Boolean showTip);

    void goMemberActivity(int type);

    void connectionService(String token);

    void showNewIcon(String iconUrl);

    void getAllModularFinsh();

    void showFragments(List<Fragment> fragments);
}
