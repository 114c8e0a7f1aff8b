/*
 * Shows the comments and replies on one homework item and lets the user add a comment, reply to a
 * row or delete a row. initData reads the homework from the launching intent's JSON extra and
 * calls loadComments. loadComments posts a request, parses the JSON list, flattens each comment
 * and its replies into one list and gives it to a HomeWorkCommitAdapter, which is built on the
 * first non-empty result. Adding a comment or a reply opens a choice popup that starts a compose
 * screen for a result. On RESULT_OK the list is reloaded, and a "P" user with an unread homework
 * is reported as having read it. Deleting goes through a confirm dialog and also ends in a reload.
 */
package com.elterel.hy.wsl.elterel.mainmodule.homework;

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

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.common.AppData;
import com.elterel.hy.wsl.elterel.bean.HomeWorkCommitBean;
import com.elterel.hy.wsl.elterel.bean.HomeWorkCommitChildBean;
import com.elterel.hy.wsl.elterel.bean.RemoveOneHomeWorkUnReadBean;
import com.elterel.hy.wsl.elterel.bean.THomeWorkInfo;
import com.elterel.hy.wsl.elterel.bean.UpDateData;
import com.elterel.hy.wsl.elterel.info.StuInfo;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.mainmodule.AllSendPicActivity;
import com.elterel.hy.wsl.elterel.mainmodule.classwork.SendVoiceClassWorkActivity;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.utils.rxjava.ResponseDecoder;
import com.elterel.hy.wsl.elterel.view.ShowSelectPopupWindow;
import com.elterel.hy.wsl.elterel.view.dialog.BaseConfirmCancelDialogFragment;
import com.google.gson.reflect.TypeToken;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * homeWork is set once by initData and read by every request and compose launch, so initData must
 * run before any of them.
 */
public class HomeWorkContentActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lst)
    ListView mLv;
    @BindView(R.id.add)
    LinearLayout mAdd;
    /**
     * Comment-type popup, built on the first tap of the add view and reused afterwards.
     */
    private ShowSelectPopupWindow popupWindow;
    /**
     * Taken when the activity instance is created.
     */
    private UserInfo userInfo = BellSchApplicationLike.getUserInfo();
    private THomeWorkInfo homeWork;
    /**
     * Number of top-level comments from the last load; replies are not counted.
     */
    private int commentCount = 0;
    /**
     * Stays null until the first non-empty load. After that it is never rebuilt and only has its
     * rows replaced.
     */
    private HomeWorkCommitAdapter adapter;

    /**
     * 把评论及其回复展开为一个列表, 并记下评论数
     */
    private List flattenComments(List<HomeWorkCommitBean> datas) {
        // The assignment inside the condition records the top-level count before flattening.
        // Example: two comments, the first with three replies, give commentCount 2 and five rows
        // in this order: the first comment, its three replies, then the second comment.
        if ((commentCount = datas.size()) > 0) {
            List<HomeWorkCommitBean> flat = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                HomeWorkCommitBean data = datas.get(i);
                flat.add(data);
                // Each reply is added right after its parent, so each thread stays together in the
                // flat list.
                if (data.getAclist1() != null && data.getAclist1().size() > 0) {
                    for (int j = 0; j < data.getAclist1().size(); j++) {
                        HomeWorkCommitChildBean item = data.getAclist1().get(j);
                        String type = "";
                        // A null or empty file type becomes an empty string in the converted row.
                        if (!TextUtils.isEmpty(item.getFileType())) {
                            type = item.getFileType();
                        }
                        // Replies are rebuilt as HomeWorkCommitBean so that one list type holds
                        // both levels.
                        flat.add(new HomeWorkCommitBean(item.getSerID(), item.getUserName(), item.getUserphoto(), item.getUsertype(), item.getMsg(), item.getUrl(), item.getEdittime(), type, item.getUserserid(), item.getSenduserphoto()));
                    }
                }
            }
            return flat;
        } else {
            // Empty input yields a new empty list, and commentCount has already been set to zero.
            return new ArrayList();
        }
    }

    private void loadComments() {
        showLoadingDialog(getString(R.string.loading));
        // Final because the reply launch below reuses it. It holds the current student's id for
        // "P" users and an empty string for everyone else.
        final String stuId = "P".equals(userInfo.getUserType()) ? AppData.currentStuInfo.getStuId() : "";
        Map<String, String> request = RequestParams.homeWorkComments(homeWork.ID, stuId);
        // The first Func1 parses the response as a JSON list of HomeWorkCommitBean and passes the
        // list and the raw text to ResponseDecoder.checkList. The second Func1 flattens the
        // result. The subscriber is attached with the main-thread scheduler, and the chain is
        // registered through addSubscription.
        addSubscription(postRequest("schwebappapi.ashx", request).d(new Func1<String, List<HomeWorkCommitBean>>() {
            @Override
            public List<HomeWorkCommitBean> call(String response) {
                return ResponseDecoder.checkList(response, (List) gson.fromJson(response, new TypeToken<List<HomeWorkCommitBean>>() {
                }.getType()));
            }
        }).d(new Func1<List<HomeWorkCommitBean>, List<HomeWorkCommitBean>>() {
            @Override
            public List<HomeWorkCommitBean> call(List<HomeWorkCommitBean> datas) {
                return flattenComments(datas);
            }
        }).a(AndroidSchedulers.mainThread())
                .b(new DefaultSubscriber<List<HomeWorkCommitBean>>(this) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<HomeWorkCommitBean> datas) {
                        super.onNext(datas);
                        // An empty result clears the rows of an existing adapter.
                        if (datas.size() != 0)

                        {
                            // The adapter and its action listener are set up only on the first
                            // non-empty result; later loads keep the same listener.
                            if (adapter == null) {
                                adapter = new HomeWorkCommitAdapter(datas, HomeWorkContentActivity.this);
                                adapter.setListener(new HomeWorkCommitAdapter.ActionListener() {
                                    @Override
                                    public void onCommit(final String prId) {
                                        final ShowSelectPopupWindow window = new ShowSelectPopupWindow(HomeWorkContentActivity.this, new String[]{"文本回复", "图文回复", "语音回复"});
                                        window.setOnItemPopClickListener(new ShowSelectPopupWindow.onItemPopClickListener() {
                                            @Override
                                            public void onItemPopClickListener(int postion) {
                                                Intent intent = null;
                                                // Positions 0 and 1 both open AllSendPicActivity,
                                                // and 0 also adds send_type text; position 2 opens
                                                // SendVoiceClassWorkActivity. Reply launches set
                                                // flags 6 or 2, while new comments in addCommit use
                                                // 5 or 1.
                                                switch (postion) {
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
                                                        intent = new Intent(HomeWorkContentActivity.this, SendVoiceClassWorkActivity.class);
                                                        intent.setFlags(2);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                if (intent != null) {
                                                    // The compose screen receives this activity's own
                                                    // launch extras plus the fields below. userid is the
                                                    // captured student id for "P" users and the user's
                                                    // own id otherwise.
                                                    Bundle bundle = getIntent().getExtras();
                                                    bundle.putString("HWID", homeWork.ID);
                                                    bundle.putString("sch", userInfo.getSchserid());
                                                    String uid = userInfo.getUserId();
                                                    bundle.putString("userid", "P".equals(userInfo.getUserType()) ? stuId : uid);
                                                    bundle.putString("senduserid", homeWork.userid);
                                                    bundle.putString("prid", prId);
                                                    //1 为评论, 2 为回复
                                                    bundle.putString("typeid", "2");

                                                    intent.putExtras(bundle);
                                                    // Uses the same request code as addCommit.
                                                    // onActivityResult does not check the code, so a
                                                    // RESULT_OK from either path leads to a reload.
                                                    startActivityForResult(intent, 10020);
                                                }
                                            }

                                        });
                                        window.show(mLv);
                                    }

                                    @Override
                                    public void onDelete(final String id) {
                                        // Nothing is deleted until the confirm button is pressed;
                                        // cancel only dismisses the dialog.
                                        BaseConfirmCancelDialogFragment dialogFragment = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
                                        dialogFragment.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
                                            @Override
                                            public void onSuperInItView(View view) {
                                                TextView tv = (TextView) view.findViewById(R.id.tv);
                                                tv.setText("确认删除这条回复吗?");
                                            }
                                        });
                                        dialogFragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
                                            @Override
                                            public void onCancelClickListener(View view, BaseConfirmCancelDialogFragment fragment) {
                                                fragment.dismiss();
                                            }

                                            @Override
                                            public void onConfirmClickListener(View view, BaseConfirmCancelDialogFragment fragment) {
                                                // deleteComment reloads the list itself once the
                                                // server confirms.
                                                deleteComment(id);
                                                fragment.dismiss();
                                            }
                                        });
                                        dialogFragment.show(getSupportFragmentManager(), "");
                                    }
                                });
                                mLv.setAdapter(adapter);
                            } else {
                                adapter.replaceItems(datas);
                            }

                            String title = "评论 " + commentCount;
                        } else if (adapter != null) {
                            adapter.replaceItems(datas);
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Closes the loading dialog opened at the start of loadComments.
                        dismissLoadingDialog();
                    }
                }));
    }

    /**
     * Reports the current student as having read this homework. On success it posts
     * RemoveOneHomeWorkUnReadBean on EventBus and sets isread to "1", so onActivityResult will not
     * call this again. It then posts the updated item under "update_item" with the list position
     * from the key_position extra, or 0 if that extra is absent.
     */
    private void markAsRead() {
        StuInfo stuInfo = AppData.currentStuInfo;
        // Every ".0" in the student id is removed, so "12.0" becomes "12".
        String stuId = stuInfo.getStuId().replace(".0", "");
        String schId = stuInfo.getSchserId();
        String classId = stuInfo.getClassId();
        Map<String, String> params = RequestParams.homeWorkRead(stuId, schId, classId, homeWork.ID);
        postRequest("schwebappapi.ashx", params).a(AndroidSchedulers.mainThread()).b(new DefaultSubscriber<String>(this) {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                EventBus.getDefault().post(new RemoveOneHomeWorkUnReadBean());
                homeWork.isread = "1";
                subscriptions.post("update_item", new UpDateData(getIntent().getIntExtra("key_position", 0), homeWork));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast(getString(R.string.exception_network_connection));
            }
        });
    }

    /**
     * On success it shows a toast and calls loadComments again, so the list matches the server
     * after the delete. On failure only a toast is shown.
     */
    private void deleteComment(String id) {
        addSubscription(postRequest("schwebappapi.ashx", RequestParams.deleteHomeWorkComment(id)).a(AndroidSchedulers.mainThread()).b(new DefaultSubscriber<String>(this) {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                showToast(getString(R.string.delete_success));
                loadComments();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast(getString(R.string.delete_error));
            }
        }));
    }

    /**
     * Opens the new-comment popup under the list. prid "0" and typeid "1" mark a top-level
     * comment; replies use the row id and "2" instead.
     */
    @OnClick(R.id.add)
    public void addCommit() {
        // The popup and its listener are created only once and reused on later taps.
        if (popupWindow == null) {
            popupWindow = new ShowSelectPopupWindow(this, new String[]{"文本评论", "图文评论", "语音评论"});
            popupWindow.setOnItemPopClickListener(new ShowSelectPopupWindow.onItemPopClickListener() {
                @Override
                public void onItemPopClickListener(int postion) {
                    Intent intent = null;
                    switch (postion) {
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
                            intent = new Intent(HomeWorkContentActivity.this, SendVoiceClassWorkActivity.class);
                            intent.setFlags(1);
                            break;
                        default:
                            break;
                    }
                    if (intent != null) {
                        Bundle bundle = getIntent().getExtras();
                        bundle.putString("HWID", homeWork.ID);
                        bundle.putString("sch", userInfo.getSchserid());
                        String uid = userInfo.getUserId();
                        // Reads the student id directly here, whereas the reply path uses the
                        // stuId captured when the comments were loaded.
                        bundle.putString("userid", "P".equals(userInfo.getUserType()) ? AppData.currentStuInfo.getStuId() : uid);
                        bundle.putString("senduserid", homeWork.userid);
                        bundle.putString("prid", "0");
                        bundle.putString("typeid", "1");

                        intent.putExtras(bundle);
                        startActivityForResult(intent, 10020);
                    }
                }
            });
        }
        popupWindow.show(mLv);
    }

    public void initData() {
        // The homework arrives as JSON in the bundle_content extra. It must be set before
        // loadComments, which reads homeWork.ID.
        homeWork = gson.fromJson(getIntent().getStringExtra("bundle_content"), THomeWorkInfo.class);
        tvTitle.setText(getString(R.string.homework_detail_commit));
        initToolbar(toolbar);
        loadComments();
    }

    public void initStatusBar() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadComments();
            if ("P".equals(userInfo.getUserType()) && TextUtils.isEmpty(homeWork.isread)) {
                markAsRead();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData, which sets the title text and the toolbar.
        setContentView(R.layout.activity_homeworkcontent);
        ButterKnife.bind(this);
        initData();
        initStatusBar();
    }
}
