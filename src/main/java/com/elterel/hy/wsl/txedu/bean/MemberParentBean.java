/*
 * Public contact strings for one member: id, photo, name and phone numbers.
 */
package com.elterel.hy.wsl.txedu.bean;

public class MemberParentBean {
    public String TeaFixedTel;
    public String userid;
    public String teaphoto;
    public String teaname;
    public String teatel;
}
