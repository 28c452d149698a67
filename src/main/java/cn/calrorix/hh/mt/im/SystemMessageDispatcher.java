/*
 * register adds a single instance as an IM receive listener. onReceived only handles text messages
 * in the SYSTEM conversation type. It reads the JSON body once as BaseImMsg to get its type,
 * parses it again into that type's own class, and posts the result on EventBus. Returning true
 * marks a message as handled, and anything unmatched returns false. The named types are checked
 * first, then the X_EVENTS table, then the kick, medal, nobility and activity-medal types.
 */
package cn.calrorix.hh.mt.im;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.event.Event;
import cn.calrorix.hh.base.msg.ActivityMedalLevelUpMsg;
import cn.calrorix.hh.base.msg.BaseImMsg;
import cn.calrorix.hh.base.msg.ChatAuditFailedMsg;
import cn.calrorix.hh.base.msg.LiveNobleDownNoticeMsg;
import cn.calrorix.hh.base.msg.LiveNobleNoticeMsg;
import cn.calrorix.hh.base.msg.RtcConveneFansNotice;
import cn.calrorix.hh.base.msg.RtcSkillOrderDetailMsg;
import cn.calrorix.hh.base.msg.SystemMsg;
import cn.calrorix.hh.base.msg.UserKickMsg;
import cn.calrorix.hh.base.msg.UserScoreChangeMsg;
import cn.calrorix.hh.base.msg.VoiceWaitMsg;
import cn.calrorix.hh.base.msg.WishTaskCompleteMsg;
import cn.calrorix.hh.base.net.model.MedalShinyStatus;
import cn.calrorix.hh.base.net.model.RoomNoticeInfo;
import cn.calrorix.hh.base.net.model.UserRoomGuideMsg;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import message.MessageManager;
import x.lib.eventbus.XEvent;
import x.lib.utils.XJSONUtils;

/**
 * The IM cloud's system messages to the user (a JSON payload with its type), posted as the events the
 * foreground BaseActivity shows its popups from (fans convened, a wish's reward, a kick-out, invites, noble and
 * medal notices), and the other screens' XEvents (the server-wide gift notices the room's marquee shows, the
 * gift panel's wealth score, a private message the audit refused); inbox system messages are kept for the system
 * message screen.
 */
public final class SystemMessageDispatcher extends RongIMClient.OnReceiveMessageWrapperListener {
    /**
     * The only instance; register adds this one object.
     */
    private static final SystemMessageDispatcher INSTANCE = new SystemMessageDispatcher();
    /** The types posted as an XEvent of the type, with the payload class its handlers cast to. */
    private static final Map<String, Class<?>> X_EVENTS = new HashMap<>();

    static {
        // For example, "rtc:gift:notice" is posted as an XEvent of that type carrying a
        // RoomNoticeInfo. The voice-chat stop types carry only BaseImMsg fields, and both score
        // types share UserScoreChangeMsg.
        X_EVENTS.put("rtc:gift:notice", RoomNoticeInfo.class);
        X_EVENTS.put("user:entry:room:guide", UserRoomGuideMsg.class);
        X_EVENTS.put("voice:chat:match:wait", VoiceWaitMsg.class);
        X_EVENTS.put("voice:chat:cancel", BaseImMsg.class);
        X_EVENTS.put("voice:chat:stop", BaseImMsg.class);
        X_EVENTS.put("voice:chat:match:fail", BaseImMsg.class);
        X_EVENTS.put("rtc:skill:order:detail", RtcSkillOrderDetailMsg.class);
        X_EVENTS.put("user:score:change", UserScoreChangeMsg.class);
        X_EVENTS.put("score:level:up", UserScoreChangeMsg.class);
        X_EVENTS.put("chat:audit:failed", ChatAuditFailedMsg.class);
    }

    /**
     * Until this is called, no system message becomes an event.
     */
    public static void register() {
        RongIMClient.addOnReceiveMessageListener(INSTANCE);
    }

    @Override
    public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
        // Other conversation types and non-text content return false without parsing.
        if (message.getConversationType() != Conversation.ConversationType.SYSTEM || !(message.getContent() instanceof TextMessage)) {
            return false;
        }
        String json = ((TextMessage) message.getContent()).getContent();
        // This parse is used only to read the type. A null result skips every branch and returns
        // false.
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
            // The IM message id and sent time are copied onto the parsed message, and the event
            // carries what addSystemMsg returns.
            systemMsg.set_messageId(message.getMessageId());
            systemMsg.setTimestamp(message.getSentTime());
            EventBus.getDefault().post(Event.SystemMessageNoticeEvent.obtain(MessageManager.getInstance().addSystemMsg(systemMsg)));
            return true;
        }
        if (msg != null && X_EVENTS.containsKey(msg.getType())) {
            // The body is parsed a second time with the class from the table, so for example
            // "user:score:change" posts a UserScoreChangeMsg.
            EventBus.getDefault().post(new XEvent(msg.getType(), XJSONUtils.fromJson(json, X_EVENTS.get(msg.getType()))));
            return true;
        }
        if (msg != null && "user:kick".equals(msg.getType())) {
            // Only the kick message's content is posted, not the whole message.
            EventBus.getDefault().post(new XEvent(msg.getType(), XJSONUtils.fromJson(json, UserKickMsg.class).getContent()));
            return true;
        }
        if (msg != null && "user:medal:shiny:status:changed".equals(msg.getType())) {
            // the Me tab reads the stored flag
            User user = GreenDaoManager.getInstance().getUserDao();
            // The stored user is changed and saved before the event goes out, and the event
            // carries no data, so listeners see the new flag only by reading storage.
            user.setWealthLevelShiny(XJSONUtils.fromJson(json, MedalShinyStatus.class).getWealthLevel());
            GreenDaoManager.getInstance().updateUser(user);
            EventBus.getDefault().post(new XEvent(msg.getType(), null));
            return true;
        }
        if (msg != null && "live:nobility:notice".equals(msg.getType())) {
            EventBus.getDefault().post(Event.LiveNobleNoticeEvent.obtain(XJSONUtils.fromJson(json, LiveNobleNoticeMsg.class)));
            return true;
        }
        if (msg != null && "live:nobility:down:notice".equals(msg.getType())) {
            EventBus.getDefault().post(Event.LiveNobleDownNoticeEvent.obtain(XJSONUtils.fromJson(json, LiveNobleDownNoticeMsg.class)));
            return true;
        }
        if (msg != null && "activity:medal:level:up".equals(msg.getType())) {
            EventBus.getDefault().post(Event.ActivityMedalLevelUpEvent.obtain(XJSONUtils.fromJson(json, ActivityMedalLevelUpMsg.class)));
            return true;
        }
        // Unknown system types fall through to here.
        return false;
    }
}
