/*
 * Holds one class-work post and loads pages of them. getPageAt requests one page, filtered by
 * class, school and time range taken from param, and JsonData turns the response text into a list
 * of new beans. Each bean gets the post's ids, texts and poster, one display string naming
 * everyone who liked it, and a flat list of comment entries in which each comment is followed by
 * its replies. Results are delivered on the Android main thread.
 */
package com.elterel.hy.wsl.txedu.bean;

import android.text.TextUtils;

import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.info.ClassWorkCommentInfo;
import com.elterel.hy.wsl.txedu.utils.ApiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ClassWorkBean extends BaseEntity.ListBean {

    /**
     * This is a flat list: each comment is followed directly by its replies. For example, comment
     * C1 with replies R1 and R2, then comment C2, gives [C1, R1, R2, C2].
     */
    private List<ClassWorkCommentInfo> list;
    private String serid;
    private String username;
    private String userphoto;
    private String userid;
    private String title;
    private String isread;
    private String filetype;
    private String type;
    private String time;
    private String url;
    /*域名*/
    private String apiUrl;
    /**
     * 是否点赞
     */
    private boolean isLiked;

    public void setList(List<ClassWorkCommentInfo> list) {
        this.list = list;
    }

    public void setSerid(String serid) {
        this.serid = serid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserphoto(String userphoto) {
        this.userphoto = userphoto;
    }

    public String getTitle() {
        return title;
    }

    public String getUsername() {
        return username;
    }

    public String getSerid() {
        return serid;
    }

    public String getFiletype() {
        return filetype;
    }

    public String getIsread() {
        return isread;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getUserid() {
        return userid;
    }

    public String getUserphoto() {
        return userphoto;
    }

    public void setPraiserPeople(String praiserPeople) {
        this.praiserPeople = praiserPeople;
    }

    /**
     * JsonData fills this with each liker's name plus a role suffix, joined by a full-width comma.
     * It is empty when prlist is empty.
     */
    private String praiserPeople;

    public String getPraiserPeople() {
        return praiserPeople;
    }

    public List<ClassWorkCommentInfo> getList() {
        return list;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * JsonData never sets this, so a parsed bean reports false until setLiked(true) is called.
     */
    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    /**
     * The filter values come from the inherited param through ApiUtil.getValue, using the keys
     * key_class_id, key_school_id, key_start_time and key_end_time. The page size and page are
     * sent as strings, so page 3 goes out as "3". The leading "4" is passed unchanged.
     */
    @Override
    public Observable<List<ClassWorkBean>> getPageAt(int page) {

        return BellSchApplication.getInstance().getApiService()
                .getClassWork("4",
                        ApiUtil.getValue(param, "key_class_id"),
                        ApiUtil.getValue(param, "key_school_id"),
                        ApiUtil.getValue(param, "key_start_time"),
                        ApiUtil.getValue(param, "key_end_time"),
                        String.valueOf(Constants.PAGE_SIZE), String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, List<ClassWorkBean>>() {
                    // map sits before observeOn(mainThread), so JsonData runs on the upstream
                    // thread and only the finished list is delivered on the main thread.
                    @Override
                    public List<ClassWorkBean> call(String s) {
                        // JsonData builds fresh beans, so this bean's own fields are left
                        // unchanged.
                        return JsonData(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Turns the response's "post" array into beans. A missing key or wrong type throws
     * JSONException, which is caught here and rethrown unchecked, so the whole page reaches the
     * subscriber as an error. An element that is not an object throws
     * ClassCastException, which is not caught and reaches the subscriber as an error.
     */
    private List<ClassWorkBean> JsonData(String string) {
        // An empty "post" array returns this empty list without error.
        List<ClassWorkBean> list = new ArrayList<>();// 用于装载家校内容信息
        try {

            //获取大json对象，用来获取后面的post
            JSONObject jsonObject = new JSONObject(string);
            //获取方法最外层的列表对象
            JSONArray ja = jsonObject.getJSONArray("post");
            if (!(ja.length() == 0)) {
                for (int i = 0; i < ja.length(); i++) {
                    List<ClassWorkCommentInfo> commentlist = new ArrayList<>();
                    ClassWorkBean classWorkInfo = new ClassWorkBean();
                    // Every key read below must be present, or the page fails to load.
                    JSONObject jo = (JSONObject) ja.get(i);
                    String serid = jo.getString("SerID");
                    String userid = jo.getString("userid");
                    String type = jo.getString("type");
                    String title = jo.getString("title");
                    String time = jo.getString("datetime");
                    String fileType = jo.getString("Modular");
                    String url = jo.getString("url");
                    String userphoto = jo.getString("TeaPhoto");
                    String username = jo.getString("TeaName");

                    classWorkInfo.setSerid(serid);
                    classWorkInfo.setUserid(userid);
                    classWorkInfo.setType(type);
                    classWorkInfo.setTitle(title);
                    classWorkInfo.setTime(time);
                    classWorkInfo.setFiletype(fileType);
                    classWorkInfo.setUrl(url);
                    classWorkInfo.setUserphoto(userphoto);
                    classWorkInfo.setUsername(username);
                    classWorkInfo.setApiUrl("");

                    //获取点赞的人的列表信息
                    String praisePeople = "";
                    // prlist must be present even when empty. For example, likers "Li" with type
                    // "T" and "" with type "P" give "Li" plus the T suffix, a full-width comma,
                    // then the placeholder plus the other suffix.
                    JSONArray prlist = jo.getJSONArray("prlist");
                    if (!(prlist.length() == 0)) {
                        for (int j = 0; j < prlist.length(); j++) {
                            JSONObject pjo = (JSONObject) prlist.get(j);

                            String pusername = pjo.getString("TeaName");
                            pjo.getString("userphoto");
                            String pusertype = pjo.getString("UserType");

                            // A name that is empty or is the literal text "null" is replaced by a
                            // fixed placeholder, so every entry shows a name.
                            if (TextUtils.isEmpty(pusername) || "null".equals(pusername)) {
                                pusername = "匿名";
                            }

                            // Only the exact value "T" gets the first suffix. Anything else,
                            // including "t" or an empty string, gets the second.
                            if (pusertype.equals("T")) {
                                pusername += "老师";
                            } else {
                                pusername += "家长";
                            }

                            // The first liker starts the string and each later one adds a
                            // separator first, so there is no leading comma.
                            if (j == 0) {
                                praisePeople = pusername;
                            } else {
                                praisePeople += "，" + pusername;
                            }
                        }
                    }

                    classWorkInfo.setPraiserPeople(praisePeople);

                    // aclist is required. Each of its entries adds one comment entry followed by
                    // its replies.
                    JSONArray aclist = jo.getJSONArray("aclist");
                    if (!(aclist.length() == 0)) {
                        for (int m = 0; m < aclist.length(); m++) {
                            ClassWorkCommentInfo commentInfo1 = new ClassWorkCommentInfo();
                            String comment;
                            JSONObject cjo = (JSONObject) aclist.get(m);

                            String cserid = cjo.getString("SerID");
                            String cuserid = cjo.getString("UserSerID");
                            String cusername = cjo.getString("UserName");
                            String cusertype = cjo.getString("UserType");
                            String content = cjo.getString("ReMsg");

                            if (TextUtils.isEmpty(cusername) || "null".equals(cusername)) {
                                cusername = "匿名";
                            }
                            if (cusertype.equals("T")) {
                                cusername += "老师";
                            } else {
                                cusername += "家长";
                            }
                            // The comment text is the name with its suffix, a full-width colon,
                            // then the message.
                            comment = cusername + "：" + content;
                            commentInfo1.setSerid(cserid);
                            commentInfo1.setSendid(cuserid);
                            commentInfo1.setCommentStr(comment);
                            commentlist.add(commentInfo1);


                            // Replies are appended straight after their parent comment, before the
                            // next comment is read. aclist1 must exist on every comment, even when
                            // it is empty.
                            JSONArray aclist1 = cjo.getJSONArray("aclist1");
                            if (!(aclist1.length() == 0)) {
                                for (int n = 0; n < aclist1.length(); n++) {
                                    ClassWorkCommentInfo commentInfo2 = new ClassWorkCommentInfo();
                                    String rcomment;
                                    JSONObject cjo1 = (JSONObject) aclist1.get(n);
                                    // The reply's serid comes from PreSerID, unlike a comment,
                                    // whose serid comes from SerID.
                                    String sendSerid = cjo1.getString("PreSerID");

                                    String senduserid = cjo1.getString("UserSerID");
                                    // The sender is read from UserName and UserType, and the
                                    // recipient from SendUserName and SendUserType. Both get the
                                    // same placeholder and suffix handling.
                                    String sendusername = cjo1.getString("UserName");
                                    String sendusertype = cjo1.getString("UserType");

                                    if (TextUtils.isEmpty(sendusername) || "null".equals(sendusername)) {
                                        sendusername = "匿名";
                                    }
                                    if (sendusertype.equals("T")) {
                                        sendusername += "老师";
                                    } else {
                                        sendusername += "家长";
                                    }

                                    cjo1.getString("SendSerID");//暂时用不到
                                    String rusername = cjo1.getString("SendUserName");
                                    String rusertype = cjo1.getString("SendUserType");


                                    if (TextUtils.isEmpty(rusername) || "null".equals(rusername)) {
                                        rusername = "匿名";
                                    }
                                    if (rusertype.equals("T")) {
                                        rusername += "老师";
                                    } else {
                                        rusername += "家长";
                                    }
                                    String rcontent = cjo1.getString("ReMsg");

                                    // For example, sender "Wang" with type "T", recipient "" with
                                    // type "P" and message "ok" give Wang plus the T suffix, the
                                    // fixed reply word, the placeholder plus the other suffix, a
                                    // full-width colon, then "ok".
                                    rcomment = sendusername + "回复" + rusername + "：" + rcontent;
                                    commentInfo2.setSerid(sendSerid);
                                    commentInfo2.setSendid(senduserid);
                                    commentInfo2.setCommentStr(rcomment);
                                    commentlist.add(commentInfo2);

                                }
                            }
                        }
                    }
                    // This is set even when empty, so getList() on a parsed bean never returns
                    // null.
                    classWorkInfo.setList(commentlist);
                    list.add(classWorkInfo);
                }
            }

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return list;
    }
}
