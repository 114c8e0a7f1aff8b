/*
 * Extends IBaseView with five callbacks a presenter drives: an image url, a network dialog, login
 * and loading.
 */
package com.elterel.hy.wsl.txedu.main.enter;

import com.elterel.hy.wsl.txedu.mvp.IBaseView;

public interface IEnterView extends IBaseView {
    void showIv(String url);

    void showSetNetDialog();

    void loginSuccess();

    void goLogin();

    void startLoading();
}
