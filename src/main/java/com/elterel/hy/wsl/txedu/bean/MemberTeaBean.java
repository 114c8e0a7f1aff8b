/*
 * Public contact strings for one member, the same as MemberParentBean plus TeaSub.
 */
package com.elterel.hy.wsl.txedu.bean;

public class MemberTeaBean {
    public String userid;
    public String teaname;
    public String teaphoto;
    public String TeaSub;
    public String teatel;
    public String TeaFixedTel;
}
