/*
 * Holds header data for one student, all as public strings: class and school ids, name, photo and
 * an API URL.
 */
package com.elterel.hy.wsl.txedu.bean;

/**
 * 成长记录当前学生头部信息
 */
public class GrowthRecordHeadInfo {
    public String CLASSID;
    public String SCHID;
    public String stuName;
    public String stuPhoto;
    public String apiUrl;

    /**
     * Leaves every field null, to be filled by direct assignment.
     */
    public GrowthRecordHeadInfo(){

    }

    public GrowthRecordHeadInfo(String classId,String schId,String stuName,String stuPhoto,String apiUrl){
        this.CLASSID=classId;
        this.SCHID=schId;
        this.stuName=stuName;
        this.stuPhoto=stuPhoto;
        this.apiUrl=apiUrl;
    }
}
