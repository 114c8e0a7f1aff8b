/*
 * Binds the two views of a member row into a MemberViewHolder. The constructor looks up each
 * required view in the given row view by id and type and stores it in the holder's field. unbind
 * clears those fields and the target.
 */
package com.elterel.hy.wsl.elterel.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MemberViewHolder_ViewBinding<T extends MemberViewHolder> implements Unbinder {
    protected T target;

    public MemberViewHolder_ViewBinding(T t, View view) {
        this.target = t;
        t.ag_addressbook_elv_children_imagetx = Utils.findRequiredViewAsType(view, R.id.ag_addressbook_elv_children_imagetx, "field 'ag_addressbook_elv_children_imagetx'", CircleImageView.class);
        t.ag_addressbook_elv_children_txtName = Utils.findRequiredViewAsType(view, R.id.ag_addressbook_elv_children_txtName, "field 'ag_addressbook_elv_children_txtName'", TextView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            // A second unbind, after target was already nulled, fails here instead of passing
            // silently.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            t.ag_addressbook_elv_children_imagetx = null;
            t.ag_addressbook_elv_children_txtName = null;
            this.target = null;
        }
    }
}
