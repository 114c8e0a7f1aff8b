/*
 * Lets the register flow move on to setting a password for the given phone number.
 */
package com.elterel.hy.wsl.txedu.accounts.register;

import com.elterel.hy.wsl.txedu.mvp.IBaseView;

public interface IRegisterView extends IBaseView {
    void goSetPasswordActivity(String phoneNumber);
}
