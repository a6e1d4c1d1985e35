// Stand-in for DefenseCrash (com.android.tony.defenselib): a default uncaught-exception handler that reports to the
// app's IExceptionHandler instead of killing the process; after a crash on the main thread it enters safe mode and
// keeps the main loop running, reporting each further exception there.
package com.android.tony.defenselib;

import android.os.Looper;

import com.android.tony.defenselib.handler.IExceptionHandler;

public class DefenseCrash {
    private static Thread mainThread;

    public static void initialize() {
        mainThread = Looper.getMainLooper().getThread();
    }

    public static void install(final IExceptionHandler handler) {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                if (thread != mainThread) {
                    handler.onCaughtException(thread, throwable, false);
                    return;
                }
                handler.onCaughtException(thread, throwable, true);
                handler.onMayBeBlackScreen(throwable);
                handler.onEnterSafeMode();
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        handler.onCaughtException(thread, e, true);
                    }
                }
            }
        });
    }
}
