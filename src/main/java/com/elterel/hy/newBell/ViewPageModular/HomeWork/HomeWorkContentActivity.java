/*
 * Shows one homework record and its comment thread. The record is read live from Realm by the
 * "serID" extra, and the comments come from the HomeWork.ashx endpoint. onResume subscribes to the
 * Realm row; each emission stores it in bean, builds or refreshes the adapter and restyles the two
 * bottom labels, and then the comments are fetched into a list shared with the adapter. Comment
 * and reply taps open a popup that launches a send screen for a result. A successful send by a "P"
 * user, or a read-label tap by a non-"T" user, calls markRead, whose Realm write makes the row
 * emit again. The Realm instance opened at construction is closed in onDestroy.
 */
package com.elterel.hy.newBell.ViewPageModular.HomeWork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.newBell.ViewPageModular.Bean.HomeWorkBean;
import com.elterel.hy.newBell.ViewPageModular.SendModular.SendVoiceActivity;
import com.elterel.hy.wsl.txedu.Base.SLActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.bean.HomeWorkCommitBean;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.view.RecycleViewDecoration.RecycleViewDivider;
import com.elterel.hy.wsl.txedu.view.ShowSelectPopupWindow;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The bean field is assigned only inside the Realm subscription in onResume, and the click
 * handlers, showSendDialog, onActivityResult and markRead all dereference it, so they assume at
 * least one emission has happened.
 */
public class HomeWorkContentActivity extends SLActivity{

    private Context context=this;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(io.rong.imkit.R.id.tv_title)
    TextView titleView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.commentTV)
    TextView commentTV;
    @BindView(R.id.readTV)
    TextView readTV;
    /**
     * Homework id taken from the launching intent; it keys the Realm query, the comment fetch and
     * markRead.
     */
    private String serID;
    /**
     * Opened when the activity instance is constructed and closed in onDestroy; both the row
     * subscription and the markRead transaction run on it.
     */
    private Realm realm = Realm.getDefaultInstance();
    private HomeWorkBean bean;
    /**
     * The same list object is handed to the adapter, so getComments and deleteComment change it in
     * place and then call notifyDataSetChanged instead of giving the adapter a new list.
     */
    private List<HomeWorkCommitBean> list = new ArrayList<>();
    private HomeWorkContentAdapter adapter;
    private Subscription subscription;
    private Subscription readSubscription;
    private UserInfo userInfo = BellSchApplication.getUserInfo();
    /**
     * Request code for every send screen started from showSendDialog; onActivityResult matches on
     * it.
     */
    private final int HOMEWORK_SEND_COMMENT=10020;

    /**
     * Defaults to 0 when the extra is absent, and it becomes the intent flags of the voice send
     * screen.
     */
    private int modeType;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_content);
        ButterKnife.bind(this);
        serID = getIntent().getStringExtra("serID");
        modeType = getIntent().getIntExtra("modeType",0);
        titleView.setText("作业详情");
        initBackActivity(toolbar);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL));
        commentTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A top-level comment uses parent id "0" and type "1", while replies from the
                // adapter pass the comment's serid and type "2".
                showSendDialog("0", "1");
            }
        });
        readTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users of type "T" open SimpleTrvActivity with this homework id and TYPE "2".
                // Other users call markRead only while bean reports unread, so a second tap sends
                // nothing.
                if(userInfo.getUserType().equals("T")){
                    Intent intent = new Intent(context, SimpleTrvActivity.class);
                    intent.putExtra("SERID", serID);
                    intent.putExtra("TYPE", "2");
                    intent.setFlags(11);
                    startActivity(intent);
                }else{
                    if(!bean.getRead())
                    markRead(serID);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resubscribed on every resume and dropped in onPause. The Realm object observable emits
        // again whenever this row changes, so setRead(true) in markRead refreshes the labels here.
        subscription = realm.where(HomeWorkBean.class).equalTo("serID", serID).findFirst()
                .asObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RealmObject>() {
                    @Override
                    public void call(RealmObject realmObject) {
                        // Each emission replaces bean with the current row, which is what the read
                        // checks elsewhere rely on.
                        bean = (HomeWorkBean) realmObject;
                        // The adapter is built once with the first bean and the shared list, and
                        // later emissions only notify it.
                        if (adapter == null) {
                            adapter = new HomeWorkContentAdapter(context, bean, list);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // Re-registered on every emission, replacing the previous listener.
                        adapter.setOnReplyClickListener(new HomeWorkContentAdapter.OnReplyClickListener() {
                            @Override
                            public void onCommitClickListener(String serid) {
                                showSendDialog(serid, "2");
                            }

                            @Override
                            public void onDeleteClickListener(String serid,int position) {
                                deleteComment(serid, position);
                            }
                        });
                        // For other user types the read label follows bean.getRead(): a false
                        // value shows the mark-as-read text in red, and a true value shows the
                        // read text in the navigation bar colour.
                        if (BellSchApplication.getUserInfo().getUserType().equals("T")) {
                            commentTV.setText("教师评论");
                            readTV.setText("阅读情况");
                            commentTV.setTextColor(getResources().getColor(R.color.font_dark_1));
                            readTV.setTextColor(getResources().getColor(R.color.navigationBar));
                        } else {
                            commentTV.setText("家长回复");
                            readTV.setText(bean.getRead() ? "已阅读" : "标记为已读");
                            commentTV.setTextColor(getResources().getColor(R.color.font_dark_1));
                            readTV.setTextColor(getResources().getColor(bean.getRead() ? R.color.navigationBar : R.color.red));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                    }
                });
        // Runs on every resume, so the thread reloads after returning from a send screen.
        getComments(serID);
    }

    /**
     * parentID and type are forwarded unchanged as "prid" and "typeid". The popup's three entries
     * are text, picture-with-text and voice.
     */
    private void showSendDialog(final String parentID, final String type) {
        final ShowSelectPopupWindow replayPopupWindow = new ShowSelectPopupWindow(context, new String[]{"文本回复","图文回复","语音回复"});
        replayPopupWindow.setOnItemPopClickListener(new ShowSelectPopupWindow.onItemPopClickListener() {
            @Override
            public void onItemPopClickListener(int position) {
                Intent intent=null;
                // The popup position is 0-based, so adding 1 maps position 0 to case 1 (text), 1
                // to picture-with-text and 2 to voice.
                switch (position+1){
                    case 1:
                        intent = new Intent(context, SendHomeWorkActivity.class);
                        intent.putExtra("isSendPic", false);
                        intent.setFlags(6);
                        break;
                    case 2:
                        intent = new Intent(context, SendHomeWorkActivity.class);
                        intent.putExtra("isSendPic", true);
                        intent.setFlags(6);
                        break;
                    case 3:
                        intent = new Intent(context, SendVoiceActivity.class);
                        intent.setFlags(modeType);
                        break;
                }
                // Any other position leaves intent null and nothing is started.
                if (intent != null) {
                    // The bundle starts from this activity's own extras, so serID and modeType go
                    // along with the keys added below.
                    Bundle b = getIntent().getExtras();
                    b.putString("HWID", bean.getSerID());
                    b.putString("sch", userInfo.getSchserid());
                    String userid = userInfo.getUserId();
                    // For "P" users the sender id is replaced with the cached student id.
                    if ("P".equals(userInfo.getUserType())) {
                        userid = CacheData.stuInfo.getStuId();
                    }
                    b.putString("userid", userid);
                    b.putString("senduserid", bean.getUserID());
                    // parentID is the parent comment id ("0" or a comment serid); the homework id goes in HWID.
                    b.putString("prid", parentID);
                    b.putString("typeid", type);
                    intent.putExtras(b);
                    startActivityForResult(intent,HOMEWORK_SEND_COMMENT);
                }
            }
        });

        replayPopupWindow.show(recyclerView);
    }

    /**
     * Shows a progress dialog and posts t=5 with the homework id. Parsing runs on the io
     * scheduler, and a non-200 code or a JSON error yields an empty list, which clears the
     * displayed comments.
     */
    private void getComments(final String serID) {
        showDialog("");
        BellSchApplication.getInstance().getApiService()
                .postRequestWithUrl("HomeWork.ashx",
                        MultipartBody.Part.createFormData("t", "5"),
                        MultipartBody.Part.createFormData("HWID", serID))
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, List<HomeWorkCommitBean>>() {
                    @Override
                    public List<HomeWorkCommitBean> call(String s) {
                        List<HomeWorkCommitBean> list = new ArrayList<HomeWorkCommitBean>();

                        try {
                            JSONObject jo = new JSONObject(s);
                            if (jo.getString("code").equals("200")) {


                                // The JSON "result" array goes to ResultUtils twice: once as a raw
                                // string and once already parsed by Gson into HomeWorkCommitBean
                                // objects.
                                list = ResultUtils.getListResult(
                                        jo.getJSONArray("result").toString(),
                                        BellSchApplication.getInstance().getGson()
                                                .fromJson(jo.getJSONArray("result").toString(), new TypeToken<List<HomeWorkCommitBean>>() {
                                                }.getType()));
                            }
                        } catch (JSONException e) {
                            KLog.e(e.getMessage());
                        }

                        return list;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<HomeWorkCommitBean>>() {
                    @Override
                    public void call(List<HomeWorkCommitBean> data) {
                        // Clears and refills in place because the adapter holds this same list.
                        list.clear();
                        list.addAll(data);
                        adapter.notifyDataSetChanged();
                        // The dialog is dismissed on both the success and the error path, so it
                        // cannot stay open after a failed request.
                        dialogView.dismiss();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        dialogView.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from a send screen counts; a "P" user whose homework is still unread
        // then gets it marked read.
        if(resultCode==RESULT_OK){
            if(requestCode==HOMEWORK_SEND_COMMENT){
                if("P".equals(userInfo.getUserType())){
                    if(!bean.getRead())
                        markRead(serID);
                }
            }
        }
    }

    /**
     * Posts t=7 with the comment serid. It counts as success only when code is "200" and result is
     * the string "true"; anything else, including a JSON error, shows the failure toast.
     */
    private void deleteComment(final String serid, final int position) {
        apiService.postRequestWithUrl(
                "HomeWork.ashx",
                MultipartBody.Part.createFormData("t", "7"),
                MultipartBody.Part.createFormData("serid", serid))
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        boolean b = false;
                        try {
                            JSONObject jo = new JSONObject(s);
                            b = jo.getString("code").equals("200") &&
                                    jo.getString("result").equals("true");
                        } catch (JSONException e) {
                            KLog.e(e.getMessage());
                        }
                        return b;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            // Removes by the position captured when delete was tapped, so the
                            // index must still match the list when the response arrives.
                            list.remove(position);
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast("删除失败，稍后再试");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        showToast("删除失败，稍后再试");
                    }
                });
    }

    /**
     * Posts a read mark with type "4" and opertype "1", using the cached student id as userid and
     * the homework author as senduserid. The local flag changes only when the server returns code
     * "200" and result "true".
     */
    private void markRead(String serid) {
        readSubscription = apiService.postRequestWithUrl("BasicInformation.ashx",
                MultipartBody.Part.createFormData("t", "2"),
                MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),
                MultipartBody.Part.createFormData("classid", userInfo.getClassId()),
                MultipartBody.Part.createFormData("userid", CacheData.stuInfo.getStuId()),
                MultipartBody.Part.createFormData("type", "4"),
                MultipartBody.Part.createFormData("serid", serid),
                MultipartBody.Part.createFormData("senduserid", bean.getUserID()),
                MultipartBody.Part.createFormData("opertype", "1"),
                MultipartBody.Part.createFormData("usertype", userInfo.getUserType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("code").equals("200") && jsonObject.getString("result").equals("true")) {
                                // Realm-managed objects may only be modified inside a write
                                // transaction. This write makes the onResume subscription emit
                                // again, which redraws the read label.
                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        bean.setRead(true);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            KLog.e(e.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, so each resume leaves exactly one live row subscription.
        subscription.unsubscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // readSubscription is set only after markRead has run, hence the null check; Realm is
        // closed after it so no transaction can start on a closed instance.
        if (readSubscription != null) {
            readSubscription.unsubscribe();
        }
        realm.close();
    }
}
