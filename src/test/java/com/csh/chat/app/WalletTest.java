/*
 * Drives the wallet screens under Robolectric as a user would, while a local backend started by
 * TestBackend holds the accounts the screens read and change. Each test begins in signIn, which
 * builds a fresh user and wallet in the backend's store, signs that user in on both sides, and
 * then opens screens through a shared Start.Screens. Tests drive the screens with step strings,
 * then wait for toasts or texts, because answers from the backend arrive asynchronously. Finally
 * they read balances or wallet fields back from the store to check what the server recorded.
 */
package com.csh.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.laylib.security.lib.SecurityLib;
import com.privobex.chat.activity.PassVerifyActivity;
import com.privobex.chat.activity.TransferActivity;
import com.privobex.chat.activity.TransferRecordActivity;
import com.privobex.chat.activity.WalletActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import app.api.RetrofitClient;
import app.api.WalletApi;
import backend.BackendServer;
import backend.Store;
import backend.WalletRoutes;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.utils.AppConfig;
import cn.calrorix.hh.mt.activity.BindAlipayActivity;
import cn.calrorix.hh.mt.activity.CertificationAuditActivity;
import cn.calrorix.hh.mt.activity.InvitationCodeActivity;
import cn.calrorix.hh.mt.activity.MyBankActivity;
import cn.calrorix.hh.mt.activity.MyEarningsActivity;
import cn.calrorix.hh.mt.activity.RechargeActivity;
import cn.calrorix.hh.mt.activity.UnbindBankActivity;
import cn.calrorix.hh.mt.activity.WalletOut2Activity;

/**
 * The wallet: balances, transfers with the second password, records, bank cards, withdrawals,
 * recharge and Alipay answered unpaid, the game agent and its earnings, run as a user taps them (the start
 * command's steps) with the backend stand-in behind.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Phone numbers for new users stay unique within a run because incrementAndGet never repeats,
     * and they shift between runs through the time-based offset below 9000000. For example, an
     * offset of 1234567 makes the first phone 13501234568.
     */
    private static final AtomicLong PHONES = new AtomicLong(13500000000L + (System.nanoTime() / 1000) % 9000000);
    /**
     * The last four digits of this card feed the displays the tests expect, "**** **** **** 0000"
     * and "(0000)".
     */
    private static final String ICBC = "6222020000000000000";
    /**
     * A second card for choosing between cards; the tests expect its last four digits to show as
     * "0004".
     */
    private static final String CCB = "6217000000000000004";

    /**
     * These fields are rebuilt for every test in signIn, so no test sees another test's user,
     * wallet or screens.
     */
    private BackendServer server;
    private Store.User me;
    /**
     * This is the same object the store holds for me, so tests can assert on its fields, such as
     * cards, withdrawals or agentId, after the screens act.
     */
    private WalletRoutes.Wallet wallet;
    private Start.Screens screens;

    /** A signed-in user with real-name auth, a family, enough wealth to give, a second password, 1000 diamonds and 600 pink diamonds. */
    @Before
    public void signIn() throws Exception {
        server = TestBackend.start();
        // Store changes are made while holding the store's monitor, the same lock balance() takes
        // when reading, so the setup is complete before anything reads it.
        synchronized (server.store) {
            me = newUser("钱包");
            me.isAuth = 1;
            me.wealthValue = 20000;
            me.familyId = "6001";
            me.secondPassword = "246810";
            // The wallet is fetched before booking so that the real name and ID card number exist
            // when the auth and bank-card screens read them.
            wallet = WalletRoutes.wallet(server.store, me);
            wallet.realName = "张三";
            wallet.idCard = "110101199001011237";
            // Wallet type 1 is credited 1000 and type 5 is credited 600. These are the balances
            // that later tests expect to find unchanged or reduced.
            WalletRoutes.book(server.store, me, 1, 1000, "充值");
            WalletRoutes.book(server.store, me, 5, 600, "充值");
            server.store.signIn(me);
        }
        TestBackend.signInOnDevice(me);
        // Sets the device-side flag for the second password, to match me.secondPassword on the
        // server.
        AppConfig.INSTANCE.setSecondPwdSet(true);
        // Advances the main looper by two seconds so that work posted during sign-in runs before
        // the first screen opens.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        screens = new Start.Screens();
    }

    /** The screens of a test stay alive: they leave the event bus and their last answers arrive now. */
    @After
    public void signOut() throws Exception {
        TestBackend.signOut();
    }

    /**
     * Creates a store user under the next unique phone number and makes the name unique by
     * appending userNo. Callers must hold the store's lock.
     */
    private Store.User newUser(String name) {
        Store.User user = server.store.newUser(String.valueOf(PHONES.incrementAndGet()));
        user.userName = name + user.userNo;
        return user;
    }

    /**
     * Opens a screen with an empty Intent; tests that need extras build the Intent and call
     * screens.start themselves.
     */
    private void open(Class<? extends Activity> type) throws Exception {
        screens.start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Passes each step string in order to screens.step. The tests use the forms tap:id,
     * tap:"label", type:id=value, enter:id and back.
     */
    private void steps(String... steps) throws Exception {
        for (String step : steps) {
            screens.step(step);
        }
    }

    /**
     * Resolves the id name at runtime on the current screen. A missing view or one that is not a
     * TextView fails with an exception instead of returning a value.
     */
    private String text(String id) {
        Activity activity = screens.current();
        TextView view = activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
        return view.getText().toString();
    }

    /**
     * Polls until the view shows exactly the given text. On timeout it rethrows with the text
     * actually shown, which makes a failure readable.
     */
    private void awaitText(String id, String text) {
        try {
            TestBackend.await(() -> text.equals(text(id)));
        } catch (AssertionError e) {
            throw new AssertionError("#" + id + " shows \"" + text(id) + "\", not \"" + text + "\"");
        }
    }

    /** The latest toast's text, also for toasts with their own view. */
    private static String toast() {
        return Start.toastText();
    }

    /**
     * Polls until the latest toast equals the text. On timeout it reports the last toast seen
     * instead.
     */
    private static void awaitToast(String text) {
        try {
            TestBackend.await(() -> text.equals(toast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + text + "\" not shown; the last: \"" + toast() + "\"");
        }
    }

    /**
     * Reads one wallet type's balance from the store under its lock; walletType indexes balances
     * directly.
     */
    private long balance(Store.User user, int walletType) {
        synchronized (server.store) {
            return WalletRoutes.wallet(server.store, user).balances[walletType];
        }
    }

    /**
     * Binds a card through the API, bypassing the screens; blockingFirst waits for the answer, so
     * the card exists before the next line.
     */
    private void bindCard(String cardNo) {
        assertTrue(RetrofitClient.createService(WalletApi.class).verifyConfirm(cardNo, "13900000000").blockingFirst().isSuccess());
    }

    // ---- the wallet overview and its gates ------------------------------------------------------------------

    @Test
    public void walletShowsTheServersBalancesAndOffersTransferAndWithdrawal() throws Exception {
        bindCard(ICBC);
        open(WalletActivity.class);
        // The balance of 1000 booked in signIn is expected to appear with a thousands separator.
        awaitText("tvCoin", "1,000");
        awaitText("tvCardNo", "**** **** **** 0000");
        // Both actions are visible here because signIn gives the user real-name auth and a wealth
        // value of 20000. The next test shows the opposite case.
        assertEquals(View.VISIBLE, screens.current().findViewById(R.id.tvTransfer).getVisibility());
        assertEquals(View.VISIBLE, screens.current().findViewById(R.id.tvWithout).getVisibility());
        steps("tap:tvTransfer");
        assertTrue(screens.current() instanceof TransferActivity);
    }

    @Test
    public void withoutWealthOrRealNameTheWalletHoldsBack() throws Exception {
        // With wealth dropped to 100 and auth removed, the transfer button is expected to be
        // hidden. Tapping withdrawal keeps the user on the wallet and shows a dialog instead.
        synchronized (server.store) {
            me.wealthValue = 100;
            me.isAuth = 0;
        }
        open(WalletActivity.class);
        awaitText("tvCoin", "1,000");
        assertEquals(View.GONE, screens.current().findViewById(R.id.tvTransfer).getVisibility());
        steps("tap:tvWithout");
        assertTrue(screens.current() instanceof WalletActivity);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.main_dialog_message);
        assertEquals("该功能需要先完成实名认证", message.getText().toString());
    }

    @Test
    public void theTransferGateSendsUnverifiedUsersToTheNameAndIdCheck() throws Exception {
        // Only auth is removed and wealth stays at 20000, so transfer remains visible. Tapping it
        // opens the dialog whose confirm button leads to the auth screen.
        synchronized (server.store) {
            me.isAuth = 0;
        }
        open(WalletActivity.class);
        TestBackend.await(() -> screens.current().findViewById(R.id.tvTransfer).getVisibility() == View.VISIBLE);
        steps("tap:tvTransfer", "tap:main_dialog_confirm");
        assertTrue(screens.current() instanceof cn.calrorix.hh.mt.activity.AuthActivity);
        // The first ID number is refused with a toast. The second one passes and goes on to the
        // Alipay step, which stops; the name is kept as pending while isAuth stays 0.
        steps("type:auth_name=李四", "type:auth_id_card=110101199202022340", "tap:auth_commit");
        awaitToast("请输入正确的身份证号");
        steps("type:auth_id_card=110101199202022346", "tap:auth_commit");
        awaitToast("请先安装支付宝");
        assertEquals("李四", wallet.pendingRealName);
        assertEquals(0, me.isAuth);
    }

    @Test
    public void theBankCardGateSendsTheIdCardPhotosForReview() throws Exception {
        // A 64x64 single-colour PNG is placed in PhotoLibrary so the photo picker has an image to
        // return.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3366CC);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        PhotoLibrary.put("id.png", "image/png", png.toByteArray());
        synchronized (server.store) {
            me.isAuth = 0;
        }
        open(WalletActivity.class);
        awaitText("tvCoin", "1,000");
        steps("tap:ivBg4", "tap:main_dialog_confirm");
        assertTrue(screens.current() instanceof cn.calrorix.hh.mt.activity.PackageAuthActivity);
        // Committing before choosing photos must be refused.
        steps("tap:package_auth_commit");
        awaitToast("请上传身份证正反面照片");
        // The picker sequence btnCheck then ps_complete_select runs once for the face side and
        // once for the other side.
        steps("tap:package_auth_face", "tap:btnCheck", "tap:ps_complete_select",
                "tap:package_auth_nation", "tap:btnCheck", "tap:ps_complete_select", "tap:package_auth_commit");
        awaitToast("审核中");
        // Both uploads are expected to be stored under upload paths, and to differ even though
        // they come from the same image.
        assertTrue(wallet.idCardPhotos[0].startsWith("img/upload/"));
        assertTrue(!wallet.idCardPhotos[0].equals(wallet.idCardPhotos[1]));
    }

    // ---- transfer ----------------------------------------------------------------------------------------

    @Test
    public void transferFindsTheRecipientAndMovesDiamondsWithTheSecondPassword() throws Exception {
        Store.User friend;
        synchronized (server.store) {
            friend = newUser("好友");
        }
        open(TransferActivity.class);
        // The search is submitted with the enter key, and the list must narrow to exactly one row
        // before the row's button is tapped.
        steps("type:etSearch=" + friend.userName, "enter:etSearch");
        TestBackend.await(() -> ((androidx.recyclerview.widget.RecyclerView) screens.current().findViewById(R.id.recyclerView)).getChildCount() == 1);
        // The same label is tapped twice: first on the result row, then on the amount page after
        // 300 is typed.
        steps("tap:\"转赠\"", "type:etMoney=300", "tap:\"转赠\"");
        assertTrue(screens.current() instanceof PassVerifyActivity);

        // A wrong code leaves the balance at 1000 and keeps the verify screen open, so the correct
        // code can be typed on the same screen.
        steps("type:vcvCode=000000");
        awaitToast("二级密码错误");
        assertEquals(1000, balance(me, 1));
        assertTrue(screens.current() instanceof PassVerifyActivity);

        steps("type:vcvCode=246810");
        awaitToast("赠送成功");
        // 1000 minus 300 leaves 700, and the friend, who started at 0, receives 300.
        assertEquals(700, balance(me, 1));
        assertEquals(300, balance(friend, 1));
        assertTrue(screens.current().isFinishing() || !(screens.current() instanceof PassVerifyActivity));
    }

    @Test
    public void aTransferBeyondTheBalanceIsRefused() throws Exception {
        Store.User friend;
        synchronized (server.store) {
            friend = newUser("好友");
        }
        // Opens the password screen directly with the extras it needs, skipping the search. The
        // amount of 1001 is one more than the 1000 booked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassVerifyActivity.class);
        intent.putExtra("targetUserId", friend.userId);
        intent.putExtra("money", "1001");
        screens.start(PassVerifyActivity.class, intent);
        steps("type:vcvCode=246810");
        awaitToast("钻石余额不足");
        assertEquals(1000, balance(me, 1));
        assertEquals(0, balance(friend, 1));
    }

    @Test
    public void transferAndFinanceRecordsShowBothSides() throws Exception {
        Store.User friend;
        synchronized (server.store) {
            friend = newUser("好友");
            // 21 bookings of -1 plus the transfer of 100 below make 22 transfer records. The first
            // page holds 20 of them, leaving 2.
            for (int i = 0; i < 21; i++) {
                WalletRoutes.book(server.store, me, 1, -1, "赠送").otherUserId = friend.userId;
            }
        }
        // This transfer goes through the API with the second password, so it is the newest record.
        assertEquals(1, (int) RetrofitClient.createService(WalletApi.class).transferCurrency(friend.userId, "100", "246810").blockingFirst().getData());
        open(TransferRecordActivity.class);
        androidx.recyclerview.widget.RecyclerView list = screens.current().findViewById(R.id.recyclerView);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 20);
        // the newest first; the next page starts after the last row shown
        assertEquals("-100", ((TextView) list.getChildAt(0).findViewById(R.id.tvAmount)).getText().toString());
        // Asking for the page after the hisId of row 19 must return the remaining 22 - 20 = 2
        // records.
        assertEquals(2, RetrofitClient.createService(WalletApi.class).getTransferOtherHis(20,
                ((cn.calrorix.hh.base.net.model.TransferModel) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter())
                        .getData().get(19)).getHisId()).blockingFirst().getData().size());

        // the finance records of the diamonds: spending, then income
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cn.calrorix.hh.mt.activity.FinanceRecordActivity.class);
        // Selects the finance records of wallet type 1, which hold this test's -100 spending and
        // the +1000 booked in signIn.
        intent.putExtra("walletType", 1);
        screens.start(cn.calrorix.hh.mt.activity.FinanceRecordActivity.class, intent);
        TestBackend.await(() -> screens.current().findViewById(R.id.tvAmount) != null);
        assertEquals("-100", ((TextView) screens.current().findViewById(R.id.tvAmount)).getText().toString());
        steps("tap:finance_record_tv_recharge");
        TestBackend.await(() -> {
            // Page 1 of the pager may not be laid out yet, so a missing child or missing view
            // counts as not ready rather than as a failure.
            androidx.viewpager.widget.ViewPager pager = screens.current().findViewById(R.id.finance_record_pager);
            View page = pager.getChildAt(1);
            TextView amount = page == null ? null : page.findViewById(R.id.tvAmount);
            return amount != null && "+1000".equals(amount.getText().toString());
        });
    }

    // ---- bank cards and withdrawal -------------------------------------------------------------------------

    @Test
    public void addingACardLooksItUpAndBindsIt() throws Exception {
        open(MyBankActivity.class);
        // The first card number is refused, so no card may be stored. The step back returns to the
        // list before the retry.
        steps("tap:x_toolbar_edit", "type:add_bank_no=6222020000000000001", "tap:add_bank_next");
        awaitToast("请输入正确的银行卡号");
        assertTrue(wallet.cards.isEmpty());
        steps("back", "tap:x_toolbar_edit", "type:add_bank_no=" + CCB, "tap:add_bank_next");
        awaitText("bank_type_tv", "中国建设银行 借记卡");
        // The holder's name is looked up from the wallet's real name and shown masked except for
        // its last character.
        assertEquals("*三", text("bank_name_tv"));
        steps("type:bank_phone_edit=13900000000", "tap:bank_next");
        // The card is stored by the time the audit screen appears; tapping done returns to the
        // bank list.
        assertTrue(screens.current() instanceof CertificationAuditActivity);
        assertEquals(1, wallet.cards.size());
        steps("tap:audit_done");
        TestBackend.await(() -> screens.current() instanceof MyBankActivity && screens.current().findViewById(R.id.item_bank_name) != null);
        assertEquals("0004", text("item_bank_card_no"));
    }

    @Test
    public void unbindingACardRemovesIt() throws Exception {
        bindCard(ICBC);
        open(MyBankActivity.class);
        TestBackend.await(() -> screens.current().findViewById(R.id.item_bank_name) != null);
        // The card's row is tapped by its bank label, which opens the unbind screen for that card.
        steps("tap:\"中国工商银行\"");
        assertTrue(screens.current() instanceof UnbindBankActivity);
        steps("tap:unbind_card_sure");
        awaitToast("解绑成功");
        assertTrue(wallet.cards.isEmpty());
    }

    @Test
    public void withdrawalTakesTheChosenAmountToTheChosenCard() throws Exception {
        bindCard(ICBC);
        bindCard(CCB);
        open(WalletOut2Activity.class);
        // With two cards bound, the first bound card is the default. Type 5's 600 is shown as the
        // withdrawable balance.
        awaitText("out_bank", "中国工商银行(0000)");
        awaitText("out_balance_2", "600");
        steps("tap:out_bank");
        TestBackend.await(() -> screens.current().findViewById(R.id.item_bank_name) != null);
        steps("tap:\"中国建设银行\"");
        assertEquals("中国建设银行(0004)", text("out_bank"));
        // Withdrawing 500 is expected to move it from type 5 to type 6, giving 600 - 500 = 100 and
        // 0 + 500 = 500. The record expects 470 paid out, written with two decimals.
        steps("tap:\"500元\"", "tap:out_commit");
        assertTrue(screens.current() instanceof CertificationAuditActivity);
        assertEquals("提现申请已提交：500，预计到账：470", text("audit_content"));
        assertEquals(100, balance(me, 5));
        assertEquals(500, balance(me, 6));
        assertEquals("470.00", wallet.withdrawals.get(0).get("actualAmount"));
    }

    @Test
    public void aWithdrawalBeyondThePinkDiamondsIsRefused() throws Exception {
        bindCard(ICBC);
        open(WalletOut2Activity.class);
        awaitText("out_bank", "中国工商银行(0000)");
        // 1000 exceeds type 5's 600, so the request must be refused and neither the balance nor
        // the withdrawal list may change.
        steps("tap:\"1000元\"", "tap:out_commit");
        awaitToast("粉钻余额不足");
        assertEquals(600, balance(me, 5));
        assertTrue(wallet.withdrawals.isEmpty());
    }

    // ---- recharge and Alipay (the pay services answer unpaid) ---------------------------------------------

    @Test
    public void rechargeShowsTheBalanceAndIsAnsweredUnpaid() throws Exception {
        open(WalletActivity.class);
        steps("tap:tvRecharge");
        assertTrue(screens.current() instanceof RechargeActivity);
        // The balance label is only checked by its prefix, since more text may follow the number.
        TestBackend.await(() -> text("recharge_balance").startsWith("余额：1000"));
        // WeChat pay without an amount is refused first. With 30 entered, Alipay stops, and the
        // type 1 balance stays at 1000.
        steps("tap:recharge_wechat");
        awaitToast("请输入充值金额");
        steps("type:recharge_amount=30", "tap:recharge_alipay");
        awaitToast("请先安装支付宝");
        assertEquals(1000, balance(me, 1));
    }

    @Test
    public void bindingAlipayStopsAtTheUnfinishedAuthorisation() throws Exception {
        open(BindAlipayActivity.class);
        // The server keeps an Alipay target, but the local user record has no Alipay account, and
        // the screen stays open.
        steps("type:bind_edit=zhangsan@example.com", "tap:bind_desc", "tap:bind_commit");
        awaitToast("请先安装支付宝");
        assertNotNull(wallet.alipayTarget);
        assertTrue(screens.current() instanceof BindAlipayActivity);
        assertNull(GreenDaoManager.getInstance().getUserDao().getAlipayAccount());
    }

    // ---- game agent and earnings ---------------------------------------------------------------------------

    @Test
    public void bindingAnAgentTakesAnotherUsersNumber() throws Exception {
        Store.User agent;
        synchronized (server.store) {
            agent = newUser("代理");
        }
        open(InvitationCodeActivity.class);
        // Three attempts are made in order: an empty number, the user's own number, then the
        // agent's number. Only the last one binds.
        steps("tap:tvBind");
        awaitToast("上级ID不能为空");
        steps("type:etSearch=" + me.userNo, "tap:tvBind");
        awaitToast("不能绑定自己");
        steps("type:etSearch=" + agent.userNo, "tap:tvBind");
        awaitToast("绑定成功");
        // The wallet stores the agent's userId, while the profile reports the agent's userNo as
        // gameAgentId.
        assertEquals(agent.userId, wallet.agentId);
        assertEquals(String.valueOf(agent.userNo), RetrofitClient.createService(app.api.UserApi.class).getProfile(null)
                .blockingFirst().getData().getGameAgentId());
    }

    @Test
    public void earningsAreTheAgentsShareOfItsUsersGameSpending() throws Exception {
        synchronized (server.store) {
            // Making me the agent of a new player and booking -500 of type 7 for that player gives
            // the earnings screen something to count.
            Store.User player = newUser("玩家");
            WalletRoutes.wallet(server.store, player).agentId = me.userId;
            WalletRoutes.book(server.store, player, 7, -500, "游戏消费");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyEarningsActivity.class);
        intent.putExtra("name", me.userName);
        // The extras the screen reads are filled with empty strings, apart from the name.
        intent.putExtra("gameAgentId", "");
        intent.putExtra("head", "");
        intent.putExtra("animationId", "");
        screens.start(MyEarningsActivity.class, intent);
        // The 500 spent today is expected to produce 50 both in the total and in today's estimate,
        // and nothing for yesterday.
        awaitText("tvAll", "50");
        assertEquals("今日预计收益:50", text("tvToday"));
        assertEquals("昨日收益:0", text("tvYesterday"));
    }
}
