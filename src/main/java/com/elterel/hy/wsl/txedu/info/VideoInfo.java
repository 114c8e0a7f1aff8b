/*
 * Describes one video as a data string, a duration, a size and a name, all text, plus a thumbnail
 * Bitmap. Setters store what they get, and nothing here converts duration or size to numbers.
 */
package com.elterel.hy.wsl.txedu.info;

import android.graphics.Bitmap;

public class VideoInfo {
    private String data;
    private String duration;
    private String size;
    /**
     * The setter keeps the Bitmap reference it is passed, so the image stays in memory while this
     * object is reachable.
     */
    private Bitmap thumImage;
    private String vedioName;

    public String getData() {
        return data;
    }

    public String getDuration() {
        return duration;
    }

    public String getSize() {
        return size;
    }

    public Bitmap getThumImage() {
        return thumImage;
    }

    public String getVedioName() {
        return vedioName;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setThumImage(Bitmap thumImage) {
        this.thumImage = thumImage;
    }

    public void setVedioName(String vedioName) {
        this.vedioName = vedioName;
    }
}
