// Stand-in for the WeChat SDK's BaseReq (a request the app sends to WeChat), which no registry here serves.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
