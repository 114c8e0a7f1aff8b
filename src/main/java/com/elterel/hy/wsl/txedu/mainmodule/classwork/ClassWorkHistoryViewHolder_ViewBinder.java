/*
 * Lets ButterKnife bind a ClassWorkHistoryViewHolder by passing the target, finder and source to a
 * new ClassWorkHistoryViewHolder_ViewBinding and returning it as the Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classwork;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassWorkHistoryViewHolder_ViewBinder implements ViewBinder<ClassWorkHistoryViewHolder> {
    @Override
    public Unbinder bind(Finder finder, ClassWorkHistoryViewHolder target, Object source) {
        return new ClassWorkHistoryViewHolder_ViewBinding<>(target, finder, source);
    }
}
