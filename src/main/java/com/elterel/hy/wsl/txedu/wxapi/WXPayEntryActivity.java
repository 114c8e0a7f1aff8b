/*
 * Receives WeChat SDK callbacks for a payment. onCreate and onNewIntent hand the launching intent
 * to IWXAPI.handleIntent, which calls back onReq or onResp on this activity. onResp reports the
 * payment result in a toast, opens PayResultActivity only on success, and then finishes.
 */
package com.elterel.hy.wsl.txedu.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.elterel.hy.newBell.Pay.View.PayResultActivity;
import com.elterel.hy.wsl.txedu.Base.SLActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.utils.ToastUtil;
import com.socks.library.KLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends SLActivity implements IWXAPIEventHandler {
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    
    private IWXAPI api;
    /**
     * Holds the activity itself for the toasts and the intent.
     */
    private Context context = this;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	// The app id comes from the wx_id string resource and must match the id the payment was
    	// started with.
    	api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_id));
        api.handleIntent(getIntent(), this);
        
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the latest intent before that intent is handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		KLog.e(TAG, "onPayFinish, errCode = " + resp.errCode);

        // 5: pay response
        if (resp.getType() == 5) {
            // 0 is success, -2 is a user cancel, and -1 or any other code is shown as a failure;
            // every branch finishes the activity. Responses of other types leave it open.
            switch (resp.errCode) {
                case 0:
                    ToastUtil.show(context, "支付成功", Toast.LENGTH_SHORT);
                    startActivity(new Intent(context, PayResultActivity.class));
                    finish();
                    break;
                case -1:
                    ToastUtil.show(context, "支付失败", Toast.LENGTH_SHORT);
                    finish();
                    break;
                case -2:
                    ToastUtil.show(context, "支付取消", Toast.LENGTH_SHORT);
                    finish();
                    break;
                default:
                    ToastUtil.show(context, "支付失败", Toast.LENGTH_SHORT);
                    finish();
                    break;
            }
        }
	}
}
