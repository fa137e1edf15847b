// Stand-in for EZVIZ's EZUIKit (set-up of the camera live-stream SDK), which no registry here serves.
// Plain stand-in: there is no device service behind it, so set-up keeps nothing.
package com.ezvizuikit.open;

import android.app.Application;

public class EZUIKit {

    public static void setDebug(boolean debug) {
    }

    public static void initWithAppKey(Application application, String appKey) {
    }

    public static void setAccessToken(String accessToken) {
    }
}
