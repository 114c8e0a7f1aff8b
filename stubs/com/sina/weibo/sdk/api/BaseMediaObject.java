// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served): what the shared objects have in common.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public abstract class BaseMediaObject {

    public String actionUrl;
    public String identify;
    public String title;
    public String description;

    /** The thumbnail is not kept: nothing here reads it. */
    public void setThumbImage(Bitmap bitmap) {
    }
}
