/*
 * Shows a list of teachers from Realm results in a RecyclerView, with one row per ClassTeacherBean
 * showing a photo, name, subject label, call button and chat button. onCreateViewHolder inflates a
 * row, and ItemViewHolder binds its views through ButterKnife; onBindViewHolder then fills the row
 * from datas at that position. The subject name picks the label's background color. The call
 * button asks for confirmation and the CALL_PHONE permission before dialing, and the chat button
 * opens a RongIM private chat. setDatas swaps the results and redraws every row.
 */
package com.elterel.hy.newBell.Modular.Adapter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.newBell.Modular.Bean.ClassTeacherBean;
import com.elterel.hy.newBell.ViewPageModular.Adapter.BaseViewModularAdpater;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.realm.RealmResults;
import io.rong.imkit.RongIM;

public class ClassTeacherAdapter extends BaseViewModularAdpater {
    /**
     * Backing list; getItemCount reads its size directly, so it must not be null when the list is
     * laid out.
     */
    private RealmResults<ClassTeacherBean> datas;
    Context context;
    /**
     * Optional; when null, onBindViewHolder attaches no row click handler.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener{

        /**
         * modelID receives the row's user ID. This adapter calls only onItemClick, never
         * onItemLongClick.
         */
        void onItemClick(View view, int position, String modelID);
        void onItemLongClick(View view, int position, String modelID);
    }

    /**
     * Takes effect for rows bound after this call; rows bound earlier keep whatever handler they
     * already had.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ClassTeacherAdapter(Context context ,RealmResults<ClassTeacherBean> datas) {
        this.datas = datas;
        this.context = context;
    }

    public void setDatas(RealmResults<ClassTeacherBean> datas) {
        this.datas = datas;
        // Redraws all rows, since the new results may differ in size and order.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the base adapter, whose value onCreateViewHolder ignores anyway.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row uses the same layout and ItemViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycleview_classteacher,parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left untouched.
        if(holder instanceof ItemViewHolder) {
            final ClassTeacherBean model = datas.get(position);

            if (onItemClickListener!=null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position passed is the one captured when the row was bound, not the
                        // holder's current position.
                        onItemClickListener.onItemClick(v,position,model.getUserID());
                    }
                });
            }

            // The photo URL is BaseURL followed by the stored path with every "../.." removed, so
            // "../../img/a.jpg" becomes BaseURL + "/img/a.jpg". The placeholder image shows until
            // the load finishes.
            Glide.with(context)
                    .load(Constants_api.BaseURL+model.getUserPhoto().replace("../..",""))
                    .placeholder(R.mipmap.touxiangm)
                    .into(((ItemViewHolder) holder).txView);

            ((ItemViewHolder) holder).nameLabel.setText(model.getUserName());
            ((ItemViewHolder) holder).codeLabel.setText(model.getCodeName());
            int codeColor;
            // Ten known subject names each map to their own color, and any other name falls back
            // to R.color.qita. A String switch throws NullPointerException if getCodeName()
            // returns null.
            switch (model.getCodeName()){
                case "语文":
                    codeColor = R.color.yuwen;
                    break;
                case "数学":
                    codeColor = R.color.shuxue;
                    break;
                case "英语":
                    codeColor = R.color.yingyu;
                    break;
                case "政治":
                    codeColor = R.color.zhengzhi;
                    break;
                case "历史":
                    codeColor = R.color.lishi;
                    break;
                case "地理":
                    codeColor = R.color.dili;
                    break;
                case "体育":
                    codeColor = R.color.tiyu;
                    break;
                case "信息":
                    codeColor = R.color.xinxi;
                    break;
                case "物理":
                    codeColor = R.color.wuli;
                    break;
                case "化学":
                    codeColor = R.color.hauxue;
                    break;
                default:
                    codeColor = R.color.qita;
            }
            ((ItemViewHolder) holder).codeLabel.setBackgroundColor(ContextCompat.getColor(context,codeColor));

            // The phone value must be non-null; an empty string hides the call button.
            final String phone = model.getUserPhone();
            ((ItemViewHolder) holder).phoneCall.setVisibility(phone.length()>0?View.VISIBLE:View.GONE);

            ((ItemViewHolder) holder).phoneCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dialing starts only from the positive button; the negative button or back
                    // just dismisses the dialog, because it is cancelable.
                    new AlertDialog.Builder(context).setTitle("提示").setMessage("是否拨打电话："+phone)//设置对话框标题
                            .setCancelable(true).setNegativeButton("取消", null)
                            .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    final Intent callIntent = new Intent(Intent.ACTION_CALL);
                                    callIntent.setData(Uri.parse("tel:"+phone));
                                    // The call intent is started only when CALL_PHONE is granted;
                                    // if it is denied, nothing happens.
                                    RxPermissions.getInstance(context).request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
                                        if(granted){
                                            context.startActivity(callIntent);
                                        }
                                    });
                                }
                            }).show();
                }
            });

            ((ItemViewHolder) holder).msgCall.setVisibility(!model.getUserID().equals(BellSchApplication.getUserInfo().getUserId())?View.VISIBLE:View.GONE);

            ((ItemViewHolder) holder).msgCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a RongIM private chat with this row's user, passing the user name as
                    // the chat title.
                    RongIM.getInstance().startPrivateChat(context, model.getUserID(), model.getUserName());
                }
            });
        }
    }


    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.userTX)
        CircleImageView txView;
        @BindView(R.id.userName)
        TextView nameLabel;
        @BindView(R.id.codeName)
        TextView codeLabel;
        @BindView(R.id.phoneCall)
        ImageView phoneCall;
        @BindView(R.id.msgCall)
        ImageView msgCall;


        public ItemViewHolder(View itemView) {
            super(itemView);
            // Must run before onBindViewHolder reads the fields, which otherwise stay null.
            ButterKnife.bind(this,itemView);
        }
    }
}
