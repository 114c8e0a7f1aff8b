/*
 * Holds one payment option: its icon, title and content text, a selection flag and an integer type
 * code, all copied unchanged from the constructor arguments.
 */
package com.elterel.hy.newBell.Pay.Bean;

public class PayBean {
    public String icon;
    public String title;
    public String content;
    /**
     * A boxed Boolean, so it can be null as well as true or false.
     */
    public Boolean isSelect;
    public int payType;
    public PayBean(String icon,String title,String content,Boolean isSelect,int paytype){
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.isSelect = isSelect;
        this.payType = paytype;
    }
}
