/*
 * Calls a presenter can make on its screen.
 */
package com.elterel.hy.wsl.txedu.mvp;

public interface IBaseView {
    void showToast(String msg);

    void hideLoadingDialog();

    void finishThis();
}
