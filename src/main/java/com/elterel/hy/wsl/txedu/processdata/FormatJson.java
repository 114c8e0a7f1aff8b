/*
 * Turns backend JSON text into the app's info objects, saves a logged-in user to
 * SharedPreferences, and fills the static collections on CacheData that hold groups, members,
 * students and rights. FormatJsonMemberThrowException reads the user type from
 * BellSchApplication.getUserInfo(), resets CacheData.allMemberList, and hands the "post" array to
 * dealTeacher or dealClass. Those two rebuild one pair of group and member lists, chosen by a
 * boolean flag, and append every parsed member to allMemberList. The student, right and
 * class-student parsers wrap a raw array as {"post": ...}, replace their CacheData list, and pass
 * JSONException to the caller. FormatJsonLogin and FormatJasonStudent catch JSONException
 * themselves and return what they built so far.
 */
package com.elterel.hy.wsl.txedu.processdata;

import android.content.SharedPreferences;
import android.util.Log;

import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.info.ChildInfo;
import com.elterel.hy.wsl.txedu.info.ClassStuInfo;
import com.elterel.hy.wsl.txedu.info.GroupInfo;
import com.elterel.hy.wsl.txedu.info.RightInfo;
import com.elterel.hy.wsl.txedu.info.StuInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and keep no instance state; the shared results live in CacheData and
 * SharedPreferences.
 */
public class FormatJson {
    /**
     * 解析登陆返回的结果
     * @param result
     * @return
     */
    public static UserInfo FormatJsonLogin(String result) {

        // Created before the try block so a UserInfo is returned even when parsing fails.
        UserInfo user = new UserInfo();
        try {
            JSONObject jsonObject = new JSONObject(result);

            // All fields are read before any setter runs, so a single missing key throws before
            // anything is set and the caller gets a UserInfo with none of these fields filled.
            // getString also turns non-string values such as numbers into text.
            String userid = jsonObject.getString("userserid").trim();
            String username = jsonObject.getString("username").trim();
            String userType = jsonObject.getString("usertype").trim();
            String userphoto = jsonObject.getString("userphoto").trim();
            String olderuserid = jsonObject.getString("OldSerID").trim();
            String schid = jsonObject.getString("schserid").trim();
            String usersex = jsonObject.getString("usersex").trim();
            String useremail = jsonObject.getString("useremail").trim();
            String userintroduce = jsonObject.getString("usersignature").trim();
            String tea = jsonObject.getString("isclasstea").trim();
            String classid = jsonObject.getString("classid").trim();
            String classname = jsonObject.getString("classname").trim();
            String doname = jsonObject.getString("domname").trim();
            String rcToken = jsonObject.getString("rongkey").trim();
            String isTandP = jsonObject.getString("isTandP").trim();
            String schname = jsonObject.getString("schname").trim();

            // replace removes every ".0" substring, for example "1024.0" becomes "1024", which
            // turns a number rendered as a double back into a plain id. Only these three ids get
            // this cleanup; classid is stored as read.
            userid = userid.replace(".0", "");
            olderuserid = olderuserid.replace(".0", "");
            schid = schid.replace(".0", "");

            user.setUsername(username);
            user.setRcToken(rcToken);
            user.setUserId(userid);
            user.setUserPhoto(userphoto);
            user.setUserType(userType);
            user.setSchserid(schid);
            user.setOlderUserId(olderuserid);
            user.setDoname(doname);
            user.setClassId(classid);
            user.setClassName(classname);
            user.setTeaType(tea);
            // The same classid is stored both as the class id and as the teacher class id.
            user.setTeaClassId(classid);
            user.setUserSex(usersex);
            user.setUserEmail(useremail);
            user.setUserIntroduction(userintroduce);
            user.setIsTandP(isTandP);
            user.setSchname(schname);

        } catch (JSONException e) {
            // Parse errors are only printed; the caller cannot tell a failed parse from a
            // successful one except by the fields left unset.
            e.printStackTrace();
        }

        return user;
    }

    /**
     * 解析返回的学生数据
     * @param result
     * @return
     */
    public static List<StuInfo> FormatJasonStudent(String result){

        // Created before the try block so the method never returns null. A malformed element ends
        // the loop, and the students added before it are still returned.
        List<StuInfo> datas = new ArrayList<StuInfo>();

        try {
            JSONArray ja = new JSONArray(result);
            if(ja.length() != 0){
                for (int i = 0; i < ja.length(); i++) {
                    StuInfo stuInfo = new StuInfo();
                    // The cast expects each element to be an object; ClassCastException is not
                    // caught here because only JSONException is handled.
                    JSONObject jo = (JSONObject) ja.get(i);

                    String schid = jo.getString("schserid");
                    String schname = jo.getString("schname");
                    String classid = jo.getString("classid");
                    String classname = jo.getString("classname");
                    String stuid = jo.getString("stuserid");
                    String stuname = jo.getString("stuname");
                    String stuphoto = jo.getString("stuphoto");
                    String stusex = jo.getString("stusex");
                    String stuemail = jo.getString("stuemail");
                    String stuintroduce = jo.getString("stuintroduction");
                    String oldstuid = jo.getString("StuOldSerID");
                    String oldStuname = jo.getString("StuOldUserID");

                    stuInfo.setClassId(classid);
                    stuInfo.setClassName(classname);
                    stuInfo.setSchname(schname);
                    stuInfo.setSchserId(schid);
                    stuInfo.setStuEmail(stuemail);
                    stuInfo.setStuId(stuid);
                    stuInfo.setStuName(stuname);
                    stuInfo.setStuOlderId(oldstuid);
                    stuInfo.setStuOlderName(oldStuname);
                    stuInfo.setStuPhoto(stuphoto);
                    stuInfo.setStuSex(stusex);
                    stuInfo.setStuintroduce(stuintroduce);

                    datas.add(stuInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return datas;
    }

    /**
     * 解析后台返回的用户信息存到SharePrefences中
     * @param user 用户信息对象
     */
    public static void keepUser(UserInfo user) {
        // Most keys come from fields that FormatJsonLogin sets. isopen, iscould, homeurl, uname,
        // upassword and userphonenum are not filled by that parser, so they must be set on the
        // UserInfo before this call.
        SharedPreferences.Editor userInfoEditor= BellSchApplication.getShareUsersp().edit();
        userInfoEditor.putString("isopen", user.getIsopen());
        userInfoEditor.putString("iscould", user.getIscloud());
        userInfoEditor.putString("homeurl", user.getIsHomeUrl());//家园互动Url
        userInfoEditor.putString("uname", user.getUname());
        userInfoEditor.putString("upassword", user.getUpassword());
        userInfoEditor.putString("username", user.getUsername());
        //rcToken用于连接融云
        userInfoEditor.putString("rcToken", user.getRcToken());
        userInfoEditor.putString("userid", user.getUserId());
        userInfoEditor.putString("userphoto", user.getUserPhoto());
        userInfoEditor.putString("usertype", user.getUserType());
        userInfoEditor.putString("schserid", user.getSchserid());
        // The school id is written under two keys, "schserid" and "realschserid", with the same
        // value.
        userInfoEditor.putString("realschserid", user.getSchserid());
        userInfoEditor.putString("olderuserid", user.getOlderUserId());
        userInfoEditor.putString("userphonenum", user.getUserPhoneNum());
        userInfoEditor.putString("doname", user.getDoname());
        userInfoEditor.putString("classid", user.getClassId());
        userInfoEditor.putString("classname", user.getClassName());
        userInfoEditor.putString("teatype", user.getTeaType());
        userInfoEditor.putString("teaclassid", user.getTeaClassId());
        userInfoEditor.putString("usersex", user.getUserSex());
        userInfoEditor.putString("useremail", user.getUserEmail());
        userInfoEditor.putString("userintroduce", user.getUserIntroduction());
        userInfoEditor.putString("isTandP", user.getIsTandP());
        // Each save resets hasReplay to false whatever it held before.
        userInfoEditor.putBoolean("hasReplay", false );
        userInfoEditor.putString("schname", user.getSchname());

        // apply updates the in-memory preferences at once and writes to disk in the background
        // without reporting a result.
        userInfoEditor.apply();
    }

    /**
     * 解析后台返回的班级数据
     * @param jsonArray 班级数据
     * @param notCheck 是否是查看所有班级的标志位
     * @throws JSONException
     */
    private static void dealClass(JSONArray jsonArray, boolean notCheck) throws JSONException {
        // notCheck selects the target: true rebuilds realGroups and realList, false rebuilds
        // homegroups and homelist. The chosen pair is replaced with new lists each call.
        // allMemberList is only appended to, so it must already exist.
        if(notCheck){//查看全校班级
            //群组数据
            CacheData.realGroups = new ArrayList<GroupInfo>();
            //子类数据
            CacheData.realList = new ArrayList<Map<GroupInfo, List<ChildInfo>>>();
            for(int i=0;i<jsonArray.length();i++) {

                GroupInfo groupInfo = new GroupInfo();
                List<ChildInfo> list = new ArrayList<ChildInfo>();
                // One GroupInfo and one map are made for every class. The map is added even when
                // it stays empty, which keeps index i of the list aligned with index i of the
                // groups.
                Map<GroupInfo,List<ChildInfo>> map = new HashMap<GroupInfo,List<ChildInfo>>();

                // Each class object needs classid, classname and userlist. A missing key throws
                // JSONException and leaves the lists built only up to that class.
                JSONObject jo = (JSONObject) jsonArray.get(i);
                String classid = jo.getString("classid");
                String classname = jo.getString("classname");
                groupInfo.setSerid(classid);
                groupInfo.setName(classname);

                CacheData.realGroups.add(groupInfo);

                JSONArray ja1 = jo.getJSONArray("userlist");
                // A class with an empty userlist still gets its GroupInfo and an empty map, so it
                // shows up as a group with no members.
                if (ja1.length() != 0) {
                    for (int j = 0; j < ja1.length(); j++) {
                        ChildInfo childInfo = new ChildInfo();
                        JSONObject jo1 = (JSONObject) ja1.get(j);
                        String userid = jo1.getString("userid").trim();
                        String username = jo1.getString("username").trim();
                        String userphoto = jo1.getString("userphoto").trim();

                        // Every parsed name is logged at error level.
                        Log.e("家长解析ZZZzZZ------》",username);
                        userid = userid.replace(".0", "");

                        childInfo.setUserid(userid);
                        childInfo.setUsername(username);
                        childInfo.setUserphoto(userphoto);

                        list.add(childInfo);

                        // A member listed in several classes is added to allMemberList once per
                        // class.
                        CacheData.allMemberList.add(childInfo);
                    }
                    map.put(groupInfo,list);
                }

                // Indexing realList by group position works because each class adds exactly one
                // group and one map.
                CacheData.realList.add(map);
            }
        }else{//查看家园班级
            //群组数据
            CacheData.homegroups = new ArrayList<GroupInfo>();
            //子类数据
            CacheData.homelist = new ArrayList<Map<GroupInfo, List<ChildInfo>>>();
            // This branch mirrors the one above but writes the home lists and also reads a phone
            // number.
            for(int i=0;i<jsonArray.length();i++) {

                GroupInfo groupInfo = new GroupInfo();
                List<ChildInfo> list = new ArrayList<ChildInfo>();
                Map<GroupInfo,List<ChildInfo>> map = new HashMap<GroupInfo,List<ChildInfo>>();

                JSONObject jo = (JSONObject) jsonArray.get(i);
                String classid = jo.getString("classid");
                String classname = jo.getString("classname");
                groupInfo.setSerid(classid);
                groupInfo.setName(classname);

                CacheData.homegroups.add(groupInfo);

                JSONArray ja1 = jo.getJSONArray("userlist");
                if (ja1.length() != 0) {
                    for (int j = 0; j < ja1.length(); j++) {
                        ChildInfo childInfo = new ChildInfo();
                        JSONObject jo1 = (JSONObject) ja1.get(j);
                        String userid = jo1.getString("userid").trim();
                        String username = jo1.getString("username").trim();
                        String userphoto = jo1.getString("userphoto").trim();

                        Log.e("家长解析------》",username);
                        userid = userid.replace(".0", "");

                        // Only this branch reads "tel", so a member without that key throws here,
                        // while the same data parses in the notCheck branch.
                        childInfo.setPhone(jo1.getString("tel"));
                        childInfo.setUserid(userid);
                        childInfo.setUsername(username);
                        childInfo.setUserphoto(userphoto);

                        list.add(childInfo);

                        CacheData.allMemberList.add(childInfo);
                    }
                    map.put(groupInfo,list);
                }

                CacheData.homelist.add(map);
            }
        }
    }

    /**
     * 解析后台返回的教师数据
     * @param jsonArray 老师数据
     * @param noCheck 是否是查看所有老师的标志位
     * @throws JSONException
     */
    private static void dealTeacher(JSONArray jsonArray, boolean noCheck) throws JSONException {
        // The JSON array holds teacher records of two kinds. A record that has a "classinfo" array
        // yields class groups, and any other record yields department groups read from "dept". The
        // "classinfo" key exists only because FormatJsonMemberThrowException renames "class" to it
        // first.
        for(int i=0;i<jsonArray.length();i++) {
            JSONObject jo1 = (JSONObject) jsonArray.get(i);
            // The test is a substring search over the whole serialized record, so the text
            // "classinfo" anywhere in it, even inside a value, sends the record down this branch.
            if(jo1.toString().contains("classinfo")){//班主任老师
                JSONArray ja2 = jo1.getJSONArray("classinfo");
                if(ja2.length() != 0){
                    // The target lists are recreated inside the record loop. When several records
                    // carry a non-empty classinfo, only the groups of the last one remain. An
                    // empty classinfo leaves the lists as an earlier call left them.
                    if(noCheck){//查看全校老师
                        //群组数据
                        CacheData.realHomegroups = new ArrayList<GroupInfo>();
                        //子类数据
                        CacheData.realHomelist = new ArrayList<Map<GroupInfo, List<ChildInfo>>>();
                        for(int j=0;j<ja2.length();j++) {

                            GroupInfo groupInfo = new GroupInfo();
                            List<ChildInfo> list = new ArrayList<ChildInfo>();
                            Map<GroupInfo,List<ChildInfo>> map = new HashMap<GroupInfo,List<ChildInfo>>();

                            JSONObject jo2 = (JSONObject) ja2.get(j);
                            // Groups here are keyed by deptid and deptname, not by classid as in
                            // dealClass.
                            String serid = jo2.getString("deptid");
                            String name = jo2.getString("deptname");

                            groupInfo.setSerid(serid);
                            groupInfo.setName(name);
                            CacheData.realHomegroups.add(groupInfo);

                            JSONArray memberArray = jo2.getJSONArray("userlist");
                            if(memberArray.length()!=0){
                                for(int k=0;k<memberArray.length();k++){
                                    ChildInfo childInfo = new ChildInfo();
                                    JSONObject memberJ = (JSONObject)memberArray.get(k);
                                    String userid = memberJ.getString("userid").trim();
                                    String username = memberJ.getString("username").trim();
                                    String userphoto = memberJ.getString("userphoto").trim();
                                    userid = userid.replace(".0", "");
                                    childInfo.setUserid(userid);
                                    childInfo.setUsername(username);
                                    childInfo.setUserphoto(userphoto);
                                    // In the noCheck branch the phone is set to an empty string
                                    // and no "tel" key is needed.
                                    childInfo.setPhone("");

                                    list.add(childInfo);

                                    CacheData.allMemberList.add(childInfo);
                                }
                                map.put(groupInfo,list);
                            }

                            // As in dealClass, a map is added for every group, even an empty one,
                            // to keep realHomelist aligned with realHomegroups.
                            CacheData.realHomelist.add(map);
                        }
                    }else{//查看家园老师
                        //群组数据
                        CacheData.homegroups = new ArrayList<GroupInfo>();
                        //子类数据
                        CacheData.homelist = new ArrayList<Map<GroupInfo, List<ChildInfo>>>();
                        // With noCheck false this branch writes homegroups and homelist, the same
                        // fields the parent branch of dealClass fills.
                        for(int j=0;j<ja2.length();j++) {

                            GroupInfo groupInfo = new GroupInfo();
                            List<ChildInfo> list = new ArrayList<ChildInfo>();
                            Map<GroupInfo,List<ChildInfo>> map = new HashMap<GroupInfo,List<ChildInfo>>();

                            JSONObject jo2 = (JSONObject) ja2.get(j);
                            String serid = jo2.getString("deptid");
                            String name = jo2.getString("deptname");

                            groupInfo.setSerid(serid);
                            groupInfo.setName(name);
                            CacheData.homegroups.add(groupInfo);

                            JSONArray memberArray = jo2.getJSONArray("userlist");
                            if(memberArray.length()!=0){
                                for(int k=0;k<memberArray.length();k++){
                                    ChildInfo childInfo = new ChildInfo();
                                    JSONObject memberJ = (JSONObject)memberArray.get(k);
                                    String userid = memberJ.getString("userid").trim();
                                    String username = memberJ.getString("username").trim();
                                    String userphoto = memberJ.getString("userphoto").trim();
                                    userid = userid.replace(".0", "");
                                    childInfo.setUserid(userid);
                                    childInfo.setUsername(username);
                                    childInfo.setUserphoto(userphoto);
                                    // This branch takes the phone from "tel", so each member must
                                    // have that key.
                                    childInfo.setPhone(memberJ.getString("tel"));

                                    list.add(childInfo);

                                    CacheData.allMemberList.add(childInfo);
                                }
                                map.put(groupInfo,list);
                            }

                            CacheData.homelist.add(map);
                        }
                    }
                }

            }else{//普通老师
                // Any record without a classinfo match must have a "dept" array, or getJSONArray
                // throws JSONException.
                JSONArray ja1 = jo1.getJSONArray("dept");
                if(ja1.length()!=0){
                    // noCheck chooses realGroups and realList, otherwise groups and list. As
                    // above, they are recreated for each record with a non-empty dept array.
                    if(noCheck){
                        //群组数据
                        CacheData.realGroups = new ArrayList<GroupInfo>();
                        //子类数据
                        CacheData.realList = new ArrayList<Map<GroupInfo, List<ChildInfo>>>();
                        for(int j=0;j<ja1.length();j++) {

                            GroupInfo groupInfo = new GroupInfo();
                            List<ChildInfo> list = new ArrayList<ChildInfo>();
                            Map<GroupInfo,List<ChildInfo>> map = new HashMap<GroupInfo,List<ChildInfo>>();

                            JSONObject jo2 = (JSONObject) ja1.get(j);
                            String serid = jo2.getString("deptid");
                            String name = jo2.getString("deptname");

                            groupInfo.setSerid(serid);
                            groupInfo.setName(name);
                            CacheData.realGroups.add(groupInfo);

                            JSONArray memberArray = jo2.getJSONArray("userlist");
                            if(memberArray.length()!=0){
                                for(int k=0;k<memberArray.length();k++){
                                    ChildInfo childInfo = new ChildInfo();
                                    JSONObject memberJ = (JSONObject)memberArray.get(k);
                                    String userid = memberJ.getString("userid").trim();
                                    String username = memberJ.getString("username").trim();
                                    String userphoto = memberJ.getString("userphoto").trim();
                                    userid = userid.replace(".0", "");
                                    // Department members take their phone from "teatel", not
                                    // "tel".
                                    childInfo.setPhone(memberJ.getString("teatel"));
                                    childInfo.setUserid(userid);
                                    childInfo.setUsername(username);
                                    childInfo.setUserphoto(userphoto);

                                    list.add(childInfo);

                                    CacheData.allMemberList.add(childInfo);
                                }
                                map.put(groupInfo,list);
                            }

                            CacheData.realList.add(map);
                        }
                    } else {
                        //群组数据
                        CacheData.groups = new ArrayList<GroupInfo>();
                        //子类数据
                        CacheData.list = new ArrayList<Map<GroupInfo, List<ChildInfo>>>();
                        for(int j=0;j<ja1.length();j++) {

                            GroupInfo groupInfo = new GroupInfo();
                            List<ChildInfo> list = new ArrayList<ChildInfo>();
                            Map<GroupInfo,List<ChildInfo>> map = new HashMap<GroupInfo,List<ChildInfo>>();

                            JSONObject jo2 = (JSONObject) ja1.get(j);
                            String serid = jo2.getString("deptid");
                            String name = jo2.getString("deptname");

                            groupInfo.setSerid(serid);
                            groupInfo.setName(name);
                            CacheData.groups.add(groupInfo);

                            JSONArray memberArray = jo2.getJSONArray("userlist");
                            if(memberArray.length()!=0){
                                for(int k=0;k<memberArray.length();k++){
                                    ChildInfo childInfo = new ChildInfo();
                                    JSONObject memberJ = (JSONObject)memberArray.get(k);
                                    String userid = memberJ.getString("userid").trim();
                                    String username = memberJ.getString("username").trim();
                                    String userphoto = memberJ.getString("userphoto").trim();
                                    userid = userid.replace(".0", "");
                                    childInfo.setPhone(memberJ.getString("teatel"));
                                    childInfo.setUserid(userid);
                                    childInfo.setUsername(username);
                                    childInfo.setUserphoto(userphoto);

                                    list.add(childInfo);

                                    CacheData.allMemberList.add(childInfo);
                                }
                                map.put(groupInfo,list);
                            }

                            // Group and map are added in step, so list index j matches groups
                            // index j.
                            CacheData.list.add(map);
                        }

                    }
                }
            }
        }
    }

    /**
     * 解析返回的教师和家长数据，抛出异常，调用处处理
     * @param result json字串
     * @throws JSONException
     */
    public static void FormatJsonMemberThrowException(String result) throws JSONException {
        // Uses notCheck false, so the home, groups and list fields are filled and the real fields
        // are left as they were.
        FormatJsonMemberThrowException(result,false);
    }

    /**
     * 解析返回的教师和家长数据，抛出异常，调用处处理
     * @param result json字串
     * @param notCheck 是否查看所有老师的标志位
     * @throws JSONException
     */
    public static void FormatJsonMemberThrowException(String result,boolean notCheck) throws JSONException {
        // A null result returns quietly and changes no cache.
        if(result!=null){
            // getUserInfo() and its user type must be non-null, or equals throws
            // NullPointerException. Only type "T" is parsed as teacher data; every other type goes
            // to dealClass.
            if(BellSchApplication.getUserInfo().getUserType().equals("T")){//老师返回的数据班级关键字与家长返回数据不同
                // The regex matches the key "class" in quotes followed by optional whitespace and
                // a colon, skipping a quote preceded by a backslash. $1 keeps the whitespace, so
                // {"class" : [...]} becomes {"classinfo" : [...]}, while "classid" stays unchanged
                // because the closing quote must follow "class" directly.
                result = result.replaceAll("(?<!\\\\)\"class\"(\\s*):", "\"classinfo\"$1:");
            }
            JSONObject fatherObject = new JSONObject(result);
            // This response is a full object with a "post" array, unlike the other ThrowException
            // parsers, which wrap a bare array.
            JSONArray jsonArray = fatherObject.getJSONArray("post");
            // An empty post array leaves allMemberList and every group list as they were.
            if(jsonArray.length()!=0){
                UserInfo user = BellSchApplication.getUserInfo();

                // Reset before dispatch because dealTeacher and dealClass only append to it.
                // Swapping these steps would mix members from earlier calls into the new list.
                CacheData.allMemberList = new ArrayList<ChildInfo>();

                if (user.getUserType().equals("T")) {//老师处理把老师数据存到缓存
                    dealTeacher(jsonArray, notCheck);
                }else{//家长处理班级返回信息
                    dealClass(jsonArray, notCheck);
                }
            }
        }
    }
    /**
     * 解析返回的孩子数据
     * @param result json串
     * @throws JSONException
     */
    public static void FormatJasonStudentThrowException(String result) throws JSONException {

        // Wrapping lets a bare JSON array be read through getJSONArray. A null result becomes
        // {"post":null}, and getJSONArray then throws JSONException.
        result = "{\"post\":" + result + "}";
        JSONObject fatherObject = new JSONObject(result);
        JSONArray ja = fatherObject.getJSONArray("post");
        // stuList is replaced only for a non-empty array, so an empty response keeps the previous
        // students. An error mid-loop leaves a new, partly filled list in place.
        if(ja.length() != 0){
            CacheData.stuList = new ArrayList<StuInfo>();
            for (int i = 0; i < ja.length(); i++) {
                StuInfo stuInfo = new StuInfo();
                JSONObject jo = (JSONObject) ja.get(i);

                // Unlike FormatJsonLogin, these ids are stored as read, with no ".0" cleanup.
                String schid = jo.getString("schserid");
                String schname = jo.getString("schname");
                String classid = jo.getString("classid");
                String classname = jo.getString("classname");
                String stuid = jo.getString("stuserid");
                String stuname = jo.getString("stuname");
                String stuphoto = jo.getString("stuphoto");
                String stusex = jo.getString("stusex");
                String stuemail = jo.getString("stuemail");
                String stuintroduce = jo.getString("stuintroduction");
                String oldstuid = jo.getString("StuOldSerID");
                String oldStuname = jo.getString("StuOldUserID");

                stuInfo.setClassId(classid);
                stuInfo.setClassName(classname);
                stuInfo.setSchname(schname);
                stuInfo.setSchserId(schid);
                stuInfo.setStuEmail(stuemail);
                stuInfo.setStuId(stuid);
                stuInfo.setStuName(stuname);
                stuInfo.setStuOlderId(oldstuid);
                stuInfo.setStuOlderName(oldStuname);
                stuInfo.setStuPhoto(stuphoto);
                stuInfo.setStuSex(stusex);
                stuInfo.setStuintroduce(stuintroduce);

                CacheData.stuList.add(stuInfo);
            }
        }
    }

    /**
     * 解析后台返回的权限数据，抛出异常 需要调用出去手动处理
     * @param result json字符串
     * @throws JSONException
     */
    public static void FormatJsonRightThrowExceotion(String result) throws JSONException {

        // Same wrapping as the student parser: the input must be array text, and null input fails
        // in getJSONArray.
        result = "{\"post\":" + result + "}";
        JSONObject fatherObject = new JSONObject(result);
        JSONArray ja = fatherObject.getJSONArray("post");
        // An empty array keeps the previous rightList. Otherwise the list is replaced and refilled
        // in response order.
        if(ja.length() != 0){
            CacheData.rightList = new ArrayList<RightInfo>();
            //获取初始化权限数据
            for (int i = 0; i < ja.length(); i++) {
                RightInfo rightInfo = new RightInfo();
                JSONObject jo = (JSONObject) ja.get(i);

                // Every right needs all six keys, unread included; getString turns numeric values
                // into text.
                String plugid = jo.getString("plugid");
                String plugname = jo.getString("plugname");
                String plugimg = jo.getString("plugimg");
                String modetype = jo.getString("modetype");
                String unread = jo.getString("unread");
                String apiurl = jo.getString("apiurl");

                rightInfo.setPlugid(plugid);
                rightInfo.setPlugname(plugname);
                rightInfo.setPlugimg(plugimg);
                rightInfo.setModetype(modetype);
                rightInfo.setUnread(unread);
                rightInfo.setApourl(apiurl);

                CacheData.rightList.add(rightInfo);
            }
        }

    }
    /**
     * 解析老师返回的班级学生数据，抛出异常，调用方处理
     * @param result json串
     * @throws JSONException
     */
    public static void FormatJsonClassStudentThrowException(String result) throws JSONException {
        // Same array wrapping as above, so the response must be a bare JSON array.
        result = "{\"post\":" + result + "}";
        JSONObject fatherObject = new JSONObject(result);
        JSONArray ja = fatherObject.getJSONArray("post");
        // The whole wrapped response is logged at error level before parsing.
        KLog.e("学生返回：" + result);
        if(ja.length()!=0){
            // classStuInfoList is replaced only when the array has entries, and an error partway
            // through leaves the new list partly filled.
            CacheData.classStuInfoList = new ArrayList<ClassStuInfo>();
            for(int i=0;i<ja.length();i++){//循环解析数据
                ClassStuInfo classStuInfo = new ClassStuInfo();
                JSONObject jo = (JSONObject) ja.get(i);

                // stuserid is read as an int and made into text, so a numeric 105.0 becomes "105"
                // without the ".0" replace used elsewhere. A value that cannot be read as an int
                // throws JSONException.
                String stuid = "" + jo.getInt("stuserid");
                String stuname = jo.getString("stuname");
                String famid = jo.getString("famserid");
                String famname = jo.getString("famname");
                String stuTX = jo.getString("stuphoto");
                // The student's current phone number comes from the StuCurrentTel key.
                String phoneNum = jo.getString("StuCurrentTel");//获取学生当前电话号码
                String stuOldID = jo.getString("OldSerID");

                classStuInfo.setStuid(stuid);
                classStuInfo.setStuname(stuname);
                classStuInfo.setFamid(famid);
                classStuInfo.setFamname(famname);
                classStuInfo.setStuphoto(stuTX);
                classStuInfo.setPhoneNum(phoneNum);
                classStuInfo.setStuoldID(stuOldID);

                CacheData.classStuInfoList.add(classStuInfo);
            }
        }
    }

}
