// Stand-in for the WeChat SDK's pay request.
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign;
}
