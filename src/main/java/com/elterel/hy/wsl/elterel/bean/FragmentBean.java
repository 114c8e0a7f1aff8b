/*
 * Holds two string arrays and an API URL, set together by the constructor or one at a time through
 * setters.
 */
package com.elterel.hy.wsl.elterel.bean;

public class FragmentBean {
    private String[] all;
    private String apiUrl;
    private String[] types;

    /**
     * The arrays are stored by reference, not copied, so later edits to the caller's arrays show
     * through getAll and getTypes.
     */
    public FragmentBean(String[] all, String apiUrl, String[] types) {
        this.all = all;
        this.apiUrl = apiUrl;
        this.types = types;
    }

    public String[] getAll() {
        return all;
    }

    public void setAll(String[] all) {
        this.all = all;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String[] getTypes() {
        return types;
    }

    public void setTypes(String[] types) {
        this.types = types;
    }
}
