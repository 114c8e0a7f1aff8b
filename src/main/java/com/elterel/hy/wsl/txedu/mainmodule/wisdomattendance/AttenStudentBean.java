/*
 * Adds two per-student counts to the shared student fields; RecyclerStudentAdapter shows them as
 * '归寝 n' and '未归寝 n'.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance;

import com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance.StuBaseBean;

/**
 * 一个学生的归寝次数：归寝、未归寝。
 */
public class AttenStudentBean extends StuBaseBean {
    private int guiqin;//归寝
    private int weiguiqin;//未归寝

    public int getGuiqin() {
        return guiqin;
    }

    public void setGuiqin(int guiqin) {
        this.guiqin = guiqin;
    }

    public int getWeiguiqin() {
        return weiguiqin;
    }

    public void setWeiguiqin(int weiguiqin) {
        this.weiguiqin = weiguiqin;
    }
}
