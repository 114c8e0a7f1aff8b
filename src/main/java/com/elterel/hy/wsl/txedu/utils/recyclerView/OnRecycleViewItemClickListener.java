/*
 * Turns taps on a RecyclerView's items into calls to OnItemClickListener with the tapped item's
 * ViewHolder. Every touch event goes to one gesture detector, whether it arrives through
 * interception or through onTouchEvent. The detector's single-tap handler then finds the child
 * under the finger.
 */
package com.elterel.hy.wsl.txedu.utils.recyclerView;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView 的条目点击：轻点一个条目时回调 OnItemClickListener，参数是被点中条目的 ViewHolder。
 */
public abstract class OnRecycleViewItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetectorCompat mGestureDetector;
    private RecyclerView recyclerView;

    public OnRecycleViewItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchHelperGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        // Returning false leaves the events with the RecyclerView and its children, so scrolling
        // still works; the detector only watches them.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void OnItemClickListener(RecyclerView.ViewHolder vh);

    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // A tap on empty space or in a gap between items finds no child and reports nothing.
            if (child != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                OnItemClickListener(vh);
            }
            // The tap counts as handled even when it hit no item.
            return true;
        }
    }
}
