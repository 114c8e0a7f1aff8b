/*
 * Holds one circle post for display: who posted it, when, its text and image, likes, a comment
 * count and the comments themselves as CommentInfo entries. Each accessor stores or returns its
 * value unchanged, with no trimming, null check or parsing.
 */
package com.elterel.hy.wsl.elterel.info;

import java.util.List;

public class CircleInfo {
   private String userphoto;//头像地址
    private String username;//用户名
    private String userid;
    private String time;//时间
    private String title;//内容
    private String UserType;//用户类型
    private String imageUrl;//图片地址
    private String mobileName;
    /**
     * praiseCount and commentcount are plain text, and nothing here keeps them in step with
     * praisePeson or the size of list, so a caller must update each one separately.
     */
    private String praiseCount;
    private String praisePeson;
    private String commentcount;
    private String serid;
    /**
     * Comment entries for this post; getList returns this same list, so edits through it change
     * the post, and it is null until setList runs.
     */
    private List<CommentInfo> list;

    public String getCommentcount() {
        return commentcount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<CommentInfo> getList() {
        return list;
    }

    public String getMobileName() {
        return mobileName;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public String getPraisePeson() {
        return praisePeson;
    }

    public String getSerid() {
        return serid;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUserphoto() {
        return userphoto;
    }

    public void setCommentcount(String commentcount) {
        this.commentcount = commentcount;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setList(List<CommentInfo> list) {
        this.list = list;
    }

    public void setMobileName(String mobileName) {
        this.mobileName = mobileName;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setPraisePeson(String praisePeson) {
        this.praisePeson = praisePeson;
    }

    public void setSerid(String serid) {
        this.serid = serid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        // No "this." is needed because the parameter userType differs in case from the field
        // UserType.
        UserType = userType;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserphoto(String userphoto) {
        this.userphoto = userphoto;
    }
}
