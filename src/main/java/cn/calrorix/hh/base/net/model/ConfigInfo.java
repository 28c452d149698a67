/*
 * Groups the start-up configuration into read-only nested classes: ChannelConfig for channel
 * pages, login and categories, ZegoConfig for appId and appSign, PriceConfig for prices, and
 * top-level page URLs, a flag and option lists. Nothing here has a setter, so every value comes
 * from the decoded reply and stays fixed for the object's life. A section the reply leaves out
 * stays null and a missing int or boolean stays 0 or false, so callers should null-check a nested
 * config before reading its fields.
 */
package cn.calrorix.hh.base.net.model;

import java.util.List;

/**
 * Start-up configuration of ConfigService.getInitConfig.
 */
public class ConfigInfo {
    /**
     * Channel-level settings; null if the reply has no channelConfig.
     */
    private ChannelConfig channelConfig;
    /**
     * Holds the appId and appSign pair read by getZegoConfig.
     */
    private ZegoConfig zegoConfig;
    private PriceConfig priceConfig;
    private String nobilityCustomerId;
    /**
     * Each String field from here to currencyUrl is a page address with a matching getter; any may
     * be null if the reply omits it.
     */
    private String safetyNetUrl;
    private String officialWebsiteUrl;
    private String rtcRankUrl;
    private String giftRankUrl;
    private String giftWallUrl;
    private String rtcRoomStreamUrl;
    private String transDiamondUrl;
    private String musicUrl;
    private String productDetailsUrl;
    private String productOrdersUrl;
    private String rtcHlRankUrl;
    private String activityRuleUrl;
    private String watchRankUrl;
    private String loveValueRankUrl;
    private String familyUrl;
    private String currencyUrl;
    /**
     * Its getter is getHonorWallShowAble, not isHonorWallShowAble, which matters to code that
     * binds properties by name.
     */
    private boolean honorWallShowAble;
    /**
     * Rates as strings, not numbers, so they must be parsed before any arithmetic.
     */
    private List<String> liveRates;
    /**
     * Each Forbidden pairs an optionDuration with an optionName label.
     */
    private List<Forbidden> forbiddenWordOptions;

    public ChannelConfig getChannelConfig() {
        return channelConfig;
    }

    public ZegoConfig getZegoConfig() {
        return zegoConfig;
    }

    public PriceConfig getPriceConfig() {
        return priceConfig;
    }

    public String getNobilityCustomerId() {
        return nobilityCustomerId;
    }

    public String getSafetyNetUrl() {
        return safetyNetUrl;
    }

    public String getOfficialWebsiteUrl() {
        return officialWebsiteUrl;
    }

    public String getRtcRankUrl() {
        return rtcRankUrl;
    }

    public String getGiftRankUrl() {
        return giftRankUrl;
    }

    public String getGiftWallUrl() {
        return giftWallUrl;
    }

    public String getRtcRoomStreamUrl() {
        return rtcRoomStreamUrl;
    }

    public String getTransDiamondUrl() {
        return transDiamondUrl;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public String getProductDetailsUrl() {
        return productDetailsUrl;
    }

    public String getProductOrdersUrl() {
        return productOrdersUrl;
    }

    public String getRtcHlRankUrl() {
        return rtcHlRankUrl;
    }

    public String getActivityRuleUrl() {
        return activityRuleUrl;
    }

    public String getWatchRankUrl() {
        return watchRankUrl;
    }

    public String getLoveValueRankUrl() {
        return loveValueRankUrl;
    }

    public String getFamilyUrl() {
        return familyUrl;
    }

    public String getCurrencyUrl() {
        return currencyUrl;
    }

    public boolean getHonorWallShowAble() {
        return honorWallShowAble;
    }

    public List<String> getLiveRates() {
        return liveRates;
    }

    public List<Forbidden> getForbiddenWordOptions() {
        return forbiddenWordOptions;
    }

    /**
     * Channel settings: the shumei info, service and customer ids, coinName, feature page URLs,
     * marketStatus, review limits, login options and the four category lists.
     */
    public static class ChannelConfig {
        private SmAuthInfo shumei;
        private String customerUserId;
        private String wxAppService;
        private String wxSalesService;
        /**
         * Display name of the coin.
         */
        private String coinName;
        /**
         * urlNoble through urlChatTimeWallet are page addresses, one per feature named, each with
         * its own getter.
         */
        private String urlNoble;
        private String urlNiceNo;
        private String urlVip;
        private String urlLevel;
        private String urlVirtualCoin;
        private String urlCoinShop;
        private String urlRechargeRewards;
        private String urlChatTimeWallet;
        private String rankAddress;
        /**
         * An int status code, 0 if the reply leaves it out.
         */
        private int marketStatus;
        private AuditInfo auditInfo;
        /**
         * One Oauth per login option, told apart by its int type.
         */
        private List<Oauth> oauths;
        private OneKeyLogin oneKeyLogin;
        /**
         * Four separate lists that share LiveCategory; nothing here merges them, so each screen
         * reads its own.
         */
        private List<LiveCategory> liveCategories;
        private List<LiveCategory> singleChatCategories;
        private List<LiveCategory> rtcRoomCategories;
        private List<LiveCategory> singleRtcRoomCategories;
        private String liveTips;
        /**
         * Address of the live message server, held as one string.
         */
        private String liveMsgServer;

        public SmAuthInfo getShumei() {
            return shumei;
        }

        public String getCustomerUserId() {
            return customerUserId;
        }

        public String getWxAppService() {
            return wxAppService;
        }

        public String getWxSalesService() {
            return wxSalesService;
        }

        public String getCoinName() {
            return coinName;
        }

        public String getUrlNoble() {
            return urlNoble;
        }

        public String getUrlNiceNo() {
            return urlNiceNo;
        }

        public String getUrlVip() {
            return urlVip;
        }

        public String getUrlLevel() {
            return urlLevel;
        }

        public String getUrlVirtualCoin() {
            return urlVirtualCoin;
        }

        public String getUrlCoinShop() {
            return urlCoinShop;
        }

        public String getUrlRechargeRewards() {
            return urlRechargeRewards;
        }

        public String getUrlChatTimeWallet() {
            return urlChatTimeWallet;
        }

        public String getRankAddress() {
            return rankAddress;
        }

        public int getMarketStatus() {
            return marketStatus;
        }

        public AuditInfo getAuditInfo() {
            return auditInfo;
        }

        public List<Oauth> getOauths() {
            return oauths;
        }

        public OneKeyLogin getOneKeyLogin() {
            return oneKeyLogin;
        }

        public List<LiveCategory> getLiveCategories() {
            return liveCategories;
        }

        public List<LiveCategory> getSingleChatCategories() {
            return singleChatCategories;
        }

        public List<LiveCategory> getRtcRoomCategories() {
            return rtcRoomCategories;
        }

        public List<LiveCategory> getSingleRtcRoomCategories() {
            return singleRtcRoomCategories;
        }

        public String getLiveTips() {
            return liveTips;
        }

        public String getLiveMsgServer() {
            return liveMsgServer;
        }
    }

    /**
     * Review settings: switchStatus is an int switch and the three LevelLimit ints are level
     * limits for room speech, sending private messages and receiving them.
     */
    public static class AuditInfo {
        private int switchStatus;
        private int roomSpeakLevelLimit;
        private int privateSpeakLevelLimit;
        private int privateSpeakReceiveLevelLimit;
        /**
         * One String, not a list; any split into several ids is left to the reader.
         */
        private String privateChatUserIdsLimit;

        public int getSwitchStatus() {
            return switchStatus;
        }

        public int getRoomSpeakLevelLimit() {
            return roomSpeakLevelLimit;
        }

        public int getPrivateSpeakLevelLimit() {
            return privateSpeakLevelLimit;
        }

        public int getPrivateSpeakReceiveLevelLimit() {
            return privateSpeakReceiveLevelLimit;
        }

        public String getPrivateChatUserIdsLimit() {
            return privateChatUserIdsLimit;
        }
    }

    /**
     * One login option: an int type and its appId.
     */
    public static class Oauth {
        private int type;
        private String appId;

        public int getType() {
            return type;
        }

        public String getAppId() {
            return appId;
        }
    }

    /**
     * Only the appId of the one-key login.
     */
    public static class OneKeyLogin {
        private String appId;

        public String getAppId() {
            return appId;
        }
    }

    /**
     * appId is a long while appSign is a String.
     */
    public static class ZegoConfig {
        private long appId;
        private String appSign;

        public long getAppId() {
            return appId;
        }

        public String getAppSign() {
            return appSign;
        }
    }

    /**
     * fansTeamPrice is a long, so it stays exact beyond the int range.
     */
    public static class PriceConfig {
        private long fansTeamPrice;

        public long getFansTeamPrice() {
            return fansTeamPrice;
        }
    }

    /**
     * optionDuration is a String, not a number, so parse it before any time arithmetic; optionName
     * is the label.
     */
    public static class Forbidden {
        private String optionDuration;
        private String optionName;

        public String getOptionDuration() {
            return optionDuration;
        }

        public String getOptionName() {
            return optionName;
        }
    }
}
