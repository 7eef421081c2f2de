// Stand-in for the WeChat SDK's factory: the WeChat app is never present here, so nothing registers, nothing is sent and nothing is paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) { return false; }

            @Override
            public boolean isWXAppInstalled() { return false; }

            @Override
            public boolean isWXAppSupportAPI() { return false; }

            @Override
            public boolean sendReq(PayReq req) { return false; }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) { return false; }
        };
    }
}
