/*
 * Fills one notice row of a list from a TNoticeBean: time, sender, title with an optional colored
 * prefix, a text or image-text label, a read icon, and delete, reload and progress controls. Most
 * text comes from a NoticeInfo copy of the bean, while upload flags are read from the bean itself.
 * Delete prunes failed items from ModuleCache and posts a delete_notice event. Reload restarts
 * UpLoadModuleService, and a finished row opens NewModuleItemDetailActivity.
 */
package com.elterel.hy.wsl.txedu.mainmodule.notice;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.bean.EventUpdateBean;
import com.elterel.hy.wsl.txedu.bean.TNoticeBean;
import com.elterel.hy.wsl.txedu.info.NoticeInfo;
import com.elterel.hy.wsl.txedu.mainmodule.course.NewModuleItemDetailActivity;
import com.elterel.hy.wsl.txedu.processdata.ModuleCache;
import com.elterel.hy.wsl.txedu.service.UpLoadModuleService;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;
import com.elterel.hy.wsl.txedu.view.ProgressCircular;

import java.util.ArrayList;

public class NoticeViewHolder extends BaseViewHolder<TNoticeBean> {

  @BindView(R.id.timeTV)
  TextView timeTV;
  @BindView(R.id.mark)
  ImageView mark;
  @BindView(R.id.markTV)
  TextView markTV;
  @BindView(R.id.readIMG)
  ImageView readIMG;
  @BindView(R.id.content)
  TextView content;
  @BindView(R.id.sendUser)
  TextView sendUser;
  @BindView(R.id.deleteIMG)
  ImageView deleteIMG;
  @BindView(R.id.progress)
  ProgressCircular mProgress;
  @BindView(R.id.reload)
  TextView mReload;

  public NoticeViewHolder(View v) {
    super(v);
  }

  @Override
  public int getType() {
    return R.layout.listview_item_notice;
  }

  @Override
  public void onBindViewHolder(View view, TNoticeBean obj) {
    // Round-trips the bean through JSON with Gson so fields map by name onto NoticeInfo; bean
    // fields that NoticeInfo lacks are dropped.
    final NoticeInfo data = mGson.fromJson(mGson.toJson(obj), NoticeInfo.class);
    //时间
    String date = data.getDatetime().replace("T", " ");
    // The T separator in the stored datetime is replaced by a space before DateUtil.getYear
    // formats it.
    date = DateUtil.getYear(date);
    timeTV.setText(date);
    sendUser.setText("通知人 " + data.getUsername());
    String fileType = data.getFiletype();
    String type = data.getTypes();
    // Type "1" shows the bare title. "7" and every other type get a six-character bracketed
    // prefix, exactly the 0 to 6 span range, colored unread or blue and set bold italic.
    if ("1".equals(type)) {
      content.setText(DecodeUtil.getUtf8Str(data.getTitle()));
    } else if ("7".equals(type)) {
      String title = "【校级通知】";
      SpannableString str = new SpannableString(title + DecodeUtil.getUtf8Str(data.getTitle()));
      str.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.unread)), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      str.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      content.setText(str);
    } else {
      String title = "【系统通知】";
      SpannableString str = new SpannableString(title + DecodeUtil.getUtf8Str(data.getTitle()));
      str.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.blue)), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      str.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      content.setText(str);
    }
    //文本通知
    markTV.setText("文本通知");
    // Text-notice styling is applied on every bind so a reused row never keeps an earlier image
    // label. It is replaced only when fileType is "1" and there is a file URL or at least one
    // image.
    markTV.setTextColor(mResources.getColor(R.color.noticeT));
    mark.setBackgroundColor(mResources.getColor(R.color.noticeT));
    //图文通知
    if (fileType.equals("1") && (!TextUtils.isEmpty(data.getFileurl()) || obj.imgFileUrl.size() > 0)) {
      markTV.setText("图文通知");
      markTV.setTextColor(mResources.getColor(R.color.navigationBar));
      mark.setBackgroundColor(mResources.getColor(R.color.navigationBar));
    }

    int imgId;
    String packageName = mContext.getApplicationContext().getPackageName();//包名

    // User type "T" always sees the read icon; others see it only when isread is non-empty. Icons
    // are looked up by name, and a missing one yields id 0.
    if (BellSchApplication.getUserInfo().getUserType().equals("T")) {
      imgId = mResources.getIdentifier("read", "mipmap", packageName);
      readIMG.setImageResource(imgId);
    } else if (!TextUtils.isEmpty(data.getIsread())) {
      imgId = view.getContext().getApplicationContext().getResources().getIdentifier("read", "mipmap", packageName);
      readIMG.setImageResource(imgId);
    } else {
      imgId = view.getContext().getApplicationContext().getResources().getIdentifier("unread", "mipmap", packageName);
      readIMG.setImageResource(imgId);
    }
    deleteIMG.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // For a failed upload, every cache entry with the same serid is removed, and i-- keeps the
        // index on the element shifted into the removed slot. The event is posted in both cases.
        if (obj.isLoadError) {
          for (int i = 0; i < ModuleCache.sListCacche.get(TNoticeBean.key).size(); i++) {
            if (((TNoticeBean) ModuleCache.sListCacche.get(TNoticeBean.key).get(i)).serid
                    .equals(obj.serid)) {
              ModuleCache.sListCacche.get(TNoticeBean.key).remove(i);
              i--;
            }
          }
        }
        mRxManage.post("delete_notice", new EventUpdateBean(getAdapterPosition(),
                data.getSerid()));
      }
    });
    // A failed upload shows delete and reload, an upload in progress shows only the spinner, and a
    // finished notice shows delete only to the user whose id matches its userid. Row clicks are
    // cleared in the first two states.
    if (obj.isLoadError) {
      deleteIMG.setVisibility(View.VISIBLE);
      mProgress.setVisibility(View.GONE);
      mReload.setVisibility(View.VISIBLE);
      mReload.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Restarts the upload with flag "0" and the bean's fields; the cast needs imgFileUrl to
          // be an ArrayList at runtime.
          Intent intent = new Intent(itemView.getContext(), UpLoadModuleService.class);
          intent.setFlags(0);
          intent.putExtra("flag", "0");
          intent.putExtra("title", obj.title);
          intent.putExtra("content", obj.msg);
          intent.putExtra("date", obj.datetime);
          intent.putExtra("id", obj.serid);
          intent.putExtra("send_msg", obj.isSendMsg);
          intent.putStringArrayListExtra("img", (ArrayList<String>) obj.imgFileUrl);
          itemView.getContext().startService(intent);
          // The spinner replaces the reload button at once, before the service reports anything.
          mReload.setVisibility(View.GONE);
          mProgress.setVisibility(View.VISIBLE);

        }
      });
      view.setOnClickListener(null);
    } else {
      mReload.setVisibility(View.GONE);
      if (obj.isUpLoad) {
        mProgress.setVisibility(View.VISIBLE);
        deleteIMG.setVisibility(View.GONE);
        view.setOnClickListener(null);
      } else {
        mProgress.setVisibility(View.GONE);
        if (BellSchApplication.getUserInfo().getUserId().equals(data.getUserid())) {
          deleteIMG.setVisibility(View.VISIBLE);
        } else {
          deleteIMG.setVisibility(View.GONE);
        }
        view.setOnClickListener((v) -> {
          // The detail screen gets the whole bean as JSON, the adapter position, and ISHISTORY set
          // to "False".
          Intent intent = new Intent(mContext, NewModuleItemDetailActivity.class);
          intent.setFlags(0);
          intent.putExtra(Constants.BUNDLE_CONTENT, mGson.toJson(obj));
          intent.putExtra(Constants.BUNDLE_POSITION, getAdapterPosition());
          intent.putExtra("ISHISTORY", "False");
          mContext.startActivity(intent);
        });
      }
    }
  }
}
