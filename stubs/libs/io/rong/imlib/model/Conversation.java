// Stand-in for RongCloud IMLib's Conversation (not served by the registry): an in-memory conversation
// with its type and target id; no IM server behind it.
package io.rong.imlib.model;

public class Conversation {

    /**
     * Two of IMLib's types; the library also has system, chatroom and others.
     */
    public enum ConversationType { PRIVATE, GROUP }

    private final ConversationType conversationType;
    private final String targetId;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }
}
