// Stands in for the Bugly crash-report service, which sends reports to servers that can't be reached here (and whose
// native library doesn't load on this host): a plain stand-in that keeps the reports in the log.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";
    private static UserStrategy strategy;

    public static class UserStrategy {
        String appVersion, appPackageName;
        long appReportDelay;

        public UserStrategy(Context context) {
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
        }

        public void setAppReportDelay(long appReportDelay) {
            this.appReportDelay = appReportDelay;
        }
    }

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy userStrategy) {
        strategy = userStrategy;
        Log.i(TAG, "crash report for " + userStrategy.appPackageName + " " + userStrategy.appVersion);
    }

    public static void postCatchedException(Throwable throwable, Thread thread, boolean anr) {
        Log.e(TAG, "caught on " + thread.getName() + (strategy == null ? " before init" : ""), throwable);
    }
}
