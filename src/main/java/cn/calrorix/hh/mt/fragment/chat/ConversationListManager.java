package cn.calrorix.hh.mt.fragment.chat;

import android.os.Handler;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.msg.PolymerizationMsg;
import cn.calrorix.hh.base.net.model.MsgAggregData;
import cn.calrorix.hh.base.net.model.NobilityPrivilegeData;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.mt.im.UIConversation;

import io.rong.imkit.ConversationEventListener;
import io.rong.imkit.IMCenter;
import io.rong.imkit.event.actionevent.ClearEvent;
import io.rong.imkit.event.actionevent.DeleteEvent;
import io.rong.imkit.event.actionevent.DownloadEvent;
import io.rong.imkit.event.actionevent.InsertEvent;
import io.rong.imkit.event.actionevent.MessageEventListener;
import io.rong.imkit.event.actionevent.RecallEvent;
import io.rong.imkit.event.actionevent.RefreshEvent;
import io.rong.imkit.event.actionevent.SendEvent;
import io.rong.imkit.event.actionevent.SendMediaEvent;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.api.NobilityApi;
import app.api.RequestHelper;
import app.api.RetrofitClient;

import config.AppStateHolder;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.ApiCallback;
import x.lib.retrofit.ProgressApiSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.task.BackgroundTasks;
import x.lib.utils.XStringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 会话列表管理器
 */
public class ConversationListManager {
    public static ConversationListManager instance;
    public List<ConversationListener> listeners = new ArrayList<>();
    public long pageCursorTime = 0;
    public int pageSize = 50; // 每页加载50个会话
    public List<UIConversation> conversations = new ArrayList<>();

    public static Comparator<UIConversation> timeComparator =
            (uiConversation, ui1) -> compareByTime(uiConversation, ui1);
    public List<String> aggregatedUserIds = new ArrayList<>();
    public boolean isAggregationOpen = false;

    public static ConversationListManager getInstance() {
        if (instance == null) {
            synchronized (ConversationListManager.class) {
                if (instance == null) {
                    instance = new ConversationListManager();
                }
            }
        }
        return instance;
    }

    public void addListener(ConversationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConversationListener listener) {
        listeners.remove(listener);
    }

    public void clearAllUnread() {
        for (ConversationListener listener : listeners) {
            listener.onRefreshStarted();
        }
        for (int i = 0; i < conversations.size(); i++) {
            UIConversation item = conversations.get(i);
            RongIMClient.getInstance().clearMessagesUnreadStatus(item.getConversationType(), item.getConversationTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (aBoolean) {
                        item.clearUnRead(item.getConversationType(), item.getConversationTargetId());
                        EventBus.getDefault().post(new XEvent("MESSAGE_REFRESH", null));
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
        notifyAggregationChanged(true);
    }

    public void dispatchConversations() {
        for (ConversationListener listener : listeners) {
            listener.onConversationsChanged(conversations);
        }
    }

    public final void sortConversations() {
        if (conversations.size() == 0) {
            return;
        }

        List<UIConversation> topList = new ArrayList<>();
        List<UIConversation> others = new ArrayList<>();

        for (int i = 0, size = conversations.size(); i < size; i++) {
            UIConversation conversation = conversations.get(i);

            if (conversation.isTop()) {
                topList.add(conversation);
            } else {
                others.add(conversation);
            }
        }

        Collections.sort(others, timeComparator);

        conversations.clear();
        conversations.addAll(topList);
        conversations.addAll(others);
    }

    public static int compareByTime(UIConversation lhs, UIConversation rhs) {
        long spaceTime = lhs.getUIConversationTime() - rhs.getUIConversationTime();
        return spaceTime == 0 ? 0 : spaceTime > 0 ? -1 : 1;
    }

    public void updateConversation(UIConversation conversation) {
        if (conversation == null) {
            return;
        }
        List<UIConversation> list = conversations;
        if (list.size() == 0) {
            list.add(conversation);

            return;
        }

        int index = -1;

        for (int i = 0, size = list.size(); i < size; i++) {
            UIConversation uiConversation = list.get(i);

            if (uiConversation.getConversationTargetId().equals(conversation.getConversationTargetId())) {
                index = i;
                int count = uiConversation.getUnReadMessageCount() + conversation.getUnReadMessageCount();
                conversation.setUnReadMessageCount(count);
                break;
            }
        }

        if (index >= 0) {
            list.set(index, conversation);
            sortConversations();

        } else {
            list.add(0, conversation);
            sortConversations();
        }
    }

    public void loadConversations(boolean isRefresh) {

        if (isRefresh) {
            conversations.clear();
            aggregatedUserIds.clear();
            pageCursorTime = 0;
            RequestHelper.request(RetrofitClient.createService(NobilityApi.class).getMsgAggregation()).subscribe(new ProgressApiSubscriber<ResultEntity<MsgAggregData>>(null, new ApiCallback<ResultEntity<MsgAggregData>>() {
                @Override
                public void onSuccess(ResultEntity<MsgAggregData> entity) {
                    super.onSuccess(entity);
                    if (entity.getData().messageAggregation != null) {
                        aggregatedUserIds.addAll(entity.getData().messageAggregation);
                    }
                    isAggregationOpen = entity.getData().isOpen;
                    loadConversationPage(isRefresh, isAggregationOpen);
                }

                @Override
                public void onRequestCompleted() {
                    super.onRequestCompleted();
                    for (ConversationListener listener : listeners) {
                        listener.finishRefresh();
                    }

                }
            }));
        } else {
            loadConversationPage(isRefresh, isAggregationOpen);
        }
    }

    public void loadConversationPage(boolean isRefresh, boolean isAggregationOpen) {
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversationList) {
                for (ConversationListener listener : listeners) {
                    listener.finishRefresh();
                }
                List<UIConversation> data = new ArrayList<>();
                if (conversationList != null && conversationList.size() > 0) {
                    // 保存最后一条会话的时间用于下次分页
                    pageCursorTime = conversationList.get(conversationList.size() - 1).getSentTime();

                    // 过滤和转换会话
                    for (int i = 0; i < conversationList.size(); i++) {

                        UIConversation conversation = UIConversation.obtain(conversationList.get(i), false);
                        if (isAggregationOpen) {
                            if (aggregatedUserIds != null && aggregatedUserIds.contains(conversation.getConversationTargetId())) {
                                data.add(conversation);
                            } else {
                                conversations.add(conversation);
                            }
                        } else {

                            data.add(conversation);
                        }
                    }
                }
                if (isAggregationOpen) {
                    addAggregationConversation(data);
                }


                for (ConversationListener listener : listeners) {
                    listener.onConversationsLoaded(data, isRefresh);
                    listener.setEnableLoadMore(conversationList != null && conversationList.size() >= pageSize);

                }

                // 刷新时检查特权
                if (isRefresh) {
                    checkAggregationPrivilege();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                for (ConversationListener listener : listeners) {
                    listener.finishRefresh();
                }
            }
        }, pageCursorTime, pageSize, Conversation.ConversationType.PRIVATE);
    }

    public final void addAggregationConversation(List<UIConversation> data) {
        UIConversation uiConversation;
        if (conversations != null && conversations.size() > 0) {
            UIConversation first = conversations.get(0);

            Conversation conversation = new Conversation();
            conversation.setConversationType(Conversation.ConversationType.PRIVATE);

            uiConversation = UIConversation.obtain(conversation, false);

            uiConversation.setConversationTargetId(AppStateHolder.aggregationTargetId);
            uiConversation.setUIConversationTitle("有" + countNewConversations() + "人向你打招呼");
            uiConversation.setUIConversationTime(first.getUIConversationTime());
            uiConversation.setConversationContent(first.getConversationContent());
            uiConversation.setMessageContent(first.getMessageContent());
            uiConversation.setConversationSenderId(first.getUIConversationTitle());

        } else {
            Conversation conversation = new Conversation();
            conversation.setConversationType(Conversation.ConversationType.PRIVATE);
            uiConversation = UIConversation.obtain(conversation, false);
            uiConversation.setConversationTargetId(AppStateHolder.aggregationTargetId);
            uiConversation.setUIConversationTitle("有" + countNewConversations() + "人向你打招呼");
        }
        data.add(uiConversation);
    }

    public final int countNewConversations() {
        if (conversations.size() == 0) {
            return 0;
        }
        int count = 0;
        long timeStamp = SpUtils.get(BaseApp.getInstance(), "POLYMERIZATION_TIME", 0L);
        for (int i = 0; i < conversations.size(); i++) {
            UIConversation conversation = conversations.get(i);
            if (conversation.getUIConversationTime() > timeStamp) {
                count++;
            }
        }
        return count;
    }

    /**
     * 检查聚合特权
     */
    public void checkAggregationPrivilege() {
        RequestHelper.request(RetrofitClient.createService(NobilityApi.class).getNobilityPrivilege()).subscribe(new ProgressApiSubscriber<ResultEntity<NobilityPrivilegeData>>(null, new ApiCallback<ResultEntity<NobilityPrivilegeData>>() {
            @Override
            public void onSuccess(ResultEntity<NobilityPrivilegeData> entity) {
                super.onSuccess(entity);
                List<String> privileges = entity.getData().privileges;
                if (privileges == null || privileges.size() <= 0 || !privileges.contains("20")) {
                    // 没有特权"20"时移除对应会话
                    if (XStringUtils.isEmptyStr(AppStateHolder.privilegeTargetId)) {
                        return;
                    }
                    RongIMClient.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, AppStateHolder.privilegeTargetId, null);
                    for (ConversationListener listener : listeners) {
                        listener.onPrivilegeRevoked();
                    }
                }
            }
        }));
    }

    public void notifyAggregationChanged(boolean isRead) {
        int count = isRead ? 0 : countNewConversations();
        UIConversation latest = null;
        if (conversations.size() > 0) {
            latest = conversations.get(0);
        }
        for (ConversationListener listener : listeners) {
            listener.onAggregationUpdated(count, latest);
        }
    }

    public void release() {
    }

    public void handleAggregationMsg(PolymerizationMsg message) {
        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (message == null) {
                    return;
                }
                switch (message.status) {
                    case 0:
                        aggregatedUserIds.clear();
                        conversations.clear();
                        isAggregationOpen = false;
                        loadConversations(true);
                        break;
                    case 1:
                        loadConversations(true);
                        break;
                    case 2:
                        List<String> targetIds = message.userIds;
                        if (targetIds == null || targetIds.size() == 0) {
                            break;
                        }
                        for (int i = 0; i < targetIds.size(); i++) {
                            aggregatedUserIds.remove(targetIds.get(i));
                            for (ConversationListener listener : listeners) {
                                listener.onAggregatedUserRemoved(targetIds.get(i));
                            }

                            RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, targetIds.get(i), new RongIMClient.ResultCallback<Conversation>() {
                                @Override
                                public void onSuccess(Conversation conversation) {
                                    if (conversation != null) {
                                        UIConversation uiConversation = UIConversation.obtain(conversation, false);
                                        updateConversation(uiConversation);
                                        notifyAggregationChanged(false);
                                        for (ConversationListener listener : listeners) {
                                            listener.onConversationAdded(uiConversation);
                                        }
                                    }
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                }
                            });
                        }
                        break;
                    case 3:
                        List<String> uIds = message.userIds;
                        if (uIds == null || uIds.size() == 0) {
                            return;
                        }
                        for (int i = 0; i < uIds.size(); i++) {

                            aggregatedUserIds.add(uIds.get(i));
                            for (int j = 0; j < conversations.size(); j++) {
                                if (!XStringUtils.isEmptyStr(uIds.get(i)) && uIds.get(i).equals(conversations.get(j).getConversationTargetId())) {
                                    UIConversation removed = conversations.remove(j);
                                    notifyAggregationChanged(false);
                                    for (ConversationListener listener : listeners) {
                                        listener.onConversationRemoved(removed);
                                    }
                                    break;
                                }
                            }

                            RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, uIds.get(i), new RongIMClient.ResultCallback<Conversation>() {
                                @Override
                                public void onSuccess(Conversation conversation) {
                                    if (conversation != null) {
                                        UIConversation uiConversation = UIConversation.obtain(conversation, false);
                                        for (ConversationListener listener : listeners) {
                                            listener.onConversationUpdated(uiConversation);
                                        }
                                    }
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            });
                        }
                        break;
                }
            }
        });
    }

    public interface ConversationListener {
        void onConversationsLoaded(List<UIConversation> data, boolean isRefresh);

        void onConversationsChanged(List<UIConversation> data);

        void onConversationUpdated(UIConversation conversation);

        void onUnreadCleared(String s);

        void onRefreshStarted();

        void finishRefresh();

        void setEnableLoadMore(boolean enable);

        void onConversationAdded(UIConversation data);

        void onUserInfoUpdated(UserInfo userInfo);

        void onAggregationUpdated(int count, UIConversation conversation);

        void onAggregatedUserRemoved(String userId);

        void onConversationRemoved(UIConversation conversation);

        void onPrivilegeRevoked();
    }

    public void refreshAggregationCard() {
        notifyAggregationChanged(false);
    }

    public RongUserInfoManager.UserDataObserver userDataObserver = new RongUserInfoManager.UserDataObserver() {
        @Override
        public void onUserUpdate(UserInfo userInfo) {
            if (userInfo == null) return;

            for (ConversationListener listener : listeners) {
                listener.onUserInfoUpdated(userInfo);
            }

            for (int i = 0; i < conversations.size(); i++) {
                UIConversation item = conversations.get(i);
                if (userInfo.getUserId().equals(item.getConversationTargetId())) {
                    item.updateConversation(userInfo);
                    if (i == 0) {
                        refreshAggregationCard();
                    }

                    break;
                }
            }
        }

        @Override
        public void onGroupUpdate(Group group) {
        }

        @Override
        public void onGroupUserInfoUpdate(GroupUserInfo groupUserInfo) {
        }
    };

    // ==================== 初始化 ====================

    public ConversationListManager() {
        // 注册融云事件监听
        IMCenter.getInstance().addOnReceiveMessageListener(receiveMessageListener);
        IMCenter.getInstance().addConversationEventListener(conversationEventListener);
        IMCenter.getInstance().addMessageEventListener(messageEventHandler);
        RongUserInfoManager.getInstance().addUserDataObserver(userDataObserver);
    }


    // ==================== 会话事件监听 ====================

    /**
     * 消息事件处理器
     */
    public MessageEventListener messageEventHandler = new MessageEventHandler(this);
    public ConversationEventListener conversationEventListener = new ConversationEventListener() {
        @Override
        public void onSaveDraft(Conversation.ConversationType conversationType, String s, String s1) {

        }

        @Override
        public void onClearedMessage(Conversation.ConversationType conversationType, String s) {

        }

        @Override
        public void onClearedUnreadStatus(Conversation.ConversationType conversationType, String s) {
            for (ConversationListener listener : listeners) {
                listener.onUnreadCleared(s);
            }
            for (int i = 0; i < conversations.size(); i++) {
                UIConversation item = conversations.get(i);
                if (s.equals(item.getConversationTargetId())) {
                    if (item.getUnReadMessageCount() > 0) {
                        item.setUnReadMessageCount(0);
                    }
                    break;
                }
            }
        }

        @Override
        public void onConversationRemoved(Conversation.ConversationType conversationType, String s) {
        }

        @Override
        public void onClearConversations(Conversation.ConversationType... conversationTypes) {

        }

        @Override
        public void onOperationFailed(RongIMClient.ErrorCode errorCode) {

        }
    };


    /**
     * 融云消息接收监听器
     */
    public RongIMClient.OnReceiveMessageWrapperListener receiveMessageListener =
            new RongIMClient.OnReceiveMessageWrapperListener() {
                @Override
                public boolean onReceived(Message message, int left, boolean hasPackage,
                                          boolean offline) {
                    if (!offline) {

                        if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                            fetchConversationByTarget(message.getTargetId());
                        }
                    }
                    return false;
                }
            };

    // ==================== 消息事件处理 ====================

    /**
     * 根据目标ID刷新会话
     */
    public final void fetchConversationByTarget(String targetId) {
        RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE,
                targetId, new RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        if (conversation == null) {
                            return;
                        }

                        UIConversation uiConversation = UIConversation.obtain(conversation, false);
                        if (!isAggregationOpen || aggregatedUserIds.contains(targetId)) {
                            for (ConversationListener listener : listeners) {
                                listener.onConversationUpdated(uiConversation);
                            }
                        } else {
                            for (ConversationListener listener : listeners) {
                                listener.onConversationAdded(uiConversation);
                            }
                            updateConversation(uiConversation);
                            refreshAggregationCard();
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // 忽略失败
                    }
                });
    }

    /**
     * 消息事件处理器类
     */
    static class MessageEventHandler implements MessageEventListener {
        private final ConversationListManager manager;

        MessageEventHandler(ConversationListManager manager) {
            this.manager = manager;
        }

        @Override
        public void onDeleteMessage(DeleteEvent deleteEvent) {
            // 查询删除消息对应的会话信息
            RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE,
                    deleteEvent.getTargetId(), new DeleteConversationCallback(this, deleteEvent));

            // 同时刷新会话
            manager.fetchConversationByTarget(deleteEvent.getTargetId());
        }

        @Override
        public void onSendMessage(SendEvent sendEvent) {
            Message message = sendEvent.getMessage();
            if (message != null) {
                manager.fetchConversationByTarget(message.getTargetId());
            }
        }

        // 不需要处理的空实现
        @Override
        public void onDownloadMessage(DownloadEvent downloadEvent) {
        }

        @Override
        public void onClearMessages(ClearEvent clearEvent) {
        }

        @Override
        public void onInsertMessage(InsertEvent insertEvent) {
        }

        @Override
        public void onRecallEvent(RecallEvent recallEvent) {

        }

        @Override
        public void onSendMediaMessage(SendMediaEvent sendMediaEvent) {

        }

        @Override
        public void onRefreshEvent(RefreshEvent refreshEvent) {

        }
    }

    /**
     * 删除消息后查询会话的回调
     */
    static class DeleteConversationCallback extends RongIMClient.ResultCallback<Conversation> {
        private final ConversationListManager.MessageEventHandler handler;
        private final DeleteEvent event;

        DeleteConversationCallback(ConversationListManager.MessageEventHandler handler,
                                   DeleteEvent event) {
            this.handler = handler;
            this.event = event;
        }

        @Override
        public void onSuccess(Conversation conversation) {
            if (conversation != null) {
                int[] deletedIds = event.getMessageIds();
                for (int deletedId : deletedIds) {
                    if (conversation.getLatestMessageId() == deletedId) {
                        new Handler().postDelayed(new RefreshConversationTask(this), 200);
                        return;
                    }
                }
            }
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {

        }

        /**
         * 刷新会话任务
         */
        static class RefreshConversationTask implements Runnable {
            private final DeleteConversationCallback callback;

            RefreshConversationTask(DeleteConversationCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                callback.handler.manager.fetchConversationByTarget(callback.event.getTargetId());
            }
        }
    }
}
