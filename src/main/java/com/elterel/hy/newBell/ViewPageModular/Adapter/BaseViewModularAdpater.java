package com.elterel.hy.newBell.ViewPageModular.Adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Base of the Realm-backed module lists. hasFooter tells both the footer row ("loading" or "no
 * more") and the screen's scroll listener whether another page may be fetched.
 */
public abstract class BaseViewModularAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * True while more pages may follow; the screens set it from the server's reply through
     * setHasFooter. Lists that never page (rank) set it false.
     */
    public boolean hasFooter = true;
}
