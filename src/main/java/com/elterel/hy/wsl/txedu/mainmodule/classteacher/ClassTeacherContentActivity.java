/*
 * Shows one teacher's details for the current school and class, and lets that teacher edit the
 * introduction. onCreate binds the views and opens a Realm that lives until onDestroy. initView
 * then reads the teacher record and fills a label/value list and the introduction box, and
 * initEvent wires the single button. The button switches between view mode and edit mode through
 * isEdit. Saving posts the text to the server and, on success, writes it into the local records
 * before leaving edit mode.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classteacher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.newBell.Modular.Bean.ClassTeacherBean;
import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * A class teacher's page, opened from the teacher list of the module screen (modeType 3) with the
 * teacher's "userID" and the "title" to show. The teacher record comes from Realm (the copy of
 * the current class). Subject, duty and phone are listed; the introduction below can be edited
 * by the teacher himself (编辑 / 保存).
 */
public class ClassTeacherContentActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.edtBT)
    LinearLayout edtBT;
    @BindView(R.id.bianji)
    TextView sendText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.edtview)
    LinearLayout edtView;
    @BindView(R.id.edt_introduce)
    EditText edt_introduce;

    private static final String NO_INTRODUCE = "暂无个人简介";

    private Realm realm;
    /**
     * Read once when the activity object is created; the school, class and user ids used below all
     * come from it.
     */
    private UserInfo userInfo = BellSchApplication.getUserInfo();
    private String userID;
    /**
     * When false, the button reads 编辑 and the box is locked; when true, it reads 保存 and a tap
     * sends the text.
     */
    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_teacher_content);
        mUnbinder = ButterKnife.bind(this);
        // Opened before initView, which queries it, and closed in onDestroy.
        realm = Realm.getDefaultInstance();
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(toolbar);
        userID = getIntent().getStringExtra("userID");
        titleView.setText(getIntent().getStringExtra("title"));

        // The query matches teacher, school and class together; findFirst gives null when this
        // class has no such record, and then the list is empty and the placeholder introduction
        // shows.
        ClassTeacherBean model = realm.where(ClassTeacherBean.class)
                .equalTo("userID", userID)
                .equalTo("schID", userInfo.getSchserid())
                .equalTo("classID", userInfo.getClassId())
                .findFirst();

        List<String[]> rows = new ArrayList<>();
        String introduce = null;
        if (model != null) {
            // Row labels double as keys: InfoAdapter makes a row dial only when its label equals
            // "联系电话", so both strings must change together.
            rows.add(new String[]{"任教科目", model.getCodeName()});
            rows.add(new String[]{"职务", model.getJob()});
            rows.add(new String[]{"联系电话", model.getUserPhone()});
            introduce = model.getIntorduce();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new InfoAdapter(rows));

        showIntroduce(introduce);
        // The box stays locked until the teacher taps 编辑.
        edt_introduce.setEnabled(false);
        // Only the teacher himself may edit his introduction.
        edtBT.setVisibility(userInfo.getUserId().equals(userID) ? View.VISIBLE : View.GONE);
        sendText.setText("编辑");
    }

    @Override
    public void initEvent() {
        sendText.setOnClickListener(v -> {
            if (!isEdit) {
                // Edit mode: the placeholder is cleared so it is never saved.
                isEdit = true;
                // The text is compared after trimming, so the placeholder is recognised even with
                // surrounding spaces; an introduction whose text is exactly the placeholder is
                // cleared too.
                if (NO_INTRODUCE.equals(edt_introduce.getText().toString().trim())) {
                    edt_introduce.setText("");
                }
                sendText.setText("保存");
                edt_introduce.setEnabled(true);
                edt_introduce.setTextColor(ContextCompat.getColor(this, R.color.font_dark_1));
                edt_introduce.setBackgroundResource(R.drawable.bac_white_border);
                // Focus moves to the box so typing can start at once.
                edt_introduce.requestFocus();
            } else {
                // The text is trimmed before saving, so text made only of whitespace counts as
                // empty.
                saveIntroduce(edt_introduce.getText().toString().trim());
            }
        });
    }

    private void saveIntroduce(final String introduce) {
        // Blank text is refused locally without a request, and the screen stays in edit mode.
        if (TextUtils.isEmpty(introduce)) {
            showToast("个人简介不能为空");
            return;
        }
        showDialog(getString(R.string.upLoading));
        // The request carries the logged-in user's school, id and type with the new text; that
        // user is the one shown, because only he sees the button. Callbacks are moved to the main
        // thread because they update views.
        addObservable(createWebAppObservable(
                ParameterUtil.getEditIntroduceStr(userInfo.getSchserid(), userInfo.getUserId(),
                        userInfo.getUserType(), introduce))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Still in edit mode, so the next tap retries.
                        showToast("编辑失败");
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // The screen returns to view mode only after the server accepts the text.
                        isEdit = false;
                        sendText.setText("编辑");
                        edt_introduce.setEnabled(false);
                        edt_introduce.setBackgroundColor(ContextCompat.getColor(ClassTeacherContentActivity.this, R.color.white));
                        // The box is redrawn from the saved string, which also restores the dark
                        // text colour.
                        showIntroduce(introduce);
                        // Every class's copy of this teacher gets the new introduction.
                        realm.executeTransaction(r -> {
                            // The filter is userID alone, unlike the school and class filter in
                            // initView.
                            RealmResults<ClassTeacherBean> models = r.where(ClassTeacherBean.class)
                                    .equalTo("userID", userID)
                                    .findAll();
                            for (ClassTeacherBean model : models) {
                                model.setIntorduce(introduce);
                            }
                        });
                    }

                    @Override
                    public void stopLoading() {
                        // Closes the upload dialog opened before the request.
                        hideLoadingDialog();
                    }
                }));
    }

    private void showIntroduce(String introduce) {
        if (TextUtils.isEmpty(introduce)) {
            // The placeholder is drawn in the lighter value colour so it reads as empty rather
            // than as real text.
            edt_introduce.setTextColor(ContextCompat.getColor(this, R.color.font_value));
            edt_introduce.setText(NO_INTRODUCE);
        } else {
            edt_introduce.setTextColor(ContextCompat.getColor(this, R.color.font_dark_1));
            edt_introduce.setText(introduce);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with getDefaultInstance in onCreate so the Realm instance is released along with
        // the screen.
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Label / value rows; the phone row dials.
     */
    private class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.InfoHolder> {
        private List<String[]> rows;

        InfoAdapter(List<String[]> rows) {
            this.rows = rows;
        }

        @Override
        public InfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The platform two-line item layout supplies text1 for the label and text2 for the
            // value.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
            return new InfoHolder(view);
        }

        @Override
        public void onBindViewHolder(InfoHolder holder, int position) {
            final String[] row = rows.get(position);
            holder.label.setText(row[0]);
            // Null or empty values show 暂无.
            holder.value.setText(TextUtils.isEmpty(row[1]) ? "暂无" : row[1]);
            if ("联系电话".equals(row[0]) && !TextUtils.isEmpty(row[1])) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                holder.itemView.setOnClickListener(v ->
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + row[1]))));
            } else {
                // The listener is cleared for other rows because a recycled holder may still carry
                // the phone row's listener.
                holder.itemView.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        class InfoHolder extends RecyclerView.ViewHolder {
            TextView label;
            TextView value;

            InfoHolder(View itemView) {
                super(itemView);
                label = (TextView) itemView.findViewById(android.R.id.text1);
                value = (TextView) itemView.findViewById(android.R.id.text2);
            }
        }
    }
}
