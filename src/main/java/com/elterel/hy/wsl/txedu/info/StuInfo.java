/*
 * Holds one student's profile as plain strings and acts as a paging source that makes no network
 * call: page 1 emits CacheData.stuList, and any other page emits an empty list.
 */
package com.elterel.hy.wsl.txedu.info;

import com.elterel.hy.wsl.txedu.bean.BaseEntity;
import com.elterel.hy.wsl.txedu.processdata.CacheData;

import java.util.ArrayList;

import rx.Observable;

/**
 * Accessors store and return values unchanged, with no trimming, so unset fields simply come back
 * as null.
 */
public class StuInfo extends BaseEntity.ListBean {

    private String className;
    private String classId;
    private String stuEmail;
    private String stuId;
    private String stuName;
    private String stuOlderId;
    private String stuPhoto;
    private String stuSex;
    private String stuintroduce;
    private String stuOlderName;
    private String schname;
    /**
     * schname and schserId are set independently; nothing here keeps them consistent with each
     * other or with classId and className.
     */
    private String schserId;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setSchserId(String schserId) {
        this.schserId = schserId;
    }

    public void setStuEmail(String stuEmail) {
        this.stuEmail = stuEmail;
    }

    public void setStuOlderId(String stuOlderId) {
        this.stuOlderId = stuOlderId;
    }

    public void setStuPhoto(String stuPhoto) {
        this.stuPhoto = stuPhoto;
    }

    public void setStuSex(String stuSex) {
        this.stuSex = stuSex;
    }

    public void setStuOlderName(String stuOlderName) {
        this.stuOlderName = stuOlderName;
    }

    public void setSchname(String schname) {
        this.schname = schname;
    }

    public void setStuintroduce(String stuintroduce) {
        this.stuintroduce = stuintroduce;
    }

    public String getClassName() {
        return className;
    }

    public String getClassId() {
        return classId;
    }

    public String getSchserId() {
        return schserId;
    }

    public String getStuEmail() {
        return stuEmail;
    }

    public String getStuId() {
        return stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public String getStuOlderId() {
        return stuOlderId;
    }

    public String getStuPhoto() {
        return stuPhoto;
    }

    public String getStuSex() {
        return stuSex;
    }

    public String getStuOlderName() {
        return stuOlderName;
    }

    public String getSchname() {
        return schname;
    }

    public String getStuintroduce() {
        return stuintroduce;
    }


    /**
     * Only page 1 carries data, so a request for page 2 gets an empty list and no further rows;
     * page 0 or a negative page also gets an empty list. The cached list itself is emitted, so
     * later changes to CacheData.stuList show up on the next page-1 call.
     */
    @Override
    public Observable getPageAt(int page) {
        // The whole cached student list is delivered as a single page
        if (page == 1)
            return Observable.just(CacheData.stuList);
        else
            return Observable.just(new ArrayList<>());

    }
}
