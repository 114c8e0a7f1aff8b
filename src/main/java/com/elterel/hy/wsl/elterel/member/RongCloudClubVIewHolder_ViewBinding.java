/*
 * Binds the img and txt views of a group chat row into mImg and mTxt. unbind nulls both fields and
 * the target, so a second call throws.
 */
package com.elterel.hy.wsl.elterel.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RongCloudClubVIewHolder_ViewBinding<T extends RongCloudClubVIewHolder> implements Unbinder {
    protected T target;

    public RongCloudClubVIewHolder_ViewBinding(T t, View view) {
        this.target = t;
        // Each lookup throws if no view with that id exists or it has another type, and names the
        // field in the message.
        t.mImg = Utils.findRequiredViewAsType(view, R.id.img, "field 'mImg'", CircleImageView.class);
        t.mTxt = Utils.findRequiredViewAsType(view, R.id.txt, "field 'mTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            t.mImg = null;
            t.mTxt = null;
            this.target = null;
        }
    }
}
