/*
 * Shows one cached leave request and lets a teacher mark it read. onCreate binds the views, reads
 * the serID and showRead extras and looks the LeaveBean up in this activity's own Realm instance;
 * if the row is gone the activity finishes before initViews fills any field. markAsRead posts to
 * the leave endpoint, and on a 200 code it sets the row's read flag in a Realm transaction and
 * redraws the read state. The Realm instance and the pending request subscription live as long as
 * the activity and are released in onDestroy.
 */
package com.elterel.hy.newBell.ViewPageModular.Leave;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elterel.hy.newBell.ViewPageModular.Bean.LeaveBean;
import com.elterel.hy.wsl.txedu.Base.SLActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.socks.library.KLog;

import io.realm.Realm;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * One leave request, read from the Realm LeaveBean by the "serID" extra: dates, parent, student,
 * type, reason and whether the teacher has read it. With "showRead" (the teacher's today list) a
 * teacher can mark it read (StudentLeave.ashx t=3); the row is then marked read in Realm too.
 */
public class LeaveContentActivity extends SLActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView titleView;
    @BindView(R.id.rl_find_detail)
    RelativeLayout readLayout;
    @BindView(R.id.readIMG)
    ImageView readIMG;
    @BindView(R.id.readTX)
    TextView readTX;
    @BindView(R.id.startTime)
    TextView startTime;
    @BindView(R.id.endTime)
    TextView endTime;
    @BindView(R.id.parent)
    TextView parent;
    @BindView(R.id.student)
    TextView student;
    @BindView(R.id.leaveType)
    TextView leaveType;
    @BindView(R.id.reasonTV)
    TextView reasonTV;
    @BindView(R.id.button)
    TextView button;

    /**
     * Opened when the activity is constructed and closed in onDestroy; bean is a live row of this
     * instance and can only be used until that close.
     */
    private Realm realm = Realm.getDefaultInstance();
    private UserInfo userInfo = BellSchApplication.getUserInfo();
    /**
     * A managed Realm row; it becomes invalid if the row is deleted, which markAsRead checks with
     * isValid.
     */
    private LeaveBean bean;
    private String serID;
    private boolean showRead;
    /**
     * Kept so that onDestroy can unsubscribe and stop a late callback from touching views and
     * Realm.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leavecontent);
        ButterKnife.bind(this);
        serID = getIntent().getStringExtra("serID");
        showRead = getIntent().getBooleanExtra("showRead", false);
        titleView.setText("请假详情");
        initBackActivity(toolbar);
        // findFirst returns null when no row matches.
        bean = realm.where(LeaveBean.class).equalTo("serID", serID).findFirst();
        if (bean == null) {
            // The cached list was replaced meanwhile; there is nothing to show.
            showToast("该请假记录已不存在");
            finish();
            // finish alone does not end onCreate; the return keeps initViews from reading a null
            // bean.
            return;
        }
        initViews();
    }

    private void initViews() {
        startTime.setText(bean.getStartDate() == null ? "" : DateUtil.formatDate(bean.getStartDate(), "yyyy-MM-dd"));
        endTime.setText(bean.getEndDate() == null ? "" : DateUtil.formatDate(bean.getEndDate(), "yyyy-MM-dd"));
        parent.setText(bean.getFamName());
        student.setText(bean.getStuName());
        leaveType.setText(bean.getLeaveName());
        reasonTV.setText(DecodeUtil.getUtf8Str(bean.getContent()));
        // Only a teacher opening it from the today list may mark it read.
        button.setVisibility(showRead && "T".equals(userInfo.getUserType()) ? View.VISIBLE : View.GONE);
        // A null flag is shown as unread.
        showReadState(Boolean.TRUE.equals(bean.getRead()));
    }

    private void showReadState(boolean isRead) {
        // One branch styles both the badge and the button, so after a successful mark the button
        // shows the same read text as the badge.
        if (isRead) {
            readIMG.setImageResource(R.mipmap.read);
            readTX.setText("已查阅");
            readTX.setBackgroundResource(R.drawable.bac_read);
            button.setText("已查阅");
            button.setBackgroundResource(R.color.textlight);
        } else {
            readIMG.setImageResource(R.mipmap.unread);
            readTX.setText("未查阅");
            readTX.setBackgroundResource(R.drawable.bac_unread);
            button.setText("标记为已查阅");
            button.setBackgroundResource(R.drawable.bac_unread);
        }
    }

    /**
     * Sends "T1" when the current class is the teacher's own class and "T" otherwise. A request is
     * sent only while the leave is unread.
     */
    @OnClick(R.id.button)
    public void markAsRead() {
        // isValid is checked before getRead because reading a field of an invalidated Realm object
        // throws; an already-read row sends nothing, so repeated taps after a success do nothing.
        if (bean == null || !bean.isValid() || Boolean.TRUE.equals(bean.getRead())) {
            return;
        }
        // Example: class id "12" with teacher class id "12" sends T1, while "12" with "7" sends T.
        // getClassId must not be null here, or equals throws.
        String type = userInfo.getClassId().equals(userInfo.getTeaClassId()) ? "T1" : "T";
        // The dialog is dismissed in both the success callback and the error callback.
        showDialog("");
        subscription = apiService.postRequestWithUrl(Constants_api.LEAVEASHX,
                MultipartBody.Part.createFormData("t", "3"),
                MultipartBody.Part.createFormData("serid", serID),
                MultipartBody.Part.createFormData("userid", userInfo.getUserId()),
                MultipartBody.Part.createFormData("famid", bean.getFamID()),
                MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),
                MultipartBody.Part.createFormData("classid", userInfo.getClassId()),
                MultipartBody.Part.createFormData("type", type))
                .compose(RxSchedulersHelper.<String>io_main())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        dialogView.dismiss();
                        boolean ok = false;
                        try {
                            // A body with no code key, or one that is not JSON at all, throws
                            // JSONException and leaves ok false, so it counts as a failure.
                            ok = "200".equals(new JSONObject(s).getString("code"));
                        } catch (JSONException e) {
                            KLog.e("解析出错");
                        }
                        if (!ok) {
                            showToast("标记失败");
                            return;
                        }
                        // The row is fetched again by serID inside the transaction instead of
                        // being written through bean. The null check covers a row that was removed
                        // meanwhile, and executeTransaction cancels the write if execute throws.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                LeaveBean leaveBean = realm.where(LeaveBean.class).equalTo("serID", serID).findFirst();
                                if (leaveBean != null) {
                                    leaveBean.setRead(true);
                                }
                            }
                        });
                        // Only the views need redrawing; bean already shows the write because it
                        // is the same live row on this thread.
                        showReadState(true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Nothing is written to Realm on this path, so the row stays unread and
                        // the button can be tapped again.
                        KLog.e(throwable.getMessage());
                        dialogView.dismiss();
                        showToast("访问网络失败,建议您切换网络");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing before realm.close keeps a late response from writing through a closed
        // Realm.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Closing invalidates bean, so nothing may use it after this.
        realm.close();
    }
}
