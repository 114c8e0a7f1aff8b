/*
 * Holds one survey entry as seven plain Strings: its title, url, date-time text, voting flag and
 * the posting user's id and name, each with a getter and setter. Fields start null, and the
 * setters store whatever they get without checking it.
 */
package com.elterel.hy.wsl.elterel.info;

public class SurveyInfo {
    private String datetime;
    /**
     * The voted state is text, not a boolean, so callers must compare string values; nothing here
     * converts or validates it.
     */
    private String isVoted;
    private String serid;
    private String surveyUrl;
    private String title;
    private String userid;
    private String username;

    public String getDatetime() {
        return datetime;
    }

    public String getIsVoted() {
        return isVoted;
    }

    public String getSerid() {
        return serid;
    }

    public String getSurveyUrl() {
        return surveyUrl;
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

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setIsVoted(String isVoted) {
        this.isVoted = isVoted;
    }

    public void setSerid(String serid) {
        this.serid = serid;
    }

    public void setSurveyUrl(String surveyUrl) {
        this.surveyUrl = surveyUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
