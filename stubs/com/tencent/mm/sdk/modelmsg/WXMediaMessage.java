// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): the message a share sends.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    /** What the message carries (a web page link here). */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    /** The thumbnail as image bytes. */
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
