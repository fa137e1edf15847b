/*
 * Forwards each callback response unchanged to WXCallbackActivity's own onResp handling.
 */
package com.obsalio.ysgd.wxapi;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onResp(BaseResp resp) {
        super.onResp(resp);
    }
}
