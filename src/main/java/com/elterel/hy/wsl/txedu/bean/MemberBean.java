/*
 * Holds two member lists, each starting as an empty ArrayList rather than null.
 */
package com.elterel.hy.wsl.txedu.bean;

import java.util.ArrayList;
import java.util.List;

public class MemberBean {
    public List<MemberParentBean> famlist = new ArrayList<>();
    public List<MemberGroupBean> tealist = new ArrayList<>();
}
