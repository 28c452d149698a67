// Stand-in for the app's backend server (not available here): the wallet — balances per wallet type with their
// ledger, diamond transfers checked by the second password, bank cards (looked up, bound, unbound), withdrawals
// of pink diamonds to a card, Alipay binding, the auth gates (ID card photos, the name and ID number check), the
// game agent and its earnings.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.Store.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.Config.map;
import static backend.Routes.PAGE_SIZE;
import static backend.Routes.badParam;
import static backend.Routes.refused;

public final class WalletRoutes {
    private WalletRoutes() {
    }

    /** Wallet types (the app's WalletTypeEnum values). */
    static final int STAR_DIAMOND = 1;
    static final int PINK_DIAMOND = 5;
    static final int PINK_DIAMOND_FREEZE = 6;
    static final int GOLD_COINS_GAME = 7;
    private static final int TYPES = 8;
    /** Wealth a user needs before diamonds may be given to others. */
    static final long TRANSFER_MIN_WEALTH = 10000;
    /** The pink-diamond amounts a withdrawal may take: one pink diamond pays 1 yuan, less 6 % income tax;
     *  the amount stays frozen while the withdrawal waits for review. */
    static final long[] WITHDRAW_AMOUNTS = {100, 500, 1000, 5000};
    /** Withdrawal states (applyStatus): waiting for review, passed, rejected. */
    static final int WITHDRAW_WAITING = 200;
    /** The game agent's share of what the users bound to it spend in games, in per cent. */
    static final int AGENT_SHARE = 10;
    /** Card number prefixes (BIN) of the banks served: prefix, bank, card type. */
    private static final String[][] BINS = {
            {"622202", "中国工商银行", "借记卡"}, {"621700", "中国建设银行", "借记卡"}, {"622848", "中国农业银行", "借记卡"},
            {"621661", "中国银行", "借记卡"}, {"622588", "招商银行", "借记卡"}, {"625807", "招商银行", "信用卡"}};

    /** One user's wallet. */
    public static class Wallet {
        public final long[] balances = new long[TYPES + 1];
        /** Ledger entries, oldest first. */
        final List<Entry> entries = new ArrayList<>();
        public final List<Card> cards = new ArrayList<>();
        public final List<Map<String, Object>> withdrawals = new ArrayList<>();
        /** The real name and ID number the real-name check confirmed (null before). */
        public String realName;
        public String idCard;
        String alipayAccount;
        /** The ID card photos sent for review (front, back), and the identity waiting for the face check. */
        public String[] idCardPhotos;
        public String pendingRealName;
        public String pendingIdCard;
        /** The pending Alipay authorisation (target id) handed out by getAlipayBindParam. */
        public String alipayTarget;
        /** The game agent this user is bound to (its user id). */
        public String agentId;
    }

    /** A change of one balance. A transfer is one entry on each side, with the other user's id. */
    public static class Entry {
        final String hisId;
        final int walletType;
        final long amount;
        final String remarks;
        final long createTime = System.currentTimeMillis();
        public String otherUserId;

        Entry(String hisId, int walletType, long amount, String remarks) {
            this.hisId = hisId;
            this.walletType = walletType;
            this.amount = amount;
            this.remarks = remarks;
        }
    }

    public static class Card {
        final String cardId = UUID.randomUUID().toString().replace("-", "");
        String cardNo;
        String bankName;
        String mobile;
    }

    public static Wallet wallet(Store store, User user) {
        return store.wallets.computeIfAbsent(user.userId, id -> new Wallet());
    }

    /** Adds the amount (negative: takes it) to one balance, with its ledger entry. */
    public static Entry book(Store store, User user, int walletType, long amount, String remarks) {
        Wallet wallet = wallet(store, user);
        wallet.balances[walletType] += amount;
        Entry entry = new Entry(String.valueOf(store.nextLedgerId++), walletType, amount, remarks);
        wallet.entries.add(entry);
        return entry;
    }

    static void register(BackendServer server) {
        // WalletActivity, WalletOut2Activity, RechargeActivity, Wallet2Activity: every balance, and whether the user
        // is in a family (withdrawal is for family members).
        server.route("api-app/v1/wallet/getUserWallet", call -> {
            User user = call.user();
            Wallet wallet = wallet(call.store, user);
            List<Object> items = new ArrayList<>();
            for (int type = 1; type <= TYPES; type++) {
                items.add(map("walletType", type, "balance", wallet.balances[type]));
            }
            return map("walletItems", items, "isFamilyUser", user.familyId != null);
        });
        // WalletActivity: 1 when the user may give diamonds.
        server.route("api-app/v1/wallet/verifyTransfer", call -> call.user().wealthValue >= TRANSFER_MIN_WEALTH ? 1 : 0);
        // PassVerifyActivity: gives diamonds to another user, with the second password; 1 when done.
        server.route("api-app/v1/wallet/transferCurrency", WalletRoutes::transfer);
        // TransferRecordActivity: the user's transfers, newest first, the page after lastId.
        server.route("api-app/v1/wallet/getTransferOtherHis", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Entry entry : after(wallet(call.store, call.user()), call.param("lastId"), STAR_DIAMOND, null, true,
                    call.intParam("pageSize", PAGE_SIZE))) {
                User other = call.store.users.get(entry.otherUserId);
                String name = other == null ? "已注销用户" : other.userName + "(" + other.userNo + ")";
                list.add(map("hisId", entry.hisId, "transType", entry.amount < 0 ? 1 : 2, "amount", Math.abs(entry.amount),
                        "hisRemarks", (entry.amount < 0 ? "赠送给 " : "收到 ") + name, "createTime", entry.createTime));
            }
            return list;
        });
        // FinanceRecordFragment: one wallet's spending (isIncome 0) or income (1), newest first, after lastId.
        server.route("api-app/v1/wallet/getUserCoinHisList", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Entry entry : after(wallet(call.store, call.user()), call.param("lastId"), call.intParam("walletType", 0),
                    call.intParam("isIncome", 0) == 1, false, PAGE_SIZE)) {
                list.add(map("hisId", entry.hisId, "hisRemarks", entry.remarks, "amount", Math.abs(entry.amount),
                        "createTime", entry.createTime));
            }
            return map("list", list, "pageSize", PAGE_SIZE);
        });
        // WalletActivity, WalletOut2Activity, ChoseBankActivity, MyBankActivity: the bound cards (last four digits).
        server.route("api-app/v1/wallet/getBankcardList", call -> {
            List<Object> list = new ArrayList<>();
            for (Card card : wallet(call.store, call.user()).cards) {
                list.add(map("cardId", card.cardId, "bankName", card.bankName, "bankLogo", null,
                        "cardNoMask", card.cardNo.substring(card.cardNo.length() - 4)));
            }
            return map("list", list);
        });
        // BankCardNextActivity: the bank of a card number and the masked owner it would be bound to; binding it with
        // the phone the bank holds. UnbindBankActivity: unbinding.
        server.route("api-app/v1/wallet/queryCard", call -> {
            Wallet wallet = owner(call);
            String[] bank = bank(call.require("cardNo", "请输入银行卡号"));
            return map("bankName", bank[1], "cardType", bank[2], "realNameMask", "*" + wallet.realName.substring(1),
                    "idCardMask", wallet.idCard.substring(0, 3) + "***********" + wallet.idCard.substring(14));
        });
        server.route("api-app/v1/wallet/verifyConfirm", call -> {
            Wallet wallet = owner(call);
            String cardNo = call.require("cardNo", "请输入银行卡号");
            String[] bank = bank(cardNo);
            if (!call.param("mobile", "").matches("1\\d{10}")) {
                throw badParam("请输入正确的手机号");
            }
            for (Card card : wallet.cards) {
                if (card.cardNo.equals(cardNo)) {
                    throw refused("该银行卡已绑定");
                }
            }
            Card card = new Card();
            card.cardNo = cardNo;
            card.bankName = bank[1];
            card.mobile = call.param("mobile");
            wallet.cards.add(card);
            return null;
        });
        server.route("api-app/v1/wallet/unBindCard", call -> {
            Wallet wallet = wallet(call.store, call.user());
            if (!wallet.cards.removeIf(card -> card.cardId.equals(call.param("cardId")))) {
                throw refused("银行卡不存在");
            }
            return null;
        });
        // WalletOut2Activity: the amounts on offer; a withdrawal to one of the user's cards (family members only).
        server.route("api-app/v1/wallet/getWithdrawPinkList", call -> {
            List<Long> amounts = new ArrayList<>();
            for (long amount : WITHDRAW_AMOUNTS) {
                amounts.add(amount);
            }
            return amounts;
        });
        server.route("api-app/v1/wallet/applyWithdrawByPink", WalletRoutes::withdraw);
        // WalletOutRecordActivity: the withdrawals of one wallet, newest first.
        server.route("api-app/v1/wallet/getWithdrawHisList", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> item : wallet(call.store, call.user()).withdrawals) {
                if (item.get("walletType").equals(call.intParam("walletType", 0))) {
                    list.add(0, item);
                }
            }
            return Routes.page(list, call.intParam("pageIndex", 1), PAGE_SIZE);
        });
        // BindAlipayActivity: the authorisation request for the Alipay app; binding the account with the code the
        // Alipay app gave for it.
        server.route("api-app/v1/user/getAlipayBindParam", call -> {
            Wallet wallet = wallet(call.store, call.user());
            wallet.alipayTarget = UUID.randomUUID().toString().replace("-", "");
            return map("infoStr", "apiname=com.alipay.account.auth&app_name=mc&biz_type=openservice&product_id=APP_FAST_LOGIN"
                    + "&scope=kuaijie&auth_type=AUTHACCOUNT&target_id=" + wallet.alipayTarget);
        });
        server.route("api-app/v1/user/bindAlipay", call -> {
            Wallet wallet = wallet(call.store, call.user());
            String code = call.require("code", "支付宝授权失败");
            String account = call.require("alipayAccount", "请输入支付宝账号");
            if (wallet.alipayTarget == null || !code.equals(wallet.alipayTarget)) {
                throw refused("支付宝授权已失效，请重新授权");
            }
            wallet.alipayTarget = null;
            wallet.alipayAccount = account;
            return null;
        });
        // The wallet's auth gates: PackageAuthActivity sends photos of the ID card (images the user uploaded) for
        // review; AuthActivity checks a name and ID number before the face check (in the Alipay app) confirms them.
        server.route("api-app/v1/wallet/addId", call -> {
            User user = call.user();
            Wallet wallet = wallet(call.store, user);
            String face = upload(call, user, call.require("faceImg", "请上传身份证正面照片"));
            String nation = upload(call, user, call.require("nationImg", "请上传身份证反面照片"));
            if (face.equals(nation)) {
                throw badParam("请上传身份证正反面照片");
            }
            wallet.idCardPhotos = new String[]{face, nation};
            return null;
        });
        server.route("api-app/v1/user/alipayPreCertVerify", call -> {
            User user = call.user();
            String name = call.require("realName", "请输入姓名");
            String idCard = call.require("idCard", "请输入身份证号").toUpperCase();
            if (user.isAuth == 1) {
                throw refused("已完成实名认证");
            }
            if (!name.matches("[\\u4e00-\\u9fa5·]{2,15}")) {
                throw badParam("请输入正确的姓名");
            }
            if (!idCard(idCard)) {
                throw badParam("请输入正确的身份证号");
            }
            for (Map.Entry<String, Wallet> each : call.store.wallets.entrySet()) {
                if (idCard.equals(each.getValue().idCard) && !each.getKey().equals(user.userId)) {
                    throw refused("该身份证已认证其他账号");
                }
            }
            Wallet wallet = wallet(call.store, user);
            wallet.pendingRealName = name;
            wallet.pendingIdCard = idCard;
            return map("userCertVerifyId", UUID.randomUUID().toString().replace("-", ""));
        });
        // InvitationCodeActivity: binding a game agent by its user number; MyEarningsActivity: the agent's share of
        // what its users spent in games, in all, today and yesterday.
        server.route("api-app/v1/game/bindAgent", call -> {
            User user = call.user();
            Wallet wallet = wallet(call.store, user);
            String agentNo = call.require("anentId", "上级ID不能为空");
            User agent = null;
            for (User each : call.store.users.values()) {
                if (String.valueOf(each.userNo).equals(agentNo)) {
                    agent = each;
                }
            }
            if (agent == null || agent == user) {
                throw refused(agent == null ? "上级ID不存在" : "不能绑定自己");
            }
            if (wallet.agentId != null) {
                throw refused("已绑定上级，不能重复绑定");
            }
            wallet.agentId = agent.userId;
            return null;
        });
        // PosterActivity: the invitation posters, each with the user's invite code (the user number that sign-up
        // takes as inviteCode) and the sign-up link that carries it.
        server.route("api-app/v1/config/getPosterImages", call -> {
            User user = call.user();
            List<Object> posters = new ArrayList<>();
            for (String image : call.store.posterImages) {
                posters.add(map("imageUrl", image, "inviteCode", String.valueOf(user.userNo),
                        "posterLink", "h5/invite?inviteCode=" + user.userNo));
            }
            return Routes.all(posters);
        });
        server.route("api-app/v1/game/getGameIncome", call -> {
            User agent = call.user();
            long day = Store.today().atStartOfDay(Store.ZONE).toInstant().toEpochMilli();
            long all = 0;
            long today = 0;
            long yesterday = 0;
            for (Map.Entry<String, Wallet> each : call.store.wallets.entrySet()) {
                if (!agent.userId.equals(each.getValue().agentId)) {
                    continue;
                }
                for (Entry entry : each.getValue().entries) {
                    if (entry.walletType == GOLD_COINS_GAME && entry.amount < 0) {
                        long share = -entry.amount * AGENT_SHARE / 100;
                        all += share;
                        today += entry.createTime >= day ? share : 0;
                        yesterday += entry.createTime < day && entry.createTime >= day - Store.DAY ? share : 0;
                    }
                }
            }
            return map("all", String.valueOf(all), "today", String.valueOf(today), "yesterday", String.valueOf(yesterday));
        });
    }

    /** The user number of the game agent the user is bound to (null: none), for the profile. */
    static String agentNo(Store store, User user) {
        Wallet wallet = store.wallets.get(user.userId);
        User agent = wallet == null || wallet.agentId == null ? null : store.users.get(wallet.agentId);
        return agent == null ? null : String.valueOf(agent.userNo);
    }

    /** Entries of one wallet type, newest first, after the one with lastId: income or spending, or transfers only. */
    private static List<Entry> after(Wallet wallet, String lastId, int walletType, Boolean income, boolean transfers,
                                     int pageSize) {
        List<Entry> page = new ArrayList<>();
        boolean started = lastId == null || lastId.isEmpty();
        for (int i = wallet.entries.size() - 1; i >= 0 && page.size() < pageSize; i--) {
            Entry entry = wallet.entries.get(i);
            if (!started) {
                started = entry.hisId.equals(lastId);
            } else if (entry.walletType == walletType && (!transfers || entry.otherUserId != null)
                    && (income == null || income == entry.amount > 0)) {
                page.add(entry);
            }
        }
        return page;
    }

    private static Object transfer(Call call) throws ApiError {
        User user = call.user();
        if (user.wealthValue < TRANSFER_MIN_WEALTH) {
            throw refused("暂无转赠权限");
        }
        if (user.secondPassword == null) {
            throw refused("请先设置二级密码");
        }
        if (!user.secondPassword.equals(call.param("secondaryPwd"))) {
            throw refused("二级密码错误");
        }
        User target = call.store.users.get(call.require("targetUserId", "请选择转赠对象"));
        if (target == null || target == user) {
            throw refused(target == null ? "用户不存在" : "不能转赠给自己");
        }
        long amount;
        try {
            amount = Long.parseLong(call.require("fromAmount", "请输入有效整数"));
        } catch (NumberFormatException e) {
            throw badParam("请输入有效整数");
        }
        if (amount <= 0) {
            throw badParam("请输入有效整数");
        }
        if (wallet(call.store, user).balances[STAR_DIAMOND] < amount) {
            throw refused("钻石余额不足");
        }
        book(call.store, user, STAR_DIAMOND, -amount, "赠送给 " + target.userName).otherUserId = target.userId;
        book(call.store, target, STAR_DIAMOND, amount, "收到 " + user.userName + " 赠送").otherUserId = user.userId;
        return 1;
    }

    private static Object withdraw(Call call) throws ApiError {
        User user = call.user();
        Wallet wallet = wallet(call.store, user);
        if (user.familyId == null) {
            throw refused("仅家族成员可以提现");
        }
        if (user.isAuth != 1) {
            throw refused("请先完成实名认证");
        }
        long amount = call.intParam("amount", 0);
        boolean offered = false;
        for (long each : WITHDRAW_AMOUNTS) {
            offered |= each == amount;
        }
        if (!offered) {
            throw badParam("请选择提现金额");
        }
        if (wallet.cards.stream().noneMatch(card -> card.cardId.equals(call.param("cardId")))) {
            throw refused("请选择提现银行卡");
        }
        if (wallet.balances[PINK_DIAMOND] < amount) {
            throw refused("粉钻余额不足");
        }
        book(call.store, user, PINK_DIAMOND, -amount, "提现");
        book(call.store, user, PINK_DIAMOND_FREEZE, amount, "提现审核中");
        long cents = amount * 100;
        long tax = cents * 6 / 100;
        Map<String, Object> item = new LinkedHashMap<>(map("walletType", PINK_DIAMOND, "amount", String.valueOf(amount),
                "taxAmount", yuan(tax), "actualAmount", yuan(cents - tax), "applyStatus", WITHDRAW_WAITING,
                "hisCreateTime", System.currentTimeMillis()));
        wallet.withdrawals.add(item);
        return map("balance", wallet.balances[PINK_DIAMOND], "walletType", PINK_DIAMOND, "quantity", amount,
                "actualAmount", (cents - tax) / 100);
    }

    private static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    /** The user's wallet, once the real-name check has confirmed who owns the cards. */
    private static Wallet owner(Call call) throws ApiError {
        User user = call.user();
        Wallet wallet = wallet(call.store, user);
        if (user.isAuth != 1 || wallet.realName == null) {
            throw refused("请先完成实名认证");
        }
        return wallet;
    }

    /** The path of an image the user uploaded, from its address ("img/upload/..." or its URL on this server). */
    private static String upload(Call call, User user, String value) throws ApiError {
        int at = value.indexOf("img/upload/");
        Store.Upload image = at < 0 ? null : call.store.uploads.get(value.substring(at));
        if (image == null || !image.ownerId.equals(user.userId)) {
            throw badParam("图片无效，请重新上传");
        }
        return value.substring(at);
    }

    /** An 18-character mainland ID number with its check character (GB 11643). */
    static boolean idCard(String id) {
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** The bank of a valid card number (16 to 19 digits, Luhn check digit), or a refusal. */
    private static String[] bank(String cardNo) throws ApiError {
        if (!cardNo.matches("\\d{16,19}")) {
            throw badParam("请输入正确的银行卡号");
        }
        int sum = 0;
        for (int i = 0; i < cardNo.length(); i++) {
            int digit = cardNo.charAt(cardNo.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        if (sum % 10 != 0) {
            throw badParam("请输入正确的银行卡号");
        }
        for (String[] bank : BINS) {
            if (cardNo.startsWith(bank[0])) {
                return bank;
            }
        }
        throw refused("暂不支持该银行");
    }
}
