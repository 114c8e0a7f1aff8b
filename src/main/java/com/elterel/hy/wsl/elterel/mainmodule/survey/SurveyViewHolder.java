/*
 * Binds one survey entry to a list row and wires its delete and open actions. onBindViewHolder
 * casts the item to TSurveyBean and hands it to bindView. bindView fills the text views, colors
 * the participation badge, shows the delete icon only to the survey's creator, and attaches click
 * listeners that capture that bean. A delete click posts a "delete_survey" event carrying the row
 * position and bean. A row click builds a questionnaire URL from user and survey IDs and opens it
 * in IncludeWebActivity.
 */
package com.elterel.hy.wsl.elterel.mainmodule.survey;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.common.AppData;
import com.elterel.hy.wsl.elterel.bean.EventUpdateBean;
import com.elterel.hy.wsl.elterel.bean.TSurveyBean;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.mainmodule.IncludeWebActivity;
import com.elterel.hy.wsl.elterel.utils.DateUtils;
import com.elterel.hy.wsl.elterel.utils.TextFormatter;
import com.elterel.hy.wsl.elterel.view.BaseViewHolder;

public class SurveyViewHolder extends BaseViewHolder {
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
    public void onBindViewHolder(View itemView, Object message) {
        bindView(itemView, (TSurveyBean) message);
    }

    public void bindView(View itemView, final TSurveyBean bean) {
        // The T in CreateTime becomes a space before formatting, then the Y and M markers in the
        // formatted string become dashes and D a space; the title view shows this time while the
        // content view shows the survey's Title.
        String time = DateUtils.formatCreateTime(bean.CreateTime.replace("T", " "));
        title.setText(time.replace("Y", "-").replace("M", "-").replace("D", " "));
        this.content.setText(TextFormatter.formatTitle(bean.Title));
        this.sender.setText("发起人 " + bean.TeaName);

        // Any non-empty hasParticipated counts as participated; null or empty shows the not-voted
        // label in the unread color.
        if (!TextUtils.isEmpty(bean.hasParticipated)) {
            this.read.setText("已投票");
            this.read.setBackgroundColor(ContextCompat.getColor(mContext, R.color.read));
        } else {
            this.read.setText("未投票");
            this.read.setBackgroundColor(ContextCompat.getColor(mContext, R.color.unread));
        }
        final UserInfo userInfo = BellSchApplicationLike.getUserInfo();
        if (userInfo.getUserId().equals(bean.UserID)) {
            deleteIMG.setVisibility(View.VISIBLE);
        } else {
            deleteIMG.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind, so a recycled row acts on the bean it now shows
        // rather than an earlier one.
        deleteIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postDeleteEvent(bean, v);
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQuestionnaire(userInfo, bean, v);
            }
        });
    }

    private void postDeleteEvent(TSurveyBean bean, View view) {
        // getAdapterPosition is read at click time, so the event carries the row's current
        // position.
        mRxManage.post("delete_survey", new EventUpdateBean(getAdapterPosition(), bean));
    }

    final void openQuestionnaire(UserInfo userInfo, TSurveyBean survey, View view) {
        String userID = userInfo.getUserId();
        // For user type "P" the questionnaire is opened with the student ID from AppData instead
        // of the user's own ID.
        if (userInfo.getUserType().equals("P"))
            userID = AppData.studentInfo.getStuId();
        String url = "http://cloud.survey-host.example/EC/webapp/xdc/ShowQuestionnaire.aspx?qid="
                + survey.id + "&userid=" + userID + "&schserid=" + userInfo.getSchserid();
        Intent intent = new Intent(mContext, IncludeWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "问卷调查");
        mContext.startActivity(intent);
    }
}
