/*
 * Hands ButterKnife an AttandceManagerActivity_ViewBinding for the target, and that binding does
 * the actual view lookup.
 */
package com.elterel.hy.wsl.txedu.mainmodule.attendance;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AttandceManagerActivity_ViewBinder implements ViewBinder<AttandceManagerActivity> {
  @Override
  public Unbinder bind(Finder finder, AttandceManagerActivity target, Object source) {
    return new AttandceManagerActivity_ViewBinding<>(target, finder, source);
  }
}
