// Stand-in for the WeChat SDK's request from the WeChat app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
