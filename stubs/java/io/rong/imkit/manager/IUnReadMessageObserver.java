// Stand-in for the chat SDK's UI kit (io.rong.imkit), a service that can't be had here.
package io.rong.imkit.manager;

/** Told the unread count of the conversation types it was added for, whenever that count changes. */
public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
