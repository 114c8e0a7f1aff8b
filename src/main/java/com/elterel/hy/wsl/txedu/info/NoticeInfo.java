/*
 * Holds one notice as text: its timing, title and message, file and html addresses, type, read
 * flag, and user and school ids. Only userid is trimmed, and both when written and when read;
 * every other field passes through unchanged.
 */
package com.elterel.hy.wsl.txedu.info;

public class NoticeInfo {

	private String serid;
	
	private String datetime;
	
	private String title;
	
	private String msg;
	
	private String fileurl;
	
	private String filetype;
	
	private String htmlurl;
	
	private String types;
	
	/**
	 * isread is text, not a boolean, and nothing here limits the values it holds.
	 */
	private String isread;
	
	private String userid;
	
	private String username;
	
	private String schserid;

	public String getDatetime() {
		return datetime;
	}

	public String getFiletype() {
		return filetype;
	}

	public String getFileurl() {
		return fileurl;
	}

	public String getHtmlurl() {
		return htmlurl;
	}

	public String getIsread() {
		return isread;
	}

	public String getMsg() {
		return msg;
	}

	public String getSchserid() {
		return schserid;
	}

	public String getSerid() {
		return serid;
	}

	public String getTitle() {
		return title;
	}

	public String getTypes() {
		return types;
	}

	public String getUserid() {
		// Trims again on read, so a value placed without the setter still comes out trimmed; if
		// userid was never set, trim() throws NullPointerException.
		return userid.trim();
	}

	public String getUsername() {
		return username;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}

	public void setFileurl(String fileurl) {
		this.fileurl = fileurl;
	}

	public void setHtmlurl(String htmlurl) {
		this.htmlurl = htmlurl;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setSchserid(String schserid) {
		this.schserid = schserid;
	}

	public void setSerid(String serid) {
		this.serid = serid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTypes(String types) {
		this.types = types;
	}

	public void setUserid(String userid) {
		// Trimming happens before storing, so " 1001 " is kept as "1001"; setUserid(null) throws
		// NullPointerException and leaves the earlier value in place.
		this.userid = userid.trim();
	}

	public void setUsername(String username) {
		this.username = username;
	}
	
}
