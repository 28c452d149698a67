/*
 * Supplies a ConversationListManager.ConversationListener whose every callback returns at once, so
 * an instance used unchanged ignores all list, unread, refresh, user-info, aggregation and
 * privilege events.
 */
package cn.calrorix.hh.mt.fragment.chat;

import cn.calrorix.hh.mt.im.UIConversation;

import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * 空实现，子类可选择性重写需要的方法
 */
public class NoOpConversationListener implements ConversationListManager.ConversationListener {
    /**
     * Both the list and the refresh flag are dropped, and nothing is stored, so a subclass that
     * shows conversations must override this.
     */
    @Override
    public void onConversationsLoaded(List<UIConversation> data, boolean refresh) {}

    @Override
    public void onConversationsChanged(List<UIConversation> data) {}

    @Override
    public void onConversationUpdated(UIConversation conversation) {}

    @Override
    public void onUnreadCleared(String conversationId) {}

    @Override
    public void onRefreshStarted() {}

    /**
     * Does nothing, so a subclass driving a refresh control must override this to stop it.
     */
    @Override
    public void finishRefresh() {}

    @Override
    public void setEnableLoadMore(boolean enable) {}

    @Override
    public void onConversationAdded(UIConversation data) {}

    @Override
    public void onUserInfoUpdated(UserInfo userInfo) {}

    @Override
    public void onAggregationUpdated(int count, UIConversation conversation) {}

    @Override
    public void onAggregatedUserRemoved(String userId) {}

    @Override
    public void onConversationRemoved(UIConversation conversation) {}

    /**
     * No state changes here; a subclass must override this to react when privilege is revoked.
     */
    @Override
    public void onPrivilegeRevoked() {}
}
