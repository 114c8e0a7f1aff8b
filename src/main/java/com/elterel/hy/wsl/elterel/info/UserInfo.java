/*
 * Carries one user's profile and account data: identity and login strings, school and class ids
 * and names, role markers, counters, photo and contact details, and a token. Every field has a
 * plain getter and setter that store and return values unchanged, with no validation, defaults or
 * links between fields. Most values are Strings; only the two question counters are ints, which
 * read 0 until set.
 */
package com.elterel.hy.wsl.elterel.info;

public class UserInfo {
    /**
     * classId and className are set separately and nothing keeps the id and name in step;
     * teaClassId below is another independent field.
     */
    private String classId;
    private String className;
    private String classcircleURL;
    private String codeId;
    private String codeName;
    /**
     * An int, so it reads 0 rather than null before setCommonQuestionCount is called.
     */
    private int commonQuestionCount;
    private String doname;
    /**
     * focusOnCount, sendCount and signInCount are counts kept as text, so callers must parse them
     * and handle null or non-numeric values themselves.
     */
    private String focusOnCount;
    /**
     * isSignIn and isTandP are flags stored as strings, so their meaning depends on the exact text
     * the setter was given.
     */
    private String isSignIn;
    private String isTandP;
    private String nusername;
    /**
     * Kept apart from userId; no method here copies or derives one from the other.
     */
    private String olderUserId;
    /**
     * realSchserid and schserid are separate values, each set on its own.
     */
    private String realSchserid;
    /**
     * The field name starts with a capital letter, so setReplayCount can assign it without this.,
     * and code that reads fields by name must use this exact spelling.
     */
    private int    ReplayCount;//回答过的问题
    private String schname;
    private String schserid;
    private String sendCount;
    private String signInCount;
    private String teaClassId;
    private String teaType;
    /**
     * uname, username and nusername are three separate name fields; none is filled from another.
     */
    private String uname;
    /**
     * Stored and returned exactly as given to setUpassword.
     */
    private String upassword;
    private String userEmail;
    private String userId;
    private String userIntroduction;
    private String userPhoneNum;
    private String userPhoto;
    private String userSex;
    private String userType;
    private String username;
    /**
     * Set only through setRcToken and null until then.
     */
    private String rcToken;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getClasscircleURL() {
        return classcircleURL;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getCodeName() {
        return codeName;
    }

    public int getCommonQuestionCount() {
        return commonQuestionCount;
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

    public String getIsTandP() {
        return isTandP;
    }

    public String getNusername() {
        return nusername;
    }

    public String getOlderUserId() {
        return olderUserId;
    }

    public String getRcToken() {
        return rcToken;
    }

    public String getRealSchserid() {
        return realSchserid;
    }

    /**
     * Returns 0 if setReplayCount was never called.
     */
    public int getReplayCount() {
        return ReplayCount;
    }

    public String getSchname() {
        return schname;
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

    public String getUserPhoneNum() {
        return userPhoneNum;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getUserType() {
        return userType;
    }

    public String getUsername() {
        return username;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClasscircleURL(String classcircleURL) {
        this.classcircleURL = classcircleURL;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    /**
     * Any int is accepted, including negative values.
     */
    public void setCommonQuestionCount(int commonQuestionCount) {
        this.commonQuestionCount = commonQuestionCount;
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

    public void setIsTandP(String isTandP) {
        this.isTandP = isTandP;
    }

    public void setNusername(String nusername) {
        this.nusername = nusername;
    }

    public void setOlderUserId(String olderUserId) {
        this.olderUserId = olderUserId;
    }

    public void setRcToken(String rcToken) {
        this.rcToken = rcToken;
    }

    public void setRealSchserid(String realSchserid) {
        this.realSchserid = realSchserid;
    }

    /**
     * The parameter is lowercase and the field capitalised, so the names differ and the plain
     * assignment targets the field.
     */
    public void setReplayCount(int replayCount) {
        ReplayCount = replayCount;
    }

    public void setSchname(String schname) {
        this.schname = schname;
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

    public void setUserIntroduction(String userIntroduction) {
        this.userIntroduction = userIntroduction;
    }

    public void setUserPhoneNum(String userPhoneNum) {
        this.userPhoneNum = userPhoneNum;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
