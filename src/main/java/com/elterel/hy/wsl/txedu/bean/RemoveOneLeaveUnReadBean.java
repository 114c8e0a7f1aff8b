/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.elterel.hy.wsl.txedu.bean;

public class RemoveOneLeaveUnReadBean {
}
