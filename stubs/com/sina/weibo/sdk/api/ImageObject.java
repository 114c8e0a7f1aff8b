// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served): the picture of a Weibo post.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {

    /** The picture is not kept: nothing here reads it. */
    public void setImageObject(Bitmap bitmap) {
    }
}
