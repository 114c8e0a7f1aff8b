package com.elterel.hy.wsl.elterel.info;

/**
 * isSelect is a String, not a boolean, so compare it by value with equals.
 */
public class GrowthMarkInfo {
	private String mark;
    private String isSelect;

    public String getIsSelect() {
        return isSelect;
    }

    public String getMark() {
        return mark;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    
}
