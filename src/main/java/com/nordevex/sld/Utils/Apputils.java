/*
 * Reads the app's own package name and version name from a Context; the version name comes from
 * the PackageManager entry looked up under that same package name.
 */
package com.nordevex.sld.Utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 类别     应用信息
 */
public class Apputils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 版本名, "" if it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
