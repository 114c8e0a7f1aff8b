package com.elterel.hy.newBell.Modular.Bean;

import io.realm.RealmObject;
import io.realm.RealmList;

import java.util.Date;

/**
 * 班级活动（本地缓存），含点赞与评论。
 * realmGet$/realmSet$ 是 Realm 字节码增强后的访问方法，getter/setter 经由它们读写。
 */
public class ClassWorkBean extends RealmObject {
    private String serID;
    private String userID;
    private String userName;
    private String userPhoto;
    private String title;
    private String content;
    private Date date;
    private String modularType;
    private String url;
    private String schID;
    private String classID;
    private int sendStatus;
    private Boolean isHistory;
    private RealmList<ClassWorkPraiseBean> praiseBeens;
    private RealmList<ClassWorkCommentBean> commentBeens;

    public String getSerID() {
        return realmGet$serID();
    }

    public void setSerID(String serID) {
        realmSet$serID(serID);
    }

    public String getUserID() {
        return realmGet$userID();
    }

    public void setUserID(String userID) {
        realmSet$userID(userID);
    }

    public String getUserName() {
        return realmGet$userName();
    }

    public void setUserName(String userName) {
        realmSet$userName(userName);
    }

    public String getUserPhoto() {
        return realmGet$userPhoto();
    }

    public void setUserPhoto(String userPhoto) {
        realmSet$userPhoto(userPhoto);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public Date getDate() {
        return realmGet$date();
    }

    public void setDate(Date date) {
        realmSet$date(date);
    }

    public String getModularType() {
        return realmGet$modularType();
    }

    public void setModularType(String modularType) {
        realmSet$modularType(modularType);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public String getSchID() {
        return realmGet$schID();
    }

    public void setSchID(String schID) {
        realmSet$schID(schID);
    }

    public String getClassID() {
        return realmGet$classID();
    }

    public void setClassID(String classID) {
        realmSet$classID(classID);
    }

    public int getSendStatus() {
        return realmGet$sendStatus();
    }

    public void setSendStatus(int sendStatus) {
        realmSet$sendStatus(sendStatus);
    }

    public Boolean getHistory() {
        return realmGet$isHistory();
    }

    public void setHistory(Boolean isHistory) {
        realmSet$isHistory(isHistory);
    }

    public RealmList<ClassWorkPraiseBean> getPraiseBeens() {
        return realmGet$praiseBeens();
    }

    public void setPraiseBeens(RealmList<ClassWorkPraiseBean> praiseBeens) {
        realmSet$praiseBeens(praiseBeens);
    }

    public RealmList<ClassWorkCommentBean> getCommentBeens() {
        return realmGet$commentBeens();
    }

    public void setCommentBeens(RealmList<ClassWorkCommentBean> commentBeens) {
        realmSet$commentBeens(commentBeens);
    }

    public String realmGet$serID() {
        return serID;
    }

    public void realmSet$serID(String serID) {
        this.serID = serID;
    }

    public String realmGet$userID() {
        return userID;
    }

    public void realmSet$userID(String userID) {
        this.userID = userID;
    }

    public String realmGet$userName() {
        return userName;
    }

    public void realmSet$userName(String userName) {
        this.userName = userName;
    }

    public String realmGet$userPhoto() {
        return userPhoto;
    }

    public void realmSet$userPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String realmGet$title() {
        return title;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public String realmGet$content() {
        return content;
    }

    public void realmSet$content(String content) {
        this.content = content;
    }

    public Date realmGet$date() {
        return date;
    }

    public void realmSet$date(Date date) {
        this.date = date;
    }

    public String realmGet$modularType() {
        return modularType;
    }

    public void realmSet$modularType(String modularType) {
        this.modularType = modularType;
    }

    public String realmGet$url() {
        return url;
    }

    public void realmSet$url(String url) {
        this.url = url;
    }

    public String realmGet$schID() {
        return schID;
    }

    public void realmSet$schID(String schID) {
        this.schID = schID;
    }

    public String realmGet$classID() {
        return classID;
    }

    public void realmSet$classID(String classID) {
        this.classID = classID;
    }

    public int realmGet$sendStatus() {
        return sendStatus;
    }

    public void realmSet$sendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public Boolean realmGet$isHistory() {
        return isHistory;
    }

    public void realmSet$isHistory(Boolean isHistory) {
        this.isHistory = isHistory;
    }

    public RealmList<ClassWorkPraiseBean> realmGet$praiseBeens() {
        return praiseBeens;
    }

    public void realmSet$praiseBeens(RealmList<ClassWorkPraiseBean> praiseBeens) {
        this.praiseBeens = praiseBeens;
    }

    public RealmList<ClassWorkCommentBean> realmGet$commentBeens() {
        return commentBeens;
    }

    public void realmSet$commentBeens(RealmList<ClassWorkCommentBean> commentBeens) {
        this.commentBeens = commentBeens;
    }
}
