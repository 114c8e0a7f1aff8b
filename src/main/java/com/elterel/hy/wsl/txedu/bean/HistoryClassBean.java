/*
 * A public class id and class name pair, with no logic.
 */
package com.elterel.hy.wsl.txedu.bean;

public class HistoryClassBean {
    public String ClassID;
    public String ClassName;
}
