/*
 * Carries one class-circle post: the poster's header details, the post text and image, its likes
 * and likers, and its comments. Every String accessor except the title pair calls trim(), so text
 * comes out without surrounding whitespace however it was stored. The two lists are stored and
 * returned as the same objects, with no copy. Counts stay as text, so callers parse them before
 * any arithmetic.
 */
package com.elterel.hy.wsl.elterel.info;

import com.elterel.hy.wsl.elterel.bean.AllLikeBean;
import com.elterel.hy.wsl.elterel.bean.CommitBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllClassCircleInfo {
    //头部信息
    private String UserID;//用户id
    private String Mobilename;//手机型号
    private String stuphoto;//家长头像
    private String username;//家长名字
   //content
   private String PraiseCount;//点赞量
   private String ImageUrl;
    private String Title;//内容
    private String ClassName;//班级名称
    private String SerID;//班级圈serid
    private String UserType;//用户类型
    /**
     * Gson fills this field from a JSON key spelled either "Editdate" or "EditDate", but always
     * writes it out under "Editdate".
     */
    @SerializedName(value = "Editdate",alternate = "EditDate")
    private String Editdate;//年时分秒
    private List<AllLikeBean> prlist;//点赞者的名字和id
    private List<CommitBean> aclist;//评论cbj
    private String reviewcount;//评论数量

    public List<CommitBean> getAclist() {
        // Returns the stored list itself, so adding or removing through it changes this post's
        // comments; it is null if never set.
        return aclist;
    }

    public void setAclist(List<CommitBean> aclist) {
        this.aclist = aclist;
    }

    public String getClassName() {
        // The getter trims as well as the setter, so a value placed in the field some other way
        // still comes out trimmed, e.g. " Class 3 " gives "Class 3". The field must be non-null
        // first, or trim() throws NullPointerException.
        return ClassName.trim();
    }

    public void setClassName(String className) {
        // setClassName(null) throws NullPointerException before assigning, so the earlier value
        // stays in place.
        ClassName =className.trim();
    }

    public String getEditdate() {
        return Editdate.trim();
    }

    public void setEditdate(String editdate) {
        Editdate = editdate.trim();
    }

    public String getImageUrl() {
        return ImageUrl.trim();
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl.trim();
    }

    public String getMobilename() {
        return Mobilename.trim();
    }

    public void setMobilename(String mobilename) {
        Mobilename =mobilename.trim();
    }

    public String getPraiseCount() {
        return PraiseCount.trim();
    }

    public void setPraiseCount(String praiseCount) {
        PraiseCount = praiseCount.trim();
    }

    public List<AllLikeBean> getPrlist() {
        return prlist;
    }

    public void setPrlist(List<AllLikeBean> prlist) {
        this.prlist = prlist;
    }

    public String getReviewcount() {
        return reviewcount.trim();
    }

    public void setReviewcount(String reviewcount) {
        this.reviewcount = reviewcount.trim();
    }

    public String getSerID() {
        return SerID.trim();
    }

    public void setSerID(String serID) {
        SerID =serID.trim();
    }

    public String getStuphoto() {
        return stuphoto.trim();
    }

    public void setStuphoto(String stuphoto) {
        this.stuphoto =stuphoto.trim();
    }

    public String getTitle() {
        // Unlike the other text getters, the title comes back untouched: leading and trailing
        // spaces are kept, and an unset title returns null instead of throwing.
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUserID() {
        return UserID.trim();
    }

    public void setUserID(String userID) {
        UserID = userID.trim();
    }

    public String getUserType() {
        return UserType.trim();
    }

    public void setUserType(String userType) {
        UserType = userType.trim();
    }

    public String getUsername() {
        return username.trim();
    }

    public void setUsername(String username) {
        this.username = username.trim();
    }
}
