/*
 * Supplies the ButterKnife ViewBinder for the ClassTeacherAdapter row holder: bind passes the
 * finder, holder and source object to a new ClassTeacherAdapter$ItemViewHolder_ViewBinding and
 * returns it as the Unbinder.
 */
package com.elterel.hy.newBell.Modular.Adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassTeacherAdapter$ItemViewHolder_ViewBinder
    implements ViewBinder<ClassTeacherAdapter.ItemViewHolder>
{

    @Override
    public Unbinder bind(Finder finder, ClassTeacherAdapter.ItemViewHolder itemviewholder, Object obj)
    {
        return new ClassTeacherAdapter$ItemViewHolder_ViewBinding<>(itemviewholder, finder, obj);
    }
}
