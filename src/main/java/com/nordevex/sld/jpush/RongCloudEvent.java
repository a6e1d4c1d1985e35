/*
 * Lazily created singleton that registers itself with RongIM as the send and connection-status
 * listener and also installs a receive listener; all of these handlers pass messages through or
 * return false without acting. It also builds local notifications: sendingNotice creates a channel
 * on Android O and later and then posts the notification, and createIntent builds a PendingIntent
 * that opens WDXXActivity. init must run before getInstance, which returns null until then.
 */
package com.nordevex.sld.jpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.nordevex.sld.Activity.WDXXActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.json.JSONObject;

public class RongCloudEvent implements RongIMClient.OnReceiveMessageListener,
        RongIMClient.ConnectionStatusListener, RongIM.OnSendMessageListener {
    private final Context mContext;
    /**
     * Set once by init and holds the Context passed there for as long as the class is loaded.
     */
    private static RongCloudEvent mRongCloudInstance;

    @Override
    public boolean onReceived(Message message, int i) {
        // This overload is not the one registered in initDefaultListener; the anonymous wrapper
        // listener there is what RongIM is given.
        return false;
    }

    /**
     * optString returns "" when "content" is absent, so the extra is always present. Request code
     * 0 with FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent before creating a new
     * one, so stale extras are not reused. FLAG_IMMUTABLE stops the receiving side from changing
     * the intent.
     */
    public PendingIntent createIntent(JSONObject json){
        Bundle mBundle = new Bundle();
        Intent intent = new Intent();
        String content = json.optString("content");
        mBundle.putString("content",content);
        intent.putExtras(mBundle);
        intent.setClass(mContext, WDXXActivity.class);
        intent.setAction("com.dianping.kmm.receiver.click.notify");

        return PendingIntent.getActivity(mContext , 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }


    public static void init(Context context){
        // Double-checked locking: the outer test skips the lock after setup, and the inner test
        // stops a second construction when two threads race past the first check.
        if (mRongCloudInstance == null) {
            synchronized (RongCloudEvent.class) {
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new RongCloudEvent(context);
                }
            }
        }
    }

    /**
     * Constructing the instance registers the SDK listeners, so calling init is what wires RongIM
     * up.
     */
    private RongCloudEvent(Context context) {
        mContext = context;
        initDefaultListener();
    }

    public static RongCloudEvent getInstance() {
        return mRongCloudInstance;
    }

    private void initDefaultListener() {
        RongIM.getInstance();
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() { //设置接收消息的监听器。
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                return false;
            }
        });
        /**
         * 消息发送监听
         */
        RongIM.getInstance().setSendMessageListener(this);
        /**
         * SDK 内部原因导致的连接状态变化，通过该监听器通知当前连接状态，当前用户可以不关心。
         */
        RongIM.setConnectionStatusListener(this);
    }

    @Override
    public Message onSend(Message message) {
        // Returns the message unchanged, so outgoing messages are sent exactly as given.
        return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        return false;
    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {

    }

    /**
     * 通知栏表现形式
     *
     * @param smallIcon 最小通知图标
     * @param title     标题
     * @param content   内容
     * @param time      通知时间，为 0 时使用当前时间
     * @param cla       要跳转到的类
     * @return 通知
     */
    public NotificationManagerCompat sendingNotice(int smallIcon,String title,String content, int time, Class<?> cla) {
        // Below Android O the channel id is null, and NotificationCompat ignores the channel on
        // those versions.
        String channelId = createNotificationChannel(mContext);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext,channelId);
        builder.setSmallIcon(smallIcon);
        // The notification is dismissed when the user taps it.
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentText(content);
        if (time == 0){
            builder.setWhen(System.currentTimeMillis());
        }else {
            builder.setWhen(time);
        }
        if (cla != null) {
            //准备点击时的事件
            Intent intent = new Intent(mContext, cla);
            PendingIntent pi = PendingIntent.getActivity(mContext, 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentIntent(pi);
        }
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(mContext);
        // The id is fixed at 1, so a second call replaces the first notification instead of adding
        // another.
        notificationManagerCompat.notify(1,builder.build());
        return notificationManagerCompat;
    }

    /**
     *
     * @param context 上下文
     * @return 通知渠道 id，Android 8.0 以下或 context 为空时返回 null
     *
     */
    private String createNotificationChannel(Context context){
        if (context==null || Build.VERSION.SDK_INT<Build.VERSION_CODES.O){
            return null;
        }
        String CHANNEL_ID = "channel_id";
        String CHANNEL_NAME = "name";
        int IMPORTANCE_DEFAULT = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,CHANNEL_NAME,IMPORTANCE_DEFAULT);
        String Description="wqewerwe";
        notificationChannel.setDescription(Description);
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Calling this before every notice does no harm, because re-creating an existing channel
        // id does not add a duplicate channel.
        notificationManager.createNotificationChannel(notificationChannel); //创建通知渠道
        return CHANNEL_ID;
    }


}
