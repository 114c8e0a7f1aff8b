// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served): the link of a Weibo post (actionUrl).
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {

    public String defaultText;
}
