// Stand-in for the EZVIZ UIKit's EZUIError (com.ezvizuikit.open, not served): why playing failed, as the kit's
// code text ("UE101" too many viewers, "UE103" device timeout, ...).
package com.ezvizuikit.open;

public class EZUIError {

    public static final String UE_ERROR_INNER_VERIFYCODE_ERROR = "UE105";
    public static final String UE_ERROR_TRANSF_DEVICE_OFFLINE = "UE106";
    public static final String UE_ERROR_ACCESSTOKEN_ERROR_OR_EXPIRE = "UE001";
    public static final String UE_ERROR_PARAM_ERROR = "UE002";

    private final String errorString;
    private final int internalErrorCode;

    public EZUIError(String errorString, int internalErrorCode) {
        this.errorString = errorString;
        this.internalErrorCode = internalErrorCode;
    }

    public String getErrorString() {
        return errorString;
    }

    public int getInternalErrorCode() {
        return internalErrorCode;
    }
}
