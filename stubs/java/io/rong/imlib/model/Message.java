// Stand-in for the chat SDK (io.rong.imlib), a service that can't be had here: in-process, state kept in memory.
package io.rong.imlib.model;

public class Message {
    public enum SentStatus { SENDING, SENT, FAILED }

    /** Flags of a received message; bit 1 means it has been read. */
    public static class ReceivedStatus {
        private final int flag;

        public ReceivedStatus(int flag) {
            this.flag = flag;
        }

        public boolean isRead() { return (flag & 1) != 0; }
    }

    private final Conversation.ConversationType conversationType;
    private final String targetId, senderUserId;
    private final MessageContent content;
    private final long sentTime;
    private final boolean incoming;
    private SentStatus sentStatus;

    public Message(Conversation.ConversationType conversationType, String targetId, String senderUserId,
                   MessageContent content, long sentTime, boolean incoming) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.content = content;
        this.sentTime = sentTime;
        this.incoming = incoming;
    }

    public Conversation.ConversationType getConversationType() { return conversationType; }
    public String getTargetId() { return targetId; }
    public String getSenderUserId() { return senderUserId; }
    public MessageContent getContent() { return content; }
    public long getSentTime() { return sentTime; }
    public boolean isIncoming() { return incoming; }
    public SentStatus getSentStatus() { return sentStatus; }
    public void setSentStatus(SentStatus sentStatus) { this.sentStatus = sentStatus; }

    @Override
    public String toString() {
        return "Message{" + conversationType + "/" + targetId + " from " + senderUserId + ": " + content + ", " + sentStatus + "}";
    }
}
