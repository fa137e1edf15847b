/*
 * Answers whether this app or its caller holds at least one of several Android permissions,
 * checking each against the application context kept at construction.
 */
package com.obsalio.ysgd.permission;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionsChecker {
    private final Context context;

    public PermissionsChecker(Context context) {
        // Keeps the application context instead of the passed one, so the checker never holds an
        // activity.
        this.context = context.getApplicationContext();
    }

    private boolean isPermissionGranted(String permission) {
        return context.checkCallingOrSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns false for an empty list, and stops at the first granted one, so for denied A,
     * granted B and C, C is never checked.
     */
    public boolean hasAnyPermission(String... permissions) {
        boolean flag = false;
        for (String permission : permissions) {
            //只要有一个权限已授予，则return true;
            if (isPermissionGranted(permission)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

}
