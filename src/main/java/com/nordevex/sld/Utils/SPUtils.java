package com.nordevex.sld.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 类别     本地存储与设备信息
 * The user's login state and settings, kept as text in the app's SharedPreferences.
 */
public class SPUtils {

    private static final String FILE_NAME = "sld_config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores value under key; a null value removes the key.
     */
    public static void putValue(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * The text stored under key, or defValue when there is none.
     */
    public static String getValue(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /**
     * 退出登录时清空
     */
    public static void clearSP(Context context) {
        sp(context).edit().clear().apply();
    }

    /**
     * 保留两位小数, e.g. 12.5 -> "12.50" (half up; no grouping, so the text parses back as a number).
     */
    public static String formatDouble2(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 当前应用版本名, "" if it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
