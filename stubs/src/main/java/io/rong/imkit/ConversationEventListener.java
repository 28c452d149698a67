// Stand-in for the Rong IM SDK (not served): listener for conversation-level operations registered with IMCenter.
package io.rong.imkit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public interface ConversationEventListener {
    void onSaveDraft(Conversation.ConversationType type, String targetId, String content);

    void onClearedMessage(Conversation.ConversationType type, String targetId);

    void onClearedUnreadStatus(Conversation.ConversationType type, String targetId);

    void onConversationRemoved(Conversation.ConversationType type, String targetId);

    void onClearConversations(Conversation.ConversationType... conversationTypes);

    void onOperationFailed(RongIMClient.ErrorCode errorCode);
}
