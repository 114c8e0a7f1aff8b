/*
 * Carries one family name string, which the constructor sets.
 */
package com.elterel.hy.wsl.txedu.bean;

public class ChangeIdentityBean {

    public String famName;

    public ChangeIdentityBean(String famName) {
        this.famName = famName;
    }
}
