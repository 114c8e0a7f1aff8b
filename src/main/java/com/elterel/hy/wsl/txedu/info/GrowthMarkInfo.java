/*
 * Holds one tag name and a text flag for whether it is selected.
 */
package com.elterel.hy.wsl.txedu.info;

public class GrowthMarkInfo {
	public String Tagname;
    /**
     * A new tag starts with "0" until setIsSelect changes it.
     */
    public String isSelect = "0";

    public String getIsSelect() {
        return isSelect;
    }

    /**
     * Reads the public Tagname field, which callers can also set directly.
     */
    public String getMark() {
        return Tagname;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public void setMark(String mark) {
        this.Tagname = mark;
    }

    
}
