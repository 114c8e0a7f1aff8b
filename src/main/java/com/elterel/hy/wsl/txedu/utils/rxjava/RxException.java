/*
 * Unchecked error whose message RxSubscriber hands to _onError as it is.
 */
package com.elterel.hy.wsl.txedu.utils.rxjava;

/**
 * 请求链中带提示文字的错误，订阅者直接把 message 显示给用户。
 */
public class RxException extends RuntimeException {
    public RxException(String message) {
        super(message);
    }
}
