/*
 * Wraps one group id in a public, mutable field.
 */
package com.elterel.hy.wsl.txedu.bean;

public class DissolutionGroupBean {
    public String groupId;

    public DissolutionGroupBean(String groupId) {
        this.groupId = groupId;
    }
}
