package com.elterel.hy.wsl.txedu.utils;

import android.view.View;

public class RecyclerItemClickManager {

    /**
     * Row click of a RecyclerView adapter: the row's view and its position.
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }
}
