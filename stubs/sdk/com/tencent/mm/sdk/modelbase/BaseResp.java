// Stand-in for the WeChat SDK's BaseResp (WeChat's answer to a request; errCode 0 = done), which no registry here serves.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
