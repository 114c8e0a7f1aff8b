/*
 * Implements ButterKnife's ViewBinder for SendGrowthActivity by handing each bind call to a new
 * SendGrowthActivity_ViewBinding.
 */
package com.elterel.hy.wsl.txedu.mainmodule.growth;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SendGrowthActivity_ViewBinder implements ViewBinder<SendGrowthActivity> {
    @Override
    public Unbinder bind(Finder finder, SendGrowthActivity target, Object source) {
        return new SendGrowthActivity_ViewBinding<>(target, finder, source);
    }
}
