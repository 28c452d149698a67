package cn.calrorix.hh.mt.im;

import org.greenrobot.eventbus.EventBus;

import cn.calrorix.hh.base.event.Event;
import cn.calrorix.hh.base.msg.BaseImMsg;
import cn.calrorix.hh.base.msg.RtcConveneFansNotice;
import cn.calrorix.hh.base.msg.SystemMsg;
import cn.calrorix.hh.base.msg.WishTaskCompleteMsg;
import cn.calrorix.hh.base.net.model.RoomNoticeInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import message.MessageManager;
import x.lib.eventbus.XEvent;
import x.lib.utils.XJSONUtils;

/**
 * The IM cloud's system messages to the user (a JSON payload with its type), posted as the events the
 * foreground BaseActivity shows its popups from (fans convened, a wish's reward), and the server-wide gift
 * notices the room's marquee shows; inbox system messages are kept for the system message screen.
 */
public final class SystemMessageDispatcher extends RongIMClient.OnReceiveMessageWrapperListener {
    private static final SystemMessageDispatcher INSTANCE = new SystemMessageDispatcher();

    public static void register() {
        RongIMClient.addOnReceiveMessageListener(INSTANCE);
    }

    @Override
    public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
        if (message.getConversationType() != Conversation.ConversationType.SYSTEM || !(message.getContent() instanceof TextMessage)) {
            return false;
        }
        String json = ((TextMessage) message.getContent()).getContent();
        BaseImMsg msg = XJSONUtils.fromJson(json, BaseImMsg.class);
        if (msg != null && "rtc:convene:fans".equals(msg.getType())) {
            EventBus.getDefault().post(Event.RtcConveneFansNoticeEvent.obtain(XJSONUtils.fromJson(json, RtcConveneFansNotice.class)));
            return true;
        }
        if (msg != null && "wish:task:complete".equals(msg.getType())) {
            EventBus.getDefault().post(Event.WishTaskCompleteEvent.obtain(XJSONUtils.fromJson(json, WishTaskCompleteMsg.class)));
            return true;
        }
        if (msg != null && "system:msg".equals(msg.getType())) {
            SystemMsg systemMsg = XJSONUtils.fromJson(json, SystemMsg.class);
            systemMsg.set_messageId(message.getMessageId());
            systemMsg.setTimestamp(message.getSentTime());
            EventBus.getDefault().post(Event.SystemMessageNoticeEvent.obtain(MessageManager.getInstance().addSystemMsg(systemMsg)));
            return true;
        }
        if (msg != null && "rtc:gift:notice".equals(msg.getType())) {
            EventBus.getDefault().post(new XEvent(msg.getType(), XJSONUtils.fromJson(json, RoomNoticeInfo.class)));
            return true;
        }
        return false;
    }
}
