/*
 * Links ClassStuActivity to ButterKnife by returning a new ClassStuActivity_ViewBinding for the
 * given target, finder and source as its Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.student;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Description：ClassStuActivity的ViewBinder
 */
public final class ClassStuActivity_ViewBinder implements ViewBinder<ClassStuActivity> {
    @Override
    public Unbinder bind(Finder finder, ClassStuActivity target, Object source) {
        return new ClassStuActivity_ViewBinding<>(target, finder, source);
    }
}
