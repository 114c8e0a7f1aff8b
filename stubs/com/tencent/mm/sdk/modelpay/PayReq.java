// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): the payment request the app fills from its
// server's prepay order and hands to IWXAPI.sendReq (which, with no WeChat app here, refuses it).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    /** 5: pay. */
    @Override
    public int getType() {
        return 5;
    }
}
