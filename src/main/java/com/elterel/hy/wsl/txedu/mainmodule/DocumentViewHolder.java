/*
 * Shows one document entry in a list row and opens its web page when the row is tapped. The bean's
 * isLeft flag chooses between two sets of fields: node id, node name and time for pending items,
 * or the second node id, operation name and creation time for handled ones. Those values set the
 * time, the type label, the flag icon and the label colour. The click handler packs a title and a
 * URL, built by getDocumentUrl from the bean and the logged-in user's id, into an
 * IncludeWebActivity intent.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.DocumentBean;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;

public class DocumentViewHolder extends BaseViewHolder<DocumentBean> {

    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.flag)
    ImageView mFlag;
    @BindView(R.id.line)
    ImageView mLine;
    @BindView(R.id.iv_type)
    ImageView mIvType;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.id_lLayout_item)
    LinearLayout idLLayoutItem;
    @BindView(R.id.ll_type)
    LinearLayout mLlType;

    public DocumentViewHolder(View v) {
        super(v);
    }

    @Override
    public int getType() {
        // The row's layout resource id serves as its view type.
        return R.layout.adapter_administration_document;
    }

    @Override
    public void onBindViewHolder(View view, final DocumentBean obj) {
        // Pending items use FK_Node and NodeName; handled items use FK_Node_Second and OpName. The
        // same pair is used for display and for the URL.
        final String nodeId = obj.isLeft() ? obj.getFK_Node() : obj.getFK_Node_Second();
        final String nodeName = obj.isLeft() ? obj.getNodeName() : obj.getOpName();
        // With no node id, only the title text is set: the header and the flag are hidden and the
        // click handler is cleared.
        if (!TextUtils.isEmpty(nodeId)) {
            // The type header and its line appear on the first row and on any row the bean marks
            // as starting a new type; otherwise they are hidden so that rows group under one
            // header.
            if (getAdapterPosition() == 0 || obj.isNextType()) {
                mLlType.setVisibility(View.VISIBLE);
                mLine.setVisibility(View.VISIBLE);
            } else {
                mLlType.setVisibility(View.GONE);
                mLine.setVisibility(View.GONE);
            }

            mIvType.setImageResource(R.drawable.document_wait_qianfa);

            if (obj.isLeft()) {
                mTvTime.setText(obj.getSDTOfNode());
                // The node name fills the placeholder in the wait_document string resource.
                mTvType.setText(String.format(itemView.getContext().getResources().getString(R.string.wait_document), nodeName));

                mFlag.setImageResource(R.drawable.flag_document_todo);
                mTvType.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.document_wait_check));
            } else {
                mTvTime.setText(obj.getCreateTime1());
                mTvType.setText(String.format(itemView.getContext().getResources().getString(R.string.ed_document), nodeName));

                mFlag.setImageResource(R.drawable.flag_document_done);
                // A fixed opaque green colour value is used here, not a color resource.
                mTvType.setTextColor(0xFF44CD00);
            }

            // The listener is replaced on each bind, so a recycled row always opens the bean it
            // shows now.
            idLLayoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent documentIntent = new Intent(itemView.getContext(), IncludeWebActivity.class);
                    Bundle bundle = new Bundle();
                    boolean isWait;
                    String title;
                    if (obj.isLeft()) {
                        isWait = true;
                        if (!TextUtils.isEmpty(nodeName)) {
                            // A node name X gives the title "公文X"; an empty name gives the generic
                            // title.
                            title = "公文" + nodeName;
                        } else {
                            title = "公文管理";
                        }
                    } else {
                        isWait = false;
                        if (!TextUtils.isEmpty(nodeName)) {
                            // For handled items a node name X gives "已X"; an empty name gives
                            // "已处理".
                            title = "已" + nodeName;
                        } else {
                            title = "已处理";
                        }
                    }
                    bundle.putString("title", title);
                    bundle.putString("add", "False");
                    bundle.putString("url", getDocumentUrl(obj.getHrefUrl(), isWait, obj.getFID(), obj.getFK_Flow(), nodeId, obj.getRow_ID(), obj.getWorkID()));
                    documentIntent.putExtras(bundle);
                    // Clearing the flags means the activity starts with no launch flags set.
                    documentIntent.setFlags(0);
                    itemView.getContext().startActivity(documentIntent);
                }
            });
        } else {
            mLlType.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            mFlag.setImageDrawable(null);
            idLLayoutItem.setOnClickListener(null);
        }
        // The content title is set in both branches, including rows with no node id.
        mTvContent.setText(obj.getTxtTitle());
    }

    /**
     * Builds BaseURL + href + a query of six positional values: row id, work id, FID, flow, node
     * id and the current user id.
     */
    private String getDocumentUrl(String mHrefUrl, boolean isWait, String mFID, String mFK_Flow, String fk_node, String id, String mWorkID) {
        // Missing FID / flow values fall back to "0"
        mFID = TextUtils.isEmpty(mFID) ? "0" : mFID;
        mFK_Flow = TextUtils.isEmpty(mFK_Flow) ? "0" : mFK_Flow;
        // For id "5", WorkID "9" and an empty FID and flow, the query reads
        // ?id=5&WorkID=9&FID=0&FK_flow=0&fk_node=… and ends with the user id.
        return Constants_api.BaseURL + mHrefUrl + String.format("?id=%1$s&WorkID=%2$s&FID=%3$s&FK_flow=%4$s&fk_node=%5$s&userid=%6$s", id, mWorkID, mFID, mFK_Flow, fk_node, BellSchApplication.getUserInfo().getUserId());
    }

}
