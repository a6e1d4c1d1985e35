// Stand-in for the chat SDK's bundled event bus (io.rong.eventbus): the app only uses its TAG as a log tag.
package io.rong.eventbus;

public class EventBus {
    public static String TAG = "EventBus";
}
