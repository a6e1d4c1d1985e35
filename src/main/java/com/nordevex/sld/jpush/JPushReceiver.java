/*
 * Handles broadcasts from the JPush SDK by reading the push extras from the incoming Intent,
 * logging them, and branching on the intent action. Only the notification-opened action starts a
 * screen, and which screen depends on whether a user id is stored. Registration, custom-message
 * and notification-received actions are only logged or ignored, and any other action is logged as
 * unhandled.
 */
package com.nordevex.sld.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nordevex.sld.Activity.FragmentActivity.HomeFragmentActivity;
import com.nordevex.sld.Activity.WDXXActivity;
import com.nordevex.sld.Utils.SPUtils;

public class JPushReceiver extends BroadcastReceiver {
    /**
     * getClass() is resolved at runtime, so a subclass would log under its own class name.
     */
    private String TAG = getClass().getName();
    private Intent intent;
    private String userid;
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Appending "" turns the stored value into a String; with the default "" an absent user id
        // stays empty, and the opened branch treats that as logged out.
        userid=SPUtils.getValue(context,"userid","")+"";
        String title=bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String alert=bundle.getString("cn.jpush.android.ALERT");
        String extra=bundle.getString("cn.jpush.android.EXTRA");
        // Bundle.getInt yields 0 when the key is missing.
        int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
        String id=bundle.getString("cn.jpush.android.MSG_ID");
        Log.d(TAG,"onReceive"+"66666666666 - " +title+"---------" +alert+"---------" +extra+"-----------" +notificationId+"------" +id);
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {

        }
        else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.i(TAG, "收到了自定义消息。消息内容是：" + bundle.getString("cn.jpush.android.MESSAGE"));

        }
        else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.i(TAG, "收到了通知");
        }
        else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.i(TAG, "用户点击打开了通知"+bundle.getString("cn.jpush.android.ALERT"));
            bundle.getString("cn.jpush.android.ALERT");
            // 未登录时回到首页，已登录时打开消息页
            if(TextUtils.isEmpty(userid)){
                intent = new Intent(context,HomeFragmentActivity.class);
                intent.putExtra("isCheck",0);
                // NEW_TASK is required because a receiver's context is not an Activity, and
                // starting an activity from it without this flag throws.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else{
                intent = new Intent(context, WDXXActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        }else {
            // Every action not matched above ends here and is logged at debug level.
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }
}
