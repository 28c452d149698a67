// Stand-in for the app's backend server (not available here): its in-memory state for one run (accounts,
// sessions, SMS codes, rooms, families and what the operator has set up), seeded at start by Seed.
package backend;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

public class Store {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final long DAY = 24L * 3600 * 1000;

    /** An account. Image fields hold server paths ("img/...") or the URLs the user uploaded. */
    public static class User {
        public final String userId;
        public final long userNo;
        public long createdAt = System.currentTimeMillis();
        public String phone;
        public String password;
        public String secondPassword;
        public String userName;
        public String userAvatar = "";
        public int userSex;
        public int age;
        public long bornTime;
        public String userSign = "";
        public String userCover;
        public String city = "";
        /** The extended profile (userHeight, userWeight, userIncome, userMarriage, ...), by its field name. */
        public final Map<String, String> extra = new LinkedHashMap<>();
        public int isAuth;
        public int isOfficial;
        /** Nobility level, 0 for none (see AccountRoutes.NOBILITY). */
        public int nobleLevel;
        public long charmValue;
        public long wealthValue;
        public long starValue;
        public long rechargeTotal;
        public String familyId;
        /** The user this one is married to (LoveRoutes' marriage relation), null for none. */
        public String coupleId;
        public String invitedBy;
        public String liveRoomName;
        public String liveCover;
        /** Third-party identities by OAuth type (21 Weixin, 31 QQ, 41 Weibo). */
        public final Map<Integer, String> oauths = new LinkedHashMap<>();
        public final Set<String> following = new LinkedHashSet<>();
        public final Set<String> fans = new LinkedHashSet<>();
        /** Who looked at this profile (newest last) and how many of those visits are unread. */
        public final List<String> visitors = new ArrayList<>();
        public int unreadVisitors;
        public final Set<String> visited = new LinkedHashSet<>();
        /** Rooms the user collected, in the order collected. */
        public final Set<String> favRooms = new LinkedHashSet<>();
        /** Days signed in on ("yyyy-MM-dd"). */
        public final TreeSet<String> signDays = new TreeSet<>();
        public String token;
        public String imToken;
        /** The device (rdid) the session was signed in on, null when unknown. */
        public String device;
        /** When the account asked to be deleted (0: not asked); the cool period runs from then. */
        public long logoutAt;
        /** When the account's phone last passed an SMS check, by the step it was for (the code type: 105 login
         *  password, 106 changing the phone, 108 deletion); each check is good for that one step. */
        public final Map<Integer, Long> verified = new HashMap<>();
        // ---- me tab: switches by type (1103 hide in ranks, 1104 hide gift wall, 1105 recommendations;
        // 1002 worn headwear, 1003 mount, 1004 chat bubble: itemId), the bag by kind ("gift", "headwear", "mounts", "bubble": BagItem maps
        // with expireAt, the time it ends or 0 for ever)
        public final Map<Integer, Map<String, Object>> switches = new java.util.TreeMap<>();
        public final Map<String, List<Map<String, Object>>> bag = new HashMap<>();
        /** The medal the user holds (its id in Store.medals, null for none) and the activity medals' ids. */
        public String medalId;
        public final List<String> activityMedalIds = new ArrayList<>();

        User(String userId, long userNo) {
            this.userId = userId;
            this.userNo = userNo;
        }

        /** The age from the birthday, or as the user gave it when no birthday is known. */
        public int age() {
            return bornTime > 0 ? yearsSince(bornTime) : age;
        }
    }

    /** A chat room; seat 0 is the host's. Heat is computed from who is in it. */
    public static class Room {
        public final String roomId;
        public final long roomNo;
        public final String ownerId;
        public String roomName;
        public String roomCover;
        public String categoryId;
        public int roomType = 201;
        /** 0 party room, 1 voice-chat room (the lists' businessType). */
        public int businessType;
        public String password;
        /** Place among the operator's suggested rooms (0: not suggested). */
        public int suggestPosition;
        public final String[] seats = new String[9];
        public final Set<String> online = new LinkedHashSet<>();
        /** The room's managers (room masters), set by its owner. */
        public final Set<String> managers = new LinkedHashSet<>();
        /** The room's settings (RoomSettingRoutes): covers, texts, background, public chat, turntable items. */
        public String roomHorizontalCover;
        public String roomWelcome;
        public String roomRule;
        public int backgroundId;
        public int chatEnabled = 1;
        public List<Map<String, Object>> turntable;
        public long convenedAt;
        // Seats, staff and moderation (SeatRoutes): each seat's lock and mic, free mic (a listener sits
        // at once; else the seat request joins the mic queue), the queue, hosts, kicked-out and muted users.
        public final boolean[] seatLocked = new boolean[9];
        public final boolean[] micDisabled = new boolean[9];
        /** When each seat's count-down (set by the staff) ends, 0 for none. */
        public final long[] countDownEnd = new long[9];
        public boolean micFree = true;
        public final Set<String> queue = new LinkedHashSet<>();
        public final Set<String> hosts = new LinkedHashSet<>();
        public final Map<String, Ban> black = new LinkedHashMap<>();
        public final Map<String, Ban> forbidden = new LinkedHashMap<>();
        /** A love room's (type 101) stage (LoveRoutes: 1 choosing, 2 the choices told) and each guest's choice (user ids). */
        public int loveStage = 1;
        public final Map<String, String> loveChoices = new LinkedHashMap<>();
        /** The running auction of an auction room (AuctionRoutes), null for none. */
        public AuctionRoutes.Auction auction;

        Room(String roomId, long roomNo, String ownerId) {
            this.roomId = roomId;
            this.roomNo = roomNo;
            this.ownerId = ownerId;
        }

        public int seated() {
            int n = 0;
            for (String seat : seats) {
                if (seat != null) {
                    n++;
                }
            }
            return n;
        }

        /** 100 for each user on a seat, 10 for each other listener. */
        public long heat() {
            int seated = seated();
            return 100L * seated + 10L * Math.max(0, online.size() - seated);
        }
    }

    /** A room's ban on a user (kicked out, or muted in its chat): the option chosen (hours) and its end. */
    public static class Ban {
        public final String duration;
        public final long until;

        public Ban(String duration, long until) {
            this.duration = duration;
            this.until = until;
        }
    }

    public static class Family {
        public final String familyId;
        public String familyName;
        public String familyAvatar;
        public String familyIntro = "";
        public String presidentId;
        public final Set<String> members = new LinkedHashSet<>();
        /** Requests to join (applyType 0) or to quit (1), oldest first (FamilyRoutes). */
        public final List<FamilyRoutes.Apply> applies = new ArrayList<>();

        public Family(String familyId) {
            this.familyId = familyId;
        }
    }

    /** An image a user uploaded, served at its path ("img/upload/..."). */
    public static class Upload {
        public final String ownerId;
        public final String contentType;
        public final byte[] bytes;

        Upload(String ownerId, String contentType, byte[] bytes) {
            this.ownerId = ownerId;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** An SMS code sent to a phone; one per phone, the last one sent counts. */
    public static class Sms {
        public final String code;
        public final long sentAt = System.currentTimeMillis();
        public int failures;

        Sms(String code) {
            this.code = code;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> byToken = new LinkedHashMap<>();
    private long nextUserNo = 100001;
    public final Map<String, Room> rooms = new LinkedHashMap<>();
    private long nextRoomNo = 80001;
    public final Map<String, Family> families = new LinkedHashMap<>();
    public final Map<String, Sms> smsCodes = new HashMap<>();
    /** Uploaded images by their path ("img/upload/<id>.<ext>"). */
    public final Map<String, Upload> uploads = new LinkedHashMap<>();
    /** One-key login: the phone number each device key was given, the certificates already used. */
    public final Map<String, String> oneKeyPhones = new HashMap<>();
    public final Set<String> usedCerts = new LinkedHashSet<>();
    public long nextOneKeyPhone = 17000000001L;
    /** Third-party identities ("type:id") waiting for a phone, by the refresh token handed out. */
    public final Map<String, String> pendingOauth = new HashMap<>();
    public final Set<String> activatedDevices = new LinkedHashSet<>();
    // ---- me tab: profile visits and room visits (newest last), report reasons, reports, feedback
    public static final class Visit {
        public final String userId;
        public final String targetId;
        public final long time;

        public Visit(String userId, String targetId, long time) {
            this.userId = userId;
            this.targetId = targetId;
            this.time = time;
        }
    }

    public final List<Visit> profileVisits = new ArrayList<>();
    public final List<Visit> roomVisits = new ArrayList<>();
    public final List<Map<String, Object>> reportReasons = new ArrayList<>();
    public final List<Map<String, Object>> reports = new ArrayList<>();
    public final List<Map<String, Object>> feedback = new ArrayList<>();
    /** The app's releases (VersionEntity, with its versionNum), oldest first; their packages are in uploads. */
    public final List<Map<String, Object>> releases = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    /** Wallet: each user's wallet by user id (WalletRoutes), the next ledger entry's id. */
    public final Map<String, WalletRoutes.Wallet> wallets = new HashMap<>();
    long nextLedgerId = 1;

    /** The app's start-up configuration (ConfigInfo), as the operator set it. */
    public final Map<String, Object> config = Config.initial();
    /** Operator content: banners, home entrances, navigation-bar suggestions, activities, sign-in rewards,
     *  first-recharge packages (each entry with the JSON keys of its model). */
    public final List<Map<String, Object>> banners = new ArrayList<>();
    public final List<Map<String, Object>> entrances = new ArrayList<>();
    public final List<Map<String, Object>> roomSuggestions = new ArrayList<>();
    public final List<Map<String, Object>> activities = new ArrayList<>();
    public final List<Map<String, Object>> signRewards = new ArrayList<>();
    public final List<Map<String, Object>> rechargePackages = new ArrayList<>();
    /** The invitation posters' images. */
    public final List<String> posterImages = new ArrayList<>();

    // A user's page and the social lists (UserRoutes): photo walls (PhotoWallEntity), posts, blacklists,
    // guard relations and gifts received.
    public final Map<String, List<Map<String, Object>>> photoWalls = new HashMap<>();
    public final List<UserRoutes.Feed> feeds = new ArrayList<>();
    public long nextFeedId = 1;
    public final Map<String, Set<String>> blacklists = new HashMap<>();
    public final List<UserRoutes.Guard> guards = new ArrayList<>();
    /** The guard options (UserRoutes: watchConfigId, watchName, watchValue the price, days, bgImage, tagImage). */
    public final List<Map<String, Object>> guardOptions = new ArrayList<>();

    /** A live of a user in their personal room (MeRoutes): from going live until the next one starts (0: running). */
    public static final class Live {
        public final String userId;
        public final String roomId;
        public final long startTime = System.currentTimeMillis();
        public long endTime;

        public Live(String userId, String roomId) {
            this.userId = userId;
            this.roomId = roomId;
        }
    }

    public final List<Live> lives = new ArrayList<>();
    public final List<UserRoutes.Gift> gifts = new ArrayList<>();
    /** Each user's certified skills (SkillAuthEntity: skillId, skillName, skillTagName, orderPrice, unit, orderStatus). */
    public final Map<String, List<Map<String, Object>>> skills = new HashMap<>();
    /** Room chat (ChatRoutes): the emoji a seated user may send (facialNo, facialName, facialUrl), each user's quick messages. */
    public final List<Map<String, Object>> facials = new ArrayList<>();
    public final Map<String, List<Map<String, Object>>> quickMessages = new HashMap<>();
    /** Private chat (MessageRoutes): the users each user has written to. */
    public final Map<String, Set<String>> writtenTo = new HashMap<>();
    // Room games (GameRoutes): red packets and cakes by snapId, rooms with the big adventure on, each user's
    // wishes switched on (wish id -> since), what users did today ("userId:grab|turntable:day", "userId:claim:task:day").
    public final Map<String, GameRoutes.Lottery> lotteries = new LinkedHashMap<>();
    public final Set<String> bigAdventureRooms = new LinkedHashSet<>();
    public final Map<String, Map<String, Long>> wishes = new HashMap<>();
    /** The server's address, for the art its IM messages name (they are not answers, which get it added). */
    public String url;
    public final Set<String> gameDone = new LinkedHashSet<>();
    // The user card (CardRoutes): skill orders (SkillOrderEntity, with the placing userId); payStatus 11 waits for payment.
    public final List<Map<String, Object>> orders = new ArrayList<>();
    public int nextOrderId = 70001;
    /** The gift panel (gifts; GiftRoutes): the gift catalogue (GiftEntity, with the scenes it shows in),
     *  the gift effects (GiftAnimationEntity), each room's scores and sends by room id. */
    public final List<Map<String, Object>> giftCatalog = new ArrayList<>();
    public final List<Map<String, Object>> animations = new ArrayList<>();
    final Map<String, GiftRoutes.RoomGifts> roomGifts = new HashMap<>();
    /** The medals, activity medals and chat bubbles that exist (MeRoutes): MedalEntity, ActivityMedalEntity, BubbleEntity. */
    public final List<Map<String, Object>> medals = new ArrayList<>();
    public final List<Map<String, Object>> activityMedals = new ArrayList<>();
    public final List<Map<String, Object>> bubbles = new ArrayList<>();
    /** The rooms' PKs (PkRoutes) by room id. */
    public final Map<String, PkRoutes.RoomPk> roomPks = new HashMap<>();
    /** Room-entry guides and voice-chat matches sent to users (InviteRoutes), by id. */
    public final Map<String, InviteRoutes.Invite> invites = new HashMap<>();

    public Store() {
        Seed.into(this);
    }

    public User userByToken(String token) {
        return byToken.get(token);
    }

    public User userByPhone(String phone) {
        for (User user : users.values()) {
            if (phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    public User userByOauth(int type, String identity) {
        for (User user : users.values()) {
            if (identity.equals(user.oauths.get(type))) {
                return user;
            }
        }
        return null;
    }

    public User newUser(String phone) {
        long no = nextUserNo++;
        User user = new User(String.valueOf(no * 7 + 3), no);
        user.phone = phone;
        user.userName = "用户" + no;
        users.put(user.userId, user);
        return user;
    }

    /** Keeps an uploaded image and answers its path. */
    public String upload(User owner, String contentType, String extension, byte[] bytes) {
        String path = "img/upload/" + UUID.randomUUID().toString().replace("-", "") + "." + extension;
        uploads.put(path, new Upload(owner.userId, contentType, bytes));
        return path;
    }

    public Room newRoom(User owner) {
        long no = nextRoomNo++;
        Room room = new Room(String.valueOf(no * 13 + 7), no, owner.userId);
        rooms.put(room.roomId, room);
        return room;
    }

    /** Removes an account whose deletion has gone through, with its sessions and places. */
    public void deleteUser(User user) {
        signOut(user);
        users.remove(user.userId);
        for (Room room : rooms.values()) {
            room.online.remove(user.userId);
            for (int i = 0; i < room.seats.length; i++) {
                if (user.userId.equals(room.seats[i])) {
                    room.seats[i] = null;
                }
            }
        }
        Family family = user.familyId == null ? null : families.get(user.familyId);
        if (family != null) {
            family.members.remove(user.userId);
        }
    }

    /** A new session token for the user; earlier ones stop working. */
    public String signIn(User user) {
        signOut(user);
        user.token = UUID.randomUUID().toString().replace("-", "");
        user.imToken = user.userId + "." + UUID.randomUUID().toString().replace("-", "");
        byToken.put(user.token, user);
        return user.token;
    }

    public void signOut(User user) {
        if (user.token != null) {
            byToken.remove(user.token);
            user.token = null;
        }
    }

    /** The room the user is in, or null. */
    public Room roomOf(String userId) {
        for (Room room : rooms.values()) {
            if (room.online.contains(userId)) {
                return room;
            }
        }
        return null;
    }

    public String digits(int n) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < n; i++) {
            out.append(random.nextInt(10));
        }
        return out.toString();
    }

    static int yearsSince(long time) {
        LocalDate day = java.time.Instant.ofEpochMilli(time).atZone(ZONE).toLocalDate();
        return java.time.Period.between(day, today()).getYears();
    }

    static LocalDate today() {
        return LocalDate.now(ZONE);
    }
}
