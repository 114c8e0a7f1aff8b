// Stand-in for the EZVIZ UIKit's EZUIError (com.ezvizuikit.open, not served): why playing failed, as the kit's
// code text ("UE101" too many viewers, "UE103" device timeout, ...).
package com.ezvizuikit.open;

public class EZUIError {

    public static final String UE_ERROR_ACCESSTOKEN_ERROR_OR_EXPIRE = "UE001";
    public static final String UE_ERROR_PARAM_ERROR = "UE002";

    private final String errorString;

    public EZUIError(String errorString) {
        this.errorString = errorString;
    }

    public String getErrorString() {
        return errorString;
    }
}
