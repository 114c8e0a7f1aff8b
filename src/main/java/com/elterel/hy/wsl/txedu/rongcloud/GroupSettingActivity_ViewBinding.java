/*
 * Binds GroupSettingActivity's view fields to views looked up by ID in source, and wires the
 * dissolution view's clicks to dissolutionGroup through a debouncing listener. The constructor
 * does all the binding at once. unbind then nulls each field, detaches the click listener and
 * drops the target, so one instance binds and unbinds only once.
 */
package com.elterel.hy.wsl.txedu.rongcloud;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.CircleImageView;

public class GroupSettingActivity_ViewBinding<T extends GroupSettingActivity>  implements Unbinder{
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    protected T target;

    /**
     * Kept so unbind can detach the click listener after the target's mDissolution field has been
     * cleared.
     */
    private View dissolutionView;

    /**
     * 转换
     * 绑定器
     * @param target
     * @param finder
     * @param source
     */
    public GroupSettingActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup is required: ButterKnife raises an error naming the quoted field if the ID
        // is absent or the view is not of the given class.
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mIcGroup = finder.findRequiredViewAsType(source, R.id.ic_group, "field 'mIcGroup'", CircleImageView.class);
        target.mAdd = finder.findRequiredViewAsType(source, R.id.group_add, "field 'mAdd'", CircleImageView.class);
        target.mTxtCount = finder.findRequiredViewAsType(source, R.id.txt_count, "field 'mTxtCount'", TextView.class);
        target.mLytCount = finder.findRequiredViewAsType(source, R.id.lyt_count, "field 'mLytCount'", LinearLayout.class);
        target.mIcon = finder.findRequiredViewAsType(source, R.id.icon_, "field 'mIcon'", CircleImageView.class);
        target.mIcon1 = finder.findRequiredViewAsType(source, R.id.icon_1, "field 'mIcon1'", CircleImageView.class);
        target.mIcon2 = finder.findRequiredViewAsType(source, R.id.icon_2, "field 'mIcon2'", CircleImageView.class);
        target.mIcon3 = finder.findRequiredViewAsType(source, R.id.icon_3, "field 'mIcon3'", CircleImageView.class);
        target.mIcon4 = finder.findRequiredViewAsType(source, R.id.icon_4, "field 'mIcon4'", CircleImageView.class);
        target.mIconAddUser = finder.findRequiredViewAsType(source, R.id.icon_add_user, "field 'mIconAddUser'", CircleImageView.class);
        target.mLytMsg = finder.findRequiredViewAsType(source, R.id.lyt_msg, "field 'mLytMsg'", LinearLayout.class);
        target.mTxtIntroduction = finder.findRequiredViewAsType(source, R.id.txt_introduction, "field 'mTxtIntroduction'", TextView.class);
        target.mTxtSerid = finder.findRequiredViewAsType(source, R.id.txt_serid, "field 'mTxtSerid'", TextView.class);

        // Found as a plain View first because the same object is both cast into mDissolution and
        // given the click listener.
        View view = finder.findRequiredView(source, R.id.dissolution, "field 'mDissolution' and method 'dissolutionGroup'");
        target.mDissolution = finder.castView(view, R.id.dissolution, "field 'mDissolution'", TextView.class);
        dissolutionView = view;
        // The debouncing listener ignores clicks that arrive right after one it handled, so a
        // quick double tap calls dissolutionGroup once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.dissolutionGroup();
            }
        });

        target.mRytCount = finder.findRequiredViewAsType(source, R.id.ryt_count, "field 'mRytCount'", RelativeLayout.class);
        target.mSwitchMessage = finder.findRequiredViewAsType(source, R.id.switch_message, "field 'mSwitchMessage'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mToolbar = null;
        target.mIcGroup = null;
        target.mAdd = null;
        target.mTxtCount = null;
        target.mLytCount = null;
        target.mIcon = null;
        target.mIcon1 = null;
        target.mIcon2 = null;
        target.mIcon3 = null;
        target.mIcon4 = null;
        target.mIconAddUser = null;
        target.mLytMsg = null;
        target.mTxtIntroduction = null;
        target.mTxtSerid = null;
        target.mDissolution = null;
        target.mRytCount = null;
        target.mSwitchMessage = null;


        // Detaching the listener stops the view from calling back into the unbound activity.
        dissolutionView.setOnClickListener(null);
        dissolutionView = null;

        this.target = null;
    }
}
