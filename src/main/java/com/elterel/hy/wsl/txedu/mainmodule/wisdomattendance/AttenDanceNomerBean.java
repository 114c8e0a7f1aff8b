/*
 * Holds one cell of the sign-in table as four plain fields. Unlike the student beans it stands
 * alone, with its own imgurl and StuName rather than extending StuBaseBean.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance;

/**
 * 签到表格的一格：type 0 红点，1 正常，2 补位的空格；imgurl 是头像地址。
 */
public class AttenDanceNomerBean {
    private int type;
    private String imgurl;
    private String StuName;
    private String addtime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getStuName() {
        return StuName;
    }

    public void setStuName(String StuName) {
        this.StuName = StuName;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
