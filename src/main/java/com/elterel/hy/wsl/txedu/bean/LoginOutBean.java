/*
 * Empty class; an instance signals only through its type.
 */
package com.elterel.hy.wsl.txedu.bean;

public class LoginOutBean {
}
