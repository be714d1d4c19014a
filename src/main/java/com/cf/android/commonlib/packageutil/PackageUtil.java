package com.cf.android.commonlib.packageutil;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {

    /**
     * 应用是否已安装
     */
    public static boolean isPkgInstalled(Context context, String pkgName) {
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
