/*
 * Pairs a type string with an int image value. Both are set by the constructor and can be replaced
 * through setters, with no checks on either.
 */
package com.elterel.hy.wsl.txedu.bean;

public class ShareBean {

    private String type;
    private int typeImg;


    public ShareBean(String type, int typeImg) {
        this.type = type;
        this.typeImg = typeImg;
    }

    public String getType() {
        return type;
    }

    public int getTypeImg() {
        return typeImg;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeImg(int typeImg) {
        this.typeImg = typeImg;
    }
}
