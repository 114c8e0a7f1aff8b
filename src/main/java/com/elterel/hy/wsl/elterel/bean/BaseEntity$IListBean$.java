/*
 * Empty class with a public no-argument constructor and no state.
 */
package com.elterel.hy.wsl.elterel.bean;

public class BaseEntity$IListBean$ {
    public BaseEntity$IListBean$() {
    }
}
