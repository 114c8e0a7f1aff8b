/*
 * Callbacks a login presenter drives: show and hide progress, then report success or an error
 * message.
 */
package com.elterel.hy.wsl.txedu.accounts.login;

import com.elterel.hy.wsl.txedu.mvp.IBaseView;

public interface ILoginView extends IBaseView {
    void showLoading();

    void hideLoading();

    void loginSuccess();

    void loginError(String msg);
}
