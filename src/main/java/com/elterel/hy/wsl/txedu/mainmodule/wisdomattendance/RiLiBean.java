/*
 * Adds a state code and a time to the shared student fields; both have only getters.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance;

import com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance.StuBaseBean;

/**
 * 日历上某一天的一条签到记录。
 */
public class RiLiBean extends StuBaseBean {
    private int carstatic;//签到状态
    private String addtime;

    public int getCarstatic() {
        return carstatic;
    }

    public String getAddtime() {
        return addtime;
    }
}
