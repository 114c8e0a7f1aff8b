/*
 * Connects GroupSettingActivity's fields to the views of its layout by id and routes clicks on the
 * dissolution view to dissolutionGroup. The constructor looks up every view as required, so a
 * layout missing any of these ids fails at bind time rather than later. It keeps the activity and
 * the dissolution view so that unbind can null every field and detach the click listener. unbind
 * clears the stored activity, so a second call throws IllegalStateException.
 */
package com.elterel.hy.wsl.elterel.rongcloud;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupSettingActivity_ViewBinding<T extends GroupSettingActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener it installs.
     */
    private View dissolutionView;

    public GroupSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mIcGroup = Utils.findRequiredViewAsType(source, R.id.ic_group, "field 'mIcGroup'", CircleImageView.class);
        target.mAdd = Utils.findRequiredViewAsType(source, R.id.add, "field 'mAdd'", CircleImageView.class);
        target.mTxtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'mTxtCount'", TextView.class);
        target.mLytCount = Utils.findRequiredViewAsType(source, R.id.lyt_count, "field 'mLytCount'", LinearLayout.class);
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon_, "field 'mIcon'", CircleImageView.class);
        target.mIcon1 = Utils.findRequiredViewAsType(source, R.id.icon_1, "field 'mIcon1'", CircleImageView.class);
        target.mIcon2 = Utils.findRequiredViewAsType(source, R.id.icon_2, "field 'mIcon2'", CircleImageView.class);
        target.mIcon3 = Utils.findRequiredViewAsType(source, R.id.icon_3, "field 'mIcon3'", CircleImageView.class);
        target.mIcon4 = Utils.findRequiredViewAsType(source, R.id.icon_4, "field 'mIcon4'", CircleImageView.class);
        target.mIconAddUser = Utils.findRequiredViewAsType(source, R.id.icon_add_user, "field 'mIconAddUser'", CircleImageView.class);
        target.mLytMsg = Utils.findRequiredViewAsType(source, R.id.lyt_msg, "field 'mLytMsg'", LinearLayout.class);
        target.mTxtIntroduction = Utils.findRequiredViewAsType(source, R.id.txt_introduction, "field 'mTxtIntroduction'", TextView.class);
        target.mTxtSerid = Utils.findRequiredViewAsType(source, R.id.txt_serid, "field 'mTxtSerid'", TextView.class);
        View view;
        // The dissolution view is fetched once and then cast, so the same instance serves as the
        // field, the stored reference and the click source; the description names both the field
        // and the method for error messages.
        view = Utils.findRequiredView(source, R.id.dissolution, "field 'mDissolution' and method 'dissolutionGroup'");
        target.mDissolution = Utils.castView(view, R.id.dissolution, "field 'mDissolution'", TextView.class);
        dissolutionView = view;
        // ButterKnife's debouncing listener drops clicks that arrive together, so a double tap
        // does not send two dissolve requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dissolutionGroup();
            }
        });
        target.mRytCount = Utils.findRequiredViewAsType(source, R.id.ryt_count, "field 'mRytCount'", RelativeLayout.class);
        target.mSwitchMessage = Utils.findRequiredViewAsType(source, R.id.switch_message, "field 'mSwitchMessage'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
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

        dissolutionView.setOnClickListener(null);
        dissolutionView = null;

        this.target = null;
    }
}
