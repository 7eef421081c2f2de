// Stand-in for the WeChat SDK's API (sign-in, share and billing through the WeChat app).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(PayReq req);

    /** Reads a request or answer that the WeChat app sent in intent; false when intent holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
