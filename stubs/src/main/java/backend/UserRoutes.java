// Stand-in for the app's backend server (not available here): a user's page and the social lists — guards (opened
// from the diamond balance, with their expiry), the photo wall, posts (publish, delete, like, gifts), gifts received
// (gift wall, fans rank), the follow and fans lists, the blacklist and the relation wall.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Config.map;
import static backend.Routes.PAGE_SIZE;
import static backend.Routes.badParam;
import static backend.Routes.page;
import static backend.Routes.refused;

public final class UserRoutes {
    private UserRoutes() {
    }

    static final int MAX_WALL_PHOTOS = 16;
    static final int MAX_FEED_PHOTOS = 9;
    static final long BROADCAST_VALUE = 1000;

    /** A post: feedType 10 text only, 20 photos (url holds up to 9, comma-separated), 30 a video. */
    public static class Feed {
        public final String feedId;
        public final String userId;
        public final int feedType;
        public final String title;
        public final String url;
        public final long createdAt = System.currentTimeMillis();
        public final Set<String> likes = new LinkedHashSet<>();
        /** The gifts given to the post, oldest first. */
        public final List<Gift> gifts = new ArrayList<>();

        public Feed(String feedId, String userId, int feedType, String title, String url) {
            this.feedId = feedId;
            this.userId = userId;
            this.feedType = feedType;
            this.title = title;
            this.url = url;
        }
    }

    /** A guard relation: guardId guards userId until expireTime; value is what it cost (renewals added). */
    public static class Guard {
        public final String guardId;
        public final String userId;
        public long value;
        public final long createdAt = System.currentTimeMillis();
        public long expireTime;

        public Guard(String guardId, String userId, long value, long expireTime) {
            this.guardId = guardId;
            this.userId = userId;
            this.value = value;
            this.expireTime = expireTime;
        }
    }

    /** Gifts a user received: count of the gift, its unit price, from whom, when. */
    public static class Gift {
        public final String fromId;
        public final String toId;
        public final String giftId;
        public final String giftName;
        public final String giftIcon;
        public final int count;
        public final long price;
        public final long time;
        /** The room it was sent in, null for none. */
        public String roomId;

        public Gift(String fromId, String toId, String giftId, String giftName, int count, long price, long time) {
            this.fromId = fromId;
            this.toId = toId;
            this.giftId = giftId;
            this.giftName = giftName;
            this.giftIcon = "img/gift/" + giftId + ".png";
            this.count = count;
            this.price = price;
            this.time = time;
        }
    }

    static void register(BackendServer server) {
        // UserActivity (4 slots), IntimacyActivity, GuardActivity: who guards the user now, highest value first.
        server.route("api-app/v1/watch/getUserWatchRelation", call -> {
            User user = target(call, "targetUserId");
            List<Object> list = new ArrayList<>();
            for (Guard guard : guards(call.store, user.userId)) {
                User guardian = call.store.users.get(guard.guardId);
                Map<String, Object> item = person(guardian);
                item.put("watchValue", guard.value);
                item.put("expireTime", guard.expireTime);
                item.put("bgImage", "img/guard/ship.png");
                item.put("tagImage", "img/guard/tag.png");
                list.add(item);
            }
            return page(list, call.intParam("pageIndex", 1), call.intParam("pageSize", PAGE_SIZE));
        });
        // OpenGuardDialog: the guard options (price watchValue, days) with the viewer's guard on the target (expireTime);
        // opening one takes its price from the diamond balance and starts the guard, or lengthens the viewer's guard.
        server.route("api-app/v1/watch/getWatchConfigWithRelation", call -> {
            Guard mine = guard(call.store, call.user(), target(call, "targetId"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> option : call.store.guardOptions) {
                Map<String, Object> item = new LinkedHashMap<>(option);
                item.put("expireTime", mine == null ? 0 : mine.expireTime);
                list.add(item);
            }
            return list;
        });
        server.route("api-app/v1/watch/newWatchRelationByDiamond", call -> {
            User me = call.user();
            User user = target(call, "targetId");
            Map<String, Object> option = null;
            for (Map<String, Object> item : call.store.guardOptions) {
                option = item.get("watchConfigId").equals(call.param("watchConfigId", "")) ? item : option;
            }
            if (option == null || user == me) {
                throw refused(option == null ? "请选择守护" : "不能守护自己");
            }
            long price = (Long) option.get("watchValue");
            if (WalletRoutes.wallet(call.store, me).balances[WalletRoutes.STAR_DIAMOND] < price) {
                throw refused("余额不足");
            }
            WalletRoutes.book(call.store, me, WalletRoutes.STAR_DIAMOND, -price, "开通守护 " + user.userName);
            long days = (Integer) option.get("days") * Store.DAY;
            Guard guard = guard(call.store, me, user);
            if (guard == null) {
                guard = new Guard(me.userId, user.userId, 0, System.currentTimeMillis());
                call.store.guards.add(guard);
            }
            guard.value += price;
            guard.expireTime = Math.max(guard.expireTime, System.currentTimeMillis()) + days;
            return map("expireTime", guard.expireTime);
        });
        // MyGuardListActivity: whom the signed-in user guards, those whose guard runs (expire false) or ran out (true).
        server.route("api-app/v1/watch/getMyWatchRelation", call -> {
            boolean expired = Boolean.parseBoolean(call.param("expire", "false"));
            String me = call.user().userId;
            List<Object> list = new ArrayList<>();
            for (Guard guard : call.store.guards) {
                User user = call.store.users.get(guard.userId);
                if (guard.guardId.equals(me) && user != null && expired == guard.expireTime <= System.currentTimeMillis()) {
                    Map<String, Object> item = person(user);
                    item.putAll(map("watchValue", guard.value, "expireTime", guard.expireTime, "bgImage", "img/guard/ship.png",
                            "tagImage", "img/guard/tag.png"));
                    list.add(item);
                }
            }
            return page(list, call.intParam("pageIndex", 1), call.intParam("pageSize", PAGE_SIZE));
        });
        // RelationWallFragment: the guard relations opened, newest first.
        server.route("api-app/v1/watch/getWatchWallHis", call -> {
            List<Guard> all = new ArrayList<>(call.store.guards);
            all.sort(Comparator.comparingLong((Guard guard) -> guard.createdAt).reversed());
            List<Object> list = new ArrayList<>();
            for (Guard guard : all) {
                User from = call.store.users.get(guard.guardId);
                User to = call.store.users.get(guard.userId);
                if (from == null || to == null) {
                    continue;
                }
                list.add(map("userId", from.userId, "userName", from.userName, "userAvatar", from.userAvatar,
                        "targetUserId", to.userId, "targetUserName", to.userName, "targetUserAvatar", to.userAvatar,
                        "watchName", "守护", "isRankWinner", 0, "showType", 0, "createBy", guard.createdAt,
                        "createTime", guard.createdAt, "costNum", 1, "costValue", guard.value));
            }
            return page(list, call.intParam("pageIndex", 1), call.intParam("pageSize", PAGE_SIZE));
        });
        // RelaAndBroadWallActivity broadcast wall: gifts worth BROADCAST_VALUE or more (showType 0), newest first.
        server.route("api-app/v1/watch/getBroadWallHis", call -> {
            List<Object> list = new ArrayList<>();
            for (int i = call.store.gifts.size() - 1; i >= 0; i--) {
                Gift gift = call.store.gifts.get(i);
                User from = call.store.users.get(gift.fromId);
                User to = call.store.users.get(gift.toId);
                if (from != null && to != null && gift.price * gift.count >= BROADCAST_VALUE) {
                    list.add(map("userId", from.userId, "userName", from.userName, "userAvatar", from.userAvatar,
                            "targetUserId", to.userId, "targetUserName", to.userName, "iconUrl", gift.giftIcon,
                            "remark", gift.giftName, "showType", 0, "createTime", gift.time, "costNum", gift.count,
                            "costValue", gift.price * gift.count));
                }
            }
            return page(list, call.intParam("pageIndex", 1), call.intParam("pageSize", PAGE_SIZE));
        });
        // UserActivity photo wall: the owner sees every photo (status 0 in review), others the approved ones.
        server.route("api-app/v1/activity/getPhotoWallList", call -> {
            User viewer = call.userOrNull();
            User user = target(call, "userId");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> photo : call.store.photoWalls.getOrDefault(user.userId, List.of())) {
                if (user == viewer || Integer.valueOf(1).equals(photo.get("status"))) {
                    list.add(photo);
                }
            }
            return list;
        });
        // UserActivity: a picture the user uploaded joins their wall, in review; 16 at most.
        server.route("api-app/v1/activity/addPhotoWall", call -> {
            User user = call.user();
            String url = call.require("url", "请选择图片");
            List<Map<String, Object>> wall = call.store.photoWalls.computeIfAbsent(user.userId, id -> new ArrayList<>());
            if (wall.size() >= MAX_WALL_PHOTOS) {
                throw refused("照片墙最多" + MAX_WALL_PHOTOS + "张");
            }
            Map<String, Object> photo = map("url", url, "status", 0);
            wall.add(photo);
            return photo;
        });
        // UserSkillFragment: the skills the user is certified for; the order button shows when taking orders (orderStatus 1).
        server.route("api-app/v1/family/getSkillsAuth", call -> page(
                call.store.skills.getOrDefault(target(call, "userId").userId, List.of()), 1, PAGE_SIZE));
        // UserLineFragment, UserDataFragment: a user's posts, newest first, those older than lastId.
        server.route("api-app/v1/activity/getAlbumList", call -> {
            User user = target(call, "userId");
            String lastId = call.param("lastId", "");
            List<Object> list = new ArrayList<>();
            boolean after = lastId.isEmpty();
            for (int i = call.store.feeds.size() - 1; i >= 0 && list.size() < PAGE_SIZE; i--) {
                Feed feed = call.store.feeds.get(i);
                if (after && feed.userId.equals(user.userId)) {
                    list.add(feed(call.store, feed, call.userOrNull()));
                }
                after |= feed.feedId.equals(lastId);
            }
            return page(list, 1, PAGE_SIZE);
        });
        // LineFeedController: everyone's posts, newest first.
        server.route("api-app/v1/activity/getFeedList", call -> {
            List<Object> list = new ArrayList<>();
            for (int i = call.store.feeds.size() - 1; i >= 0; i--) {
                list.add(feed(call.store, call.store.feeds.get(i), call.userOrNull()));
            }
            return page(list, call.intParam("pageIndex", 1), call.intParam("pageSize", PAGE_SIZE));
        });
        // PublishActivity: a post with a text and/or uploaded pictures (type 20, at most 9) or one video (30).
        server.route("api-app/v1/activity/publishFeed", call -> {
            User user = call.user();
            int type = call.intParam("feedType", 20);
            String title = call.param("feedTitle", "").trim();
            String url = call.param("url", "").trim();
            String[] urls = url.isEmpty() ? new String[0] : url.split(",");
            if (type != 20 && type != 30) {
                throw badParam("动态类型错误");
            }
            if (urls.length == 0 && title.isEmpty()) {
                throw badParam("内容不能为空");
            }
            if (type == 20 && urls.length > MAX_FEED_PHOTOS || type == 30 && urls.length > 1) {
                throw badParam(type == 20 ? "最多" + MAX_FEED_PHOTOS + "张图片" : "只能发布一个视频");
            }
            Feed feed = new Feed(String.valueOf(call.store.nextFeedId++), user.userId, urls.length == 0 ? 10 : type, title, url);
            call.store.feeds.add(feed);
            return feed.feedId;
        });
        // LineFeedController: the author or an official deletes a post.
        server.route("api-app/v1/activity/deleteFeed", call -> {
            User user = call.user();
            Feed feed = feed(call.store, call.require("activityId", "动态不存在"));
            if (!feed.userId.equals(user.userId) && user.isOfficial != 1) {
                throw refused("只能删除自己的动态");
            }
            call.store.feeds.remove(feed);
            return null;
        });
        // LineFeedController, FeedDetailActivity: a like, or taking it back (ThumbsUpEntity).
        server.route("api-app/v1/activity/thumbsUp", call -> {
            User user = call.user();
            Feed feed = feed(call.store, call.require("feedId", "动态不存在"));
            boolean up = feed.likes.add(user.userId) || !feed.likes.remove(user.userId);
            return map("isUp", up ? 1 : 0, "thumbsUpNum", String.valueOf(feed.likes.size()));
        });
        // LineFeedController: a post's gifts, newest first (LineGiftDialog); a gift to another user's post, paid from the
        // diamond balance, received by its author (LineGiveDialog): the post's new gift count.
        server.route("api-app/v1/activity/getFeedGiftList", call -> {
            List<Object> list = new ArrayList<>();
            for (Gift gift : feed(call.store, call.require("feedId", "动态不存在")).gifts) {
                User from = call.store.users.get(gift.fromId);
                list.add(0, map("userName", from == null ? "" : from.userName, "userAvatar", from == null ? "" : from.userAvatar,
                        "giftName", gift.giftName, "giftIcon", gift.giftIcon));
            }
            return list;
        });
        server.route("api-app/v1/activity/sendFeedGift", call -> {
            User me = call.user();
            Feed feed = feed(call.store, call.require("feedId", "动态不存在"));
            Map<String, Object> item = GiftRoutes.catalogGift(call.store, call.require("giftId", "请选择礼物"));
            long price = ((Number) item.get("giftPrice")).longValue();
            if (feed.userId.equals(me.userId) || WalletRoutes.wallet(call.store, me).balances[WalletRoutes.STAR_DIAMOND] < price) {
                throw refused(feed.userId.equals(me.userId) ? "不能给自己送礼" : "余额不足");
            }
            WalletRoutes.book(call.store, me, WalletRoutes.STAR_DIAMOND, -price, "动态送礼 " + item.get("giftName"));
            Gift gift = new Gift(me.userId, feed.userId, (String) item.get("giftId"), (String) item.get("giftName"), 1, price, System.currentTimeMillis());
            feed.gifts.add(gift);
            call.store.gifts.add(gift);
            call.store.users.get(feed.userId).charmValue += price;
            me.wealthValue += price;
            return String.valueOf(feed.gifts.size());
        });
        // UserInfoFragment: this week's gifts received, one entry per gift, most first; how many kinds in all.
        server.route("api-app/v1/user/getWeekGiftWallList", call -> {
            Map<String, Map<String, Object>> byGift = new LinkedHashMap<>();
            long weekStart = Store.today().with(java.time.DayOfWeek.MONDAY).atStartOfDay(Store.ZONE).toInstant().toEpochMilli();
            for (Gift gift : received(call.store, target(call, "userId").userId, weekStart)) {
                Map<String, Object> item = byGift.computeIfAbsent(gift.giftId, id -> map("giftId", id,
                        "giftName", gift.giftName, "giftIcon", gift.giftIcon, "giftPrice", gift.price, "quantity", 0));
                item.put("quantity", (Integer) item.get("quantity") + gift.count);
            }
            List<Map<String, Object>> list = new ArrayList<>(byGift.values());
            list.sort(Comparator.comparingInt((Map<String, Object> item) -> (Integer) item.get("quantity")).reversed());
            return Routes.all(list);
        });
        server.route("api-app/v1/user/getGiftWallStat", call -> {
            String userId = target(call, "userId").userId;
            long weekStart = Store.today().with(java.time.DayOfWeek.MONDAY).atStartOfDay(Store.ZONE).toInstant().toEpochMilli();
            Set<String> kinds = new LinkedHashSet<>();
            Set<String> weekKinds = new LinkedHashSet<>();
            for (Gift gift : received(call.store, userId, 0)) {
                kinds.add(gift.giftId);
                if (gift.time >= weekStart) {
                    weekKinds.add(gift.giftId);
                }
            }
            return map("totalNum", String.valueOf(kinds.size()), "weekGotNum", String.valueOf(weekKinds.size()));
        });
        // UserInfoFragment, FansRankFragment: who gave the user the most (gift value), over the period asked
        // for (rankType 1 today, 2 this week, 3 this month, else all time).
        server.route("api-app/v1/fans/getFansList", call -> {
            String userId = target(call, "userId").userId;
            java.time.LocalDate today = Store.today();
            int type = call.intParam("rankType", 0);
            java.time.LocalDate from = type == 1 ? today : type == 2 ? today.with(java.time.DayOfWeek.MONDAY)
                    : type == 3 ? today.withDayOfMonth(1) : null;
            long since = from == null ? 0 : from.atStartOfDay(Store.ZONE).toInstant().toEpochMilli();
            Map<String, Long> value = new LinkedHashMap<>();
            for (Gift gift : received(call.store, userId, since)) {
                value.merge(gift.fromId, gift.price * gift.count, Long::sum);
            }
            List<Map.Entry<String, Long>> ranked = new ArrayList<>(value.entrySet());
            ranked.sort(Map.Entry.<String, Long>comparingByValue().reversed());
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Long> entry : ranked) {
                User fan = call.store.users.get(entry.getKey());
                if (fan != null) {
                    Map<String, Object> item = person(fan);
                    item.put("contribution", entry.getValue());
                    list.add(item);
                }
            }
            return page(list, call.intParam("pageIndex", 1), PAGE_SIZE);
        });
        // SocialFragment: whom the user follows / who follows the user, newest first; userState as the viewer
        // sees them (1 live, 2 in a room, 3 may follow, 4 followed: chat).
        server.route("api-app/v1/follow/getFollowList", call -> social(call, target(call, "userId").following));
        server.route("api-app/v1/follow/getFollowerList", call -> social(call, target(call, "userId").fans));
        // BlackActivity: the signed-in user's blacklist, newest first, paged by the sequence of the last row.
        server.route("api-app/v1/user/getBlackList", call -> {
            List<String> black = new ArrayList<>(call.store.blacklists.getOrDefault(call.user().userId, Set.of()));
            int from = black.size() - 1 - (int) Math.min(black.size(), Math.max(0, Long.parseLong(call.param("lastSeq", "0"))));
            List<Object> list = new ArrayList<>();
            int i = from;
            for (; i >= 0 && list.size() < PAGE_SIZE; i--) {
                User user = call.store.users.get(black.get(i));
                if (user != null) {
                    list.add(map("userId", user.userId, "userName", user.userName, "userAvatar", user.userAvatar,
                            "wealthLevel", AccountRoutes.level(user.wealthValue)));
                }
            }
            return map("list", list, "total", black.size(), "pageSize", PAGE_SIZE, "curSeq", i < 0 ? null : (long) (black.size() - 1 - i));
        });
        // UserActivity "more": blocking a user also ends the follows between the two.
        server.route("api-app/v1/user/addBlack", call -> {
            User me = call.user();
            User other = call.store.users.get(call.require("userId", "用户不存在"));
            if (other == null || other == me) {
                throw refused(other == null ? "用户不存在" : "不能拉黑自己");
            }
            call.store.blacklists.computeIfAbsent(me.userId, id -> new LinkedHashSet<>()).add(other.userId);
            me.following.remove(other.userId);
            other.fans.remove(me.userId);
            other.following.remove(me.userId);
            me.fans.remove(other.userId);
            return null;
        });
        server.route("api-app/v1/user/removeBlack", call -> {
            Set<String> black = call.store.blacklists.getOrDefault(call.user().userId, new LinkedHashSet<>());
            if (!black.remove(call.require("userId", "用户不存在"))) {
                throw refused("该用户不在黑名单中");
            }
            return null;
        });
    }

    /** The user named by the parameter, or the signed-in user when it is empty. */
    private static User target(Call call, String param) throws ApiError {
        String id = call.param(param, "");
        User user = id.isEmpty() ? call.user() : call.store.users.get(id);
        if (user == null) {
            throw refused("用户不存在");
        }
        return user;
    }

    /** A user as the lists show them. */
    private static Map<String, Object> person(User user) {
        return map("userId", user.userId, "userName", user.userName, "userAvatar", user.userAvatar,
                "userSex", user.userSex, "userAge", user.age());
    }

    /** The user's guards whose time has not run out, highest value first. */
    static List<Guard> guards(Store store, String userId) {
        List<Guard> list = new ArrayList<>();
        for (Guard guard : store.guards) {
            if (guard.userId.equals(userId) && guard.expireTime > System.currentTimeMillis() && store.users.containsKey(guard.guardId)) {
                list.add(guard);
            }
        }
        list.sort(Comparator.comparingLong((Guard guard) -> guard.value).reversed());
        return list;
    }

    /** The viewer's guard on the user (running or run out), or null. */
    private static Guard guard(Store store, User viewer, User user) {
        for (Guard guard : store.guards) {
            if (guard.guardId.equals(viewer.userId) && guard.userId.equals(user.userId)) {
                return guard;
            }
        }
        return null;
    }

    private static List<Gift> received(Store store, String userId, long since) {
        List<Gift> list = new ArrayList<>();
        for (Gift gift : store.gifts) {
            if (gift.toId.equals(userId) && gift.time >= since) {
                list.add(gift);
            }
        }
        return list;
    }

    private static Feed feed(Store store, String feedId) throws ApiError {
        for (Feed feed : store.feeds) {
            if (feed.feedId.equals(feedId)) {
                return feed;
            }
        }
        throw refused("动态不存在");
    }

    /** FeedAlbumEntity: the post with its author, whether the author is in a room and the viewer's like. */
    private static Map<String, Object> feed(Store store, Feed feed, User viewer) {
        User author = store.users.get(feed.userId);
        Store.Room room = store.roomOf(feed.userId);
        String[] urls = feed.url.isEmpty() ? new String[0] : feed.url.split(",");
        Map<String, Object> item = person(author);
        item.putAll(map("feedId", feed.feedId, "feedType", feed.feedType, "feedTitle", feed.title,
                "feedCover", feed.feedType == 20 && urls.length > 0 ? urls[0] : null, "url", feed.url,
                "isTop", 0, "isParty", room == null ? 0 : 1, "roomId", room == null ? null : room.roomId,
                "roomType", room == null ? 0 : room.roomType, "thumbsUpNum", String.valueOf(feed.likes.size()),
                "hasThumbsUp", viewer != null && feed.likes.contains(viewer.userId) ? 1 : 0,
                "sendGiftNum", String.valueOf(feed.gifts.size()),
                "hasSendGift", viewer != null && feed.gifts.stream().anyMatch(gift -> gift.fromId.equals(viewer.userId)) ? 1 : 0,
                "createTime", feed.createdAt));
        return item;
    }

    /** SocialEntity rows of the users in ids, the latest first. */
    private static Object social(Call call, Set<String> ids) {
        User viewer = call.userOrNull();
        List<String> order = new ArrayList<>(ids);
        List<Object> list = new ArrayList<>();
        for (int i = order.size() - 1; i >= 0; i--) {
            User user = call.store.users.get(order.get(i));
            if (user == null || user == viewer) {
                continue;
            }
            Store.Room room = call.store.roomOf(user.userId);
            int state = room != null ? (room.roomType == 302 ? 1 : 2)
                    : viewer != null && viewer.following.contains(user.userId) ? 4 : 3;
            Map<String, Object> item = person(user);
            item.put("roomId", room == null ? null : room.roomId);
            item.put("isOnline", user.token != null || room != null ? 1 : 0);
            item.put("userState", state);
            list.add(item);
        }
        return page(list, call.intParam("pageIndex", 1), call.intParam("pageSize", PAGE_SIZE));
    }
}
