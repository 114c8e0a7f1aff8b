/*
 * Describes one student: profile fields, a stuOlder id and name, and class and school ids and
 * names, each returned as stored. As a BaseEntity.ListBean subclass it overrides getPageAt. A page
 * request therefore gets the shared AppData.pages for index 1 and an empty list for any other
 * index, whatever this student's own fields hold.
 */
package com.elterel.hy.wsl.elterel.info;

import com.elterel.hy.wsl.elterel.data.AppData;
import com.elterel.hy.wsl.elterel.bean.BaseEntity;

import java.util.ArrayList;

import rx.b_2;

public class StuInfo extends BaseEntity.ListBean {
	private String stuEmail;

	private String stuId;

	private String stuName;

	private String stuOlderId;

	private String stuOlderName;

	private String stuPhoto;

	private String stuSex;

	private String stuintroduce;

	private String className;

	private String classId;

	private String schserId;

	private String schname;


	public String getClassId() {
		return classId;
	}

	public String getClassName() {
		return className;
	}

	// Only the first page has data; later pages are empty
	@Override
	public b_2 getPageAt(int index) {
		// Pages count from 1 here: getPageAt(1) wraps AppData.pages, while getPageAt(0),
		// getPageAt(2) or a negative index each wrap an empty list. The choice never looks at this
		// object's fields, so every StuInfo builds page 1 from the same AppData.pages.
		if (index == 1) {
			// AppData.pages is read at call time and not cached in this object, so each call uses
			// whatever AppData.pages refers to at that moment.
			return b_2.b(AppData.pages);
		}
		// A new ArrayList is made on each call, so two callers never receive the same empty list
		// instance.
		return b_2.b(new ArrayList());
	}

	public String getSchname() {
		return schname;
	}

	public String getSchserId() {
		return schserId;
	}

	public String getStuEmail() {
		return stuEmail;
	}

	public String getStuId() {
		return stuId;
	}

	public String getStuName() {
		return stuName;
	}

	public String getStuOlderId() {
		return stuOlderId;
	}

	public String getStuOlderName() {
		return stuOlderName;
	}

	public String getStuPhoto() {
		return stuPhoto;
	}

	public String getStuSex() {
		return stuSex;
	}

	public String getStuintroduce() {
		return stuintroduce;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setSchname(String schname) {
		this.schname = schname;
	}

	public void setSchserId(String schserId) {
		this.schserId = schserId;
	}

	public void setStuEmail(String stuEmail) {
		this.stuEmail = stuEmail;
	}

	public void setStuId(String stuId) {
		this.stuId = stuId;
	}

	public void setStuName(String stuName) {
		this.stuName = stuName;
	}

	public void setStuOlderId(String stuOlderId) {
		this.stuOlderId = stuOlderId;
	}

	public void setStuOlderName(String stuOlderName) {
		this.stuOlderName = stuOlderName;
	}

	public void setStuPhoto(String stuPhoto) {
		this.stuPhoto = stuPhoto;
	}

	public void setStuSex(String stuSex) {
		this.stuSex = stuSex;
	}

	public void setStuintroduce(String stuintroduce) {
		this.stuintroduce = stuintroduce;
	}
}
