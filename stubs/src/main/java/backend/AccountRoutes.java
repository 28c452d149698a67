// Stand-in for the app's backend server (not available here): accounts — SMS codes, the ways to sign in (SMS
// code, password, one-key, Weixin/QQ/Weibo), binding a phone or a third-party account, the login password,
// account deletion with its cool period, the profile with its edits, image uploads and the nobility privileges.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.Store.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.Config.map;
import static backend.Routes.badParam;
import static backend.Routes.refused;

final class AccountRoutes {
    private AccountRoutes() {
    }

    private static final long CODE_LIFE = 5 * 60 * 1000L;
    private static final long RESEND_GAP = 60 * 1000L;
    private static final long VERIFY_LIFE = 10 * 60 * 1000L;
    private static final long COOL_PERIOD = 7 * Store.DAY;
    /** SMS code types (codeType): signing in, binding a phone, the login password, the bound phone before a change
     *  and the new one, deleting the account. */
    private static final int LOGIN = 101;
    private static final int BIND = 104;
    private static final int LOGIN_PASSWORD = 105;
    private static final int OLD_PHONE = 106;
    private static final int NEW_PHONE = 107;
    private static final int DELETION = 108;
    private static final String[] EXTRA = {"userHeight", "userWeight", "userIncome", "userMarriage", "userMarkingFriends",
            "userHobby", "userTags", "userConstellation"};
    private static final String[] EXTRA_NAMES = {"身高", "体重", "年收入", "情感状态", "交友目的", "兴趣爱好", "个人标签", "星座"};
    /** Nobility levels 1..7: the name and the highest privilege code the level holds (it holds "1" up to it). */
    private static final String[] NOBILITY = {"骑士", "男爵", "子爵", "伯爵", "侯爵", "公爵", "国王"};
    private static final int[] NOBILITY_TOP_PRIVILEGE = {3, 5, 7, 9, 15, 20, 24};
    /** Privilege code: an animated (GIF) avatar. */
    static final String PRIVILEGE_GIF_AVATAR = "9";
    private static final int MAX_IMAGE_BYTES = 5 * 1024 * 1024;

    static void register(BackendServer server) {
        // LoginActivity, BindPhoneActivity, ChangePhoneNumTwoActivity, and the account-security screens' checks of
        // the bound phone (SmsCode): a 6-digit code to a phone (answered in the data, as a test environment does);
        // a resend within 60 s first asks for the security check.
        server.route("api-common/v1/login/sendSmsCode", AccountRoutes::sendSmsCode);
        // LoginActivity (code, password), BaseActivity.login (one-key, Weixin/QQ/Weibo), VerifyActivity (code +
        // the refresh token of a third-party sign-in that still needs a phone): a LoginEntity.
        server.route("api-common/v1/login/bySmsCode", AccountRoutes::bySmsCode);
        server.route("api-common/v1/login/byPassword", AccountRoutes::byPassword);
        server.route("api-common/v1/login/byOneKey", AccountRoutes::byOneKey);
        server.route("api-common/v1/login/byThirdPartyOAuth", AccountRoutes::byOauth);
        // FraudManager: the device (rdid header) is activated once.
        server.route("api-common/v1/login/activation", AccountRoutes::activate);
        // BaseActivity.bindOauth, VerifyActivity, ChangePhoneNumTwoActivity, UserSetActivity/AccountSecurityActivity.
        server.route("api-app/v1/user/bindOauth", AccountRoutes::bindOauth);
        server.route("api-app/v1/user/bindPhone", AccountRoutes::bindPhone);
        server.route("api-app/v1/user/changeBindPhone", AccountRoutes::changePhone);
        // ChangePhoneNumActivity: the code sent to the bound phone (type 106) before ChangePhoneNumTwoActivity.
        server.route("api-app/v1/user/verifyBindNext", call -> {
            User user = boundUser(call);
            checkCode(call.store, user.phone, call.require("code", "请输入验证码"));
            user.verified.put(OLD_PHONE, System.currentTimeMillis());
            return null;
        });
        server.route("api-app/v1/user/getBingAccount", call -> {
            User user = call.user();
            return map("userPhone", mask(user.phone), "passSet", user.password != null);
        });
        server.route("api-app/v1/user/getPhone", call -> {
            String phone = call.user().phone;
            return map("phone", phone == null ? null : Base64.getEncoder().encodeToString(phone.getBytes(StandardCharsets.UTF_8)));
        });
        // InputCodeActivity (WalletViewModel): a code to the bound phone; SecondPasswordActivity: the 6-digit second
        // password with that code. (Its status, 2ndPwd/settingStatus, is with the me tab's routes.)
        server.route("api-app/v1/2ndPwd/sendSmsCode", call -> {
            User user = boundUser(call);
            Store.Sms last = call.store.smsCodes.get(user.phone);
            if (last != null && System.currentTimeMillis() - last.sentAt < RESEND_GAP) {
                throw refused("验证码已发送，请" + ((RESEND_GAP - (System.currentTimeMillis() - last.sentAt)) / 1000 + 1)
                        + "秒后再试");
            }
            return map("code", issue(call.store, user.phone).code);
        });
        server.route("api-app/v1/2ndPwd/setPwd", call -> {
            User user = boundUser(call);
            String pwd = call.param("pwd", "");
            if (!pwd.matches("\\d{6}")) {
                throw badParam("请输入6位数字密码");
            }
            checkCode(call.store, user.phone, call.require("code", "请输入验证码"));
            user.secondPassword = pwd;
            return null;
        });
        // The login password screen (SMS check, then the password); account deletion (SMS check, then apply) and its
        // withdrawal (BaseActivity).
        server.route("api-common/v1/login/setPassword", AccountRoutes::setPassword);
        server.route("api-common/v1/login/verifySmsCode", AccountRoutes::verifySmsCode);
        server.route("api-app/v1/user/applyLogout", AccountRoutes::applyLogout);
        server.route("api-app/v1/user/cancelLogout", call -> {
            User user = call.user();
            if (user.logoutAt == 0) {
                throw refused("账号未申请注销");
            }
            user.logoutAt = 0;
            return null;
        });
        // BaseActivity.login, MeViewModel, UserActivity: a UserEntity (own without userId); UserSetActivity:
        // the grouped profile, its edits; APIHelper: editProfile, setName.
        server.route("api-app/v1/user/getProfile", AccountRoutes::getProfile);
        server.route("api-app/v1/user/getProfileNew", call -> {
            String id = call.param("userId", "");
            User user = id.isEmpty() ? call.user() : call.store.users.get(id);
            if (user == null) {
                throw refused("用户不存在");
            }
            return profileGroups(user);
        });
        server.route("api-app/v1/user/editProfile", call -> {
            edit(call.store, call.user(), call.params);
            return null;
        });
        server.route("api-app/v1/user/editUserNew", call -> {
            User user = call.user();
            edit(call.store, user, call.params);
            return profileGroups(user);
        });
        // ImageUploader (avatar, covers ...): one picture in the multipart part "file", kept and served by this
        // server; answers its address.
        server.route("api-common/v1/data/uploadImage", AccountRoutes::uploadImage);
        // AvatarActivity (a GIF avatar needs privilege "9"), UserActivity, room dialogs: NobilityPrivilegeData of the
        // signed-in user, or of userId.
        server.route("api-app/v1/nobility/getNobilityPrivilege", call -> {
            String id = call.param("userId", "");
            User user = id.isEmpty() ? call.user() : call.store.users.get(id);
            if (user == null) {
                throw refused("用户不存在");
            }
            return nobility(user);
        });
        server.route("api-app/v1/user/setName", call -> {
            edit(call.store, call.user(), Map.of("userName", call.require("userName", "请输入昵称")));
            return null;
        });
    }

    private static Object sendSmsCode(Call call) throws ApiError {
        String phone = phone(call, "phone");
        int type = call.intParam("codeType", LOGIN);
        Store store = call.store;
        User owner = store.userByPhone(phone);
        User user = call.userOrNull();
        if (type == LOGIN_PASSWORD || type == OLD_PHONE || type == DELETION) {
            // these codes prove that the signed-in user holds the bound phone
            if (!phone.equals(boundUser(call).phone)) {
                throw refused("手机号与绑定手机号不一致");
            }
        }
        if (type == NEW_PHONE) {
            call.user();
        }
        if (type == BIND && user != null && user.phone != null) {
            throw refused("已绑定手机号");
        }
        if (type == BIND && owner != null && user != null && owner != user || type == NEW_PHONE && owner != null) {
            throw refused("该手机号已绑定其他账号");
        }
        Store.Sms last = store.smsCodes.get(phone);
        boolean checked = !call.param("sessionId", "").isEmpty() && !call.param("sig", "").isEmpty();
        if (last != null && System.currentTimeMillis() - last.sentAt < RESEND_GAP && !checked) {
            return map("code", null, "needValid", true);
        }
        return map("code", issue(store, phone).code, "needValid", false);
    }

    /** A new 6-digit code for the phone; it replaces any earlier one. */
    private static Store.Sms issue(Store store, String phone) {
        Store.Sms sms = new Store.Sms(store.digits(6));
        store.smsCodes.put(phone, sms);
        return sms;
    }

    /** The signed-in user, who must have a bound phone. */
    private static User boundUser(Call call) throws ApiError {
        User user = call.user();
        if (user.phone == null) {
            throw refused("请先绑定手机号");
        }
        return user;
    }

    /** Whether the user's phone passed the SMS check for this step in the last 10 minutes; the check is used up. */
    private static boolean verified(User user, int type) {
        Long at = user.verified.remove(type);
        return at != null && System.currentTimeMillis() - at <= VERIFY_LIFE;
    }

    private static Object bySmsCode(Call call) throws ApiError {
        String phone = phone(call, "phone");
        String code = call.require("code", "请输入验证码");
        String pending = call.store.pendingOauth.get(call.param("refreshToken", ""));
        User user = live(call.store, call.store.userByPhone(phone));
        User inviter = user == null ? inviter(call) : null;
        if (pending != null && user != null && user.oauths.containsKey(oauthType(pending))) {
            throw refused("该手机号已绑定其他第三方账号");
        }
        checkCode(call.store, phone, code);
        boolean isNew = user == null;
        if (isNew) {
            user = call.store.newUser(phone);
            user.invitedBy = inviter == null ? null : inviter.userId;
        }
        if (pending != null) {
            call.store.pendingOauth.remove(call.param("refreshToken"));
            user.oauths.put(oauthType(pending), pending.substring(pending.indexOf(':') + 1));
        }
        return signedIn(call, user, isNew);
    }

    private static Object byPassword(Call call) throws ApiError {
        String phone = phone(call, "phone");
        String password = call.require("password", "请输入密码");
        User user = live(call.store, call.store.userByPhone(phone));
        if (user == null) {
            throw refused("该手机号未注册");
        }
        if (user.password == null) {
            throw refused("未设置登录密码，请使用验证码登录");
        }
        if (!user.password.equals(password)) {
            throw refused("手机号或密码错误");
        }
        return signedIn(call, user, false);
    }

    /** cert "<appId>.<deviceKey>.<nonce>" from the one-key SDK: one account per device key, used once. */
    private static Object byOneKey(Call call) throws ApiError {
        Store store = call.store;
        String cert = call.require("cert", "一键登录失败，请使用其他方式登录");
        int first = cert.indexOf('.');
        int last = cert.lastIndexOf('.');
        Object appId = ((Map<?, ?>) Config.channel(store.config).get("oneKeyLogin")).get("appId");
        if (first <= 0 || last <= first + 1 || !cert.substring(0, first).equals(appId)) {
            throw refused("一键登录失败，请使用其他方式登录");
        }
        if (!store.usedCerts.add(cert)) {
            throw refused("登录凭证已失效，请重试");
        }
        String device = cert.substring(first + 1, last);
        String phone = store.oneKeyPhones.get(device);
        if (phone == null) {
            do {
                phone = String.valueOf(store.nextOneKeyPhone++);
            } while (store.userByPhone(phone) != null);
            store.oneKeyPhones.put(device, phone);
        }
        User user = live(store, store.userByPhone(phone));
        User inviter = user == null ? inviter(call) : null;
        boolean isNew = user == null;
        if (isNew) {
            user = store.newUser(phone);
            user.invitedBy = inviter == null ? null : inviter.userId;
        }
        return signedIn(call, user, isNew);
    }

    /** A known identity signs in; a new one gets a refresh token and must bind a phone (bySmsCode). */
    private static Object byOauth(Call call) throws ApiError {
        Store store = call.store;
        int type = call.intParam("type", 0);
        String identity = identity(store, type, call.param("code", ""));
        User user = live(store, store.userByOauth(type, identity));
        if (user != null) {
            return signedIn(call, user, false);
        }
        String refreshToken = UUID.randomUUID().toString().replace("-", "");
        store.pendingOauth.put(refreshToken, type + ":" + identity);
        return map("userId", null, "token", null, "imToken", null, "refreshToken", refreshToken, "isNew", true,
                "coolPeriod", false, "needProfile", false, "enableMarketInvite", false);
    }

    private static Object activate(Call call) throws ApiError {
        if (call.device == null || call.device.isEmpty()) {
            throw badParam("缺少设备信息");
        }
        call.store.activatedDevices.add(call.device);
        return null;
    }

    private static Object bindOauth(Call call) throws ApiError {
        User user = call.user();
        int type = call.intParam("oauthType", 0);
        String identity = identity(call.store, type, call.param("code", ""));
        User owner = call.store.userByOauth(type, identity);
        if (owner != null && owner != user) {
            throw refused("该第三方账号已绑定其他用户");
        }
        String bound = user.oauths.get(type);
        if (bound != null && !bound.equals(identity)) {
            throw refused("已绑定其他第三方账号");
        }
        user.oauths.put(type, identity);
        return null;
    }

    private static Object bindPhone(Call call) throws ApiError {
        User user = call.user();
        String phone = phone(call, "userPhone");
        if (user.phone != null) {
            throw refused("已绑定手机号");
        }
        if (call.store.userByPhone(phone) != null) {
            throw refused("该手机号已绑定其他账号");
        }
        checkCode(call.store, phone, call.require("code", "请输入验证码"));
        user.phone = phone;
        return null;
    }

    private static Object changePhone(Call call) throws ApiError {
        User user = call.user();
        String phone = phone(call, "newPhone");
        if (user.phone == null) {
            throw refused("请先绑定手机号");
        }
        if (phone.equals(user.phone)) {
            throw refused("新手机号不能与原手机号相同");
        }
        if (call.store.userByPhone(phone) != null) {
            throw refused("该手机号已绑定其他账号");
        }
        String code = call.require("code", "请输入验证码");
        Long checked = user.verified.get(OLD_PHONE);
        if (checked == null || System.currentTimeMillis() - checked > VERIFY_LIFE) {
            throw refused("请先验证原手机号");
        }
        checkCode(call.store, phone, code);
        user.verified.remove(OLD_PHONE);
        user.phone = phone;
        return null;
    }

    /** Sets or replaces the login password (as the app hashed it) after the SMS check of the bound phone. */
    private static Object setPassword(Call call) throws ApiError {
        User user = boundUser(call);
        String password = call.require("password", "请输入密码");
        if (!verified(user, LOGIN_PASSWORD)) {
            throw refused("请先完成短信验证");
        }
        user.password = password;
        return login(call.store, user, false);
    }

    /** The SMS check of the bound phone for a sensitive step (codeType: 105 login password, 108 deletion). */
    private static Object verifySmsCode(Call call) throws ApiError {
        User user = boundUser(call);
        String phone = phone(call, "phone");
        int type = call.intParam("codeType", 0);
        if (type != LOGIN_PASSWORD && type != DELETION) {
            throw badParam("验证类型不正确");
        }
        if (!phone.equals(user.phone)) {
            throw refused("手机号与绑定手机号不一致");
        }
        checkCode(call.store, phone, call.require("smsCode", "请输入验证码"));
        user.verified.put(type, System.currentTimeMillis());
        return map("verified", true);
    }

    /** With a bound phone it needs that phone's SMS check of the last 10 minutes; the account is signed out and
     *  deleted once the cool period is over (signing in during it can withdraw the request). */
    private static Object applyLogout(Call call) throws ApiError {
        User user = call.user();
        if (user.logoutAt > 0) {
            throw refused("账号已申请注销");
        }
        if (user.phone != null && !verified(user, DELETION)) {
            throw refused("请先完成短信验证");
        }
        user.logoutAt = System.currentTimeMillis();
        call.store.signOut(user);
        return null;
    }

    private static Object getProfile(Call call) throws ApiError {
        String id = call.param("userId", "");
        User viewer = id.isEmpty() ? call.user() : call.userOrNull();
        User user = id.isEmpty() ? viewer : call.store.users.get(id);
        if (user == null) {
            throw refused("用户不存在");
        }
        if (viewer != null && viewer != user) {
            user.visitors.add(viewer.userId);
            user.unreadVisitors++;
            viewer.visited.add(user.userId);
            call.store.profileVisits.add(new Store.Visit(viewer.userId, user.userId, System.currentTimeMillis()));
        }
        return profile(call.store, user, viewer);
    }

    /** UserEntity: every field the app reads, from the account's state. */
    static Map<String, Object> profile(Store store, User user, User viewer) {
        Store.Family family = user.familyId == null ? null : store.families.get(user.familyId);
        Store.Room room = store.roomOf(user.userId);
        Map<String, Object> out = map("userId", user.userId, "userNo", String.valueOf(user.userNo), "niceNo", null,
                "userName", user.userName, "userAvatar", user.userAvatar, "userCover", user.userCover,
                "userSex", user.userSex, "userAge", user.age(), "userBornTime", user.bornTime,
                "userSign", user.userSign, "userPhone", user == viewer ? mask(user.phone) : null,
                "locationCity", user.city, "liveCover", user.liveCover, "isAnchor", family == null ? 0 : 1, "applyStatus", 0,
                "isOfficial", user.isOfficial, "isAuth", user.isAuth,
                "isFollower", viewer != null && viewer.following.contains(user.userId) ? 1 : 0,
                "isOnline", user.token != null || room != null ? 1 : 0,
                "fansCount", user.fans.size(), "followCount", user.following.size(),
                "charmValue", user.charmValue, "wealthValue", user.wealthValue, "starValue", user.starValue, "intimacyValue", 0,
                "charmLevel", level(user.charmValue), "wealthLevel", level(user.wealthValue), "starLevel", level(user.starValue),
                "nobleLevel", user.nobleLevel, "vipLevel", 0,
                "familyId", user.familyId, "familyName", family == null ? null : family.familyName,
                "president", family != null && user.userId.equals(family.presidentId), "gameAgentId", WalletRoutes.agentNo(store, user),
                "intervieweeCount", String.valueOf(new LinkedHashSet<>(user.visitors).size()),
                "visitCount", String.valueOf(user.visited.size()),
                "activitiesMedalImgArr", new ArrayList<>(user.activityMedalIds), "medal", MeRoutes.medal(store, user),
                "chatBubble", MeRoutes.wornBubble(user), "medalShinyStatus", map("wealthLevel", 1),
                "rtcRoom", room == null ? null : HomeRoutes.card(store, room));
        for (String key : EXTRA) {
            out.put(key, user.extra.get(key));
        }
        return out;
    }

    /** UserDataEntity: the profile as named groups of items. */
    private static Object profileGroups(User user) {
        List<Object> basic = new ArrayList<>();
        basic.add(map("itemName", "昵称", "itemValue", user.userName));
        basic.add(map("itemName", "性别", "itemValue", user.userSex == 1 ? "男" : user.userSex == 2 ? "女" : ""));
        basic.add(map("itemName", "年龄", "itemValue", String.valueOf(user.age())));
        basic.add(map("itemName", "所在地", "itemValue", user.city));
        List<Object> more = new ArrayList<>();
        for (int i = 0; i < EXTRA.length; i++) {
            more.add(map("itemName", EXTRA_NAMES[i], "itemValue", user.extra.getOrDefault(EXTRA[i], "")));
        }
        List<Object> groups = new ArrayList<>();
        groups.add(map("groupName", "基本信息", "qa", false, "childItems", basic));
        groups.add(map("groupName", "个人资料", "qa", false, "childItems", more));
        return map("list", groups);
    }

    /** A PNG, JPEG, GIF or WEBP picture of at most 5 MB, by its first bytes; kept under a new path. */
    private static Object uploadImage(Call call) throws ApiError {
        User user = call.user();
        BackendServer.FilePart file = call.files.get("file");
        if (file == null || file.bytes.length == 0) {
            throw badParam("请选择图片");
        }
        String extension = imageType(file.bytes);
        if (extension == null) {
            throw badParam("只能上传图片");
        }
        if (file.bytes.length > MAX_IMAGE_BYTES) {
            throw badParam("图片不能超过5M");
        }
        return call.store.upload(user, "image/" + (extension.equals("jpg") ? "jpeg" : extension), extension, file.bytes);
    }

    /** The picture type by its signature, or null when the bytes are no picture. */
    private static String imageType(byte[] b) {
        if (b.length >= 8 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "png";
        }
        if (b.length >= 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8 && (b[2] & 0xFF) == 0xFF) {
            return "jpg";
        }
        if (b.length >= 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8') {
            return "gif";
        }
        if (b.length >= 12 && b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') {
            return "webp";
        }
        return null;
    }

    /** NobilityPrivilegeData: the level's badge, name and privilege codes; none without nobility. */
    static Map<String, Object> nobility(User user) {
        int level = Math.max(0, Math.min(NOBILITY.length, user.nobleLevel));
        List<String> privileges = new ArrayList<>();
        for (int code = 1; level > 0 && code <= NOBILITY_TOP_PRIVILEGE[level - 1]; code++) {
            privileges.add(String.valueOf(code));
        }
        return map("icon", level == 0 ? null : "img/noble/" + level + ".png", "nobleName", level == 0 ? null : NOBILITY[level - 1],
                "privileges", privileges);
    }

    /**
     * The uploaded image an avatar address names ("img/upload/..." or its URL on this server), when the user
     * uploaded it; a GIF needs the animated-avatar privilege.
     */
    private static String avatar(Store store, User user, String value) throws ApiError {
        int at = value.indexOf("img/upload/");
        String path = at < 0 ? null : value.substring(at);
        Store.Upload image = path == null ? null : store.uploads.get(path);
        if (image == null || !image.ownerId.equals(user.userId) || at > 0 && !value.startsWith("http")) {
            throw badParam("头像地址无效，请重新上传");
        }
        if (image.contentType.equals("image/gif") && !((List<?>) nobility(user).get("privileges")).contains(PRIVILEGE_GIF_AVATAR)) {
            throw refused("权限不足，无法上传动态头像");
        }
        return path;
    }

    /** Checks every given profile field, then applies them. */
    private static void edit(Store store, User user, Map<String, String> p) throws ApiError {
        String name = p.get("userName") == null ? null : p.get("userName").trim();
        if (name != null) {
            if (name.isEmpty() || name.codePointCount(0, name.length()) > 12) {
                throw badParam("昵称为1-12个字");
            }
            for (User other : store.users.values()) {
                if (other != user && name.equals(other.userName)) {
                    throw refused("昵称已被使用");
                }
            }
        }
        String sex = p.get("userSex");
        if (sex != null && !sex.equals("1") && !sex.equals("2") && !sex.equals(String.valueOf(user.userSex))) {
            throw badParam("请选择性别");
        }
        int age = user.age;
        if (p.get("userAge") != null) {
            age = (int) number(p.get("userAge"), "年龄不正确");
            if (age < 0 || age > 120) {
                throw badParam("年龄不正确");
            }
        }
        long born = user.bornTime;
        if (p.get("userBornTime") != null) {
            born = number(p.get("userBornTime"), "生日不正确");
            if (born <= 0 || born > System.currentTimeMillis()) {
                throw badParam("生日不正确");
            }
            if (Store.yearsSince(born) < 18) {
                throw refused("未满18周岁不能使用");
            }
        }
        String avatar = p.get("userAvatar") == null || p.get("userAvatar").isEmpty() ? null : p.get("userAvatar");
        if (avatar != null && (avatar.equals(user.userAvatar) || !user.userAvatar.isEmpty() && avatar.endsWith("/" + user.userAvatar))) {
            avatar = null;
        } else if (avatar != null) {
            avatar = avatar(store, user, avatar);
        }
        String sign = p.get("userSign");
        if (sign != null && sign.codePointCount(0, sign.length()) > 60) {
            throw badParam("个性签名最多60个字");
        }
        for (String key : EXTRA) {
            if (p.get(key) != null && p.get(key).length() > 50) {
                throw badParam("资料内容过长");
            }
        }
        if (name != null) {
            user.userName = name;
        }
        if (sex != null) {
            user.userSex = Integer.parseInt(sex);
        }
        user.age = age;
        user.bornTime = born;
        if (sign != null) {
            user.userSign = sign;
        }
        if (avatar != null) {
            user.userAvatar = avatar;
        }
        if (p.get("userCover") != null && !p.get("userCover").isEmpty()) {
            user.userCover = p.get("userCover");
        }
        for (String key : EXTRA) {
            if (p.get(key) != null) {
                user.extra.put(key, p.get(key));
            }
        }
    }

    /** A fresh session for the user, answered as LoginEntity; a session on another device is ended and told so. */
    private static Object signedIn(Call call, User user, boolean isNew) {
        if (user.token != null && user.device != null && !user.device.equals(call.device)) {
            ChatRoomPush.toUser(user, map("type", "user:kick", "content", "你的账号已在其他设备登录"));
        }
        call.store.signIn(user);
        user.device = call.device;
        return login(call.store, user, isNew);
    }

    private static Object login(Store store, User user, boolean isNew) {
        boolean market = Integer.valueOf(1).equals(Config.channel(store.config).get("marketStatus")) && user.invitedBy == null;
        return map("userId", user.userId, "token", user.token, "imToken", user.imToken, "refreshToken", null,
                "isNew", isNew, "coolPeriod", user.logoutAt > 0, "needProfile", user.userSex == 0, "enableMarketInvite", market);
    }

    /** The account, or null once its deletion has gone through (the cool period is over). */
    private static User live(Store store, User user) {
        if (user != null && user.logoutAt > 0 && System.currentTimeMillis() - user.logoutAt > COOL_PERIOD) {
            store.deleteUser(user);
            return null;
        }
        return user;
    }

    /** The inviter named by inviteCode (a user number), or null when none is given. */
    private static User inviter(Call call) throws ApiError {
        String code = call.param("inviteCode", "");
        if (code.isEmpty()) {
            return null;
        }
        for (User user : call.store.users.values()) {
            if (code.equals(String.valueOf(user.userNo))) {
                return user;
            }
        }
        throw refused("邀请码不存在");
    }

    /** The third-party identity in a sign-in token "<openid or uid>.<counter>" of a configured OAuth type. */
    private static String identity(Store store, int type, String token) throws ApiError {
        boolean configured = false;
        for (Object oauth : (List<?>) Config.channel(store.config).get("oauths")) {
            configured |= Integer.valueOf(type).equals(((Map<?, ?>) oauth).get("type"));
        }
        if (!configured) {
            throw badParam("不支持的登录方式");
        }
        int dot = token.lastIndexOf('.');
        String identity = dot > 0 ? token.substring(0, dot) : token;
        if (identity.isEmpty()) {
            throw refused("授权失败，请重试");
        }
        return identity;
    }

    private static int oauthType(String pending) {
        return Integer.parseInt(pending.substring(0, pending.indexOf(':')));
    }

    /** The phone number parameter: 11 digits starting with 1 in mainland China (country 1/86), else 5-15 digits. */
    private static String phone(Call call, String name) throws ApiError {
        String phone = call.require(name, "请输入手机号");
        String country = call.param("countryId", "1");
        boolean ok = country.equals("1") || country.equals("86") ? phone.matches("1\\d{10}") : phone.matches("\\d{5,15}");
        if (!ok) {
            throw badParam("请输入正确的手机号");
        }
        return phone;
    }

    /** The last code sent to the phone, for 5 minutes; used once, dropped after 5 wrong tries. */
    private static void checkCode(Store store, String phone, String code) throws ApiError {
        Store.Sms sms = store.smsCodes.get(phone);
        if (sms == null || System.currentTimeMillis() - sms.sentAt > CODE_LIFE) {
            throw refused("验证码已过期，请重新获取");
        }
        if (!sms.code.equals(code.trim())) {
            if (++sms.failures >= 5) {
                store.smsCodes.remove(phone);
            }
            throw refused("验证码错误");
        }
        store.smsCodes.remove(phone);
    }

    private static long number(String value, String msg) throws ApiError {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw badParam(msg);
        }
    }

    /** A level from a running value: level n from 500·n² on. */
    static int level(long value) {
        return (int) Math.min(50, Math.sqrt(value / 500.0));
    }

    private static String mask(String phone) {
        return phone == null || phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
