/*
 * Application class that hands startup to Tinker, enabling every patch type and naming the
 * delegate and loader classes as strings.
 */
package com.elterel.hy.wsl.elterel.application;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * APP 入口
 */
public class BellSchApplication extends TinkerApplication {

    public BellSchApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.elterel.hy.wsl.elterel.application.BellSchApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
