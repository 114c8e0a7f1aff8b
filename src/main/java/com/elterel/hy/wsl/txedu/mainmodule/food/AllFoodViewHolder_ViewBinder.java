/*
 * Used by the binding library to bind an AllFoodViewHolder: bind builds an
 * AllFoodViewHolder_ViewBinding and returns it as the Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.food;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AllFoodViewHolder_ViewBinder implements ViewBinder<AllFoodViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AllFoodViewHolder target, Object source) {
    return new AllFoodViewHolder_ViewBinding<>(target, finder, source);
  }
}
