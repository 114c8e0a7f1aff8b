/*
 * Links SendSuveyActivity to ButterKnife by returning a new SendSuveyActivity_ViewBinding for the
 * given target, finder and source as its Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.survey;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Description：SendSuveyActivity的ViewBinder
 */
public final class SendSuveyActivity_ViewBinder implements ViewBinder<SendSuveyActivity> {
    @Override
    public Unbinder bind(Finder finder, SendSuveyActivity target, Object source) {
        return new SendSuveyActivity_ViewBinding<>(target, finder, source);
    }
}
