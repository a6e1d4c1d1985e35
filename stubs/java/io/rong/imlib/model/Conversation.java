// Stand-in for the chat SDK (io.rong.imlib), a service that can't be had here: in-process, state kept in memory.
package io.rong.imlib.model;

/** One conversation of the connected user: its type, target, latest message and unread count. */
public class Conversation {
    public enum ConversationType {
        PRIVATE(1), GROUP(2), PUBLIC_SERVICE(3), APP_PUBLIC_SERVICE(4), SYSTEM(5);

        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public int getValue() { return value; }

        /** The lower-case name, as used in rong:// uris. */
        public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }

        public static ConversationType fromName(String name) {
            for (ConversationType t : values()) if (t.getName().equals(name)) return t;
            return null;
        }

        public static ConversationType fromValue(int value) {
            for (ConversationType t : values()) if (t.value == value) return t;
            return null;
        }
    }

    private final ConversationType type;
    private final String targetId;
    private final Message latestMessage;
    private final int unreadMessageCount;

    public Conversation(ConversationType type, String targetId, Message latestMessage, int unreadMessageCount) {
        this.type = type;
        this.targetId = targetId;
        this.latestMessage = latestMessage;
        this.unreadMessageCount = unreadMessageCount;
    }

    public ConversationType getConversationType() { return type; }
    public String getTargetId() { return targetId; }
    public Message getLatestMessage() { return latestMessage; }
    public int getUnreadMessageCount() { return unreadMessageCount; }
}
