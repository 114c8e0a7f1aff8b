package com.elterel.hy.newBell.Utils.JSON;

/**
 * Parses the server's replies and stores the rows in Realm. Each method answers whether the reply
 * was good (for the lists: whether more pages may follow).
 */
public interface IJsonFormat {
    Boolean jsonDelAction(String json);

    Boolean jsonHomeWork(String json, String page, String type, String top);

    Boolean jsonLeave(String json, String page, String type, String top);

    Boolean jsonLeaveStudent(String json);

    Boolean jsonFood(String json, String page, String type, String top);

    Boolean jsonHonor(String json, String page, String top, Boolean isHistory);

    Boolean jsonClassNotice(String json, String page, String top, Boolean isHistory);

    Boolean jsonClassTeacher(String json, Boolean isHistory);

    Boolean jsonClassWork(String json, String page, String top, Boolean isHistory);

    Boolean jsonClassCircle(String json, String page, String top, Boolean isHistory);

    Boolean jsonGrowth(String json, String page, String top, Boolean isHistory, String stuID);

    Boolean jsonGrowthRank(String json, int modeType);
}
