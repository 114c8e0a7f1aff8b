/*
 * Carries a single integer count, given to the constructor and kept in a public field.
 */
package com.elterel.hy.wsl.elterel.bean;

public class ShouldRemoveAllModeUnReadCountBean {
    public int showRemoveReadCount;

    public ShouldRemoveAllModeUnReadCountBean(int showRemoveReadCount) {
        this.showRemoveReadCount = showRemoveReadCount;
    }
}
