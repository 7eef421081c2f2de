// Stand-in for the RongIM UI kit's list row: the conversation a click or long click is about.
package io.rong.imkit.model;

public class UIConversation {
    private final String targetId;

    public UIConversation(String targetId) { this.targetId = targetId; }

    public String getConversationTargetId() { return targetId; }
}
