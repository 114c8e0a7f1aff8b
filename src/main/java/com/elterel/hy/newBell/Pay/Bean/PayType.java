/*
 * Integer constants for two payment channel codes, 1 and 0.
 */
package com.elterel.hy.newBell.Pay.Bean;

public class PayType {
    public  static final int ALIPAY = 1;
    public static  final int WECHAT = 0;
}
