/*
 * Holds one student entry: name, id, photo address and foucsCount, each a String that is stored
 * and returned unchanged.
 */
package com.elterel.hy.wsl.elterel.info;

public class StuFoucsInfo {
	private String stuname;
    private String stuid;
    private String stuphoto;
    /**
     * foucsCount is text, so callers parse it before numeric use; a null value stays null.
     */
    private String foucsCount;

    public String getFoucsCount() {
        return foucsCount;
    }

    public String getStuid() {
        return stuid;
    }

    public String getStuname() {
        return stuname;
    }

    public String getStuphoto() {
        return stuphoto;
    }

    public void setFoucsCount(String foucsCount) {
        this.foucsCount = foucsCount;
    }

    public void setStuid(String stuid) {
        this.stuid = stuid;
    }

    public void setStuname(String stuname) {
        this.stuname = stuname;
    }

    public void setStuphoto(String stuphoto) {
        this.stuphoto = stuphoto;
    }
}
