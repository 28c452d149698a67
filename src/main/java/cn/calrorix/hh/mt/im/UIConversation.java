/*
 * Holds one conversation-list row as plain fields, which obtain copies out of an IM conversation.
 * obtain also turns the latest message into the row's summary text through setMessageContent. The
 * list code then changes rows in place: clearUnRead zeroes the count when the cleared conversation
 * matches this row, and updateConversation swaps the title for a user's name once that user's info
 * arrives. No link back to the Conversation is kept, so later changes there show only after obtain
 * runs again.
 */
package cn.calrorix.hh.mt.im;

import android.text.SpannableString;
import android.text.Spannable;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import cn.calrorix.hh.base.BaseApp;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;

/**
 * One row of the conversation list: who it is with, the title shown, the last message (as text
 * and as content), its time and the unread count. Built from an IM conversation; the list
 * manager also builds the folded greeting card this way and fills it by hand.
 */
public class UIConversation {
    /**
     * The type and the target id together name the conversation; clearUnRead matches on both.
     */
    private Conversation.ConversationType conversationType;
    private String conversationTargetId;
    private String uiConversationTitle;
    private long uiConversationTime;
    private int unReadMessageCount;
    private Spannable conversationContent;
    private MessageContent messageContent;
    private String conversationSenderId;
    private boolean top;

    /**
     * @param gatherState kept for the list manager's calls; the rows here are never gathered
     */
    public static UIConversation obtain(Conversation conversation, boolean gatherState) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.conversationTargetId = conversation.getTargetId();
        // An empty or null title falls back to the target id, so the row still has text: a title
        // of "" with target "u42" shows "u42".
        ui.uiConversationTitle = TextUtils.isEmpty(conversation.getConversationTitle())
                ? conversation.getTargetId() : conversation.getConversationTitle();
        ui.uiConversationTime = conversation.getSentTime();
        ui.unReadMessageCount = conversation.getUnreadMessageCount();
        // Goes through the setter rather than the field so the summary text is built from the
        // message as well.
        ui.setMessageContent(conversation.getLatestMessage());
        return ui;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return conversationTargetId;
    }

    public void setConversationTargetId(String conversationTargetId) {
        this.conversationTargetId = conversationTargetId;
    }

    public String getUIConversationTitle() {
        return uiConversationTitle;
    }

    public void setUIConversationTitle(String title) {
        this.uiConversationTitle = title;
    }

    public long getUIConversationTime() {
        return uiConversationTime;
    }

    public void setUIConversationTime(long time) {
        this.uiConversationTime = time;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int count) {
        this.unReadMessageCount = count;
    }

    public Spannable getConversationContent() {
        return conversationContent;
    }

    public void setConversationContent(Spannable content) {
        this.conversationContent = content;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    /**
     * Also sets the row's text: the summary of the message item provider that draws the content, else nothing.
     */
    public void setMessageContent(MessageContent content) {
        this.messageContent = content;
        // Reset first, so a message that no provider summarises leaves an empty row text instead
        // of the previous message's summary.
        conversationContent = new SpannableString("");
        // Providers are asked in their configured order; the first non-null summary wins and later
        // providers are not asked.
        for (BaseMessageItemProvider<?> provider : RongConfigCenter.conversationConfig().getMessageListProvider()) {
            Spannable summary = provider.getSummary(BaseApp.getInstance(), content);
            if (summary != null) {
                conversationContent = summary;
                break;
            }
        }
    }

    public String getConversationSenderId() {
        return conversationSenderId;
    }

    public void setConversationSenderId(String senderId) {
        this.conversationSenderId = senderId;
    }

    public boolean isTop() {
        return top;
    }

    /**
     * Zeroes the unread count when the cleared conversation is this one.
     */
    public void clearUnRead(Conversation.ConversationType type, String targetId) {
        // The enum values are compared by identity; the target ids go through TextUtils.equals,
        // which counts two nulls as equal.
        if (type == conversationType && TextUtils.equals(targetId, conversationTargetId)) {
            unReadMessageCount = 0;
        }
    }

    /**
     * Takes the user's current name as the title when the user is this row's target.
     */
    public void updateConversation(UserInfo userInfo) {
        // A null user, another user's id or a blank name all leave the current title alone.
        if (userInfo != null && TextUtils.equals(userInfo.getUserId(), conversationTargetId)
                && !TextUtils.isEmpty(userInfo.getName())) {
            uiConversationTitle = userInfo.getName();
        }
    }
}
