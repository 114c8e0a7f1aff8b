/*
 * Fills a group-member row holder with its six views. The constructor looks each one up in the
 * row's view by resource id, checks its type and stores it in the holder's field. unbind sets
 * those fields and its own target back to null. Create it before any holder field is read, and
 * call unbind at most once.
 */
package com.elterel.hy.wsl.elterel.rongcloud;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupUserActivity$UserAdapter$RemindViewHolder_ViewBinding<T extends GroupUserActivity.UserAdapter.RemindViewHolder>
        implements Unbinder {

    /**
     * Holder being filled. It becomes null after unbind, which is how a second unbind call is
     * detected.
     */
    protected T target;

    public GroupUserActivity$UserAdapter$RemindViewHolder_ViewBinding(
            T target, View source) {
        this.target = target;
        target.mTxtUser = Utils.findRequiredViewAsType(source, R.id.txt_user,
                "field 'mTxtUser'", TextView.class);
        target.mTxtMaster = Utils.findRequiredViewAsType(source, R.id.txt_master,
                "field 'mTxtMaster'", TextView.class);
        target.mImg = Utils.findRequiredViewAsType(source,
                R.id.img, "field 'mImg'", CircleImageView.class);
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name,
                "field 'mTxtName'", TextView.class);
        target.mTxtDelete = Utils.findRequiredViewAsType(source,
                R.id.txt_delete, "field 'mTxtDelete'", TextView.class);
        target.mLytInfo = Utils.findRequiredViewAsType(source, R.id.lyt_info,
                "field 'mLytInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind finds target null and throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTxtUser = null;
        target.mTxtMaster = null;
        target.mImg = null;
        target.mTxtName = null;
        target.mTxtDelete = null;
        target.mLytInfo = null;

        this.target = null;
    }
}
