/*
 * Shows one class notice loaded from the default Realm by the serID intent extra, and lets a
 * non-teacher mark it read on the server. The activity opens its own Realm instance as a field and
 * closes it in onDestroy. The managed ClassNoticeBean it finds is kept in model, and both the
 * setup code and the click handler read it. A user whose type is "T" always sees the notice as
 * read, and the bottom button opens a reading-status screen instead. For other users the button
 * posts a read mark, and only a successful reply sets model's read flag inside a Realm transaction
 * and repaints the read views.
 */
package com.elterel.hy.wsl.txedu.mainmodule.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.newBell.Modular.Bean.ClassNoticeBean;
import com.elterel.hy.wsl.txedu.Base.SLActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.images.PhotoVPagerActivity;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.mainmodule.ItemGradAdapter;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.view.WrapGridView;
import com.socks.library.KLog;

import io.realm.Realm;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ClassNoticeContentActivity extends SLActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.noticeTitle)
    TextView noticeTitle;
    @BindView(R.id.sendLabel)
    TextView sendLabel;
    @BindView(R.id.readView)
    ImageView readView;
    @BindView(R.id.readLabel)
    TextView readLabel;
    @BindView(R.id.contentLabel)
    EditText contentLabel;
    @BindView(R.id.gridView)
    WrapGridView gridView;
    @BindView(R.id.readBT)
    Button readBT;

    /**
     * context is the activity itself; the anonymous listeners below use it to start activities.
     */
    private Context context = this;
    private ClassNoticeBean model;
    private UserInfo userInfo = BellSchApplication.getUserInfo();
    /**
     * Opened when the activity is constructed and closed in onDestroy. The server callback checks
     * isClosed before writing, because the reply can arrive after the activity is destroyed.
     */
    private Realm realm = Realm.getDefaultInstance();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classnotice_content);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the Realm invalidates the managed model object, so nothing may read or write
        // model after this point.
        realm.close();
    }

    private void initViews() {
        tv_title.setText("通知详情");
        initBackActivity(toolbar);
        // findFirst returns the first notice whose serID equals the extra, and the lines below use
        // it directly, so a matching record must already be in the default Realm when the screen
        // opens.
        model = realm.where(ClassNoticeBean.class).equalTo("serID",getIntent().getStringExtra("serID")).findFirst();

        noticeTitle.setText(model.getTitle());
        sendLabel.setText("发布者："+model.getUserName()+"  "+ DateUtil.formatDate(model.getDate()));
        // Teachers (user type "T") are always shown the read state, whatever the stored flag says.
        if(model.getRead()||BellSchApplication.getUserInfo().getUserType().equals("T")){
            readView.setImageResource(R.mipmap.read);
            readLabel.setText("已读");
            readLabel.setBackgroundResource(R.drawable.action_btn);
        }else {
            readView.setImageResource(R.mipmap.unread);
            readLabel.setText("未读");
            readLabel.setBackgroundResource(R.drawable.bac_unread);
        }
        contentLabel.setText(model.getContent());
        // Removing the key listener stops keyboard input, so the EditText only displays the notice
        // body.
        contentLabel.setKeyListener(null);


        // Image URLs are stored as one string joined by "|"; for example "a.jpg|b.jpg" becomes two
        // entries.
        final String[] urls = model.getUrl().split("\\|");
        // The raw string is tested instead of the array because splitting an empty string still
        // yields one empty element, which would build a one-cell grid.
        if(model.getUrl().length()>0){
            ItemGradAdapter adapter = new ItemGradAdapter(urls,context,"","",15);
            gridView.setVisibility(View.VISIBLE);
            gridView.setWrapAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context,PhotoVPagerActivity.class);
                    Bundle bundle = new Bundle();
                    // The pager gets the whole array plus the tapped index, so it opens on the
                    // tapped image and can page to the others.
                    bundle.putInt("position",position);
                    bundle.putStringArray("img",urls);
                    bundle.putString("apiurl","");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }

        // Teachers get a reading-status button; other users see either a done label or a prompt to
        // mark the notice read, each with a matching background.
        if(BellSchApplication.getUserInfo().getUserType().equals("T")){
            readBT.setText("查看阅读情况");
        }else {
            readBT.setText(model.getRead() ?"已阅读" :"标记为已读");
            readBT.setBackgroundResource(model.getRead()? R.drawable.bac_light:R.drawable.bac_unread);
        }
        readBT.setOnClickListener(this);
        
    }

    @Override
    public void onClick(View v) {

        // The same user-type test as in initViews decides what the button does: for a teacher it
        // opens the reading-status list for this notice.
        if (BellSchApplication.getUserInfo().getUserType().equals("T")) {
            Intent intent = new Intent(context, SimpleTrvActivity.class);
            intent.putExtra("SERID", model.getSerID());
            intent.putExtra("TYPE", "1");
            intent.setFlags(11);
            startActivity(intent);
        } else {
            // Only an unread notice sends a request; tapping after the notice is marked read does
            // nothing.
            if(!model.getRead()) {
                // The progress dialog shown here is dismissed on every outcome below: success,
                // JSON error and request failure.
                showDialog("");
                // The form carries the school, class, student and sender ids plus the notice
                // serid. usertype is "T1" when the user's class id equals their teacher class id,
                // otherwise "T". The request runs on the io scheduler and the reply arrives on the
                // main thread, where views can be changed.
                apiService.postRequestWithUrl("BasicInformation.ashx", MultipartBody.Part.createFormData("t", "2"),
                        MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),
                        MultipartBody.Part.createFormData("classid", userInfo.getClassId()),
                        MultipartBody.Part.createFormData("userid", CacheData.stuInfo.getStuId()),
                        MultipartBody.Part.createFormData("type", "1"),
                        MultipartBody.Part.createFormData("serid", getIntent().getStringExtra("serID")),
                        MultipartBody.Part.createFormData("senduserid", model.getUserID()),
                        MultipartBody.Part.createFormData("opertype", "1"),
                        MultipartBody.Part.createFormData("usertype", userInfo.getClassId().equals(userInfo.getTeaClassId()) ? "T1" : "T"))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    // Both code "200" and result "true" are needed before anything
                                    // changes; any other reply leaves the notice unread and just
                                    // closes the dialog. A missing key makes getString throw
                                    // JSONException, which is caught and also closes the dialog.
                                    if (jsonObject.getString("code").equals("200")) {
                                        if (jsonObject.getString("result").equals("true") && !realm.isClosed()) {
                                            // model is a managed Realm object, so its read flag
                                            // may only change inside a write transaction.
                                            // executeTransaction runs synchronously on this main
                                            // thread, which is why the view updates inside it
                                            // work.
                                            realm.executeTransaction(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    model.setRead(true);
                                                    readView.setImageResource(R.mipmap.read);
                                                    readLabel.setText("已读");
                                                    readLabel.setBackgroundResource(R.drawable.action_btn);
                                                    readBT.setText("已阅读");
                                                    readBT.setBackgroundResource(R.drawable.bac_light);

                                                }
                                            });
                                        }
                                    }
                                    dialogView.dismiss();
                                } catch (JSONException e) {
                                    dialogView.dismiss();
                                }

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Request failures are only logged, and the notice stays unread so
                                // the user can tap again.
                                KLog.e(throwable.getMessage());
                                dialogView.dismiss();
                            }
                        });
            }
        }
    }
}
