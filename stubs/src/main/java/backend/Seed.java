// Stand-in for the app's backend server (not available here): the state a run starts with — a few accounts,
// a family, rooms with people in them, and the operator's banners, entrances, activities and rewards.
package backend;

import static backend.Config.map;

final class Seed {
    private Seed() {
    }

    private static final Object[][] USERS = {
            // phone, name, sex, born (yyyy-MM-dd), city, real-name auth, wealth, charm
            {"13800000001", "晚风", 2, "1998-03-12", "杭州", 1, 52000L, 180000L},
            {"13800000002", "阿杰", 1, "1996-07-01", "上海", 1, 260000L, 9000L},
            {"13800000003", "七七", 2, "2000-11-20", "成都", 0, 800L, 36000L},
            {"13800000004", "木子", 1, "1995-01-08", "北京", 1, 12000L, 4000L},
            {"13800000005", "小鱼", 2, "1999-05-30", "广州", 0, 300L, 15000L},
            {"13800000006", "老周", 1, "1990-09-09", "武汉", 1, 98000L, 2000L},
            {"13800000007", "糖糖", 2, "2001-02-14", "长沙", 0, 0L, 8000L},
            {"13800000008", "北北", 1, "1997-12-25", "南京", 0, 5000L, 1000L},
            {"13800000009", "阿哲", 1, "1994-04-04", "西安", 1, 30000L, 6000L},
            {"13800000010", "安娜", 2, "1996-10-10", "重庆", 1, 40000L, 3000L},
            {"13800000011", "大壮", 1, "1993-06-18", "天津", 0, 9000L, 500L},
            {"13800000012", "西西", 2, "2000-08-08", "厦门", 1, 2000L, 12000L},
            {"13800000013", "豆豆", 2, "2002-03-03", "苏州", 0, 600L, 800L},
    };

    static void into(Store store) {
        long now = System.currentTimeMillis();
        Store.User[] u = new Store.User[USERS.length];
        for (int i = 0; i < USERS.length; i++) {
            Object[] row = USERS[i];
            Store.User user = store.newUser((String) row[0]);
            user.userName = (String) row[1];
            user.userSex = (Integer) row[2];
            user.bornTime = java.time.LocalDate.parse((String) row[3]).atStartOfDay(Store.ZONE).toInstant().toEpochMilli();
            user.city = (String) row[4];
            user.isAuth = (Integer) row[5];
            user.wealthValue = (Long) row[6];
            user.charmValue = (Long) row[7];
            user.userAvatar = "img/avatar/" + (i + 1) + ".png";
            user.userSign = "你好，我是" + user.userName;
            user.createdAt = now - (60 + i) * Store.DAY;
            u[i] = user;
        }
        u[0].following.add(u[1].userId);
        u[1].fans.add(u[0].userId);
        u[1].nobleLevel = 4;

        // 晚风's page — fans, an approved wall photo, a post, guards and gifts received.
        for (Store.User fan : new Store.User[]{u[2], u[4], u[5]}) {
            fan.following.add(u[0].userId);
            u[0].fans.add(fan.userId);
        }
        store.photoWalls.put(u[0].userId, new java.util.ArrayList<>(java.util.List.of(map("url", "img/wall/1-1.png", "status", 1))));
        store.feeds.add(new UserRoutes.Feed(String.valueOf(store.nextFeedId++), u[0].userId, 20, "周末去看海", "img/feed/1-1.png,img/feed/1-2.png"));
        store.skills.put(u[0].userId, new java.util.ArrayList<>(java.util.List.of(map("skillId", "1", "skillName", "唱歌",
                "skillTagName", "流行", "skillIcon", "img/skill/1.png", "orderPrice", 100, "unit", 1, "orderStatus", 1))));
        store.guards.add(new UserRoutes.Guard(u[1].userId, u[0].userId, 5200, now + 20 * Store.DAY));
        store.guards.add(new UserRoutes.Guard(u[5].userId, u[0].userId, 1314, now + 3 * Store.DAY));
        store.gifts.add(new UserRoutes.Gift(u[1].userId, u[0].userId, "11", "玫瑰", 99, 10, now - 3600_000L));
        store.gifts.add(new UserRoutes.Gift(u[5].userId, u[0].userId, "12", "跑车", 1, 5200, now - 40 * Store.DAY));
        // The guard options, 晚风's guard on 木子 that ran out
        store.guardOptions.add(map("watchConfigId", "1", "watchName", "守护", "watchValue", 1314L, "days", 30,
                "bgImage", "img/guard/ship.png", "tagImage", "img/guard/tag.png"));
        store.guardOptions.add(map("watchConfigId", "2", "watchName", "真爱守护", "watchValue", 5200L, "days", 90,
                "bgImage", "img/guard/ship.png", "tagImage", "img/guard/tag.png"));
        store.guards.add(new UserRoutes.Guard(u[0].userId, u[3].userId, 1314, now - 2 * Store.DAY));

        Store.Family family = new Store.Family("6001");
        family.familyName = "星河家族";
        family.familyAvatar = "img/family/6001.png";
        family.familyIntro = "一起唱歌聊天的温暖小家";
        family.presidentId = u[0].userId;
        for (Store.User member : new Store.User[]{u[0], u[3], u[8]}) {
            family.members.add(member.userId);
            member.familyId = family.familyId;
        }
        store.families.put(family.familyId, family);

        Store.Room r1 = room(store, u[0], "星河夜话", "1", 0, 1, u[0], u[3]);
        Store.Room r2 = room(store, u[1], "深夜情感电台", "2", 1, 2, u[1], u[4]);
        r2.online.add(u[5].userId);
        Store.Room r3 = room(store, u[2], "麦霸集结号", "3", 1, 3, u[2], u[6]);
        // PK: 麦霸集结号 waits for a random match of a cross-room PK (10 minutes, punishment 唱一首歌).
        PkRoutes.waitForMatch(store, r3, "唱一首歌");
        Store.Room r4 = room(store, u[8], "周末交友派对", "1", 0, 0, u[8]);
        r4.online.add(u[7].userId);
        r4.password = RoomSettingRoutes.hash("1234");
        room(store, u[6], "安静听歌", "3", 1, 0);
        // A love room (type 101) with two guests, one of whom chose the other, and a marriage room (type 303)
        // with a married couple on the bridegroom's and the bride's seats (seats 1 and 2; their hosts' seats are free).
        Store.Room love = room(store, u[5], "心动相亲角", "1", 0, 0, u[7], u[6]);
        love.roomType = LoveRoutes.LOVE_ROOM;
        love.loveChoices.put(u[7].userId, u[6].userId);
        Store.Room wedding = room(store, u[8], "浪漫婚礼堂", "1", 0, 0, u[3], u[4]);
        wedding.roomType = 303;
        u[3].coupleId = u[4].userId;
        u[4].coupleId = u[3].userId;
        for (Store.Room room : new Store.Room[]{love, wedding}) {
            System.arraycopy(room.seats, 0, room.seats, 1, 2);
            room.seats[0] = null;
        }
        // An auction room (安娜 hosts, 西西 on the auction seat, 晚风 one of its managers) and 大壮's
        // personal room (豆豆 on its first seat).
        Store.Room auction = room(store, u[9], "心动拍卖行", "1", 0, 0, u[9], u[11]);
        auction.roomType = AuctionRoutes.AUCTION_ROOM;
        auction.managers.add(u[0].userId);
        room(store, u[10], "大壮的小屋", "1", 1, 0, u[10], u[12]).roomType = 302;
        // Ranks: gifts sent in rooms this hour, and yesterday's top sender in 星河夜话 (its MVP seat), 阿杰.
        for (Object[] sent : new Object[][]{{u[3], u[0], r1, 10, now}, {u[5], u[2], r3, 52, now}, {u[1], u[0], r1, 520, now - Store.DAY}}) {
            UserRoutes.Gift gift = new UserRoutes.Gift(((Store.User) sent[0]).userId, ((Store.User) sent[1]).userId, "11", "玫瑰", (Integer) sent[3], 10, (Long) sent[4]);
            gift.roomId = ((Store.Room) sent[2]).roomId;
            store.gifts.add(gift);
        }

        store.banners.add(map("bannerId", "1", "bannerPosition", 301, "categoryId", null, "bannerPic", "img/banner/home-1.png",
                "bannerAction", 101, "bannerUrl", "h5/activity/summer", "bannerExtId", null));
        store.banners.add(map("bannerId", "2", "bannerPosition", 301, "categoryId", null, "bannerPic", "img/banner/home-2.png",
                "bannerAction", 201, "bannerUrl", null, "bannerExtId", r1.roomId));
        // the party tab reads a room banner's room from its route (PartyFragment hands bannerUrl to PagerHelper)
        store.banners.add(map("bannerId", "4", "bannerPosition", 102, "categoryId", null, "bannerPic", "img/banner/party-hot.png",
                "bannerAction", 201, "bannerUrl", "/joinRoom/RoomJoinActivity?roomId=" + r3.roomId, "bannerExtId", r3.roomId));
        store.banners.add(map("bannerId", "3", "bannerPosition", 102, "categoryId", null, "bannerPic", "img/banner/party-1.png",
                "bannerAction", 101, "bannerUrl", "h5/activity/party", "bannerExtId", null));
        store.banners.add(map("bannerId", "5", "bannerPosition", 102, "categoryId", "2", "bannerPic", "img/banner/party-2.png",
                "bannerAction", 101, "bannerUrl", "h5/activity/emotion", "bannerExtId", null));

        store.posterImages.add("img/poster/invite-1.png");
        store.posterImages.add("img/poster/invite-2.png");

        // actionType 1 opens h5Url in the web page, 2 opens the app's module named by moduleType.
        store.entrances.add(map("entranceName", "排行榜", "entranceIcon", "img/entrance/rank.png", "actionType", 1,
                "moduleType", "", "h5Url", "h5/rank"));
        store.entrances.add(map("entranceName", "任务中心", "entranceIcon", "img/entrance/task.png", "actionType", 2,
                "moduleType", "task", "h5Url", null));
        store.entrances.add(map("entranceName", "我的背包", "entranceIcon", "img/entrance/package.png", "actionType", 2,
                "moduleType", "package", "h5Url", null));

        store.roomSuggestions.add(map("showType", 1, "roomId", r1.roomId, "title", "今晚一起聊聊天"));
        store.roomSuggestions.add(map("showType", 1, "roomId", r3.roomId, "title", "麦霸争霸赛进行中"));

        store.activities.add(map("activityId", "1", "title", "夏日狂欢季", "icon", "img/activity/summer.png",
                "targetUrl", "h5/activity/summer", "startTime", now - Store.DAY, "endTime", now + 30 * Store.DAY));
        store.activities.add(map("activityId", "2", "title", "周末派对", "icon", "img/activity/party.png",
                "targetUrl", "h5/activity/party", "startTime", now - 2 * Store.DAY, "endTime", now + 5 * Store.DAY));
        store.activities.add(map("activityId", "3", "title", "春日签到", "icon", "img/activity/spring.png",
                "targetUrl", "h5/activity/spring", "startTime", now - 90 * Store.DAY, "endTime", now - 30 * Store.DAY));
        // Where the running activities show in a room (3 the bottom bar, 2 the right side)
        store.activities.get(0).put("liveShowPosition", 3);
        store.activities.get(1).put("liveShowPosition", 2);

        for (int day = 1; day <= 7; day++) {
            store.signRewards.add(map("rewardId", String.valueOf(700 + day), "rewardName", day == 7 ? "神秘礼盒" : "金币",
                    "rewardType", day == 7 ? 2 : 1, "rewardNum", day == 7 ? 1 : 10 * day, "rewardPrice", String.valueOf(10 * day),
                    "imgUrl", "img/sign/day-" + day + ".png", "sort", day));
        }

        // me tab: the customer-service account the config names, the report reasons, 晚风's bag
        Store.User service = new Store.User("100", 100);
        service.userName = "官方客服";
        service.userAvatar = "img/avatar/service.png";
        service.isOfficial = 1;
        store.users.put(service.userId, service);
        String[] reasons = {"色情低俗", "政治敏感", "诈骗广告", "辱骂攻击", "其他"};
        for (int i = 0; i < reasons.length; i++) {
            store.reportReasons.add(map("reasonId", String.valueOf(i + 1), "reasonValue", reasons[i]));
        }
        u[0].bag.put("gift", new java.util.ArrayList<>(java.util.List.of(map("itemId", "g1", "quantity", 3, "expireAt", 0L,
                "item", map("giftId", "1", "giftName", "玫瑰", "giftIcon", "img/gift/rose.png", "giftPrice", 10)))));
        u[0].bag.put("headwear", new java.util.ArrayList<>(java.util.List.of(
                map("itemId", "h1", "quantity", 1, "expireAt", now + 7 * Store.DAY, "item", map("animationId", null,
                        "headwearName", "星光头饰", "headwearPreview", "img/headwear/star.png", "remark", "7天")),
                map("itemId", "h2", "quantity", 1, "expireAt", now - Store.DAY, "item", map("animationId", null,
                        "headwearName", "过期头饰", "headwearPreview", "img/headwear/old.png", "remark", "已过期")))));
        u[0].bag.put("mounts", new java.util.ArrayList<>(java.util.List.of(map("itemId", "m1", "quantity", 1, "expireAt", 0L,
                "item", map("mountsName", "跑车", "mountsPreview", "img/mounts/car.png", "remark", "永久")))));
        // The user card: 晚风's tail rings (IntimacyActivity's 换戒), the second one worn
        u[0].bag.put("ring", new java.util.ArrayList<>(java.util.List.of(
                map("itemId", "r1", "quantity", 1, "expireAt", 0L, "sort", 1, "item", map("propsName", "银色尾戒", "propsIcon", "img/ring/1.png", "propsExPrice", 520)),
                map("itemId", "r2", "quantity", 1, "expireAt", 0L, "sort", 2, "item", map("propsName", "钻石尾戒", "propsIcon", "img/ring/2.png", "propsExPrice", 1314)))));
        u[0].switches.put(1001, map("type", 1001, "switchStatus", 1, "itemId", "r2"));
        // The medals, activity medals and chat bubbles that exist; 晚风 holds a medal, an activity medal and
        // both bubbles, the first one worn
        store.medals.add(map("medalId", "1", "medalName", "麦霸达人", "medalImage", "img/medal/1.png"));
        store.activityMedals.add(map("medalId", "1", "levelImg", "img/medal/activity-1.png"));
        store.bubbles.add(map("bubbleId", "1", "bubbleName", "星空气泡", "bubbleImage", "img/bubble/1.png", "remark", "永久"));
        store.bubbles.add(map("bubbleId", "2", "bubbleName", "樱花气泡", "bubbleImage", "img/bubble/2.png", "remark", "永久"));
        u[0].medalId = "1";
        u[0].activityMedalIds.add("1");
        u[0].bag.put("bubble", new java.util.ArrayList<>(java.util.List.of(
                map("itemId", "b1", "quantity", 1, "expireAt", 0L, "item", store.bubbles.get(0)),
                map("itemId", "b2", "quantity", 1, "expireAt", 0L, "item", store.bubbles.get(1)))));
        u[0].switches.put(1004, map("type", 1004, "switchStatus", 1, "itemId", "b1"));

        store.rechargePackages.add(map("gradeId", "1", "gradeName", "6元首充礼包", "price", 6, "packageList", java.util.List.of(
                map("name", "钻石", "img", "img/recharge/diamond.png", "count", "x60", "des", "充值即得"),
                map("name", "新人头饰", "img", "img/recharge/headwear.png", "count", "3天", "des", "首充专属"))));
        store.rechargePackages.add(map("gradeId", "2", "gradeName", "30元首充礼包", "price", 30, "packageList", java.util.List.of(
                map("name", "钻石", "img", "img/recharge/diamond.png", "count", "x300", "des", "充值即得"),
                map("name", "进场座驾", "img", "img/recharge/mount.png", "count", "7天", "des", "首充专属"))));
        // room chat: the emoji panel, 晚风's welcome line; 晚风's common phrases in private chat
        String[] facials = {"开心", "害羞", "鼓掌", "爱心"};
        for (int i = 0; i < facials.length; i++) {
            store.facials.add(map("facialNo", String.valueOf(i + 1), "facialName", facials[i], "facialUrl", "img/facial/" + (i + 1) + ".png"));
        }
        store.quickMessages.put(u[0].userId, new java.util.ArrayList<>(java.util.List.of(map("id", "1", "messageType", 1, "message", "欢迎来玩，一起聊聊吧"),
                map("id", "2", "messageType", 2, "message", "你好，很高兴认识你"), map("id", "3", "messageType", 2, "message", "在吗？一起开黑吧"))));
        // the gift panel: the catalogue (category 1 gifts, 5 interactive), the sports car's effect, and
        // yesterday's gift in 星河夜话 (its MVP)
        Object[][] gifts = {{"1", "玫瑰", 1, 10L, null}, {"2", "棒棒糖", 1, 1L, null}, {"12", "跑车", 1, 5200L, "1"}, {"3", "比心", 5, 66L, null}};
        for (Object[] g : gifts) {
            store.giftCatalog.add(map("giftId", g[0], "giftName", g[1], "giftIcon", "img/gift/" + g[0] + ".png", "giftCategory", g[2],
                    "giftPrice", g[3], "giftPriceType", 1, "giftListVisible", 1, "rtcScore", g[3], "animationId", g[4], "scenes", "3,5"));
        }
        store.animations.add(map("animationId", "1", "animationFormat", 1, "animationFile", "img/anim/car.svga", "animationThumb", "img/gift/12.png"));
        wallets(store, u);
        // 七七's red packet in her room, 100 diamonds for 5
        GameRoutes.redPacket(store, r3, u[2], 100, 5);
    }

    /** Wallet: balances (each with its ledger entry), the real-name identities of users who passed the
     *  check, a second password, a game agent with a bound user who spent game coins. */
    private static void wallets(Store store, Store.User[] u) {
        long[][] balances = {{5000, 0, 0, 80, 1200, 40, 300, 60}, {20000, 0, 0, 0, 0, 0, 0, 0}, {300, 0, 0, 0, 0, 0, 0, 0},
                {800, 0, 0, 0, 60, 0, 500, 0}};
        for (int i = 0; i < balances.length; i++) {
            for (int type = 1; type <= balances[i].length; type++) {
                if (balances[i][type - 1] > 0) {
                    WalletRoutes.book(store, u[i], type, balances[i][type - 1], "充值");
                }
            }
        }
        String[][] identities = {{"林晚", "330102199803120029"}, {"陈杰", "310101199607010033"}, null,
                {"李木", "11010119950108001X"}, null, {"周国强", "420102199009090055"}, null, null, {"王哲", "610102199404040037"}};
        for (int i = 0; i < identities.length; i++) {
            if (identities[i] != null) {
                WalletRoutes.wallet(store, u[i]).realName = identities[i][0];
                WalletRoutes.wallet(store, u[i]).idCard = identities[i][1];
            }
        }
        // a release newer than the app's build (20240524), its package (an empty archive) in the server's files
        byte[] apk = {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        store.uploads.put("img/app/2.1.0.apk", new Store.Upload(null, "application/vnd.android.package-archive", apk));
        store.releases.add(map("versionNum", 20241201, "versionCode", "2.1.0", "versionFileSize", apk.length + "B",
                "versionRemarks", "修复已知问题", "versionDownloadUrl", "img/app/2.1.0.apk", "versionIsForce", 0));
        u[0].secondPassword = "123456";
        WalletRoutes.wallet(store, u[3]).agentId = u[0].userId;
        WalletRoutes.book(store, u[3], WalletRoutes.GOLD_COINS_GAME, -200, "游戏消费");
    }

    /** A room of the owner with the given people on seats 0.. ; all of them are in it. */
    private static Store.Room room(Store store, Store.User owner, String name, String categoryId, int businessType,
                                   int suggestPosition, Store.User... seated) {
        Store.Room room = store.newRoom(owner);
        room.roomName = name;
        room.roomCover = "img/room/" + room.roomNo + ".png";
        room.categoryId = categoryId;
        room.businessType = businessType;
        room.suggestPosition = suggestPosition;
        for (int i = 0; i < seated.length; i++) {
            room.seats[i] = seated[i].userId;
            room.online.add(seated[i].userId);
        }
        return room;
    }
}
