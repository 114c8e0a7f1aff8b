package com.elterel.hy.wsl.txedu.mainmodule.survey;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Description：SurveyViewHolder的ViewBinder
 */
public final class SurveyViewHolder_ViewBinder implements ViewBinder<SurveyViewHolder> {
    @Override
    public Unbinder bind(Finder finder, SurveyViewHolder target, Object source) {
        // Returns a SurveyViewHolder_ViewBinding for target, found from source, as the Unbinder.
        return new SurveyViewHolder_ViewBinding<>(target, finder, source);
    }
}
