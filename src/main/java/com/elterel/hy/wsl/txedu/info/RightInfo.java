/*
 * Describes one menu entry in six String fields and can pass between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The write and read sequences must
 * therefore change together.
 */
package com.elterel.hy.wsl.txedu.info;

import android.os.Parcel;
import android.os.Parcelable;

public class RightInfo implements Parcelable{
	private String plugid;
    private String plugname;
    private String plugimg;
    private String modetype;
    private String unread;
    private String apourl;

    protected RightInfo(Parcel in) {
        // Reads in exactly the order writeToParcel writes: plugid, plugname, plugimg, modetype,
        // unread, apourl. Because every field is a String, swapping two lines would put one
        // field's value into another with no error.
        plugid = in.readString();
        plugname = in.readString();
        plugimg = in.readString();
        modetype = in.readString();
        unread = in.readString();
        apourl = in.readString();
    }

    /**
     * Leaves every field null until setters assign them.
     */
    public RightInfo() {
    }

    //    PlugId	菜单ID
//    PlugName	菜单名称
//    PlugImg	菜单图标

    //    ModeType	单点模式
//    UnReadCount	未读消息数量
//    ApoUrl	移动网址

    public RightInfo(String apourl, String modetype, String plugid, String plugimg, String plugname, String unread) {
        // The parameters come in alphabetical order, not in parcel or field order, so callers must
        // pass (apourl, modetype, plugid, plugimg, plugname, unread). All six are Strings, so a
        // mix-up is not caught at compile time.
        this.apourl = apourl;
        this.modetype = modetype;
        this.plugid = plugid;
        this.plugimg = plugimg;
        this.plugname = plugname;
        this.unread = unread;
    }

    public String getApourl() {
        return apourl;
    }

    public String getModetype() {
        return modetype;
    }

    public String getPlugid() {
        return plugid;
    }

    public String getPlugimg() {
        return plugimg;
    }

    public String getPlugname() {
        return plugname;
    }

    public String getUnread() {
        return unread;
    }

    public void setApourl(String apourl) {
        this.apourl = apourl;
    }

    public void setModetype(String modetype) {
        this.modetype = modetype;
    }

    public void setPlugid(String plugid) {
        this.plugid = plugid;
    }

    public void setPlugimg(String plugimg) {
        this.plugimg = plugimg;
    }

    public void setPlugname(String plugname) {
        this.plugname = plugname;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    /**
     * Returns 0 because the object holds only Strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order the Parcel constructor depends on; flags is not used.
        dest.writeString(plugid);
        dest.writeString(plugname);
        dest.writeString(plugimg);
        dest.writeString(modetype);
        dest.writeString(unread);
        dest.writeString(apourl);
    }


    /**
     * Android rebuilds Parcelable objects through a public static field named exactly CREATOR, so
     * renaming or removing it breaks unparcelling.
     */
    public static final Creator<RightInfo> CREATOR = new Creator<RightInfo>() {
        @Override
        public RightInfo createFromParcel(Parcel in) {
            return new RightInfo(in);
        }

        // Returns an array of the requested size with every slot null.
        @Override
        public RightInfo[] newArray(int size) {
            return new RightInfo[size];
        }
    };
}
