/*
 * Fills rev_item_student rows with a student's name, photo and the count texts that a subclass
 * builds in counts. The adapter keeps the caller's list, so getItemCount follows whatever that
 * list holds. Each row view gets its click handler once, when it is created. The handler reads the
 * holder's adapter position at click time, so a reused or moved row still reports the right index.
 * The listener may be null or set at any time, because it is looked up on each click.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.utils.RecyclerItemClickManager;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Student list: photo, name and two or three counts that each module words in counts
 * (RecyclerStudentGoAdapter for attendance, RecyclerStudentAdapter for sign-in). Row clicks go to the listener with the row position.
 */
public abstract class StuCountAdapter<B extends StuBaseBean> extends RecyclerView.Adapter<StuCountAdapter.ViewHolder> {
    List<B> data;
    Context mContext;
    private RecyclerItemClickManager.OnItemClickListener listener;

    protected StuCountAdapter(List<B> data, Context context) {
        this.data = data;
        mContext = context;
    }

    public void setListener(RecyclerItemClickManager.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rev_item_student, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at click time rather than captured at bind time;
                    // RecyclerView gives NO_POSITION (-1) for a row that is being removed.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position comes from RecyclerView and is below getItemCount, so it is a valid index into
        // data.
        B bean = data.get(position);
        holder.tv_name.setText(bean.getStuName());
        String[] counts = counts(bean);
        // counts must return at least two entries, or indexing throws; the two subclasses return
        // three entries (attendance) and two (sign-in).
        holder.tv_first.setText(counts[0]);
        holder.tv_second.setText(counts[1]);
        // A third count shows in the third text; without one it is hidden.
        if (counts.length > 2) {
            holder.tv_third.setVisibility(View.VISIBLE);
            holder.tv_third.setText(counts[2]);
        } else {
            holder.tv_third.setVisibility(View.GONE);
        }
        // When the photo is missing or fails to load, Glide shows the default avatar touxiangm
        // instead.
        Glide.with(mContext).load(bean.getStuPhoto()).error(R.mipmap.touxiangm).into(holder.usertx);
    }

    /** The row's counts as shown, two or three. */
    protected abstract String[] counts(B bean);

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the five row views once per created row, so binding only sets their content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView usertx;
        TextView tv_name;
        TextView tv_first;
        TextView tv_second;
        TextView tv_third;

        public ViewHolder(View itemView) {
            super(itemView);
            usertx = (CircleImageView) itemView.findViewById(R.id.userTX);
            tv_name = (TextView) itemView.findViewById(R.id.name);
            tv_first = (TextView) itemView.findViewById(R.id.tv_first);
            tv_second = (TextView) itemView.findViewById(R.id.tv_second);
            tv_third = (TextView) itemView.findViewById(R.id.tv_third);
        }
    }
}
