/*
 * A coordinator behaviour slides a floating action button out of view while a nested vertical
 * scroll consumes positive distance, and slides it back when the consumed distance is negative.
 * onStartNestedScroll decides whether a gesture is followed at all. It looks up the view with id
 * srv in the coordinator. If that list shows one of its first three items, it sets the button to
 * GONE and declines the scroll. Otherwise onNestedScroll drives 300 ms translation animations, and
 * animateIn turns a GONE button visible again before moving it back.
 */
package com.elterel.hy.wsl.elterel.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.SimpleRecycleView;

public class FabBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {
    public FabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 通过改变translationY将FAB移出可视区域，此时FAB仍然存在
     *
     * @param fab FloatingActionButton
     */
    private void animateOut(final FloatingActionButton fab) {
        // The distance is the button height plus its bottom margin, so it clears the space below
        // it: a 56 px button with a 16 px margin moves 72 px down.
        ViewCompat.animate(fab).translationY(fab.getHeight() + getMarginBottom(fab)).
                setInterpolator(new AccelerateDecelerateInterpolator()).
                withLayer().setDuration(300).start();
    }

    private void animateIn(FloatingActionButton fab) {
        // onStartNestedScroll may have set the button to GONE, and translating it back alone would
        // still show nothing.
        if (fab.getVisibility() == View.GONE) fab.setVisibility(View.VISIBLE);
        ViewCompat.animate(fab).translationY(0).setInterpolator(new AccelerateDecelerateInterpolator()).
                withLayer().setListener(null).setDuration(300).start();
    }


    private int getMarginBottom(View v) {
        int marginBottom = 0;
        final ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Layout params without margins leave the bottom margin at zero.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginBottom = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
        }
        return marginBottom;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, FloatingActionButton child, int layoutDirection) {
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // A dyConsumed of zero leaves the button where it is.
        if (dyConsumed > 0)
            animateOut(child);
        else if (dyConsumed < 0)
            animateIn(child);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        final boolean started = (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        SimpleRecycleView srv = (SimpleRecycleView) coordinatorLayout.findViewById(R.id.srv);
        // The cast requires the list to use a LinearLayoutManager; any other manager throws
        // ClassCastException here.
        int first = ((LinearLayoutManager) srv.getRecyclerview().getLayoutManager()).findFirstVisibleItemPosition();
        if (first == 0 || first == 1 || first == 2) {
            child.setVisibility(View.GONE);
            return false;
        }
        // The scroll is followed only when it is vertical and the adapter holds at least one item;
        // returning false keeps the later nested scroll calls for this gesture from reaching the
        // behaviour.
        return started && srv.getCoreAdapter().getItemCount() > 0;
    }
}
