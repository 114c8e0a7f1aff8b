/*
 * Has no fields or methods, so an instance carries meaning only through its type.
 */
package com.elterel.hy.wsl.elterel.bean;

public class NotifyClearUnReadBean {
}
