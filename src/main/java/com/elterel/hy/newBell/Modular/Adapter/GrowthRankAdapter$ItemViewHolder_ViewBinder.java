/*
 * Supplies the ButterKnife ViewBinder for the GrowthRankAdapter row holder: bind passes the
 * finder, holder and source object to a new GrowthRankAdapter$ItemViewHolder_ViewBinding and
 * returns it as the Unbinder.
 */
package com.elterel.hy.newBell.Modular.Adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GrowthRankAdapter$ItemViewHolder_ViewBinder
    implements ViewBinder<GrowthRankAdapter.ItemViewHolder>
{

    @Override
    public Unbinder bind(Finder finder, GrowthRankAdapter.ItemViewHolder itemviewholder, Object obj)
    {
        return new GrowthRankAdapter$ItemViewHolder_ViewBinding<>(itemviewholder, finder, obj);
    }
}
