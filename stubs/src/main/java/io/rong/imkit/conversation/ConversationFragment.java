// Stand-in for the Rong IM SDK (not served): chat screen fragment; shows the stored messages of the activity's "targetId" private chat and adds new ones as they are sent or arrive.
package io.rong.imkit.conversation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.IMCenter;
import io.rong.imkit.event.actionevent.MessageEventListener;
import io.rong.imkit.event.actionevent.RefreshEvent;
import io.rong.imkit.event.actionevent.SendEvent;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * The view is the app's layout "rc_conversation_fragment" (looked up by name, as the app's aapt run
 * makes it), with a view "rc_refresh" around the RecyclerView "rc_message_list".
 */
public class ConversationFragment extends Fragment {
    private static final int HISTORY_COUNT = 50;
    /**
     * This stub only handles private chats. The kit's fragment takes the conversation type from
     * the intent, so group and other chats show as well.
     */
    private static final Conversation.ConversationType TYPE = Conversation.ConversationType.PRIVATE;

    protected View mRefreshLayout;
    protected RecyclerView mList;
    protected MessageListAdapter mAdapter = new MessageListAdapter();

    private String conversationTargetId;

    private final RongIMClient.OnReceiveMessageWrapperListener receiveListener =
            new RongIMClient.OnReceiveMessageWrapperListener() {
                @Override
                public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                    if (isOfThisChat(message)) {
                        mAdapter.add(message);
                        mList.scrollToPosition(mAdapter.getItemCount() - 1);
                    }
                    return false;
                }
            };

    private final MessageEventListener eventListener = new MessageEventListener() {
        @Override
        public void onSendMessage(SendEvent event) {
            if (isOfThisChat(event.getMessage())) {
                mAdapter.add(event.getMessage());
                mList.scrollToPosition(mAdapter.getItemCount() - 1);
            }
        }

        @Override
        public void onRefreshEvent(RefreshEvent event) {
            if (isOfThisChat(event.getMessage())) {
                mAdapter.refresh(event.getMessage());
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(resourceId("rc_conversation_fragment", "layout"), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = view.findViewById(resourceId("rc_refresh", "id"));
        mList = view.findViewById(resourceId("rc_message_list", "id"));
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setAdapter(mAdapter);
        conversationTargetId = requireActivity().getIntent().getStringExtra("targetId");
        RongIMClient.addOnReceiveMessageListener(receiveListener);
        IMCenter.getInstance().addMessageEventListener(eventListener);
        if (conversationTargetId == null) {
            return;
        }
        // Only the newest HISTORY_COUNT messages are ever loaded, and the rc_refresh view is found
        // but unused. In the kit's fragment, pulling the list down loads older messages.
        RongIMClient.getInstance().getHistoryMessages(TYPE, conversationTargetId, -1, HISTORY_COUNT,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        List<UiMessage> data = new ArrayList<>();
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            data.add(new UiMessage(messages.get(i)));
                        }
                        mAdapter.setData(data);
                        mList.scrollToPosition(mAdapter.getItemCount() - 1);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        RongIMClient.getInstance().clearMessagesUnreadStatus(TYPE, conversationTargetId, null);
    }

    @Override
    public void onDestroyView() {
        RongIMClient.removeOnReceiveMessageListener(receiveListener);
        IMCenter.getInstance().removeMessageEventListener(eventListener);
        super.onDestroyView();
    }

    private boolean isOfThisChat(Message message) {
        return message.getConversationType() == TYPE && message.getTargetId().equals(conversationTargetId);
    }

    private int resourceId(String name, String type) {
        return getResources().getIdentifier(name, type, requireContext().getPackageName());
    }
}
