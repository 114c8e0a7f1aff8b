/*
 * Looks up the photo, name and count views of a GrowthRankAdapter holder in the source object and
 * stores them in its fields. unbind nulls those fields and target, and a second unbind throws
 * IllegalStateException.
 */
package com.elterel.hy.newBell.Modular.Adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GrowthRankAdapter$ItemViewHolder_ViewBinding<T extends GrowthRankAdapter.ItemViewHolder>
    implements Unbinder
{

    protected T target;

    public GrowthRankAdapter$ItemViewHolder_ViewBinding(T t, Finder finder, Object obj)
    {
        target = t;
        // The photo field is the de.hdodenhof CircleImageView, so the layout's userTX view must be
        // of that class or the required lookup fails.
        t.userTX = finder.findRequiredViewAsType(obj, R.id.userTX, "field 'userTX'", CircleImageView.class);
        t.userName = finder.findRequiredViewAsType(obj, R.id.userName, "field 'userName'", TextView.class);
        t.numLabel = finder.findRequiredViewAsType(obj, R.id.numLabel, "field 'numLabel'", TextView.class);
    }

    @Override
    public void unbind()
    {
        T t = target;
        if(t == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            t.userTX = null;
            t.userName = null;
            t.numLabel = null;
            target = null;
            return;
        }
    }
}
