/*
 * Fills one survey row from a TSurveyBean with a formatted creation date, the decoded title, the
 * sender, and a voted or not-voted badge. It also shows a delete icon only to the user whose id
 * matches the survey's UserID. A tap on the icon posts a "delete_survey" event on mRxManage,
 * carrying the row position and bean, so removal is left to whatever subscribes to that event. A
 * tap elsewhere on the row opens the questionnaire page in IncludeWebActivity.
 */
package com.elterel.hy.wsl.txedu.mainmodule.survey;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.EventUpdateBean;
import com.elterel.hy.wsl.txedu.bean.TSurveyBean;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.mainmodule.IncludeWebActivity;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;

/**
 * Description：问卷ViewHolder
 */
public class SurveyViewHolder extends BaseViewHolder<TSurveyBean> {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.read)
    TextView read;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.sender)
    TextView sender;
    @BindView(R.id.deleteIMG)
    ImageView deleteIMG;

    public SurveyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        return R.layout.listview_item_survey;
    }

    @Override
    public void onBindViewHolder(View view, TSurveyBean obj) {
        // The "T" between date and time becomes a space before DateUtil.getWeek parses it; the Y,
        // M and D markers in its result are then turned into "-", "-" and a space.
        String date = obj.CreateTime.replace("T", " ");
        date = DateUtil.getWeek(date).replace("Y", "-").replace("M", "-").replace("D", " ");
        title.setText(date);

        content.setText(DecodeUtil.getUtf8Str(obj.Title));
        sender.setText("发起人 " + obj.TeaName);

        // 根据是否已经投票设置状态
        if (!TextUtils.isEmpty(obj.hasParticipated)) {
            read.setText("已投票");
            read.setBackgroundColor(ContextCompat.getColor(mContext, R.color.read));
        } else {
            read.setText("未投票");
            read.setBackgroundColor(ContextCompat.getColor(mContext, R.color.unread));
        }

        // 只有发起人才能删除
        if (BellSchApplication.getUserInfo().getUserId().equals(obj.UserID)) {
            deleteIMG.setVisibility(View.VISIBLE);
        } else {
            deleteIMG.setVisibility(View.GONE);
        }
        // getAdapterPosition is read when the click happens, so it reflects the row's place at
        // that moment rather than at bind time.
        deleteIMG.setOnClickListener(view1 -> mRxManage.post("delete_survey", new EventUpdateBean<>(getAdapterPosition(), obj)));

        itemView.setOnClickListener(view1 -> {
            UserInfo userInfo = BellSchApplication.getUserInfo();
            String userId = userInfo.getUserId();
            // For user type "P", the page is opened for the cached CacheData.stuInfo student
            // instead of the logged-in user, so that cache must be set for such users.
            if (userInfo.getUserType().equals("P"))
                userId = CacheData.stuInfo.getStuId();
            // The url carries the survey id, the chosen user id and the user's school id as query
            // parameters on the server's questionnaire page.
            String partUrl = Constants_api.SERVER + "/webapp/xdc/ShowQuestionnaire.aspx?qid=" + obj.id + "&userid=" + userId + "&schserid=" + userInfo.getSchserid();
            Intent intent = new Intent(mContext, IncludeWebActivity.class);
            intent.putExtra("url", partUrl);
            intent.putExtra("title", "问卷调查");
            mContext.startActivity(intent);
        });
    }
}
