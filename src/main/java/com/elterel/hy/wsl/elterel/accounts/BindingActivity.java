/*
 * Screen that binds a teacher ("T") or parent ("P") account to a school with an invite code.
 * Phone, password, type, code, school, class, user name and school id come from Intent extras.
 * Parents also get a grid of relationship marks, parsed from the MARKS JSON, in which at most one
 * can be chosen. "Next" posts teacher, current-user or new-parent bind parameters; the
 * current-user set is chosen when the Intent flags equal 1. On success it either logs in again,
 * letting onLoginSuccess switch role, or goes straight to ChooseChildActivity. The "其它" ("other")
 * mark instead opens ChangeOtherIdentityActivity with the same extras and flags.
 */
package com.elterel.hy.wsl.elterel.accounts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.data.AppData;
import com.elterel.hy.wsl.elterel.bean.ChangeRoleBean;
import com.elterel.hy.wsl.elterel.bean.ShouldRefreshChildBean;
import com.elterel.hy.wsl.elterel.info.ParentMarkInfo;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.main.ChooseChildActivity;
import com.elterel.hy.wsl.elterel.me.ChangeOtherIdentityActivity;
import com.elterel.hy.wsl.elterel.utils.ActivityNavigator;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.view.NoScrollGridView;
import com.google.gson.reflect.TypeToken;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BindingActivity extends BaseLoginActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String phone;
    private String password;
    private String type;
    private String inviteCode;
    private String schName;
    private String userName;
    private String className;
    private String schId;

    private TextView nextButton;
    private NoScrollGridView gridView;
    private MarkAdapter markAdapter;
    /**
     * Holds the MARKS list for parents; stays empty for teachers, whose grid is hidden.
     */
    private List<ParentMarkInfo> parentMarks = new ArrayList<>();
    private TextView schTextView;
    private TextView userNameTextView;
    /**
     * Copied from the Intent flags in initViews; 1 selects the bind for a user who is already
     * signed in. Every other value, including this initial -1, uses the phone and password flow.
     */
    private int intentFlags = -1;
    /**
     * An empty string means no mark is chosen; the parent "Next" path stays idle until it is
     * non-empty.
     */
    private String selectedCodeId = "";
    private String selectedCodeName = "";

    /**
     * 点击下一步时触发的函数
     */
    private void submitBinding() {
        // For a type other than "T" or "P" the empty string is still posted.
        String requestParm = "";
        if (type.equals("T")) {
            requestParm = RequestParams.teacherBindParams(phone, password, type, inviteCode);
        } else if (type.equals("P")) {
            if (1 == intentFlags) {
                // In mode 1 the user name and id come from the signed-in user, not from the
                // Intent's phone and password.
                requestParm = RequestParams.currentUserBindParams(schId,
                        inviteCode, selectedCodeId,
                        selectedCodeName,
                        BellSchApplicationLike.getUserInfo().getUname(),
                        BellSchApplicationLike.getUserInfo().getUserId());
            } else {
                requestParm = RequestParams.parentBindParams(phone, password, type, inviteCode, selectedCodeId, selectedCodeName, schId);
            }
        }
        addSubscription(postSimpleRequest(requestParm)
                .a(rx.a.b.a_2.a())   // 指定观察者在主线程上
                .b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void a(String result) {
                        super.a(result);
                        // Mode 1 treats any reply except "False" as success, while other modes
                        // accept only "True".
                        if (intentFlags == 1) {
                            if ("False".equals(result)) {
                                showToast(getString(R.string.binding_error));
                                dismissLoadingDialog();
                            } else {
                                // With no children loaded yet, a fresh login fetches the data;
                                // otherwise the screen goes straight to child selection.
                                if (AppData.childList.size() == 0) {
                                    showToast("绑定成功,正在加载数据");
                                    EventBus.getDefault().post(new ShouldRefreshChildBean());
                                    // The loading dialog stays up here; performLogin's failure
                                    // handler or onLoginSuccess hides it.
                                    performLogin(phone, password, false);
                                } else {
                                    dismissLoadingDialog();
                                    showToast("绑定成功");
                                    EventBus.getDefault().post(new ShouldRefreshChildBean());
                                    ActivityNavigator.open(BindingActivity.this, ChooseChildActivity.class, true);
                                }
                            }
                        } else {
                            if (result.equals("True")) {
                                showToast("绑定成功,正在加载数据");
                                EventBus.getDefault().post(new ShouldRefreshChildBean());
                                performLogin(phone, password, false);
                            } else {
                                showToast(getString(R.string.binding_error));
                                dismissLoadingDialog();
                            }
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        super.a(e);
                        dismissLoadingDialog();
                        showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void b_() {
                        super.b_();
                    }
                })
        );
    }

    @Override
    protected void onLoginSuccess() {
        UserInfo userInfo = BellSchApplicationLike.getUserInfo();
        boolean tester = "True".equals(userInfo.getIsTandP());
        if ("P".equals(userInfo.getUserType()) | tester) {
            switchRole("p");
        } else {
            switchRole("t");
        }
    }

    private void switchRole(String result) {
        // Hides the dialog left open by submitBinding, posts the role change on EventBus, then
        // opens ChooseChildActivity.
        dismissLoadingDialog();
        // 发送切换角色事件
        EventBus.getDefault().post(new ChangeRoleBean(result));
        ActivityNavigator.open(this, ChooseChildActivity.class, true);
    }

    /**
     * 帮顶学校，对应的(孩子或老师)
     */
    public void initViews() {
        // Must run after ButterKnife.bind, since toolbar and tvTitle are injected fields; type
        // must be present, or the "T" comparison below throws.
        initToolbar(toolbar);
        tvTitle.setText(getString(R.string.bind_customer));
        Intent intent = this.getIntent();
        // The caller's Intent flags carry the mode, and the "other" click forwards these same
        // flags so the mode carries over.
        intentFlags = intent.getFlags();
        phone = intent.getStringExtra("PHONE");
        password = intent.getStringExtra("PASSWORD");
        type = intent.getStringExtra("TYPE");
        inviteCode = intent.getStringExtra("INVITECODE");
        schName = intent.getStringExtra("SCHNAME");
        userName = intent.getStringExtra("USERNAME");
        className = intent.getStringExtra("CLASSNAME");
        schId = intent.getStringExtra("SCHID");
        schTextView = (TextView) findViewById(R.id.schTV);
        userNameTextView = (TextView) findViewById(R.id.userName);
        gridView = (NoScrollGridView) findViewById(R.id.gridView);
        nextButton = (TextView) findViewById(R.id.next);
        if (this.type.equals("T")) {
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            // Gson turns the MARKS extra into ParentMarkInfo objects that the adapter and the
            // click listener both index by position.
            parentMarks = gson.fromJson(intent.getStringExtra("MARKS"), new TypeToken<List<ParentMarkInfo>>() {
            }.getType());
            markAdapter = new MarkAdapter();
            gridView.setAdapter(markAdapter);
        }
        schTextView.setText(schName + "  " + className);
        userNameTextView.setText(userName);
    }

    public void initListeners() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Tapping "其它" opens the other-identity screen instead of changing the selection.
                if ("其它".equals(parentMarks.get(arg2).getCodename())) {
                    Intent mIntent = new Intent(BindingActivity.this, ChangeOtherIdentityActivity.class);
                    mIntent.setFlags(intentFlags);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("source", "bind");
                    mBundle.putString("PASSWORD", password);
                    mBundle.putString("PHONE", phone);
                    mBundle.putString("TYPE", type);
                    mBundle.putString("INVITECODE", inviteCode);
                    mBundle.putString("SCHNAME", schName);
                    mBundle.putString("USERNAME", userName);
                    mBundle.putString("CLASSNAME", className);
                    mBundle.putString("SCHID", schId);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                } else {
                    // The serid field marks selection: "1" is selected and "" is unselected. Other
                    // non-empty values are never changed by taps. Only the tapped item can become
                    // "1"; every other "1" item is reset to "", and selectedCodeId and
                    // selectedCodeName are cleared unless the tapped item is now selected.
                    for (int i = 0; i < parentMarks.size(); i++) {
                        String isSelect = parentMarks.get(i).getSerid();
                        if (i == arg2) {
                            if (isSelect.length() == 0) {
                                selectedCodeId = parentMarks.get(i).getCodeid();
                                selectedCodeName = parentMarks.get(i).getCodename();
                                parentMarks.get(i).setSerid("1");
                            } else {
                                if (isSelect.equals("1")) {
                                    selectedCodeId = "";
                                    selectedCodeName = "";
                                    parentMarks.get(i).setSerid("");
                                }
                            }
                        } else {
                            if (isSelect.length() != 0) {
                                if (isSelect.equals("1")) {
                                    // This check gives the same result whatever the order.
                                    // Example: item 2 holds "1" and item 0 is tapped; i=0 selects
                                    // item 0 first, so at i=2 the selection is kept. If item 1 is
                                    // tapped instead, i=1 selects it last, after i=0 cleared the
                                    // old one.
                                    if (!"1".equals(parentMarks.get(arg2).getSerid())) {
                                        selectedCodeId = "";
                                        selectedCodeName = "";
                                    }
                                    parentMarks.get(i).setSerid("");
                                }
                            }
                        }
                    }
                    System.out.print(selectedCodeId);
                    // Redraws the grid so every item shows the colours for its new serid.
                    markAdapter.notifyDataSetChanged();
                }
            }
        });

        /**
         * 点击下一步时触发
         */
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Teachers submit at once; parents submit only with a mark chosen, otherwise the
                // tap does nothing.
                if (type.equals("T")) {
                    showLoadingDialog("正在绑定用户请稍等...");
                    submitBinding();
                } else {
                    if (selectedCodeId.length() != 0) {
                        showLoadingDialog("正在绑定用户请稍等...");
                        submitBinding();
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before initViews looks up views.
        setContentView(R.layout.activity_bingding);
        ButterKnife.bind(this);
        initViews();
        initListeners();
    }

    class ViewHolder {
        TextView label;
    }

    /**
     * getItem and getItemId return placeholders; the click listener reads parentMarks by position
     * instead.
     */
    class MarkAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return parentMarks.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses the ViewHolder from its tag, so the TextView lookup happens
            // only once per inflated row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(BindingActivity.this).inflate(R.layout.gridview_item_bingding, parent, false);
                holder.label = (TextView) convertView.findViewById(R.id.textView);//得到每个子项的TextView
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ParentMarkInfo markInfo = parentMarks.get(position);
            String isSelect = markInfo.getSerid();
            // A serid of "1" gets the select background, any other non-empty value
            // bac_parentmark_isselect, and an empty one light text on bac_orginal_xuxian.
            if (isSelect.length() != 0) {
                holder.label.setTextColor(ContextCompat.getColor(BindingActivity.this, R.color.white));
                if (isSelect.equals("1")) {
                    holder.label.setBackgroundResource(R.drawable.bac_parentmark_select);
                } else {
                    holder.label.setBackgroundResource(R.drawable.bac_parentmark_isselect);
                }
            } else {
                holder.label.setTextColor(ContextCompat.getColor(BindingActivity.this, R.color.textlight));
                holder.label.setBackgroundResource(R.drawable.bac_orginal_xuxian);
            }
            holder.label.setText(markInfo.getCodename());
            return convertView;
        }
    }
}
