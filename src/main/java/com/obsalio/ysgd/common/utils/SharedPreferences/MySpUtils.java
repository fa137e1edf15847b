/*
 * Supplies the two preference files that the helper subclasses use: an app-wide one from
 * MyApplication and one for each logged-in real user id.
 */
package com.obsalio.ysgd.common.utils.SharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.utils.MD5;

/**
 * 提供保存SharedPreferences的两个文件
 * 1.getAppSharedPreferences提供其他保存APP信息的SharedPreferences文件
 * 2.getUserSharedPreferences提供按登录用户ID区分的SharedPreferences文件
 */

public class MySpUtils {

    public static SharedPreferences getAppSharedPreferences() {
        return MyApplication
                .getInstance().getSP();
    }

    /**
     * 提供基于用户的sharedPreferences的文件存储方法。如果没有登录，则返回为null。调用时需要注意空指针异常
     */
    public static SharedPreferences getUserSharedPreferences() {
        String loginUserId = CommentSpUtils.getLoginRealUserId();
        SharedPreferences spr = null;
        // An empty loginRealUserId counts as no user, and null is returned.
        if (!TextUtils.isEmpty(loginUserId)) {
            String name = "dx_" + loginUserId + ".xml";
            // The name is passed through MD5.md5, so id 42 uses the hash of "dx_42.xml" as the
            // file name, and each real user id gets its own file.
            name = MD5.md5(name);
            spr = MyApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return spr;
    }
}
