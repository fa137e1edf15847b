/*
 * Empty subclass of umeng's WBShareCallBackActivity that inherits all of its behaviour unchanged.
 */
package com.obsalio.ysgd;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
