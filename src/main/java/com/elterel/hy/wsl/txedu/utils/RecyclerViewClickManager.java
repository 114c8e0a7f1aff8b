package com.elterel.hy.wsl.txedu.utils;

import android.view.View;

public class RecyclerViewClickManager {

    /**
     * Row click of a RecyclerView adapter: the row's view and its position.
     */
    public interface onItemClickListener {
        void onItemClick(View view, int position);
    }
}
