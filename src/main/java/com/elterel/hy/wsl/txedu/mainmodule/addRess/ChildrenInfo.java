/*
 * Bean with string fields and a selection flag for one entry, read and written only through its
 * getters and setters. Every field starts null except isSelect, which starts false.
 */
package com.elterel.hy.wsl.txedu.mainmodule.addRess;

public class ChildrenInfo {
	private String childId;
	private String childName;
	private String childPhoto;
	private String childType;
	/**
	 * firstLetter and letter are separate fields; nothing here derives one from the other.
	 */
	private String firstLetter;
	private String deptname;
	private String TeaTel;
	private String TeaFixedTel;
	private String TeaSub;
	/**
	 * Two accessor pairs share this field. getIsSelect/setIsSelect and isSelect/setSelect read and
	 * write the same value, so each pair sees the other's changes.
	 */
	private boolean isSelect=false;
	private String letter;

	public ChildrenInfo(){

	}

	@Override
	public String toString() {
		return "ChildrenInfo [childId=" + childId + ", childName=" + childName + ", childPhoto="
				+ childPhoto + ",childType=" +childType
				+ "]";
	}

	public String getChildId() {
		return childId;
	}

	public void setChildId(String childId) {
		this.childId = childId;
	}

	public String getChildName() {
		return childName;
	}

	public void setChildName(String childName) {
		this.childName = childName;
	}

	public String getChildPhoto() {
		return childPhoto;
	}

	public void setChildPhoto(String childPhoto) {
		this.childPhoto = childPhoto;
	}
	public String getChildType() {
		return childType;
	}

	public void setChildType(String childType) {
		this.childType = childType;
	}

	public boolean getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public String getTeaTel() {
		return TeaTel;
	}

	/**
	 * The capitalized fields differ in case from the parameters, so plain assignment works without
	 * this.
	 */
	public void setTeaTel(String teaTel) {
		TeaTel = teaTel;
	}

	public String getTeaFixedTel() {
		return TeaFixedTel;
	}

	public void setTeaFixedTel(String teaFixedTel) {
		TeaFixedTel = teaFixedTel;
	}

	public String getTeaSub() {
		return TeaSub;
	}

	public void setTeaSub(String teaSub) {
		TeaSub = teaSub;
	}

	public String getDeptname() {
		return deptname;
	}

	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}
}
