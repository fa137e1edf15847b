/*
 * Exposes a JavaScript-callable login method to a WebView page; calling it starts RegisterActivity
 * from the held activity and then finishes that activity, ignoring its string argument.
 */
package com.obsalio.ysgd.module.award.webviewjs;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.main.RegisterActivity;

public class toLogin {

    private MActivity activity ;

    public toLogin(MActivity activity){
        this.activity = activity ;
    }

    @JavascriptInterface
    public void login(String str) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

}
