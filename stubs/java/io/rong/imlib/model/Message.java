// Stand-in for the RongIM SDK's message: a text between two users kept on the device; targetId is the other party.
package io.rong.imlib.model;

public class Message {
    private final String targetId;
    private final String senderUserId;
    private final String text;

    public Message(String targetId, String senderUserId, String text) {
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.text = text;
    }

    public String getTargetId() { return targetId; }

    public String getSenderUserId() { return senderUserId; }

    public String getText() { return text; }
}
