// Stand-in for the Umeng share SDK's WBShareCallBackActivity (the screen Weibo returns a share result to),
// which no registry here serves. Plain stand-in: no Weibo app answers here, so it closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
