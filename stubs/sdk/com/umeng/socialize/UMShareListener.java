// Stand-in for the Umeng share SDK's UMShareListener (share result callback), which no registry here serves.
// onStart has a default body: the app's older callers implement only onResult/onError/onCancel.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    default void onStart(SHARE_MEDIA platform) {
    }

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
