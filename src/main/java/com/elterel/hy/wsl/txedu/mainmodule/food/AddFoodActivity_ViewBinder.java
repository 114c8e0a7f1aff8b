/*
 * Gives the binding library an AddFoodActivity_ViewBinding built from the finder, target and
 * source, and returns it as the Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.food;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddFoodActivity_ViewBinder implements ViewBinder<AddFoodActivity> {
  @Override
  public Unbinder bind(Finder finder, AddFoodActivity target, Object source) {
    return new AddFoodActivity_ViewBinding<>(target, finder, source);
  }
}
