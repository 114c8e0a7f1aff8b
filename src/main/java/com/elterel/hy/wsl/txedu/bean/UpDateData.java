package com.elterel.hy.wsl.txedu.bean;

/**
 * "update_item" payload: the position i and the new item oj.
 */
public class UpDateData<T> {
    public int i;
    public T oj;

    public UpDateData(int i, T oj) {
        this.i = i;
        this.oj = oj;
    }
}
