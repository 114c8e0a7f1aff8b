/*
 * Holds a class id and class name as public strings.
 */
package com.elterel.hy.wsl.txedu.bean;

/**
 * 只班主任 封装
 */
public class OnlyTeacherBean {
    public String classid;
    public String classname ;
}
