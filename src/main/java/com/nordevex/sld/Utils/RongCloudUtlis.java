package com.nordevex.sld.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * Helper around the chat service: BaseApplication starts the service
 * with the app key, LoginActivity connects the user with the chat token the login returns.
 */
public class RongCloudUtlis {
    private static final String TAG = "RongCloudUtlis";

    public static void initRY(Context context, String appkey) {
        RongIM.init(context, appkey);
        // A user logged in before (LoginActivity stores the token) is connected again once the app has started,
        // after BaseApplication has registered its chat listeners.
        final String token = "" + SPUtils.getValue(context, "token", "");
        if (!token.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    connect(token);
                }
            });
        }
    }

    public static void connect(String token) {
        RongIMClient.connect(token, new RongIMClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String userId) {
                Log.i(TAG, "connected: " + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.i(TAG, "connect failed: " + errorCode);
            }
        });
    }
}
