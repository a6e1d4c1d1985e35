// Stand-in for DefenseCrash's IExceptionHandler (com.android.tony.defenselib.handler): what the app is told about
// exceptions the guard caught.
package com.android.tony.defenselib.handler;

public interface IExceptionHandler {
    void onCaughtException(Thread thread, Throwable throwable, boolean isSafeMode);

    void onEnterSafeMode();

    void onMayBeBlackScreen(Throwable e);
}
