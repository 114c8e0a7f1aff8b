/*
 * Holds one comment on a post: its text, the commenter's id and name, and a serid. Each value is
 * stored and returned unchanged, so null and untrimmed text pass straight through.
 */
package com.elterel.hy.wsl.elterel.info;

public class CommentInfo {
    private String commentStri;
    private String userid;
    private String username;
    private String serid;

    public String getCommentStri() {
        return commentStri;
    }

    public String getSerid() {
        return serid;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public void setCommentStri(String commentStri) {
        this.commentStri = commentStri;
    }

    public void setSerid(String serid) {
        this.serid = serid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
