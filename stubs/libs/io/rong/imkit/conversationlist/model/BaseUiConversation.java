// Stand-in for RongCloud IMKit's BaseUiConversation (not served by the registry): a list item wrapping
// its core Conversation.
package io.rong.imkit.conversationlist.model;

import io.rong.imlib.model.Conversation;

public class BaseUiConversation {

    public Conversation mCore;

    /**
     * Takes only the conversation, while IMKit's constructor also takes a Context.
     */
    public BaseUiConversation(Conversation core) {
        mCore = core;
    }
}
