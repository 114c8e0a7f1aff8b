// Part of the RongCloud IMKit 2.x stand-in (not an IMKit class): what the stand-in fragments share.
package io.rong.imkit.fragment;

import android.support.v4.app.Fragment;

import io.rong.eventbus.EventBus;

/**
 * Listens on EventBus while started, and reloads what it shows each time it starts.
 */
abstract class RefreshingFragment extends Fragment {

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        refresh();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    abstract void refresh();
}
