/*
 * Adds three per-student counts for late, truant and leave to the shared student fields. As
 * primitive ints, each count reads 0 until its setter is called.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance;

/**
 * 一个学生的考勤次数：迟到、旷课、请假。
 */
public class StuBean extends StuBaseBean {
    private int chidao;//迟到
    private int kuangke;//旷课
    private int qinjia;//请假

    public int getChidao() {
        return chidao;
    }

    public void setChidao(int chidao) {
        this.chidao = chidao;
    }

    public int getKuangke() {
        return kuangke;
    }

    public void setKuangke(int kuangke) {
        this.kuangke = kuangke;
    }

    public int getQinjia() {
        return qinjia;
    }

    public void setQinjia(int qinjia) {
        this.qinjia = qinjia;
    }
}
