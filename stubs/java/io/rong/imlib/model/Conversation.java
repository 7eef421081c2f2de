// Stand-in for the RongIM SDK's conversation: one private chat of the current user as kept on the device.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {
    public String targetId;
    public String title;
    public String latest;
    public long time;
    public int unread;
    public ConversationNotificationStatus status;

    public enum ConversationType {
        PRIVATE, GROUP, DISCUSSION, SYSTEM;

        public String getName() { return name().toLowerCase(Locale.ROOT); }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB(0), NOTIFY(1);

        private final int value;

        ConversationNotificationStatus(int value) { this.value = value; }

        public int getValue() { return value; }

        public static ConversationNotificationStatus setValue(int value) { return value == 0 ? DO_NOT_DISTURB : NOTIFY; }
    }
}
