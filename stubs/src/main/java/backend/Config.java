// Stand-in for the app's backend server (not available here): the start-up configuration it holds
// (api-app/v1/config/getInitConfig): room categories, web page addresses, sign-in app ids, audit switches.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Config {
    private Config() {
    }

    static Map<String, Object> initial() {
        Map<String, Object> channel = new LinkedHashMap<>();
        channel.put("shumei", map("organization", "demo-org", "appId", "voice-chat", "androidPublicKey", "demo-public-key"));
        channel.put("customerUserId", "100");
        channel.put("wxAppService", "voicechat_service");
        channel.put("wxSalesService", "voicechat_sales");
        channel.put("coinName", "钻石");
        channel.put("urlNoble", "h5/noble");
        channel.put("urlNiceNo", "h5/nice-no");
        channel.put("urlVip", "h5/vip");
        channel.put("urlLevel", "h5/level");
        channel.put("urlVirtualCoin", "h5/virtual-coin");
        channel.put("urlCoinShop", "h5/coin-shop");
        channel.put("urlRechargeRewards", "h5/recharge-rewards");
        channel.put("urlChatTimeWallet", "h5/chat-time-wallet");
        channel.put("rankAddress", "h5/rank");
        channel.put("marketStatus", 0);
        channel.put("auditInfo", map("switchStatus", 1, "roomSpeakLevelLimit", 0, "privateSpeakLevelLimit", 0,
                "privateSpeakReceiveLevelLimit", 0, "privateChatUserIdsLimit", "[]"));
        List<Object> oauths = new ArrayList<>();
        oauths.add(map("type", 21, "appId", "wx-demo-app"));
        oauths.add(map("type", 31, "appId", "1100000001"));
        oauths.add(map("type", 41, "appId", "3000000001"));
        channel.put("oauths", oauths);
        channel.put("oneKeyLogin", map("appId", "onekey-demo-app"));
        List<Object> rtcCategories = new ArrayList<>();
        rtcCategories.add(map("categoryId", "1", "categoryName", "交友", "makeFriend", 1));
        rtcCategories.add(map("categoryId", "2", "categoryName", "情感", "makeFriend", 0));
        rtcCategories.add(map("categoryId", "3", "categoryName", "唱歌", "makeFriend", 0));
        channel.put("rtcRoomCategories", rtcCategories);
        channel.put("liveTips", "文明聊天，禁止发布违规内容");

        Map<String, Object> config = new LinkedHashMap<>();
        config.put("channelConfig", channel);
        config.put("zegoConfig", map("appId", 1234567890L, "appSign", "demo-app-sign"));
        config.put("nobilityCustomerId", "100");
        for (String url : new String[]{"safetyNetUrl", "officialWebsiteUrl", "rtcRankUrl", "giftRankUrl", "giftWallUrl",
                "rtcRoomStreamUrl", "transDiamondUrl", "musicUrl", "productDetailsUrl", "productOrdersUrl", "rtcHlRankUrl",
                "activityRuleUrl", "watchRankUrl", "loveValueRankUrl", "familyUrl", "currencyUrl"}) {
            config.put(url, "h5/" + url.replace("Url", ""));
        }
        config.put("honorWallShowAble", true);
        config.put("priceConfig", map("fansTeamPrice", 100));
        // A room's ban lengths in hours (SeatRoutes: kick-out and mute), named in its ban lists.
        config.put("forbiddenWordOptions", java.util.Arrays.asList(map("optionDuration", "1", "optionName", "1小时"),
                map("optionDuration", "24", "optionName", "1天"), map("optionDuration", "168", "optionName", "7天")));
        return config;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> channel(Map<String, Object> config) {
        return (Map<String, Object>) config.get("channelConfig");
    }

    /** The room categories (LiveCategory: categoryId, categoryName, makeFriend). */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> categories(Map<String, Object> config) {
        return (List<Map<String, Object>>) channel(config).get("rtcRoomCategories");
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
