package com.elterel.hy.wsl.elterel.mainmodule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.BaseFragment;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.bean.ClassGroupBean;
import com.elterel.hy.wsl.elterel.common.AppData;
import com.elterel.hy.wsl.elterel.info.RightInfo;
import com.elterel.hy.wsl.elterel.info.StuInfo;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.main.TestActivity;
import com.elterel.hy.wsl.elterel.mainmodule.checkwork.StuCheckWorkActivity;
import com.elterel.hy.wsl.elterel.mainmodule.checkwork.TeacherCheckWorkActivity;
import com.elterel.hy.wsl.elterel.mainmodule.classwork.ClassWorkActivity;
import com.elterel.hy.wsl.elterel.mainmodule.course.ModuleItemDetailActivity;
import com.elterel.hy.wsl.elterel.mainmodule.growth.GrowthRecordActivity;
import com.elterel.hy.wsl.elterel.mainmodule.health.HealthMainActivity;
import com.elterel.hy.wsl.elterel.mainmodule.history.HistoryClassActivity;
import com.elterel.hy.wsl.elterel.mainmodule.leave.ParentLeaveActivity;
import com.elterel.hy.wsl.elterel.mainmodule.student.ClassStuActivity;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxSchedulers;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class ModuleFragment extends BaseFragment {

    @BindView(R.id.gridview) GridView gridview;

    private AllTabGridViewAdapter adapter;

    public static ModuleFragment newInstance(List<RightInfo> plugList) {
        ModuleFragment fragment = new ModuleFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("plug_list", (ArrayList<? extends Parcelable>) plugList);
        fragment.setArguments(bundle);
        return fragment;
    }

    final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        RightInfo plugInfo = ((RightInfo) adapter.getRights().get(position));
        UserInfo sp = BellSchApplicationLike.getUserInfo();
        String mode = plugInfo.getModetype();
        Intent intent;

        if (!TextUtils.isEmpty(mode)) {
            switch (Integer.parseInt(mode)) {

                case 1:
                    intent = new Intent(getActivity(), SimpleTrvActivity.class);
                    intent.putExtra("APIURL", plugInfo.getApourl());
                    intent.putExtra("modeType", plugInfo.getModetype());
                    intent.setFlags(4);
                    break;
                case 2:
                    //主页—班级作业
                    intent = new Intent(getActivity(), ClassWorkActivity.class);
                    intent.putExtra("APIURL", plugInfo.getApourl());
                    break;
                case 3:
                    intent = new Intent(getActivity(), SimpleTrvActivity.class);
                    intent.setFlags(12);
                    break;
                case 4:
                    intent = new Intent(getActivity(), ModuleItemDetailActivity.class);
                    intent.setFlags(2);
                    break;
                case 5:
                    //主页—成长
                    if (sp.getUserType().equals("T")) {//判断是否是老师

                        intent = new Intent(getActivity(), ClassStuActivity.class);
                        intent.setFlags(0);
                        intent.putExtra("APIURL", plugInfo.getApourl());
                    } else {//家长
                        StuInfo stuInfo = AppData.stuInfo;
                        String userId = stuInfo.getStuId();
                        if (plugInfo.getApourl().length() != 0) {
                            userId = stuInfo.getStuOlderId();
                        }
                        intent = new Intent(getActivity(), GrowthRecordActivity.class);
                        intent.putExtra("APIURL", plugInfo.getApourl());
                        intent.putExtra("STUID", userId);
                        intent.putExtra("CLASSID", stuInfo.getClassId());
                        intent.putExtra("SCHID", stuInfo.getSchserId());
                        intent.putExtra("STUNAME", stuInfo.getStuName());
                        intent.putExtra("STUPHOTO", stuInfo.getStuPhoto());
                    }
                    break;
                case 6:
                    //主页—请假
                    if (sp.getUserType().equals("T")) {//判断是否是老师
                        //老师端
                        intent = new Intent(getActivity(), SimpleViewPagerActivity.class);
                        intent.setFlags(1);
                    } else {//家长
                        //家长端
                        intent = new Intent(getActivity(), ParentLeaveActivity.class);
                        intent.putExtra("APIURL", plugInfo.getApourl());
                    }
                    break;
                case 7:
                    intent = new Intent(getActivity(), SimpleViewPagerActivity.class);
                    intent.setFlags(0);
                    break;
                case 8:

                    //主页—签到
                    if (sp.getUserType().equals("T")) {
                        //老师签到
                        intent = new Intent(getActivity(), TeacherCheckWorkActivity.class);
                        intent.putExtra("APIURL", plugInfo.getApourl());
                    } else {
                        //学生签到
                        intent = new Intent(getActivity(), StuCheckWorkActivity.class);
                        intent.putExtra("APIURL", plugInfo.getApourl());
                        intent.putExtra("STUID", AppData.stuInfo.getStuId());
                    }
                    break;
                case 9:
                    intent = new Intent(getActivity(), SimpleViewPagerActivity.class);
                    intent.setFlags(2);
                    break;
                case 10:
                    //主页—健康


                    if (sp.getUserType().equals("T")) {//判断是否是老师

                        intent = new Intent(getActivity(), ClassStuActivity.class);
                        intent.setFlags(1);

                    } else {//家长
                        //家长端
                        intent = new Intent(getActivity(), HealthMainActivity.class);
                    }


                    break;
                case 11:

                    //主页——活动直播

                    intent = new Intent(getActivity(), TestActivity.class);
                    intent.putExtra("TITLE", "活动直播");

                    break;
                case 12:
                    //主页—分数

                    if (sp.getUserType().equals("T")) {
                        //老师端
                        intent = new Intent(getActivity(), ClassStuActivity.class);
                        intent.setFlags(2);
                        intent.putExtra("url", plugInfo.getApourl());
                    } else {
                        //家长端
                        intent = new Intent(getActivity(), IncludeWebActivity.class);
                        intent.putExtra("url", plugInfo.getApourl() + "?userid=" + AppData.stuInfo.getStuOlderId());
                        intent.putExtra("title", getString(R.string.query_score));
                    }

                    break;
                case 13:

                    if (sp.getUserType().equals("T")) {
                        //老师端
                        intent = new Intent(getActivity(), ClassStuActivity.class);
                        intent.setFlags(3);
                        intent.putExtra("url", plugInfo.getApourl());
                    } else {
                        //家长端
                        intent = new Intent(getActivity(), IncludeWebActivity.class);
                        intent.putExtra("url", plugInfo.getApourl() + "?id=" + AppData.stuInfo.getStuOlderId());
                    }

                    break;

                case 14:
                    //在线学堂
                    intent = new Intent(getActivity(), TestActivity.class);
                    intent.putExtra("TITLE", "在线学堂");
                    break;

                case 15:
                    intent = new Intent(getActivity(), SimpleTrvActivity.class);
                    intent.putExtra("APIURL", plugInfo.getApourl());
                    intent.setFlags(8);
                    break;

                case 16:
                    intent = new Intent(getActivity(), SimpleTrvActivity.class);
                    intent.putExtra("APIURL", plugInfo.getApourl());
                    intent.setFlags(5);
                    break;
                case 17:
                    intent = new Intent(getActivity(), SimpleTrvActivity.class);
                    intent.setFlags(2);
                    break;
                case 19:
                    //班级历史
                    intent = new Intent(getActivity(), HistoryClassActivity.class);
                    break;
                case 18:
                    //班级群组

                    loadModuleData();

                    return;

                default:
                    intent = null;
                    break;
            }

            //点击时，清除未读消息
            clearUnreadStatus(plugInfo, sp, sp.getUserType());
            clearUnreadStatus(plugInfo, sp, "TP");

            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    private void clearUnreadStatus(RightInfo plugInfo, UserInfo sp, String schserId) {
        String key = plugInfo.getModetype() + "&&" + sp.getClassId() + "&&" + schserId;
        BellSchApplicationLike.getShareUsersp().edit().putInt(key, 0).apply();
        RongIM.getInstance().clearMessagesUnreadStatus(
                Conversation.ConversationType.PRIVATE, key, null);
    }

    private void startGroupChat2(ClassGroupBean item) {
        RongIM.getInstance().startGroupChat(getActivity(), item.getGroupID(), item.getGroupName());
    }

    private static void logError(Throwable t) {
        com.a.a.a.a(t.toString());
    }

    /**
     * 判断群组是否属于当前用户的班级
     */
    private static Boolean isOwnClassGroup(ClassGroupBean item) {
        return item.getGroupID().contains(BellSchApplicationLike.getUserInfo().getSchserid() + BellSchApplicationLike.getUserInfo().getClassId());
    }

    final List parsePostList(String content) {
        List list = null;
        try {
            JSONObject json = new JSONObject(content);
            JSONArray post = json.getJSONArray("post");
            list = gson.fromJson(post.toString(), new TypeToken<List<ClassGroupBean>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    private void loadModuleData() {
        addSubscription(messageService.requestData("39", BellSchApplicationLike.getUserInfo().getSchserid(), BellSchApplicationLike.getUserInfo().getUserId())
                .d(responseData -> responseData.getCode().equals("0") ? responseData.getContent() : null)
                .d(this::parsePostList)
                .c(classGroupBeen -> Observable.from(classGroupBeen))
                .b(ModuleFragment::isOwnClassGroup)
                .e()
                .a(RxSchedulers.applySchedulers())
                .a(this::startGroupChat2, ModuleFragment::logError));
    }

    @Override
    protected void initAdapter() {

        if (getArguments() != null) {
            List<RightInfo> plugList = getArguments().getParcelableArrayList("plug_list");

            //用空项补齐网格
            if (plugList.size() < 4) {
                int i = 4 - plugList.size();
                for (int j = 0; j < i; j++) {
                    plugList.add(new RightInfo());
                }
            } else if (plugList.size() < 8) {
                int i = 8 - plugList.size();
                for (int j = 0; j < i; j++) {
                    plugList.add(new RightInfo());
                }
            } else {
                int i = 12 - plugList.size();
                for (int j = 0; j < i; j++) {
                    plugList.add(new RightInfo());
                }
            }

            adapter = new AllTabGridViewAdapter(getActivity(), plugList);
            gridview.setAdapter(adapter);
        }
    }

    @Override
    protected void bindListeners() {
        gridview.setOnItemClickListener((adapterView, view, position, l) -> onItemClick(adapterView, view, position, l));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragement_all_tab, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initAdapter();
        bindListeners();

        return rootView;
    }

}
