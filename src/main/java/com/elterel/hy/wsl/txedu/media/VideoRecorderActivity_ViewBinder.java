/*
 * Lets ButterKnife bind VideoRecorderActivity by returning a new VideoRecorderActivity_ViewBinding
 * for the given target, finder and source.
 */
package com.elterel.hy.wsl.txedu.media;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoRecorderActivity_ViewBinder implements ViewBinder<VideoRecorderActivity> {
    @Override public Unbinder bind(Finder finder, VideoRecorderActivity target, Object source) {
        return new VideoRecorderActivity_ViewBinding<>(target, finder, source);
    }
}
