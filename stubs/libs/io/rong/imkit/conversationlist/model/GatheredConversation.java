// Stand-in for RongCloud IMKit's GatheredConversation (not served by the registry): a list item that
// stands for several conversations gathered under one entry.
package io.rong.imkit.conversationlist.model;

import io.rong.imlib.model.Conversation;

public class GatheredConversation extends BaseUiConversation {

    /**
     * Takes only the conversation and keeps no gathered conversation type, unlike IMKit's class.
     */
    public GatheredConversation(Conversation core) {
        super(core);
    }
}
