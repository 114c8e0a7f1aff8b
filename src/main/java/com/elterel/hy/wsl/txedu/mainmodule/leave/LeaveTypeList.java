package com.elterel.hy.wsl.txedu.mainmodule.leave;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The leave-type drop-down of a parent's leave form (ParentLeaveActivity, newBell's
 * ParentLeaveFragment): the chosen type's name, an arrow, and the list of types under them. The
 * list starts hidden with the first type chosen. Picking a row shows its name, hands its code and
 * name to the form and closes the list again.
 */
public class LeaveTypeList {
    /**
     * The leave types offered by the list, and the leaveType code sent for each.
     */
    public static final String[] NAMES = {"病假", "事假"};
    public static final String[] CODES = {"1", "2"};

    public interface OnPickListener {
        void onPick(String code, String name);
    }

    private final ImageView tip;
    private final RecyclerView list;

    public LeaveTypeList(final TextView type, ImageView tip, RecyclerView list, final OnPickListener listener) {
        this.tip = tip;
        this.list = list;
        type.setText(NAMES[0]);
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(NAMES[position]);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = holder.getAdapterPosition();
                        listener.onPick(CODES[index], NAMES[index]);
                        type.setText(NAMES[index]);
                        showOrHide();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return NAMES.length;
            }
        });
        list.setVisibility(View.GONE);
    }

    /**
     * Opens or closes the list; the arrow turns up while it is open.
     */
    public void showOrHide() {
        if (list.getVisibility() == View.VISIBLE) {
            list.setVisibility(View.GONE);
            tip.setRotation(0);
        } else {
            list.setVisibility(View.VISIBLE);
            tip.setRotation(180);
        }
    }
}
