/*
 * Three public string fields, set and read directly with no logic.
 */
package com.elterel.hy.wsl.txedu.bean;

public class SendMsgPermissionBean {

    public String type;
    public String typemsg;
    public String surplusNum;

}
