/*
 * Holds shared values as public static fields that any code reads and writes directly. There are
 * no accessors, so nothing checks or announces a change. Until a writer runs, object fields are
 * null, numbers are 0 and flags are false, and readers have to cope with those defaults.
 */
package config;

import cn.calrorix.hh.base.msg.SystemMsg;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;

import java.util.List;

/**
 * Process-wide state: the values of the remote config (written by RoutingActivity), the coin names,
 * login and room flags, and the web page addresses in UrlConfig. Everything is reset when the
 * process ends.
 */
public class AppStateHolder {
    // Remote config (RoutingActivity.doConfig)
    public static String nobilityCustomerId;
    public static String wxAppService;
    public static String wxSalesService;
    public static boolean honorWallShowAble;
    public static int marketStatus;
    public static int auditSwitchStatus;
    public static int roomSpeakLevelLimit;
    public static int privateSpeakLevelLimit;
    public static int privateSpeakReceiveLevelLimit;
    /**
     * Null until the config sets it, not an empty list.
     */
    public static List<String> privateChatUserIdsLimit;
    public static String oneKeyLoginAppId;
    public static long fansTeamPrice;

    // Names of the virtual currency (RoutingActivity.onCreate)
    public static String coinName;
    public static String coinBi;
    public static String coinYuan;

    // Device and login
    public static String imei;
    public static String channel;
    public static String currentUserId;
    /**
     * This flag is separate from the one SessionManager keeps; setting one does not touch the
     * other.
     */
    public static boolean loggedIn;
    public static boolean isNewUser;
    public static boolean isNewRegister;
    public static String refreshToken;
    /**
     * Only a flag with no link to any dialog, so whoever shows or closes the dialog has to set and
     * clear it.
     */
    public static boolean reLoginDialogShown;
    public static int loginType;
    public static String loginExtra;

    // Private chat
    public static int chatMode;
    public static int chatLimit;
    /** The conversation list's greeting card (ConversationListManager): its own id, no user's. */
    public static String aggregationTargetId = "aggregation";
    /**
     * Null until set, unlike aggregationTargetId.
     */
    public static String privilegeTargetId;

    // Rooms
    public static String roomPassword;
    /**
     * Like the other object fields, it keeps its reference until it is overwritten.
     */
    public static RoomInfoEntity pendingRoomInfo;
    public static boolean isRandomJoinPending;
    public static int userMode;
    public static GiftEntity selectedGift;
    public static int selectedTabIndex;
    public static String pendingToast;

    // Home and messages
    public static boolean isFirstRechargeDisabled;
    /**
     * A SystemMsg held in memory, separate from the copies MessageManager stores on the device.
     */
    public static SystemMsg sysMsg;

    /**
     * Addresses of the app's web pages; empty until the remote config gives them.
     */
    public static class UrlConfig {
        /**
         * Each address is null until the config writes it, so any page load must handle a missing
         * address.
         */
        public static String safetyNetUrl;
        public static String officialWebsiteUrl;
        public static String rtcRankUrl;
        public static String giftRankUrl;
        public static String giftWallUrl;
        public static String rtcRoomStreamUrl;
        public static String transDiamondUrl;
        public static String musicUrl;
        public static String productDetailsUrl;
        public static String productOrdersUrl;
        public static String rtcHlRankUrl;
        public static String activityRuleUrl;
        public static String watchRankUrl;
        public static String loveValueRankUrl;
        public static String familyUrl;
        public static String currencyUrl;
        public static String urlNoble;
        public static String urlNiceNo;
        public static String urlVip;
        public static String urlLevel;
        public static String urlVirtualCoin;
        public static String urlCoinShop;
        public static String urlRechargeRewards;
        public static String urlChatTimeWallet;
        public static String rankAddress;
        public static String fansUrl;
        public static String rankWinnerUrl;
        public static String gameCoinExchangeUrl;
        public static String cleanUrl;
        public static String webTokenUrl;
    }
}
