/*
 * Generic event payload pairing an int code with optional data of type T and an optional tag;
 * which of these are set depends on which of the five constructors is used.
 */
package com.elterel.hy.wsl.txedu.bean;

public class EventUpdateBean<T> {
    public EventUpdateBean(int code){
        this.code=code;
    }

    public EventUpdateBean(int code, T data) {
        this.code = code;
        this.data = data;
    }

    /**
     * Leaves code at its default 0 and tag null.
     */
    public EventUpdateBean(T data) {
        this.data = data;
    }

    private T data;//事件带入的数据
    private int code;//事件类型码
    public EventUpdateBean(int code,String tag){
        this.code=code;
        this.tag=tag;
    }
    private String tag;
    public EventUpdateBean(int code,String tag,T data){
        this.data=data;
        this.code=code;
        this.tag=tag;
    }

    /**
     * getI and setI read and write code; getOj and setOj do the same for data.
     */
    public int getI() {
        return code;
    }

    public T getOj() {
        return data;
    }

    public String getTag() {
        return tag;
    }

    public void setI(int code) {
        this.code = code;
    }

    public void setOj(T data) {
        this.data = data;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
