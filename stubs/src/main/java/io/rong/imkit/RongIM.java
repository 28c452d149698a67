// Stand-in for the Rong IM SDK (not served): records the conversation a caller asks to open; it starts no screen itself.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.model.Conversation;

public class RongIM {
    private static RongIM instance;

    private Conversation startedConversation;

    public static synchronized RongIM getInstance() {
        if (instance == null) {
            instance = new RongIM();
        }
        return instance;
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId,
                                  String title, long fixedMsgSentTime) {
        Conversation conversation = new Conversation();
        conversation.setConversationType(type);
        conversation.setTargetId(targetId);
        conversation.setConversationTitle(title);
        startedConversation = conversation;
    }

    /** The conversation last asked for by startConversation, or null. */
    public Conversation getStartedConversation() {
        return startedConversation;
    }
}
