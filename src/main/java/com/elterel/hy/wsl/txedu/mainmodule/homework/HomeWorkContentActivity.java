/*
 * Shows one homework's comment thread. It reads the homework from the launching intent, fetches
 * its comments from schwebappapi.ashx, and flattens each comment and its replies into one list for
 * HomeWorkCommitAdapter. From there the user can post a comment, reply to a row or delete a row.
 * Posting goes through AllSendPicActivity or SendVoiceActivity, started for a result, and any
 * RESULT_OK result reloads the thread through queryCommit, as does a successful delete. For user
 * type "P" the cached student id from CacheData takes the place of the user id, and a successful
 * post on an unread homework also marks it read and notifies other screens.
 */
package com.elterel.hy.wsl.txedu.mainmodule.homework;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.bean.HomeWorkCommitBean;
import com.elterel.hy.wsl.txedu.bean.HomeWorkCommitChildBean;
import com.elterel.hy.wsl.txedu.bean.RemoveOneHomeWorkUnReadBean;
import com.elterel.hy.wsl.txedu.bean.THomeWorkInfo;
import com.elterel.hy.wsl.txedu.bean.UpDateData;
import com.elterel.hy.wsl.txedu.info.StuInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.mainmodule.AllSendPicActivity;
import com.elterel.hy.wsl.txedu.mainmodule.classwork.SendVoiceActivity;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxException;
import com.elterel.hy.wsl.txedu.view.ShowSelectPopupWindow;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;
import com.google.gson.reflect.TypeToken;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 作业详情页面
 */

public class HomeWorkContentActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Rows come from the flattened list that buildCommitList returns, so top-level comments and
     * their replies share this one ListView.
     */
    @BindView(R.id.lst)
    ListView mLv;
    /**
     * Created on the first non-empty load and then kept; later loads only swap its data, so the
     * reply and delete listeners are installed once.
     */
    private HomeWorkCommitAdapter adapter;


    @BindView(R.id.add)
    LinearLayout mAdd;
    /**
     * Comment-type menu, built on the first tap of the add button and reused on later taps.
     */
    private ShowSelectPopupWindow window;
    /**
     * Read once when the activity is constructed; every request and every check of the "P" user
     * type uses this instance.
     */
    private UserInfo user = BellSchApplication.getUserInfo();
    /**
     * Parsed from the intent in initView; queryCommit, both send menus and changeRead read its ID,
     * so initView must run before any of them.
     */
    private THomeWorkInfo homeWorkInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homeworkcontent);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        // The homework arrives as a JSON string under Constants.BUNDLE_CONTENT and must be parsed
        // before queryCommit, which reads its ID.
        homeWorkInfo = gson.fromJson(getIntent().getStringExtra(Constants.BUNDLE_CONTENT), THomeWorkInfo.class);
        tvTitle.setText(getString(R.string.homework_detail_commit));
        initBackActivity(toolbar);
        queryCommit();
    }


    /**
     * Number of top-level comments from the last load, set in buildCommitList; replies are not
     * counted.
     */
    private int commitCount = 0;


    @Override
    public void initEvent() {


    }

    @OnClick(R.id.add)
    public void addCommit() {
        if (window == null) {
            window = new ShowSelectPopupWindow(this,
                    new String[]{"文本评论", "图文评论", "语音评论"});
            window.setOnItemPopClickListener(new ShowSelectPopupWindow.onItemPopClickListener() {
                @Override
                public void onItemPopClickListener(int position) {
                    Intent intent = null;
                    // Menu positions follow the labels: 0 is text, 1 is picture and text, 2 is
                    // voice. Only the text choice adds send_type "text", and the flag values here
                    // differ from the ones the reply menu sets for the same screens.
                    switch (position) {
                        case 0:
                            intent = new Intent(HomeWorkContentActivity.this, AllSendPicActivity.class);
                            intent.putExtra("send_type", "text");
                            intent.setFlags(5);
                            break;
                        case 1:
                            intent = new Intent(HomeWorkContentActivity.this, AllSendPicActivity.class);
                            intent.setFlags(5);
                            break;
                        case 2:
                            intent = new Intent(HomeWorkContentActivity.this, SendVoiceActivity.class);
                            intent.setFlags(1);
                            break;
                    }
                    // Any other position leaves intent null, so nothing is started.
                    if (intent != null) {
                        // The launching intent's extras are the base, with the homework id,
                        // school, homework owner as senduserid, prid "0" and typeid "1" added for
                        // a top-level comment.
                        Bundle b = getIntent().getExtras();
                        b.putString("HWID", homeWorkInfo.ID);
                        b.putString("sch", user.getSchserid());
                        String userid = user.getUserId();
                        if ("P".equals(user.getUserType())) {
                            // Read from CacheData at tap time, while the reply path uses the id
                            // captured when the list was loaded.
                            userid = CacheData.stuInfo.getStuId();
                        }
                        b.putString("userid", userid);
                        b.putString("senduserid", homeWorkInfo.userid);
                        b.putString("prid", "0");
                        b.putString("typeid", "1");
                        intent.putExtras(b);
                        // onActivityResult does not check this request code; any RESULT_OK result
                        // reloads the comments.
                        startActivityForResult(intent, 10020);

                    }

                }
            });
        }
        window.show(mLv);
    }

    private void queryCommit() {
        // stopLoading in the subscriber below hides this dialog again.
        showDialog(getString(R.string.loading));
        // An empty student id is sent unless the user type is "P".
        String stuID = "";
        if ("P".equals(user.getUserType())) {
            stuID = CacheData.stuInfo.getStuId();
        }

        // Copied to a final local so that the reply listener created later in onNext can capture
        // it.
        final String finalStuID = stuID;
        // The reply is parsed into a list through ResultUtils.getListResult and flattened by
        // buildCommitList, and only then does observeOn move delivery to the main thread.
        addObservable(createNameObservable("schwebappapi.ashx", ParameterUtil.getHomeWorkCommitStr(homeWorkInfo.ID, stuID)).map(new Func1<String, List<HomeWorkCommitBean>>() {
            @Override
            public List<HomeWorkCommitBean> call(String s) {
                return ResultUtils.getListResult(s, gson.fromJson(s, new TypeToken<List<HomeWorkCommitBean>>() {
                }.getType()));
            }
        }).map((homeWorkCommitBeans) -> buildCommitList(homeWorkCommitBeans)).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<List<HomeWorkCommitBean>>(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // getListResult turns an empty reply into an RxException, so the rows of a deleted
                // last comment are cleared here.
                if (e instanceof RxException && adapter != null) {
                    adapter.setDatas(new ArrayList<HomeWorkCommitBean>());
                }
            }

            @Override
            public void onNext(List<HomeWorkCommitBean> s) {
                super.onNext(s);
                // An empty list leaves the current rows as they are.
                if (s.size() != 0) {
                    if (adapter == null) {
                        adapter = new HomeWorkCommitAdapter(s, HomeWorkContentActivity.this);
                        adapter.setOnReplyClickListener(new HomeWorkCommitAdapter.OnReplyClickListener() {

                            @Override
                            public void onCommitClickListener(final String serID) {
                                // A new menu is built on each reply tap, unlike the comment menu,
                                // which is cached.
                                final ShowSelectPopupWindow replayPopupWindow = new ShowSelectPopupWindow(HomeWorkContentActivity.this, new String[]{"文本回复", "图文回复", "语音回复"});
                                replayPopupWindow.setOnItemPopClickListener(new ShowSelectPopupWindow.onItemPopClickListener() {
                                    @Override
                                    public void onItemPopClickListener(int position) {
                                        Intent intent = null;
                                        switch (position) {
                                            case 0:
                                                intent = new Intent(HomeWorkContentActivity.this, AllSendPicActivity.class);
                                                intent.putExtra("send_type", "text");
                                                intent.setFlags(6);
                                                break;
                                            case 1:
                                                intent = new Intent(HomeWorkContentActivity.this, AllSendPicActivity.class);
                                                intent.setFlags(6);
                                                break;
                                            case 2:
                                                intent = new Intent(HomeWorkContentActivity.this, SendVoiceActivity.class);
                                                intent.setFlags(2);
                                                break;
                                        }
                                        if (intent != null) {
                                            Bundle b = getIntent().getExtras();
                                            b.putString("HWID", homeWorkInfo.ID);
                                            b.putString("sch", user.getSchserid());
                                            String userid = user.getUserId();
                                            if ("P".equals(user.getUserType())) {
                                                userid = finalStuID;
                                            }
                                            b.putString("userid", userid);
                                            b.putString("senduserid", homeWorkInfo.userid);
                                            // prid carries the serID of the tapped row and typeid
                                            // "2" marks a reply, against "0" and "1" for a
                                            // top-level comment.
                                            b.putString("prid", serID);
                                            b.putString("typeid", "2");
                                            intent.putExtras(b);
                                            startActivityForResult(intent, 10020);
                                        }

                                    }
                                });
                                replayPopupWindow.show(mLv);
                            }

                            @Override
                            public void onDeleteClickListener(final String serID) {
                                // Deletion waits for the confirm button; cancel only closes the
                                // dialog.
                                BaseConfirmCancelDialogFragment dialogFragment = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
                                dialogFragment.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
                                    @Override
                                    public void onSuperInItView(View cusView) {
                                        ((TextView) cusView.findViewById(R.id.tv)).setText("确认删除这条回复吗?");
                                    }
                                });
                                dialogFragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
                                    @Override
                                    public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                                        deleteCommit(serID);
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                                        dialog.dismiss();
                                    }
                                });
                                dialogFragment.show(getSupportFragmentManager(), "");
                            }
                        });

                        mLv.setAdapter(adapter);
                    } else {
                        adapter.setDatas(s);
                    }
                    String s1 = "评论 " + commitCount;
                }

            }


            @Override
            public void stopLoading() {
                hideLoadingDialog();
            }
        }));
    }

    /**
     * Flattens the server list into display rows, with each top-level comment followed by its
     * aclist1 replies, each copied into a HomeWorkCommitBean. For comment A with replies A1 and
     * A2, then comment B with none, the result is A, A1, A2, B and commitCount becomes 2. A null
     * or empty reply file type becomes "".
     */
    final List<HomeWorkCommitBean> buildCommitList(List<HomeWorkCommitBean> homeWorkCommitBeans) {
        List<HomeWorkCommitBean> list;
        commitCount = homeWorkCommitBeans.size();
        if (commitCount > 0) {
            list = new ArrayList<>();
            for (int i = 0; i < homeWorkCommitBeans.size(); i++) {
                HomeWorkCommitBean data = homeWorkCommitBeans.get(i);
                list.add(data);
                if (data.getAclist1() != null && data.getAclist1().size() > 0) {
                    for (int j = 0; j < data.getAclist1().size(); j++) {
                        HomeWorkCommitChildBean childData = data.getAclist1().get(j);
                        String fileType = "";
                        if (!TextUtils.isEmpty(childData.getFileType())) {
                            fileType = childData.getFileType();
                        }
                        HomeWorkCommitBean newData = new HomeWorkCommitBean(childData.getSerID(), childData.getUserName(), childData.getUserphoto(), childData.getUsertype(), childData.getMsg(), childData.getUrl(), childData.getEdittime(), fileType, childData.getUserserid(), childData.getSenduserphoto());
                        list.add(newData);
                    }
                }
            }
        } else {
            list = new ArrayList<>();
        }
        return list;
    }


    /**
     * Deletes one row by its serID; on success the whole thread is reloaded, not just that row
     * removed, so replies and counts come from the server again.
     */
    private void deleteCommit(String serID) {
        addObservable(createNameObservable("schwebappapi.ashx", ParameterUtil.getDelteHomeWorkCommitStr(serID)).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<String>(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast(getString(R.string.delete_error));
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                showToast(getString(R.string.delete_success));
                queryCommit();
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as backing out of the send screen, leave the thread
        // unchanged.
        if (resultCode == RESULT_OK) {
            queryCommit();
            // Only a "P" user on a homework whose isread is empty marks it read; changeRead then
            // sets isread to "1", so later posts skip this step.
            if ("P".equals(user.getUserType()) && TextUtils.isEmpty(homeWorkInfo.isread)) {
                changeRead();
            }
        }
    }

    //切换作业 已读
    private void changeRead() {
        StuInfo stuInfo = CacheData.stuInfo;
        // A stored id such as "123.0" is sent as "123".
        String userid = stuInfo.getStuId().replace(".0", "");
        createNameObservable("schwebappapi.ashx", ParameterUtil.getHomeworkChangeReadStr(userid, stuInfo.getSchserId(), stuInfo.getClassId(), homeWorkInfo.ID)).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<String>(HomeWorkContentActivity.this) {
            @Override
            public void onError(Throwable e) {
                // A failure only shows a toast; isread stays empty, so the next successful post
                // tries again.
                super.onError(e);
                showToast(getString(R.string.exception_network_connection));
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                // Other screens are told of the change in two ways: a RemoveOneHomeWorkUnReadBean
                // on EventBus, and an "update_item" post carrying the position from key_position
                // (0 if absent) and the updated homework.
                EventBus.getDefault().post(new RemoveOneHomeWorkUnReadBean());
                homeWorkInfo.isread = "1";
                mRxManage.post("update_item", new UpDateData<>(getIntent().getIntExtra("key_position", 0), homeWorkInfo));
            }
        });
    }
}
