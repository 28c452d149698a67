/*
 * A Rong IM conversation screen that blocks or allows sending based on a chat state from the
 * server, and reports each successful send to this target back to the server. onViewCreated
 * resolves the target id, creates the ChatPresenter with this fragment as its listener, wires the
 * gift button, and then calls initData to load state and register the send interceptor and the IM
 * message listener. onChatStateChanged stores the state that the interceptor reads before each
 * send. EventBus subscriptions mark messages that failed audit and refresh state after private
 * sends, and onDestroy removes all of these registrations.
 */
package cn.calrorix.hh.mt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calrorix.hh.base.dialog.MainDialog;
import cn.calrorix.hh.base.manager.DialogHelper;
import cn.calrorix.hh.base.msg.ChatAuditFailedMsg;
import cn.calrorix.hh.base.net.model.ChatStateEntity;
import cn.calrorix.hh.base.utils.ChatUtils;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.activity.RongChatActivity;
import cn.calrorix.hh.mt.im.CustomExtension;

import com.alibaba.android.arouter.launcher.ARouter;
import com.csh.chat.app.R;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.event.actionevent.ClearEvent;
import io.rong.imkit.event.actionevent.DeleteEvent;
import io.rong.imkit.event.actionevent.DownloadEvent;
import io.rong.imkit.event.actionevent.InsertEvent;
import io.rong.imkit.event.actionevent.MessageEventListener;
import io.rong.imkit.event.actionevent.RecallEvent;
import io.rong.imkit.event.actionevent.RefreshEvent;
import io.rong.imkit.event.actionevent.SendEvent;
import io.rong.imkit.event.actionevent.SendMediaEvent;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.RongUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import api.ChatApi;
import app.api.RequestHelper;
import app.api.RetrofitClient;

import session.SessionManager;

import config.AppStateHolder;

import presenter.ChatPresenter;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.task.BackgroundTasks;
import x.lib.toast.XToast;
import x.lib.utils.XKeyboardUtil;
import x.lib.utils.XLog;
import x.lib.utils.XOnClickListener;

import org.greenrobot.eventbus.EventBus;

public class RongChatFragment extends ConversationFragment implements ChatPresenter.ChatStateListener {

    /**
     * Created in onViewCreated, so it is null before that; initData and the EventBus handler
     * onSendMessage both rely on it.
     */
    public ChatPresenter chatPresenter;

    /**
     * Stays null until the presenter first reports a state, and while it is null the interceptor
     * lets every send through.
     */
    public ChatStateEntity chatState;

    public GiftListener giftListener;

    /**
     * Set to true only after the server accepts a status report; after that, setSendStatus does
     * nothing for the rest of this fragment's life.
     */
    public boolean sendLocked;

    /**
     * Fallback for the gift button when the hosting context is not a RongChatActivity.
     */
    public interface GiftListener {
        void onGiftToggle();
    }

    /**
     * Can be set before the view exists through setTargetId; otherwise onViewCreated reads the
     * "targetId" intent extra.
     */
    public String targetId;

    /**
     * Needs chatPresenter to exist, which is why onViewCreated calls it last.
     */
    public final void initData() {
        chatPresenter.load();
        IMCenter.getInstance().addMessageEventListener(messageListener);
        SessionManager.getInstance().register(sendCheckListener);
    }

    /**
     * Returns true for states 2 through 6, each after a toast or the auth dialog, and returns
     * false for a null state or any other value.
     */
    public SessionManager.SendInterceptor sendCheckListener = new SessionManager.SendInterceptor() {
        @Override
        public boolean onBeforeSend() {
            if (chatState == null) {
                return false;
            }
            XLog.e("发送消息d" + chatState.getState());
            if (chatState.getState() == 2) {
                XToast.showToast(R.string.send_chat_tips_2);
                return true;
            }
            if (chatState.getState() == 3) {
                XToast.showToast(R.string.send_chat_tips_3);
                return true;
            }
            if (chatState.getState() == 4) {
                // State 4's message embeds the global AppStateHolder.chatLimit, not a value taken
                // from the state entity.
                XToast.showToast(ResourceUtils.formatString(R.string.send_chat_tips_format, AppStateHolder.chatLimit));
                return true;
            }
            if (chatState.getState() == 5) {
                XToast.showToast(ResourceUtils.formatString(R.string.send_chat_tips_4, chatState.getNewTypeWealthLevel()));
                return true;
            }
            if (chatState.getState() == 6) {
                // The auth dialog is posted through the BackgroundTasks handler rather than shown
                // inside the interceptor call itself.
                BackgroundTasks.getInstance().getHandler().post(() -> openAuthDialog());
                return true;
            }
            return false;
        }

        private void openAuthDialog() {
            showAuthDialog();
        }
    };

    /**
     * Called with the target id after a send. It skips the request when the state is 0 or the lock
     * is set; a null chatState passes the first check. Example: the first send succeeds and sets
     * the lock, so a second send makes no request.
     */
    public final void setSendStatus(String sendStatus) {
        if (chatState != null && chatState.getState() == 0) {
            XLog.e("setSendStatus 功能未开启");
            return;
        }
        if (sendLocked) {
            return;
        }
        RequestHelper
                .request(getContext(), RetrofitClient.createService(ChatApi.class).sendStatus(sendStatus))
                .subscribe(new ProgressSubscriber<>(new HttpOnNextListener<ResultEntity<Object>>() {
                    @Override
                    public void onNext(ResultEntity<Object> entity) {
                        // The lock follows isSuccess, so a report the server rejects leaves it
                        // false and the next send tries again.
                        sendLocked = entity.isSuccess();
                    }

                    @Override
                    public void error(Throwable e) {
                        sendLocked = false;
                    }
                }));
    }

    public final void showAuthDialog() {
        MainDialog dialog = DialogHelper.createDialog(getContext(), getString(R.string.hint), getString(R.string.gotoauth_tips), getString(R.string.gotoauth), new MainDialog.OnDialogClickListener() {
            @Override
            public void onClick(MainDialog dialog) {
                // Only navigates to the auth route; this listener does not dismiss the dialog.
                ARouter.getInstance().build("/auth/AuthActivity").navigation();
            }
        }, getString(R.string.cancel), new MainDialog.OnDialogClickListener() {
            @Override
            public void onClick(MainDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmBtnBg(ResourceUtils.getDrawable(R.drawable.shape_confirm_bg));
        dialog.setCancelBtnBg(ResourceUtils.getDrawable(R.drawable.shape_cancel_btn_bg));
        dialog.show();
    }

    /**
     * Only onSendMessage does any work; the other callbacks are empty.
     */
    public MessageEventListener messageListener = new MessageEventListener() {
        @Override
        public void onSendMediaMessage(SendMediaEvent sendMediaEvent) {

        }

        @Override
        public void onSendMessage(SendEvent sendEvent) {
            if (sendEvent == null) {
                return;
            }
            // Events from other conversations are ignored. This assumes the event always carries a
            // message with a target id.
            if (!sendEvent.getMessage().getTargetId().equals(targetId)) {
                return;
            }
            // A null code is taken as a successful send; any error code skips the status report.
            if (sendEvent.getCode() == null) {
                setSendStatus(targetId);
            }
        }

        @Override
        public void onClearMessages(ClearEvent clearEvent) {

        }

        @Override
        public void onDeleteMessage(DeleteEvent deleteEvent) {

        }

        @Override
        public void onDownloadMessage(DownloadEvent downloadEvent) {

        }

        @Override
        public void onInsertMessage(InsertEvent insertEvent) {

        }

        @Override
        public void onRecallEvent(RecallEvent recallEvent) {

        }

        @Override
        public void onRefreshEvent(RefreshEvent refreshEvent) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in initData and in onViewCreated.
        SessionManager.getInstance().unregister();
        IMCenter.getInstance().removeMessageEventListener(messageListener);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(XEvent event) {
        // Scans the adapter's messages for the UId in the audit-failure payload and marks the
        // first match as FAILED locally. It then saves that status through IMCenter, ignoring the
        // result, and the break stops the scan after one match.
        if (event.eventType.equals("chat:audit:failed")) {
            ChatAuditFailedMsg chatAuditFailedMsg = (ChatAuditFailedMsg) event.eventObject;
            for (int i=0;i<mAdapter.getData().size();i++){
                Message message = ((UiMessage)mAdapter.getData().get(i)).getMessage();
                if (message.getUId().equals(chatAuditFailedMsg.getMsgId())){
                    message.setSentStatus(io.rong.imlib.model.Message.SentStatus.FAILED);
                    IMCenter.getInstance().setMessageSentStatus(message, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                        }
                    });
                    break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SessionManager.getInstance().resume();
    }

    /**
     * EventBus delivers posted Message objects here on the main thread. Private conversations
     * trigger a state refresh, so the interceptor sees the state after the send.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMessage(Message message) {
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            chatPresenter.refresh();
        }
    }

    @Override
    public void onChatStateChanged(ChatStateEntity state) {
        // The only place chatState changes; the presenter calls it.
        this.chatState = state;
    }

    public void setGiftListener(GiftListener giftListener) {
        this.giftListener = giftListener;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout.setBackgroundResource(R.drawable.layer_msg_bg);
        // Saves the extension board height dimension as the keyboard height for the current
        // orientation.
        RongUtils.saveKeyboardHeight(getContext(), getContext().getResources().getConfiguration().orientation, getContext().getResources().getDimensionPixelSize(R.dimen.rc_extension_board_height));
        // EventBus throws if the same subscriber registers twice, so a recreated view must check
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Intent intent = getActivity().getIntent();
        // A value given through setTargetId takes priority over the intent extra.
        if (targetId == null) {
            targetId = intent.getStringExtra("targetId");
        }
        chatPresenter = new ChatPresenter(getContext(), targetId, this);
        // In chat mode 1, when ChatUtils reports a limit, the adapter is detached so the list
        // shows no messages.
        if (AppStateHolder.chatMode == 1 && ChatUtils.isLimited()) {
            mList.setAdapter(null);
        }
        CustomExtension extension = view.findViewById(R.id.rc_extension);
        extension.setUserId(targetId);
        extension.setInitializationCallback(new CustomExtension.Callback() {
            @Override
            public void onGiftToggle() {
                // Rapid repeated taps are dropped.
                if (XOnClickListener.isFastDoubleClick()) {
                    return;
                }
                // Checks the context type but casts getActivity(); for a fragment inside
                // RongChatActivity these are the same object.
                if (getContext() instanceof RongChatActivity) {
                    XKeyboardUtil.hideKeyboard(getActivity());
                    ((RongChatActivity) getActivity()).showGiftDialog();
                } else if (null != giftListener) {
                    XKeyboardUtil.hideKeyboard(getActivity());
                    giftListener.onGiftToggle();
                }
            }
        });
        // Runs last because initData uses chatPresenter, which was created above.
        initData();
    }

}
