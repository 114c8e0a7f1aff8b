/*
 * Loads one page of class homework posts and turns the JSON reply into ClassWorkBean items. Each
 * item carries a joined string of likers and a flat list of comments. getPageAt reads the class,
 * school and time range from the param map, so setParam must be called first. It then requests a
 * page from the ApiService with page size 5 starting at startIndex, and hands the reply string to
 * JsonData. JsonData fills a fresh bean for each post; the instance getPageAt is called on only
 * supplies the query.
 */
package com.elterel.hy.wsl.elterel.bean;

import android.text.TextUtils;

import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.info.ClassWorkCommentInfo;
import com.elterel.hy.wsl.elterel.utils.ParamUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 最新作业Api
 */
public class ClassWorkBean extends BaseEntity.ListBean {
    private String serid;
    private String userid;
    private String type;
    private String title;
    /**
     * Filled from the post's datetime key as received, with no date parsing.
     */
    private String time;
    /**
     * Filled from the post's Modular key.
     */
    private String filetype;
    private String url;
    private String userphoto;
    private String username;
    /**
     * JsonData always sets this to an empty string.
     */
    private String apiUrl;
    /**
     * JsonData never sets isread or isLiked, so parsed items keep null and false until a caller
     * sets them.
     */
    private String isread;
    /**
     * Comments and their replies in one flat list, each top-level comment followed directly by its
     * replies.
     */
    private List<ClassWorkCommentInfo> list;
    private boolean isLiked;
    /**
     * Liker names joined with a full-width comma, each name followed by a role suffix.
     */
    private String praiserPeople;

    /**
     * Any JSONException, such as a missing key or an entry of the wrong type, stops parsing. Posts
     * already completed stay in the returned list and the rest are dropped; unparseable data gives
     * an empty list. The result is never null.
     */
    private List<ClassWorkBean> JsonData(String data) {
        List<ClassWorkBean> nodeList = new ArrayList<>();
        try {
            JSONObject in_json_object = new JSONObject(data);
            JSONArray in_array_post = in_json_object.getJSONArray("post");
            if (in_array_post.length() != 0) {
                for (int i = 0; i < in_array_post.length(); i++) {
                    List<ClassWorkCommentInfo> commentList = new ArrayList<>();
                    ClassWorkBean homepageInfo = new ClassWorkBean();
                    JSONObject obj = (JSONObject) in_array_post.get(i);
                    String SerID = obj.getString("SerID");
                    String userid = obj.getString("userid");
                    String type = obj.getString("type");
                    String title = obj.getString("title");
                    String datetime = obj.getString("datetime");
                    String modular = obj.getString("Modular");
                    String url = obj.getString("url");
                    String userphoto = obj.getString("TeaPhoto");
                    String username = obj.getString("TeaName");
                    homepageInfo.setSerid(SerID);
                    homepageInfo.setUserid(userid);
                    homepageInfo.setType(type);
                    homepageInfo.setTitle(title);
                    homepageInfo.setTime(datetime);
                    homepageInfo.setFiletype(modular);
                    homepageInfo.setUrl(url);
                    homepageInfo.setUserphoto(userphoto);
                    homepageInfo.setUsername(username);
                    homepageInfo.setApiUrl("");
                    String prlist = "";

                    // Builds the liker text. An empty or JSON-null TeaName becomes 匿名, UserType T
                    // adds 老师 and any other type adds 家长, and every entry after the first is
                    // prefixed with "，". Example: entries (A, T) and ("null", P) give "A老师，匿名家长".
                    JSONArray prlistarr = obj.getJSONArray("prlist");
                    if (prlistarr.length() != 0) {
                        for (int j = 0; j < prlistarr.length(); j++) {
                            JSONObject in_json_object1 = (JSONObject) prlistarr.get(j);
                            String s = in_json_object1.getString("TeaName");
                            String photo = in_json_object1.getString("userphoto");
                            String usertype = in_json_object1.getString("UserType");
                            String s1;
                            // org.json's getString turns a JSON null into the text "null", which
                            // is why that string is checked as well as the empty one.
                            if (TextUtils.isEmpty(s) || "null".equals(s)) {
                                s = "匿名";
                            }
                            if (usertype.equals("T")) {
                                s1 = s + "老师";
                            } else {
                                s1 = s + "家长";
                            }
                            if (j != 0) {
                                s1 = prlist + "，" + s1;
                            }
                            prlist = s1;
                        }
                    } else {
                        prlist = "";
                    }
                    homepageInfo.setPraiserPeople(prlist);

                    // Each top-level comment becomes "name老师：text" or "name家长：text", using the
                    // same anonymous and role rules as the likers.
                    JSONArray in_array_aclist = obj.getJSONArray("aclist");
                    if (in_array_aclist.length() != 0) {
                        for (int j = 0; j < in_array_aclist.length(); j++) {
                            ClassWorkCommentInfo commentInfo = new ClassWorkCommentInfo();
                            JSONObject in_json_aclist = (JSONObject) in_array_aclist.get(j);
                            String RealSerID = in_json_aclist.getString("SerID");
                            String SendSerID = in_json_aclist.getString("UserSerID");
                            String RealUserName = in_json_aclist.getString("UserName");
                            String RealUserType = in_json_aclist.getString("UserType");
                            String ReplyMemo = in_json_aclist.getString("ReMsg");
                            String SendValue;
                            if (TextUtils.isEmpty(RealUserName) || "null".equals(RealUserName)) {
                                RealUserName = "匿名";
                            }
                            if (RealUserType.equals("T")) {
                                SendValue = RealUserName + "老师" + "：" + ReplyMemo;
                            } else {
                                SendValue = RealUserName + "家长" + "：" + ReplyMemo;
                            }
                            // serid is the comment's own SerID, and sendid is its author's
                            // UserSerID.
                            commentInfo.setSerid(RealSerID);
                            commentInfo.setSendid(SendSerID);
                            commentInfo.setCommentStr(SendValue);
                            commentList.add(commentInfo);

                            JSONArray aclist1 = in_json_aclist.getJSONArray("aclist1");//回复回复的数组
                            if (aclist1.length() != 0) {
                                // Replies are appended right after their parent comment, which
                                // keeps the comment-then-replies order in commentList.
                                for (int k = 0; k < aclist1.length(); k++) {
                                    ClassWorkCommentInfo info = new ClassWorkCommentInfo();
                                    JSONObject in_json_aclist1 = (JSONObject) aclist1.get(k);
                                    String PreSerID = in_json_aclist1.getString("PreSerID");
                                    String BeSendSerID = in_json_aclist1.getString("UserSerID");
                                    String BeSendUserName = in_json_aclist1.getString("UserName");
                                    String BeSendUserType = in_json_aclist1.getString("UserType");
                                    String BeSendValue;
                                    if (TextUtils.isEmpty(BeSendUserName) || "null".equals(BeSendUserName)) {
                                        BeSendUserName = "匿名";
                                    }
                                    if (BeSendUserType.equals("T")) {
                                        BeSendValue = BeSendUserName + "老师";
                                    } else {
                                        BeSendValue = BeSendUserName + "家长";
                                    }

                                    String SendSerID1 = in_json_aclist1.getString("SendSerID");
                                    String SendUserName = in_json_aclist1.getString("SendUserName");
                                    String SendUserType = in_json_aclist1.getString("SendUserType");
                                    String SendValue1;
                                    if (TextUtils.isEmpty(SendUserName) || "null".equals(SendUserName)) {
                                        SendUserName = "匿名";
                                    }
                                    if (SendUserType.equals("T")) {
                                        SendValue1 = SendUserName + "老师";
                                    } else {
                                        SendValue1 = SendUserName + "家长";
                                    }
                                    String ReplyMemo1 = in_json_aclist1.getString("ReMsg");
                                    // The UserName side comes first and the SendUserName side
                                    // second. Example: UserName A with type T, SendUserName B with
                                    // type P, and ReMsg "ok" give "A老师回复B家长：ok".
                                    SendValue = BeSendValue + "回复" + SendValue1 + "：" + ReplyMemo1;
                                    // A reply's serid comes from PreSerID rather than from an id
                                    // of its own.
                                    info.setSerid(PreSerID);
                                    info.setSendid(BeSendSerID);
                                    info.setCommentStr(SendValue);
                                    commentList.add(info);
                                }
                            }
                        }
                    }
                    // The bean is added only after all of its comments have parsed, so a failure
                    // inside a post never leaves a half-filled item in the list.
                    homepageInfo.setList(commentList);
                    nodeList.add(homepageInfo);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nodeList;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getFiletype() {
        return filetype;
    }

    public String getIsread() {
        return isread;
    }

    public List<ClassWorkCommentInfo> getList() {
        return list;
    }

    @Override
    public Observable<List<ClassWorkBean>> getPageAt(int startIndex) {
        // Arguments in order: the fixed "4", the class id, school id, start time and end time from
        // param, the page size "5", and startIndex as text.
        return BellSchApplicationLike.getInstance()
                .getApiService()
                .getClassWorkList("4"
                        , ParamUtils.getValue(param, "key_class_id")
                        , ParamUtils.getValue(param, "key_school_id")
                        , ParamUtils.getValue(param, "key_start_time")
                        , ParamUtils.getValue(param, "key_end_time")
                        , String.valueOf(5)
                        , String.valueOf(startIndex))
                .b(Schedulers.io())
                .d(s -> JsonData(s))
                .a(AndroidSchedulers.mainThread());
    }

    public String getPraiserPeople() {
        return praiserPeople;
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

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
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

    public boolean isLiked() {
        return isLiked;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setList(List<ClassWorkCommentInfo> list) {
        this.list = list;
    }

    public void setPraiserPeople(String praiserPeople) {
        this.praiserPeople = praiserPeople;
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

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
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
