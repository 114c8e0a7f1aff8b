package com.elterel.hy.wsl.txedu.bean;

import com.elterel.hy.wsl.txedu.info.ClassWorkInfo;

import java.util.List;

/**
 * Wraps a list of class-activity posts (ClassWorkPresenter.JsonData).
 */
public class ClassWorkBeaninfo {

    private List<ClassWorkInfo> classinfo;

    public void setClassinfo(List<ClassWorkInfo> classinfo) {
        this.classinfo = classinfo;
    }
}
