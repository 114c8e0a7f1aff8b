/*
 * Binds an account to a school class after registration, or lets a signed-in parent add a child,
 * then signs in again and moves on to child selection. initView reads the account details from the
 * Intent and, for users whose type is not "T", a JSON list of ParentMarkInfo marks shown in a
 * grid. Taps on the grid keep at most one mark chosen, recorded in mark and markName. The next
 * button sends one of three binding requests, chosen by usertype and flag, and on success calls
 * login or loginNoNext from BaseLoginActivity, which lead to notifyLoading. The mode travels in
 * the Intent's flags and is passed on unchanged when the "其它" item opens
 * ChangeOtherIdentityActivity.
 */
package com.elterel.hy.wsl.txedu.accounts;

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

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.bean.ChangeRoleBean;
import com.elterel.hy.wsl.txedu.bean.ShouldRefreshChildBean;
import com.elterel.hy.wsl.txedu.info.ParentMarkInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.main.ChooseChildActivity;
import com.elterel.hy.wsl.txedu.me.ChangeOtherIdentityActivity;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.StartActivityUtils;
import com.elterel.hy.wsl.txedu.view.NoScrollGridView;
import com.google.gson.reflect.TypeToken;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class BindingActivity extends BaseLoginActivity {
    /**
     * Holds the marks from the MARKS extra; each item's serid doubles as its selection state: "1"
     * means chosen on this screen, empty means not chosen, and any other value is drawn as a
     * separate state that taps never change.
     */
    private List<ParentMarkInfo> list = new ArrayList<ParentMarkInfo>();
    private TextView schtv;
    private NoScrollGridView gridView;
    private TextView usernameTV;
    private TextView next;
    private String usertype;
    private MyAdapter adapter;
    /**
     * Code id and name of the chosen mark; while mark is empty, the next button does nothing for
     * users whose type is not "T".
     */
    private String mark = "";
    private String markName = "";
    private String phone;
    private String password;
    private String invitecode;
    private String schname;
    private String username;
    private String classname;
    private String schid;
    //区分是注册还是家长添加孩子
    private int flag = -1;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bingding);
        // Must run before initView, which uses the injected toolbar and tvTitle.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(toolbar);
        tvTitle.setText(getString(R.string.bind_customer));
        Intent intent = getIntent();
        // The mode comes from the Intent's flags rather than an extra: 1 means a parent adding a
        // child, and any other value means the registration path.
        flag = intent.getFlags();
        phone = intent.getStringExtra("PHONE");
        password = intent.getStringExtra("PASSWORD");
        usertype = intent.getStringExtra("TYPE");
        invitecode = intent.getStringExtra("INVITECODE");
        schname = intent.getStringExtra("SCHNAME");
        username = intent.getStringExtra("USERNAME");
        classname = intent.getStringExtra("CLASSNAME");
        schid = intent.getStringExtra("SCHID");
        schtv = (TextView) findViewById(R.id.schTV);
        usernameTV = (TextView) findViewById(R.id.userName);
        gridView = (NoScrollGridView) findViewById(R.id.gridView);
        next = (TextView) findViewById(R.id.next);
        // Only users whose type is not "T" get the mark grid and an adapter, so adapter stays null
        // for "T" users; their grid is hidden and receives no clicks.
        if (usertype.equals("T")) {
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            String json = intent.getStringExtra("MARKS");
            list = gson.fromJson(json, new TypeToken<List<ParentMarkInfo>>() {
            }.getType());
            adapter = new MyAdapter();
            gridView.setAdapter(adapter);
        }
        schtv.setText(schname + "  " + classname);
        usernameTV.setText(username);
    }

    @Override
    public void initEvent() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are read from list by position because MyAdapter.getItem returns null.
                String codename = list.get(position).getCodename();
                // The "其它" item opens ChangeOtherIdentityActivity with every account extra, source
                // "bind" and the same flags, and leaves the current selection as it is.
                if ("其它".equals(codename)) {
                    Intent intent = new Intent(BindingActivity.this, ChangeOtherIdentityActivity.class);
                    intent.setFlags(flag);
                    Bundle b = new Bundle();
                    b.putString("source", "bind");
                    b.putString("PASSWORD", password);
                    b.putString("PHONE", phone);
                    b.putString("TYPE", usertype);
                    b.putString("INVITECODE", invitecode);
                    b.putString("SCHNAME", schname);
                    b.putString("USERNAME", username);
                    b.putString("CLASSNAME", classname);
                    b.putString("SCHID", schid);
                    intent.putExtras(b);
                    BindingActivity.this.startActivity(intent);
                } else {
                    // One pass keeps a single selection: the tapped item toggles between empty and
                    // "1", every other "1" is cleared, and mark is cleared unless the tapped item
                    // ends as "1". Example: with A at "1" and B empty, tapping B clears mark and A
                    // at i=0, then at i=1 sets B to "1" and mark to B; tapping A instead selects A
                    // at i=0, and at i=1 keeps mark because A already reads "1".
                    for (int i = 0; i < list.size(); i++) {
                        String serid = list.get(i).getSerid();
                        if (i == position) {
                            if (serid.length() == 0) {
                                mark = list.get(i).getCodeid();
                                markName = list.get(i).getCodename();
                                list.get(i).setSerid("1");
                            } else {
                                if (serid.equals("1")) {
                                    mark = "";
                                    markName = "";
                                    list.get(i).setSerid("");
                                }
                            }
                        } else {
                            if (serid.length() != 0) {
                                if (serid.equals("1")) {
                                    // Reads the tapped item's serid as it stands at this point in
                                    // the loop; tapping an item whose serid is neither empty nor
                                    // "1" leaves that item unchanged and so clears any selection.
                                    if (!"1".equals(list.get(position).getSerid())) {
                                        mark = "";
                                        markName = "";
                                    }
                                    list.get(i).setSerid("");
                                }
                            }
                        }
                    }
                    System.out.print(mark);
                    // Redraws the grid so getView repaints each cell from its updated serid.
                    adapter.notifyDataSetChanged();
                }

            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users of type "T" can go on without a mark; all others need one.
                if (usertype.equals("T") || (mark.length() != 0)) {
                    showDialog("正在绑定用户请稍等...");
                    //解决重复点击的问题
                    next.setEnabled(false);
                    // The button stays disabled until stopLoading turns it back on after the
                    // request ends.
                    bindIng();
                }
            }
        });
    }

    /**
     * Picks the request by user type: "T" sends the phone, password and invite code; "P" adds the
     * chosen mark, and in add-child mode (flag 1) uses the signed-in user's name and id from
     * BellSchApplication instead of the phone and password.
     */
    private void bindIng() {
        String requestxml = "";
        if (usertype.equals("T")) {
            requestxml = ParameterUtil.getTeacherBindingStr(phone, password, usertype, invitecode);
        } else if (usertype.equals("P")) {
            if (1 == flag) {//如果是家长添加孩子
                requestxml = ParameterUtil.getAddChildStr(schid, invitecode
                        , mark, markName, BellSchApplication.getUserInfo().getUname(), BellSchApplication.getUserInfo().getUserId());
            } else {
                requestxml = ParameterUtil.getParentBindingStr(phone, password, usertype, invitecode, mark, markName, schid);
            }

        }

        addObservable(createWebAppObservable(requestxml)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(BindingActivity.this) {
                    // Any request failure is shown as a network-connection error, whatever its
                    // cause.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoadingDialog();
                        showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void onNext(String str) {
                        super.onNext(str);
                        // In add-child mode only the exact reply "False" counts as failure; any
                        // other reply is taken as success.
                        if (flag == 1) {//家长添加孩子
                            if ("False".equals(str)) {

                                showToast(getString(R.string.binding_error));
                                hideLoadingDialog();
                            } else if (CacheData.stuList.size() == 0) {

                                // With no cached students, the account signs in again through
                                // loginNoNext without the device report, which ends in
                                // notifyLoading; otherwise ChooseChildActivity is opened directly.
                                showToast("绑定成功,正在加载数据");
                                EventBus.getDefault().post(new ShouldRefreshChildBean());
                                loginNoNext(phone, password, false);

                            } else {
                                hideLoadingDialog();
                                showToast("绑定成功");
                                EventBus.getDefault().post(new ShouldRefreshChildBean());
                                StartActivityUtils.startActivity(BindingActivity.this, ChooseChildActivity.class, true);
                            }

                        } else {
                            // On the registration path only the exact reply "True" succeeds, and
                            // the full login chain then loads member and student data.
                            if (str.equals("True")) {

                                showToast("绑定成功,正在加载数据");
                                login(phone, password);
                            } else {
                                showToast(getString(R.string.binding_error));
                                hideLoadingDialog();
                            }

                        }
                    }

                    @Override
                    public void stopLoading() {
                        super.stopLoading();
                        // Turns the next button back on after it was disabled in the click
                        // handler, so the user can try again after a failure.
                        next.setEnabled(true);
                    }
                }));
    }

    @Override
    protected void notifyLoading() {
        UserInfo user = BellSchApplication.getUserInfo();
        // IsTandP "True" or type "P" selects ROLE_P, and anything else ROLE_T; the single |
        // evaluates both sides.
        if ("True".equals(user.getIsTandP()) | "P".equals(user.getUserType())) {
            notifyLoading(Constants.ROLE_P);
        } else {
            notifyLoading(Constants.ROLE_T);
        }

    }

    private void notifyLoading(String str) {
        hideLoadingDialog();
        // Posts the role change before opening ChooseChildActivity with action "changeChild", then
        // finishes this screen.
        EventBus.getDefault().post(new ChangeRoleBean(str));

        Intent intent = new Intent(this, ChooseChildActivity.class);
        intent.putExtra("action", "changeChild");
        startActivity(intent);
        finish();
    }


    /**
     * Draws each mark as a text cell; getItem and getItemId return fixed placeholder values, so
     * callers must index list themselves.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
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
            // Reuses a recycled view and its ViewHolder when one is passed in, and inflates only
            // for new cells.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(BindingActivity.this).inflate(R.layout.gridview_item_bingding, parent,false);
                holder.textView = (TextView) convertView.findViewById(R.id.textView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ParentMarkInfo m = list.get(position);
            String serid = m.getSerid();
            // Serid "1" gets bac_parentmark_select and any other non-empty value gets
            // bac_parentmark_isselect, both with white text; an empty serid gets the default
            // background and textlight color.
            if (serid.length() != 0) {
                holder.textView.setTextColor(ContextCompat.getColor(BindingActivity.this, R.color.white));
                if (serid.equals("1")) {
                    holder.textView.setBackgroundResource(R.drawable.bac_parentmark_select);
                } else {
                    holder.textView.setBackgroundResource(R.drawable.bac_parentmark_isselect);
                }
            } else {
                holder.textView.setTextColor(ContextCompat.getColor(BindingActivity.this, R.color.textlight));
                holder.textView.setBackgroundResource(R.drawable.bac_orginal_xuxian);
            }
            holder.textView.setText(m.getCodename());
            return convertView;
        }
    }

    /**
     * Caches the cell's TextView so recycled views skip findViewById.
     */
    class ViewHolder {
        TextView textView;
    }
}
