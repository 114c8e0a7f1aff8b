package com.elterel.hy.wsl.txedu.bean;

/**
 * EventBus event posted after the role changes; role is Constants.ROLE_T or Constants.ROLE_P.
 */
public class ChangeRoleBean {

    private String role;

    public ChangeRoleBean(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }
}
