// Stand-in for the WeChat SDK's answer from the WeChat app: its command type and result code.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
