package com.elterel.hy.wsl.txedu.mainmodule.growth;

/**
 * What a growth record row hands over for sharing: the share page address, the tag (mark) name
 * and the record title.
 */
public class ShareGrowthBean {

    private String firstUrl;
    private String markName;
    private String title;

    public ShareGrowthBean(String firstUrl, String markName, String title) {
        this.firstUrl = firstUrl;
        this.markName = markName;
        this.title = title;
    }

    public String getFirstUrl() {
        return firstUrl;
    }

    public String getMarkName() {
        return markName;
    }

    public String getTitle() {
        return title;
    }
}
