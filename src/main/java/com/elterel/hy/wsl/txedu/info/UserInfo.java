/*
 * Holds a user's profile and settings as a plain mutable bean. Every field has a getter and a
 * setter that pass the value in or out with no check, trimming or conversion. No constructor is
 * declared, so a new instance starts with every String null and both int counters at 0 until they
 * are set.
 */
package com.elterel.hy.wsl.txedu.info;

/**
 * Fields are independent: setting one never updates another. Related pairs such as classId and
 * teaClassId, or schserid and realSchserid, must each be set by the caller.
 */
public class UserInfo {

    /**
     * commonQuestionCount and ReplayCount are ints, so an unset value reads as 0. The other
     * counts, such as focusOnCount, sendCount and signInCount, are Strings that read as null and
     * must be parsed by callers.
     */
    private int commonQuestionCount;
    private String IsHomeUrl;
    private int ReplayCount;
    private String classId;
    private String className;
    private String classcircleURL;
    private String codeId;
    private String codeName;
    private String doname;
    private String focusOnCount;
    /**
     * isSignIn, isTandP, iscloud and isopen hold flags as Strings. This class never interprets
     * them, so comparing their values is left to callers.
     */
    private String isSignIn;
    private String isTandP;
    private String iscloud;
    private String isopen;
    private String nusername;
    private String olderUserId;
    private String rcToken;
    private String realSchserid;
    private String schname;
    private String schserid;
    private String sendCount;
    private String signInCount;
    private String teaClassId;
    private String teaType;
    private String uname;
    private String upassword;
    private String userEmail;
    private String userId;
    private String userIntroduction;
    private String userPhoneNum;
    private String userPhoto;
    private String userSex;
    /**
     * userType and classId have no default; reading them before they are set yields null.
     */
    private String userType;
    private String username;



    /**
     * Stores the value as given, including null or an empty string.
     */
    public void setUserIntroduction(String userIntroduction) {
        this.userIntroduction = userIntroduction;
    }


    public String getIsHomeUrl() {
        return IsHomeUrl;
    }

    /**
     * Writes the capitalised field directly; the parameter name differs from it only in case, so
     * no this. prefix is needed. ReplayCount's setter works the same way.
     */
    public void setIsHomeUrl(String isHomeUrl) {
        IsHomeUrl = isHomeUrl;
    }


    public String getIscloud() {
        return iscloud;
    }

    public void setIscloud(String iscloud) {
        this.iscloud = iscloud;
    }

    public String getIsopen() {
        return isopen;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

    public String getRealSchserid() {
        return realSchserid;
    }

    public void setRealSchserid(String realSchserid) {
        this.realSchserid = realSchserid;
    }


    public void setClasscircleURL(String classcircleURL) {
        this.classcircleURL = classcircleURL;
    }


    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public void setDoname(String doname) {
        this.doname = doname;
    }

    public void setFocusOnCount(String focusOnCount) {
        this.focusOnCount = focusOnCount;
    }

    public void setIsSignIn(String isSignIn) {
        this.isSignIn = isSignIn;
    }

    public void setOlderUserId(String olderUserId) {
        this.olderUserId = olderUserId;
    }

    public void setRcToken(String rcToken) {
        this.rcToken = rcToken;
    }

    public void setSchserid(String schserid) {
        this.schserid = schserid;
    }

    public void setSendCount(String sendCount) {
        this.sendCount = sendCount;
    }

    public void setSignInCount(String signInCount) {
        this.signInCount = signInCount;
    }

    public void setTeaClassId(String teaClassId) {
        this.teaClassId = teaClassId;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUpassword(String upassword) {
        this.upassword = upassword;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserPhoneNum(String userPhoneNum) {
        this.userPhoneNum = userPhoneNum;
    }

    public String getSchname() {
        return schname;
    }

    public void setSchname(String schname) {
        this.schname = schname;
    }


    public String getUsername() {
        return username;
    }

    public String getUserType() {
        return userType;
    }


    /**
     * nusername, uname and username are separate fields with separate setters; none is derived
     * from another.
     */
    public String getNusername() {
        return nusername;
    }

    public void setNusername(String nusername) {
        this.nusername = nusername;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getUserPhoneNum() {
        return userPhoneNum;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getCodeName() {
        return codeName;
    }

    public String getDoname() {
        return doname;
    }

    public String getFocusOnCount() {
        return focusOnCount;
    }

    public String getIsSignIn() {
        return isSignIn;
    }

    public String getOlderUserId() {
        return olderUserId;
    }

    public String getRcToken() {
        return rcToken;
    }

    public String getSchserid() {
        return schserid;
    }

    public String getSendCount() {
        return sendCount;
    }

    public String getSignInCount() {
        return signInCount;
    }

    public String getTeaClassId() {
        return teaClassId;
    }

    public String getTeaType() {
        return teaType;
    }

    public String getUname() {
        return uname;
    }

    public String getUpassword() {
        return upassword;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserIntroduction() {
        return userIntroduction;
    }

    /**
     * Returns the stored string unchanged; nothing here builds or checks the URL.
     */
    public String getClasscircleURL() {
        return classcircleURL;
    }
    public String getIsTandP() {
        return isTandP;
    }

    public void setIsTandP(String isTandP) {
        this.isTandP = isTandP;
    }

    /**
     * Returns 0 when no reply count has been set, since int fields default to zero.
     */
    public int getReplayCount() {
        return ReplayCount;
    }

    public void setReplayCount(int replayCount) {
        ReplayCount = replayCount;
    }

    public int getCommonQuestionCount() {
        return commonQuestionCount;
    }

    /**
     * Accepts any int, including negative values; no bound is checked.
     */
    public void setCommonQuestionCount(int commonQuestionCount) {
        this.commonQuestionCount = commonQuestionCount;
    }
}
