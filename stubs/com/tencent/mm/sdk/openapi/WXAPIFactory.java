// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served). There is no WeChat app: a share request
// (SendMessageToWX.Req) is taken and its link recorded as shared (SHARED); any other request, payment included,
// is refused as with WeChat not installed. handleIntent reads an answer the way the SDK writes it into the intent
// ("_wxapi_command_type", "_wxapi_baseresp_errcode"); only a caller that builds such an intent itself (a test)
// can bring a pay success, otherwise nothing is paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WXAPIFactory {

    private static final String TAG = "WXAPI";

    /** The links shared so far, latest last, as "scene|url|title". */
    public static final List<String> SHARED = Collections.synchronizedList(new ArrayList<String>());

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api();
    }

    private static final class Api implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req instanceof SendMessageToWX.Req) {
                SendMessageToWX.Req r = (SendMessageToWX.Req) req;
                String url = "";
                String title = "";
                if (r.message != null) {
                    title = r.message.title;
                    if (r.message.mediaObject instanceof WXWebpageObject) {
                        url = ((WXWebpageObject) r.message.mediaObject).webpageUrl;
                    }
                }
                SHARED.add(r.scene + "|" + url + "|" + title);
                Log.i(TAG, "shared to WeChat (scene " + r.scene + "): " + url);
                return true;
            }
            Log.i(TAG, "WeChat is not installed: request type " + (req == null ? "null" : req.getType()) + " refused");
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !extras.containsKey("_wxapi_command_type") || handler == null) {
                return false;
            }
            Resp resp = new Resp(extras.getInt("_wxapi_command_type"));
            // Without an error code the answer is a failure: nothing was paid.
            resp.errCode = extras.getInt("_wxapi_baseresp_errcode", -1);
            handler.onResp(resp);
            return true;
        }
    }

    private static final class Resp extends BaseResp {
        private final int type;

        Resp(int type) {
            this.type = type;
        }

        @Override
        public int getType() {
            return type;
        }
    }
}
