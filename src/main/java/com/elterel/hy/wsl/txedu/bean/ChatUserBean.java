/*
 * Holds one chat user's fields as public strings, with no behaviour or checks.
 */
package com.elterel.hy.wsl.txedu.bean;

public class ChatUserBean {
    public String SchSerID;
    public String SerID;
    public String EditTime;
    public String GroupID;
    public String UserID;
    public String UserName;
    public String UserPhoto;
    public String UserType;
}
