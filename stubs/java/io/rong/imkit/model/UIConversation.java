// Stand-in for the RongIM UI kit's list row: the conversation a click or long click is about.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class UIConversation {
    private final String targetId;

    public UIConversation(String targetId) { this.targetId = targetId; }

    public String getConversationTargetId() { return targetId; }

    /** The device-kept stand-in holds private chats alone. */
    public Conversation.ConversationType getConversationType() { return Conversation.ConversationType.PRIVATE; }
}
