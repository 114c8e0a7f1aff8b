/*
 * Shows one feedback entry built entirely from intent extras: title, teacher and time, reply
 * status, text, an image grid and any replies. onCreate binds the views, initView fills them, and
 * initEvent makes a grid tap open the photo pager. That pager receives the full image array and
 * the tapped index.
 */
package com.elterel.hy.wsl.txedu.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.images.PhotoVPagerActivity;
import com.elterel.hy.wsl.txedu.mainmodule.ItemGradAdapter;
import com.elterel.hy.wsl.txedu.me.adapter.ReplyListAdapter;
import com.elterel.hy.wsl.txedu.utils.DateUtils;
import com.elterel.hy.wsl.txedu.view.NoScrollListView;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

import java.util.List;

public class FeedBackContentActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.timeTV)
    TextView timeTV;
    @BindView(R.id.readIMG)
    ImageView readIMG;
    @BindView(R.id.readTX)
    TextView readTX;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.gridView)
    WrapGridView gridView;
    @BindView(R.id.lv)
    NoScrollListView lv;
    @BindView(R.id.ll_flag)
    LinearLayout llFlag;

    /**
     * Filled in initView and read by goPhotoVPagerActivity; photoPosition is written on each grid
     * tap.
     */
    private String[] imageUrls;

    private int photoPosition;

    /**
     * Opens the photo pager with every image of this feedback, starting at the tapped one.
     */
    private void goPhotoVPagerActivity() {
        Intent i = new Intent(FeedBackContentActivity.this,
                PhotoVPagerActivity.class);
        Bundle b = new Bundle();
        b.putInt("position", photoPosition);
        b.putStringArray("img", imageUrls);
        b.putString("apiurl", "");
        i.putExtras(b);
        startActivity(i);
    }

    @Override
    public void initView() {

        initBackActivity(toolbar);
        tvTitle.setText(getString(R.string.feedback_detail));

        // The "FeedBackImg" and "replymemo" extras must be present, because they are used below
        // without null checks.
        Bundle bundle = getIntent().getExtras();
        String schoolName = bundle.getString("schname");
        String className = bundle.getString("classname");
        String teacherName = bundle.getString("teaname");
        // 阅读状态
        String readType = bundle.getString("rtype");
        String img = bundle.getString("FeedBackImg");
        String feedBackTime = bundle.getString("FeedFackTime");
        title.setText(schoolName + className);
        // The teacher name and the time are separated by three spaces; DateUtils converts the time
        // between the two patterns given.
        timeTV.setText(teacherName+ "   " + DateUtils.dateStrToDateStr("yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss", feedBackTime));

        // Only the exact string "已回复" gets the read icon; any other value, including null, gets
        // the unread icon, and readTX shows the raw value.
        if ("已回复".equals(readType)) {
            readIMG.setImageResource(R.mipmap.read);
        }else {
            readIMG.setImageResource(R.mipmap.unread);
        }

        readTX.setText(readType);
        content.setText(bundle.getString("FeedBackContents"));

        // 处理反馈内容中的图片
        imageUrls = img.split("\\|");
        ItemGradAdapter adapter = new ItemGradAdapter(imageUrls, this, "", "",
                20);
        gridView.setWrapAdapter(adapter);


        List<String> replymemo = bundle.getStringArrayList("replymemo");

        // An empty reply list hides the whole reply section instead of showing an empty list.
        if (replymemo.size()>0){
            ReplyListAdapter replyListAdapter = new ReplyListAdapter(this, replymemo);
            lv.setAdapter(replyListAdapter);
        } else {
            llFlag.setVisibility(View.GONE);
        }
    }

    @Override
    public void initEvent() {

        // Any tapped image opens the pager at that image.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The grid adapter was built from imageUrls, so the tapped position is also the
                // pager's start index.
                photoPosition = position;
                goPhotoVPagerActivity();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_content);
        // Views are bound before initView uses them.
        mUnbinder = ButterKnife.bind(this);
        initView();
        initEvent();
    }


}
