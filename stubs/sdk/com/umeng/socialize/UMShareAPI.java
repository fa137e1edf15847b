// Stand-in for the Umeng share SDK's UMShareAPI (share and third-party sign-in service), which no registry here serves.
// Plain stand-in: every platform counts as installed; a sign-in answers on the main thread (onStart, then
// onComplete) with a profile made from the platform's name (no account, no secret): the id keys
// (uid, openid, unionid, unionID, id) and the name keys (name, screen_name) hold "stub_<platform>",
// the picture and place keys are empty, gender is "m".
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, 0, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, 2, listener);
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final Map<String, String> data = new HashMap<>();
        String id = "stub_" + platform.name().toLowerCase(Locale.ROOT);
        for (String key : new String[]{"uid", "openid", "unionid", "unionID", "id", "name", "screen_name"}) {
            data.put(key, id);
        }
        for (String key : new String[]{"iconurl", "profile_image_url", "province", "city", "location"}) {
            data.put(key, "");
        }
        data.put("gender", "m");
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, action, data);
        });
    }
}
