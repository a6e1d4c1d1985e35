// Stands in for Alipay payment, a billing service that can't be had here: every payment answers unpaid.
package com.nordevex.sld.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.nordevex.sld.Interfaces.AvaildListener;

/**
 * Stand-in for the Alipay payment (billing service; the Alipay SDK's PayTask needs a signed order
 * and the Alipay app or network). Here every payment answers unpaid: the listener's error() runs on
 * the main thread, as a declined payment would.
 */
public class Alipay {

    public static void payV2(Activity activity, String amount, String orderId, String subject, final AvaildListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.error();
            }
        });
    }
}
