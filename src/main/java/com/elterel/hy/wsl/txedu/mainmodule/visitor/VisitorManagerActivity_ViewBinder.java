package com.elterel.hy.wsl.txedu.mainmodule.visitor;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Each bind call creates a new binding object for the given VisitorManagerActivity and view
 * source.
 */
public final class VisitorManagerActivity_ViewBinder implements ViewBinder<VisitorManagerActivity> {
  @Override public Unbinder bind(Finder finder, VisitorManagerActivity target, Object source) {
    return new VisitorManagerActivity_ViewBinding<>(target, finder, source);
  }
}
