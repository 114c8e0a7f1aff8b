/*
 * Lets a user compose a survey with a title and two to seven answer options, then submit it to the
 * server. The options live in seven string fields, one per letter A to G. The list adapter reads
 * these fields when drawing rows and writes them through a text watcher as the user types.
 * itemCount, changed by the footer's add and delete buttons, decides how many option rows appear.
 * On send, the title and the joined options go to SurveyHandler.ashx, and a True result broadcasts
 * refreshSurvey and closes the screen.
 */
package com.elterel.hy.wsl.txedu.mainmodule.survey;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;

public class SendSuveyActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private Context context;
    private ListView listView;
    private int itemCount;
    private TextView addButton, deleteButton, sendButton;
    private EditText editText;
    private SurveyAdapter adapter;
    /**
     * Option texts for positions 0 to 6; each is either empty or the typed text followed by the
     * |!~@ marker, so an empty field means no answer for that letter.
     */
    private String optionA = "", optionB = "", optionC = "", optionD = "", optionE = "", optionF = "", optionG = "";
    private UserInfo userInfo;
    private String apiUrl;

    /**
     * These fields are set when the activity object is created, before onCreate, so userInfo is
     * taken from the application at that point.
     */
    public SendSuveyActivity() {
        context = this;
        itemCount = 2; // 默认2个选项框
        userInfo = BellSchApplication.getUserInfo();
    }

    @Override
    public void initView() {
        apiUrl = this.getIntent().getStringExtra("APIURL");
        listView = (ListView) findViewById(R.id.listView);
        sendButton = (TextView) findViewById(R.id.send);
        tvTitle.setText(getString(R.string.add_survey));
        initBackActivity(toolbar);
        // Header and footer are added before the adapter is set; the adapter's positions then
        // cover only option rows, so position 0 is option A.
        initListViews();
        adapter = new SurveyAdapter();
        listView.setAdapter(adapter);
    }

    private void initListViews() {
        View header = View.inflate(this, R.layout.listview_header_sendsuvey, null);
        listView.addHeaderView(header);
        editText = (EditText) header.findViewById(R.id.editText);
        View footer = View.inflate(this, R.layout.listview_footer_sendsuvey, null);
        listView.addFooterView(footer);
        addButton = (TextView) footer.findViewById(R.id.add);
        deleteButton = (TextView) footer.findViewById(R.id.delete);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seven is the upper bound because only options A to G have fields.
                if (itemCount < 7) {
                    itemCount++;
                    adapter.notifyDataSetChanged();
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemCount > 2) {
                    // After the decrement itemCount equals the index of the removed row, so that
                    // option is cleared; for example 4 rows become 3 and optionD, index 3, is
                    // emptied so its text is not sent.
                    itemCount--;
                    switch (itemCount) {
                        case 2:
                            optionC = "";
                            break;
                        case 3:
                            optionD = "";
                            break;
                        case 4:
                            optionE = "";
                            break;
                        case 5:
                            optionF = "";
                            break;
                        case 6:
                            optionG = "";
                            break;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initEvent() {
        // Only the title and options A and B must be non-empty; blank C to G add nothing to the
        // joined string.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提交服务器...
                if (optionA.length() == 0 || optionB.length() == 0 || editText.getText().toString().length() == 0) {
                    showToast("请填写内容，且至少2个完成选项!");
                } else {
                    sendSurvey();
                }
            }
        });
    }

    private void sendSurvey() {
        String title = editText.getText().toString();
        // With A "Yes|!~@", B "No|!~@" and the rest empty, options is "Yes|!~@No|!~@".
        String options = optionA + optionB + optionC + optionD + optionE + optionF + optionG;
        addObservable(createNameObservable("SurveyHandler.ashx", ParameterUtil
                .getSendSurveyStr(userInfo.getSchserid(), userInfo.getClassId(), userInfo.getUserId(), title, options))
                .map(s -> ResultUtils.getResult(s))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // Only the exact result string True counts as success; the refreshSurvey
                        // broadcast lets a receiver reload its list before this screen finishes.
                        if (s.equals("True")) {
                            Intent intent = new Intent("refreshSurvey");
                            sendBroadcast(intent);
                            finish();
                        } else
                            showToast("提交问卷失败");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any error in the chain is reported as a network connection failure.
                        showToast(getString(R.string.exception_network_connection));
                    }
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before initView sets the title and toolbar, and
        // initView must assign sendButton before initEvent adds its listener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendsuvey);
        mUnbinder = ButterKnife.bind(this);
        initView();
        initEvent();
    }

    /**
     * Draws itemCount rows; getItem and getItemId return placeholders, so row content comes only
     * from the option fields.
     */
    class SurveyAdapter extends BaseAdapter {

        /**
         * Stays -1 until an input is touched, then holds the position of the last input released.
         */
        private int selectedIndex; // 当前选中的文本框

        public SurveyAdapter() {
            selectedIndex = -1;
        }

        @Override
        public int getCount() {
            return itemCount;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemHolder holder = null;
            if (null == convertView) {
                holder = new ItemHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_sendsuvey, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.input = (EditText) convertView.findViewById(R.id.content);

                // The row position is kept as the input's tag so the watcher and touch listener
                // know which option the row currently shows.
                holder.input.setTag(position);
                holder.input.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // Records the position of the input the finger lifted from; returning
                            // false lets the EditText handle the touch as usual.
                            selectedIndex = (Integer) v.getTag();
                        }
                        return false;
                    }
                });

                holder.input.addTextChangedListener(
                        new OptionTextWatcher(holder)
                );
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
                // A recycled row gets its new position before setText below, so the watcher fired
                // by setText writes to the option for this position, not the old one.
                holder.input.setTag(position);
            }
            switch (position) {
                case 0:
                    holder.title.setText("A");
                    // Display strips the marker and the watcher adds it back, so optionA "Yes|!~@"
                    // shows as Yes and is stored back unchanged.
                    holder.input.setText(optionA.replace("|!~@", ""));
                    break;
                case 1:
                    holder.title.setText("B");
                    holder.input.setText(optionB.replace("|!~@", ""));
                    break;
                case 2:
                    holder.title.setText("C");
                    holder.input.setText(optionC.replace("|!~@", ""));
                    break;
                case 3:
                    holder.title.setText("D");
                    holder.input.setText(optionD.replace("|!~@", ""));
                    break;
                case 4:
                    holder.title.setText("E");
                    holder.input.setText(optionE.replace("|!~@", ""));
                    break;
                case 5:
                    holder.title.setText("F");
                    holder.input.setText(optionF.replace("|!~@", ""));
                    break;
                case 6:
                    holder.title.setText("G");
                    holder.input.setText(optionG.replace("|!~@", ""));
                    break;
            }

            return convertView;
        }

        /**
         * Copies an input's text into the option field picked by the row's current tag.
         */
        class OptionTextWatcher implements TextWatcher {
            private ItemHolder holder;

            public OptionTextWatcher(ItemHolder holder) {
                this.holder = holder;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Empty text stores an empty string without the marker, so validation and
                    // joining treat that option as absent.
                    String value = "".equals(s.toString()) ? "" : s.toString() + "|!~@";
                    switch ((Integer) holder.input.getTag()) {
                        case 0:
                            optionA = value;
                            break;
                        case 1:
                            optionB = value;
                            break;
                        case 2:
                            optionC = value;
                            break;
                        case 3:
                            optionD = value;
                            break;
                        case 4:
                            optionE = value;
                            break;
                        case 5:
                            optionF = value;
                            break;
                        case 6:
                            optionG = value;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Caches a row's letter label and input so recycled rows skip findViewById.
     */
    class ItemHolder {
        TextView title;
        EditText input;
    }
}
