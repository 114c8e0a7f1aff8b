package com.elterel.hy.wsl.txedu.mainmodule;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.newBell.Modular.View.ModularActivity;
import com.elterel.hy.newBell.ViewPageModular.View.ViewPageModularActivity;
import com.elterel.hy.wsl.txedu.BaseFragment;
import com.elterel.hy.wsl.txedu.FragmentActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.ClassGroupBean;
import com.elterel.hy.wsl.txedu.bean.ClassGroupUserBean;
import com.elterel.hy.wsl.txedu.info.RightInfo;
import com.elterel.hy.wsl.txedu.info.StuInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.main.TestActivity;
import com.elterel.hy.wsl.txedu.mainmodule.attendance.AttandceManagerActivity;
import com.elterel.hy.wsl.txedu.mainmodule.checkwork.StuCheckWorkActivity;
import com.elterel.hy.wsl.txedu.mainmodule.checkwork.TeacherCheckWorkActivity;
import com.elterel.hy.wsl.txedu.mainmodule.classwork.ClassWorkActivity;
import com.elterel.hy.wsl.txedu.mainmodule.course.ClassCourseActivity;
import com.elterel.hy.wsl.txedu.mainmodule.growth.GrowthRecordActivity;
import com.elterel.hy.wsl.txedu.mainmodule.health.HealthMainActivity;
import com.elterel.hy.wsl.txedu.mainmodule.history.HistoryClassActivity;
import com.elterel.hy.wsl.txedu.mainmodule.student.ClassStuActivity;
import com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance.WisdaomAddendance;
import com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance.Wisdomattendance;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 全部模块
 */
public class ModuleFragment extends BaseFragment {


    @BindView(R.id.gridview)
    GridView gridview;

    private AllTabGridViewAdapter adapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragement_all_tab, container, false);
        // Views must be bound before initView, which uses gridview. initView must run before
        // initEvent, because the click listener reads the adapter that initView creates.
        mUnbinder = ButterKnife.bind(this, v);
        initView();
        initEvent();
        return v;
    }

    /**
     * The list must really be an ArrayList, or the cast throws ClassCastException. Its RightInfo
     * items go into the arguments Bundle as Parcelables.
     */
    public static ModuleFragment getInstance(List<RightInfo> datas) {
        ModuleFragment fragment = new ModuleFragment();
        Bundle b = new Bundle();
        b.putParcelableArrayList(Constants.BUNDLE_PLUG_LIST,
                (ArrayList) datas);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void initView() {

        // Without arguments no adapter is set, so the grid stays empty and no click reaches the
        // listener.
        if (getArguments() != null) {
            List<RightInfo> datas = getArguments().getParcelableArrayList(Constants.BUNDLE_PLUG_LIST);
            // Pads the grid with blank RightInfo cells up to 4, 8 or 12 items, so 5 modules become
            // 8 cells and 10 become 12. At 12 or more items the count is zero or negative and
            // nothing is added. The list from the arguments is changed in place.
            if (datas.size() < 4) {
                int count = 4 - datas.size();
                for (int i = 0; i < count; i++) {
                    datas.add(new RightInfo());
                }
            } else if (datas.size() < 8) {
                int count = 8 - datas.size();
                for (int i = 0; i < count; i++) {
                    datas.add(new RightInfo());
                }
            } else {
                int count = 12 - datas.size();
                for (int i = 0; i < count; i++) {
                    datas.add(new RightInfo());
                }
            }
            adapter = new AllTabGridViewAdapter(getActivity(), datas);
            gridview.setAdapter(adapter);
        }
    }

    @Override
    protected void initEvent() {

        gridview.setOnItemClickListener((parent, view, position, id) -> {
            // Positions index the padded list, so a click can land on a blank RightInfo.
            RightInfo rightinfo = adapter.getDatas().get(position);
            KLog.e("apiurl-->" + rightinfo.getApourl());

            Intent clickIntent = null;
            UserInfo user = BellSchApplication.getUserInfo();


            // Padding cells and any module without a mode type are skipped here, so clicking a
            // blank cell does nothing. The mode type must be a decimal integer, or parseInt throws
            // NumberFormatException.
            if (!TextUtils.isEmpty(rightinfo.getModetype())) {
                int type = Integer.parseInt(rightinfo.getModetype());

                // Type 18 opens a group chat once a network call finishes. It starts no Intent and
                // does not clear the unread markers below.
                if (type == 18) {
                    queryClassGroupData();
                } else {
                    switch (type) {

                        case 1:
                            clickIntent = new Intent(getActivity(), ModularActivity.class);
                            clickIntent.putExtra("modeType", rightinfo.getModetype());
                            clickIntent.putExtra("title", rightinfo.getPlugname());
                            break;


                        case 2:

                            // An empty API URL falls back to the generic ModularActivity. The same
                            // rule applies in cases 5 and 23.
                            if (rightinfo.getApourl().length() == 0) {

                                clickIntent = new Intent(getActivity(), ModularActivity.class);
                                clickIntent.putExtra("modeType", rightinfo.getModetype());
                                clickIntent.putExtra("title", rightinfo.getPlugname());

                            } else {
                                clickIntent = new Intent(getActivity(), ClassWorkActivity.class);
                                clickIntent.putExtra("APIURL", rightinfo.getApourl());
                                clickIntent.putExtra("modeType", rightinfo.getModetype());
                            }
                            break;

                        case 3:
                            clickIntent = new Intent(getActivity(), ModularActivity.class);
                            clickIntent.putExtra("modeType", rightinfo.getModetype());
                            clickIntent.putExtra("title", rightinfo.getPlugname());
                            break;


                        case 4:
                            clickIntent = new Intent(getActivity(), ClassCourseActivity.class);
                            clickIntent.putExtra("modeType", rightinfo.getModetype());
                            break;

                        case 5://成长记录

                            if (user.getUserType().equals("T")) {
                                clickIntent = new Intent(getActivity(), ClassStuActivity.class);
                                // setFlags replaces the Intent's flags with this number.
                                // ClassStuActivity is opened with 0, 1, 2, 3 and 5 for types 5,
                                // 10, 12, 13 and 20, so this value is the only thing that tells
                                // those launches apart. The same holds for SimpleTrvActivity with
                                // 5, 2, 21 and 18.
                                clickIntent.setFlags(0);
                                clickIntent.putExtra("APIURL", rightinfo.getApourl());
                            } else {
                                if (rightinfo.getApourl().length() == 0) {
                                    clickIntent = new Intent(getActivity(), ModularActivity.class);
                                    clickIntent.putExtra("modeType", rightinfo.getModetype());
                                    clickIntent.putExtra("title", rightinfo.getPlugname());
                                    // Users not of type "T" act through the cached student in
                                    // CacheData.stuInfo, which must be set before these modules
                                    // are clicked.
                                    clickIntent.putExtra("stuID", CacheData.stuInfo.getStuId());
                                    clickIntent.putExtra("stuName", CacheData.stuInfo.getStuName());
                                    clickIntent.putExtra("stuPhoto", CacheData.stuInfo.getStuPhoto());
                                } else {


                                    StuInfo loginPerInfo = CacheData.stuInfo;
                                    //成长记录传值使用老账号StuID
                                    String stuID = loginPerInfo.getStuId();
                                    // Inside this branch the URL is never empty, so the
                                    // old-account student ID is always sent.
                                    if (rightinfo.getApourl().length() != 0) {
                                        stuID = loginPerInfo.getStuOlderId();
                                    }


                                    clickIntent = new Intent(getActivity(), GrowthRecordActivity.class);
                                    clickIntent.putExtra("APIURL", rightinfo.getApourl());

                                    clickIntent.putExtra("STUID", stuID);
                                    clickIntent.putExtra("CLASSID", loginPerInfo.getClassId());
                                    clickIntent.putExtra("SCHID", loginPerInfo.getSchserId());
                                    clickIntent.putExtra("STUNAME", loginPerInfo.getStuName());
                                    clickIntent.putExtra("STUPHOTO", loginPerInfo.getStuPhoto());


                                }
                            }

                            break;

                        case 6:
                            clickIntent = new Intent(getActivity(), ViewPageModularActivity.class);
                            clickIntent.putExtra("modeType", rightinfo.getModetype());
                            clickIntent.putExtra("title", rightinfo.getPlugname());
                            break;


                        case 7:
                            clickIntent = new Intent(getActivity(), ViewPageModularActivity.class);
                            clickIntent.putExtra("modeType", rightinfo.getModetype());
                            clickIntent.putExtra("title", rightinfo.getPlugname());
                            break;


                        case 8:


                            if (user.getUserType().equals("T")) {
                                clickIntent = new Intent(getActivity(), TeacherCheckWorkActivity.class);
                                clickIntent.putExtra("APIURL", rightinfo.getApourl());
                            } else {
                                clickIntent = new Intent(getActivity(), StuCheckWorkActivity.class);
                                clickIntent.putExtra("APIURL", rightinfo.getApourl());
                                clickIntent.putExtra("STUID", CacheData.stuInfo.getStuId());
                            }

                            break;


                        case 9:
                            clickIntent = new Intent(getActivity(), ViewPageModularActivity.class);
                            clickIntent.putExtra("modeType", rightinfo.getModetype());
                            clickIntent.putExtra("title", rightinfo.getPlugname());
                            break;


                        case 10://健康管理
                            if (user.getUserType().equals("T")) {
                                clickIntent = new Intent(getActivity(), ClassStuActivity.class);
                                clickIntent.setFlags(1);
                            } else {
                                clickIntent = new Intent(getActivity(), HealthMainActivity.class);
                            }
                            break;


                        case 11://活动直播
                            clickIntent = new Intent(getActivity(), TestActivity.class);
                            clickIntent.putExtra("TITLE", "活动直播");
                            break;


                        case 12://成绩查询
                            if (user.getUserType().equals("T")) {
                                clickIntent = new Intent(getActivity(), ClassStuActivity.class);
                                clickIntent.setFlags(2);
                                clickIntent.putExtra("url", rightinfo.getApourl());
                            } else {
                                String stuID = CacheData.stuInfo.getStuId();

                                // Under the app name "铃铛" the score page gets the old-account
                                // student ID instead of the current one.
                                if (getString(R.string.app_name).equals("铃铛")) {
                                    stuID = CacheData.stuInfo.getStuOlderId();
                                }

                                clickIntent = new Intent(getActivity(), IncludeWebActivity.class);
                                clickIntent.putExtra("url", rightinfo.getApourl() +
                                        "?userid=" + stuID);
                                clickIntent.putExtra("title", getString(R.string.query_score));

                            }
                            break;

                        case 13:
                            if (user.getUserType().equals("T")) {
                                clickIntent = new Intent(getActivity(), ClassStuActivity.class);
                                clickIntent.setFlags(3);
                                clickIntent.putExtra("url", rightinfo.getApourl());
                            } else {
                                clickIntent = new Intent(getActivity(), IncludeWebActivity.class);
                                KLog.e("id是：" + (rightinfo.getApourl().contains(Constants_api.BaseURL) ?
                                        CacheData.stuInfo.getStuId() :
                                        CacheData.stuInfo.getStuOlderId()));
                                // The student ID is the current one when the URL points at
                                // Constants_api.BaseURL and the old-account one otherwise. The log
                                // line above uses the same choice. "?id=" is appended directly, so
                                // the configured URL must not already carry a query string.
                                clickIntent.putExtra("url", rightinfo.getApourl() + "?id=" +
                                        (rightinfo.getApourl().contains(Constants_api.BaseURL) ?
                                                CacheData.stuInfo.getStuId() :
                                                CacheData.stuInfo.getStuOlderId()));
                            }
                            break;


                        case 14://在线学堂
                            clickIntent = new Intent(getActivity(), TestActivity.class);
                            clickIntent.putExtra("TITLE", "在线学堂");
                            break;

                        case 15:
                            clickIntent = new Intent(getActivity(), ModularActivity.class);
                            clickIntent.putExtra("modeType", rightinfo.getModetype());
                            clickIntent.putExtra("title", rightinfo.getPlugname());
                            break;

                        case 16:
                            clickIntent = new Intent(getActivity(), SimpleTrvActivity.class);
                            clickIntent.putExtra("APIURL", rightinfo.getApourl());
                            clickIntent.setFlags(5);
                            break;
                        case 17:
                            clickIntent = new Intent(getActivity(), SimpleTrvActivity.class);
                            clickIntent.setFlags(2);
                            break;
                        case 19://历史班级
                            clickIntent = new Intent(getActivity(), HistoryClassActivity.class);
                            break;

                        case 20://考勤
                            if (user.getUserType().equals("T")) {
                                clickIntent = new Intent(getActivity(), ClassStuActivity.class);
                                clickIntent.setFlags(5);
                            } else {
                                clickIntent = new Intent(getActivity(), AttandceManagerActivity.class);
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("stuName", CacheData.stuInfo.getStuName());
                                bundle1.putString("userId", CacheData.stuInfo.getStuId());
                                clickIntent.putExtras(bundle1);
                            }

                            break;

                        case 21:
                            clickIntent = new Intent(getActivity(), SimpleTrvActivity.class);
                            clickIntent.setFlags(21);
                            break;

                        case 22:
                            clickIntent = new Intent(getActivity(), IncludeWebActivity.class);
                            clickIntent.putExtra("url", "http://m.portal.example");
                            break;

                        case 23:
                            if (rightinfo.getApourl().length() == 0) {
                                clickIntent = new Intent(getActivity(), ModularActivity.class);
                                clickIntent.putExtra("modeType", rightinfo.getModetype());
                                clickIntent.putExtra("title", rightinfo.getPlugname());
                            } else {
                                clickIntent = new Intent(getActivity(), FragmentActivity.class);
                                clickIntent.putExtra("apiUrl", rightinfo.getApourl());
                                clickIntent.setFlags(2);
                            }
                            break;

                        case 24:
                            clickIntent = new Intent(getActivity(), IncludeWebActivity.class);
                            clickIntent.putExtra("url", rightinfo.getApourl());
                            clickIntent.putExtra("plugimg", "jspj");
                            clickIntent.setFlags(4);
                            break;

                        case 25://新闻公告
                            clickIntent = new Intent(getActivity(), SimpleTrvActivity.class);
                            clickIntent.setFlags(18);
                            // The news type comes from the module's image field, trimmed of
                            // surrounding whitespace.
                            clickIntent.putExtra("newssType", rightinfo.getPlugimg().trim());
                            break;

                        case 26://考勤
                            clickIntent = new Intent(getActivity(),WisdaomAddendance.class);
                            break;
                        case 27://签到
                            clickIntent = new Intent(getActivity(),Wisdomattendance.class);
                            break;
                        case 28://活动评比
                            clickIntent = new Intent(getActivity(), IncludeWebActivity.class);
                            UserInfo userInfo = BellSchApplication.getUserInfo();
                            clickIntent.setFlags(4);
                            clickIntent.putExtra("title",getString(R.string.model_zhutihuodong));
                            if (userInfo.getUserType().equals("T")) {
                                // Only users of type "T" get "add" set and the teacher evaluation
                                // page. "addurl" is set for everyone and always carries the
                                // logged-in user's ID.
                                clickIntent.putExtra("add", "True");

                                clickIntent.putExtra("url", Constants_api.SERVER + "view/Activeity/TeaStuEval.aspx?uid=" + user.getUserId() +
                                        "&schid=" + userInfo.getSchserid());

                            } else {
                                clickIntent.putExtra("url", Constants_api.SERVER + "view/Activeity/StuEval.aspx?uid=" + CacheData.stuInfo.getStuId() +
                                        "&schid=" + userInfo.getSchserid());

                            }
                            clickIntent.putExtra("addurl", Constants_api.SERVER + "view/Activeity/AddZthds.aspx?uid=" + user.getUserId() +
                                    "&schid=" + userInfo.getSchserid());
                            break;

                        case 29://点餐
                            clickIntent = new Intent(getActivity(), IncludeWebActivity.class);
                            clickIntent.setFlags(4);
                            clickIntent.putExtra("title",getString(R.string.model_diancan));
                            // Every "null" substring in the plug ID is removed, so a plug ID
                            // printed as "null" becomes an empty parameter.
                            clickIntent.putExtra("url", Constants_api.SERVER + "/webapp/OnlinePingJia/OPJ_mainList.aspx?plugid="+rightinfo.getPlugid().replace("null","")+
                                    "&uid=" + CacheData.stuInfo.getStuId() + "&schserid="+user.getSchserid());
                            break;

                        case 30://作业辅导
                            clickIntent= new Intent(getActivity(),IncludeWebActivity.class);
                            clickIntent.setFlags(4);
                            clickIntent.putExtra("title",getString(R.string.model_zuoyefudao));
                            String url="";
                            if(user.getUserType().equals("T")){
                                // The query is appended with "?", so the module URL must have no
                                // query of its own. Users of type "T" send their own ID, and
                                // others send the cached student's ID. Case 31 builds the same URL
                                // but takes its title from the module name.
                                url=rightinfo.getApourl()+"?uid="+user.getUserId()+"&schserid="+user.getSchserid()+"&classid="+user.getClassId();
                                clickIntent.putExtra("url",url);
                            }else{
                                url=rightinfo.getApourl()+"?uid="+CacheData.stuInfo.getStuId()+"&schserid="+user.getSchserid()+"&classid="+user.getClassId();
                                clickIntent.putExtra("url",url);
                            }
                            break;
                        case 31:
                            clickIntent= new Intent(getActivity(),IncludeWebActivity.class);
                            clickIntent.setFlags(4);
                            clickIntent.putExtra("title",rightinfo.getPlugname());
                            String url1="";
                            if(user.getUserType().equals("T")){
                                url1=rightinfo.getApourl()+"?uid="+user.getUserId()+"&schserid="+user.getSchserid()+"&classid="+user.getClassId();
                                clickIntent.putExtra("url",url1);
                            }else{
                                url1=rightinfo.getApourl()+"?uid="+CacheData.stuInfo.getStuId()+"&schserid="+user.getSchserid()+"&classid="+user.getClassId();
                                clickIntent.putExtra("url",url1);
                            }
                            break;
                        default:
                            break;
                    }
                    // Unread state is cleared twice, under the user's own type and under "TP". For
                    // mode type "8", class "C1" and type "T", the keys are "8&&C1&&T" and
                    // "8&&C1&&TP". This runs for every type other than 18, including unknown ones.
                    clearUnRead(rightinfo, user, user.getUserType());
                    clearUnRead(rightinfo, user, "TP");
                    // unknown module types have no target screen
                    if (clickIntent != null) {
                        // Every started screen gets the module name as "name", in addition to any
                        // title already set.
                        clickIntent.putExtra("name", rightinfo.getPlugname());
                        startActivity(clickIntent);
                    }
                }
            }
        });


    }

    /**
     * The same targetId resets the stored unread count and clears the RongIM private
     * conversation's unread status. Both stores must use this exact "modetype&&classId&&group"
     * format, or the badge and the conversation drift apart.
     */
    private void clearUnRead(RightInfo rightinfo,UserInfo user,String grup) {
        String targetId = rightinfo.getModetype() + "&&"
                + user.getClassId() + "&&"
                + grup;
        BellSchApplication.getShareUsersp().edit().putInt(targetId, 0).apply();

        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId, null);
    }

    private void queryClassGroupData() {
        // Fetches the class groups for the current school and user, then opens the first group
        // that belongs to the user's class.
        addObservable(apiService.getClassGroup("39",
                BellSchApplication.getUserInfo().getSchserid(),
                BellSchApplication.getUserInfo().getUserId())
                .map(s -> ResultUtils.getResult(s))
                .map(s -> {
                    // If the body lacks a "post" array, the JSONException is printed and null is
                    // passed on.
                    List<ClassGroupBean> groups = null;
                    try {
                        JSONObject object = new JSONObject(s);
                        JSONArray jsonArray = object.getJSONArray("post");
                        groups = gson.fromJson(jsonArray.toString(),
                                new TypeToken<List<ClassGroupBean>>() {
                                }.getType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return groups;
                })
                .flatMap(s -> Observable.from(s))
                .filter(classGroupBean -> {
                    RongIM.getInstance().refreshGroupInfoCache(new Group(classGroupBean.getGroupID(),
                            classGroupBean.getGroupName().endsWith("群") ?
                                    classGroupBean.getGroupName() : (classGroupBean.getGroupName() + "群"), null));
                    // A group counts as the user's class group when its ID equals the school ID
                    // and the class ID joined with no separator. With school "12" and class "3",
                    // "123" also matches class "23" in school "1".
                    return classGroupBean.getGroupID().equals(
                            BellSchApplication.getUserInfo().getSchserid()
                                    + BellSchApplication.getUserInfo().getClassId());
                })
                .map(classGroupBean -> {
                    UserInfo info = BellSchApplication.getUserInfo();
                    for (int i = 0; i < classGroupBean.getUserList().size(); i++) {
                        ClassGroupUserBean member = classGroupBean.getUserList().get(i);
                        String photo = Constants_api.BaseURL + ImageUtils.getImageUrl(member.getUserPhoto());
                        RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(member.getUserID(),
                                member.getUserName(), Uri.parse(photo)));
                    }
                    RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(info.getUserId(),
                            info.getUsername(), Uri.parse(Constants_api.BaseURL
                            + ImageUtils.getImageUrl(info.getUserPhoto()))));
                    return classGroupBean;
                })
                .first()
                .compose(RxSchedulersHelper.io_main())
                .subscribe(classGroupBean -> {
                    RongIM.getInstance().startGroupChat(getActivity(),
                            classGroupBean.getGroupID(),
                            classGroupBean.getGroupName());
                }, throwable -> {
                    KLog.e(throwable.toString());
                }));
    }
}
