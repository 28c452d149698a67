/*
 * Wraps each kind of pushed notice in its own event class, so a subscriber picks the notice it
 * wants by type alone. Every class has a private constructor and a static obtain that always
 * builds a new instance. Each getter hands back exactly what was passed in. The events hold no
 * other state and check nothing, so a null message reaches the subscriber as null.
 */
package cn.calrorix.hh.base.event;

import cn.calrorix.hh.base.msg.ActivityMedalLevelUpMsg;
import cn.calrorix.hh.base.msg.LiveNobleDownNoticeMsg;
import cn.calrorix.hh.base.msg.LiveNobleNoticeMsg;
import cn.calrorix.hh.base.msg.RtcBattleRoomInScoreChangeMsg;
import cn.calrorix.hh.base.msg.RtcConveneFansNotice;
import cn.calrorix.hh.base.msg.SystemMsg;
import cn.calrorix.hh.base.msg.WishTaskCompleteMsg;
import cn.calrorix.hh.base.net.model.UserSimpleInfo;

import java.util.Map;

/**
 * The typed events posted on the EventBus when an IM message or a room change arrives; each is made
 * with obtain.
 */
public class Event {

    /**
     * Subscribers tell a finished wish task from other notices by this class alone; the message
     * inside is the same object the poster passed to obtain.
     */
    public static class WishTaskCompleteEvent {
        private final WishTaskCompleteMsg wishTaskCompleteMsg;

        private WishTaskCompleteEvent(WishTaskCompleteMsg wishTaskCompleteMsg) {
            this.wishTaskCompleteMsg = wishTaskCompleteMsg;
        }

        public static WishTaskCompleteEvent obtain(WishTaskCompleteMsg wishTaskCompleteMsg) {
            return new WishTaskCompleteEvent(wishTaskCompleteMsg);
        }

        public WishTaskCompleteMsg getWishTaskCompleteMsg() {
            return wishTaskCompleteMsg;
        }
    }

    /**
     * Kept apart from LiveNobleDownNoticeEvent below, although both only wrap a message, so a
     * subscriber to one kind never receives the other.
     */
    public static class LiveNobleNoticeEvent {
        private final LiveNobleNoticeMsg liveNobleNoticeMsg;

        private LiveNobleNoticeEvent(LiveNobleNoticeMsg liveNobleNoticeMsg) {
            this.liveNobleNoticeMsg = liveNobleNoticeMsg;
        }

        public static LiveNobleNoticeEvent obtain(LiveNobleNoticeMsg liveNobleNoticeMsg) {
            return new LiveNobleNoticeEvent(liveNobleNoticeMsg);
        }

        public LiveNobleNoticeMsg getLiveNobleNoticeMsg() {
            return liveNobleNoticeMsg;
        }
    }

    /**
     * The down-notice counterpart of LiveNobleNoticeEvent; its getter returns the wrapped message
     * as given, null included.
     */
    public static class LiveNobleDownNoticeEvent {
        private final LiveNobleDownNoticeMsg liveNobleDownNoticeMsg;

        private LiveNobleDownNoticeEvent(LiveNobleDownNoticeMsg liveNobleDownNoticeMsg) {
            this.liveNobleDownNoticeMsg = liveNobleDownNoticeMsg;
        }

        public static LiveNobleDownNoticeEvent obtain(LiveNobleDownNoticeMsg liveNobleDownNoticeMsg) {
            return new LiveNobleDownNoticeEvent(liveNobleDownNoticeMsg);
        }

        public LiveNobleDownNoticeMsg getLiveNobleDownNoticeMsg() {
            return liveNobleDownNoticeMsg;
        }
    }

    /**
     * obtain and the private constructor are the only way in, so the final field is set once and
     * never changes afterwards.
     */
    public static class ActivityMedalLevelUpEvent {
        private final ActivityMedalLevelUpMsg activityMedalLevelUpMsg;

        private ActivityMedalLevelUpEvent(ActivityMedalLevelUpMsg activityMedalLevelUpMsg) {
            this.activityMedalLevelUpMsg = activityMedalLevelUpMsg;
        }

        public static ActivityMedalLevelUpEvent obtain(ActivityMedalLevelUpMsg activityMedalLevelUpMsg) {
            return new ActivityMedalLevelUpEvent(activityMedalLevelUpMsg);
        }

        public ActivityMedalLevelUpMsg getActivityMedalLevelUpMsg() {
            return activityMedalLevelUpMsg;
        }
    }

    /**
     * The wrapped type is RtcConveneFansNotice, without the Msg suffix the other wrapped types
     * carry, and the getter is getConveneFansNotice.
     */
    public static class RtcConveneFansNoticeEvent {
        private final RtcConveneFansNotice conveneFansNotice;

        private RtcConveneFansNoticeEvent(RtcConveneFansNotice conveneFansNotice) {
            this.conveneFansNotice = conveneFansNotice;
        }

        public static RtcConveneFansNoticeEvent obtain(RtcConveneFansNotice conveneFansNotice) {
            return new RtcConveneFansNoticeEvent(conveneFansNotice);
        }

        public RtcConveneFansNotice getConveneFansNotice() {
            return conveneFansNotice;
        }
    }

    /**
     * The class name says notice event but it wraps a SystemMsg; getSystemMsg returns that object
     * unchanged.
     */
    public static class SystemMessageNoticeEvent {
        private final SystemMsg systemMsg;

        private SystemMessageNoticeEvent(SystemMsg systemMsg) {
            this.systemMsg = systemMsg;
        }

        public static SystemMessageNoticeEvent obtain(SystemMsg systemMsg) {
            return new SystemMessageNoticeEvent(systemMsg);
        }

        public SystemMsg getSystemMsg() {
            return systemMsg;
        }
    }

    /**
     * Scores of the two camps of an in-room or cross-room PK.
     */
    public static class PkCampScoreEvent {
        /**
         * Plain longs, so a score can never be null; obtain takes the left score first, so
         * swapping its arguments swaps which camp each getter reports.
         */
        private final long leftScore;
        private final long rightScore;

        private PkCampScoreEvent(long leftScore, long rightScore) {
            this.leftScore = leftScore;
            this.rightScore = rightScore;
        }

        public static PkCampScoreEvent obtain(long leftScore, long rightScore) {
            return new PkCampScoreEvent(leftScore, rightScore);
        }

        public long getLeftScore() {
            return leftScore;
        }

        public long getRightScore() {
            return rightScore;
        }
    }

    /**
     * Unlike PkCampScoreEvent, which carries only two totals, this keeps the whole score change
     * message, so subscribers can read every field it has.
     */
    public static class PkSeatScoreChangeEvent {
        private final RtcBattleRoomInScoreChangeMsg rtcBattleRoomInScoreChangeMsg;

        private PkSeatScoreChangeEvent(RtcBattleRoomInScoreChangeMsg rtcBattleRoomInScoreChangeMsg) {
            this.rtcBattleRoomInScoreChangeMsg = rtcBattleRoomInScoreChangeMsg;
        }

        public static PkSeatScoreChangeEvent obtain(RtcBattleRoomInScoreChangeMsg rtcBattleRoomInScoreChangeMsg) {
            return new PkSeatScoreChangeEvent(rtcBattleRoomInScoreChangeMsg);
        }

        public RtcBattleRoomInScoreChangeMsg getRtcBattleRoomInScoreChangeMsg() {
            return rtcBattleRoomInScoreChangeMsg;
        }
    }

    /**
     * The top contributors of each PK camp, by user id.
     */
    public static class PkCampVipEvent {
        /**
         * Both maps are stored as passed to obtain, not copied, so a later change the poster makes
         * to them shows through to subscribers; either map may be null.
         */
        private final Map<String, UserSimpleInfo> leftUsers;
        private final Map<String, UserSimpleInfo> rightUsers;

        private PkCampVipEvent(Map<String, UserSimpleInfo> leftUsers, Map<String, UserSimpleInfo> rightUsers) {
            this.leftUsers = leftUsers;
            this.rightUsers = rightUsers;
        }

        public static PkCampVipEvent obtain(Map<String, UserSimpleInfo> leftUsers, Map<String, UserSimpleInfo> rightUsers) {
            return new PkCampVipEvent(leftUsers, rightUsers);
        }

        public Map<String, UserSimpleInfo> getLeftUsers() {
            return leftUsers;
        }

        public Map<String, UserSimpleInfo> getRightUsers() {
            return rightUsers;
        }
    }
}
