/*
 * Builds each comment row as a single coloured string in a reused view. getView recycles
 * convertView through a holder kept in its tag. It picks the plain or the reply format according
 * to whether a reply-to name is present, and colours the name spans with the circle_name colour.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classcircle;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.Adapter.ListBaseAdapter;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.bean.CommitBean;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;

import java.util.List;

/**
 * Comments under a class circle post, with the replies already flattened in after their comment
 * (see processData in the holders). A comment reads "name：text", a reply "name回复name：text";
 * the names are coloured.
 */
public class CommentAdapter extends ListBaseAdapter<CommitBean> {

    public CommentAdapter(List<CommitBean> datas, Context context) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentHolder holder;
        // A new row is inflated only when no view is offered for reuse; otherwise the holder
        // stored in its tag is used.
        if (convertView == null) {
            holder = new CommentHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_classwork_comment, parent, false);
            holder.comment = (TextView) convertView.findViewById(R.id.commentTV);
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        CommitBean bean = list.get(position);
        // A null name becomes empty, so the first span then covers nothing instead of failing.
        String name = bean.getUserName() == null ? "" : bean.getUserName();
        String reName = bean.getReUsername();
        // A null memo shows as empty text; otherwise the stored memo goes through DecodeUtil
        // before display.
        String memo = bean.getReplyMemo() == null ? "" : DecodeUtil.getUtf8Str(bean.getReplyMemo());

        int color = ContextCompat.getColor(context, R.color.circle_name);
        SpannableString str;
        // A null or empty reply-to name selects the plain comment format.
        if (TextUtils.isEmpty(reName)) {
            str = new SpannableString(name + "：" + memo);
            // Example: name "Li" with memo "ok" gives "Li：ok", with characters 0 to 2 coloured.
            str.setSpan(new ForegroundColorSpan(color), 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            String head = name + "回复";
            str = new SpannableString(head + reName + "：" + memo);
            // Example: "Li" replying to "Wang" gives the head "Li回复" of 4 characters, so "Li" is
            // coloured at 0 to 2 and "Wang" at 4 to 8.
            str.setSpan(new ForegroundColorSpan(color), 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan(color), head.length(), head.length() + reName.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        holder.comment.setText(str);
        return convertView;
    }

    static class CommentHolder {
        TextView comment;
    }
}
