/*
 * Carries a tapped phone number from MemberAdapter to its EventBus subscriber.
 */
package com.elterel.hy.wsl.txedu.mainmodule.addRess;

/**
 * EventBus 事件：通讯录中点了某人的电话，AddRessBook 收到后拨号。
 */
public class ClickPhone {
    public String phone;

    public ClickPhone(String phone) {
        this.phone = phone;
    }
}
