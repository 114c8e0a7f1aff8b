/*
 * Looks up the five row views of a ClassTeacherAdapter holder in the source object and stores them
 * in the holder's fields, then clears those fields on unbind. The constructor must run first, and
 * unbind works only once because it sets target to null.
 */
package com.elterel.hy.newBell.Modular.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.CircleImageView;

public class ClassTeacherAdapter$ItemViewHolder_ViewBinding<T extends ClassTeacherAdapter.ItemViewHolder>
    implements Unbinder
{

    protected T target;

    public ClassTeacherAdapter$ItemViewHolder_ViewBinding(T t, Finder finder, Object obj)
    {
        target = t;
        // Each lookup is required: findRequiredViewAsType fails if the id is absent or the view is
        // not of the given class, and the quoted field name goes into that failure's message.
        t.txView = finder.findRequiredViewAsType(obj, R.id.userTX, "field 'txView'", CircleImageView.class);
        t.nameLabel = finder.findRequiredViewAsType(obj, R.id.userName, "field 'nameLabel'", TextView.class);
        t.codeLabel = finder.findRequiredViewAsType(obj, R.id.codeName, "field 'codeLabel'", TextView.class);
        t.phoneCall = finder.findRequiredViewAsType(obj, R.id.phoneCall, "field 'phoneCall'", ImageView.class);
        t.msgCall = finder.findRequiredViewAsType(obj, R.id.msgCall, "field 'msgCall'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        T t = target;
        // A null target means unbind has already run, so a second call throws instead of clearing
        // again.
        if(t == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            t.txView = null;
            t.nameLabel = null;
            t.codeLabel = null;
            t.phoneCall = null;
            t.msgCall = null;
            target = null;
            return;
        }
    }
}
