/*
 * Exercises the room's gift panel against the test backend. setUp builds three users, books 300
 * diamonds for me, gives me a bag of two lollipops and a room with me on seat 0 and other on seat
 * 1, then signs me in. Tests open the room through enter or openPanel, tap the panel, and check
 * the store's balances, charm and wealth values, the bag and the views. Requests outside the UI go
 * through send, post and call, which always add the room id; post reduces the JSON answer to "" or
 * its refusal message. close deletes the room and users so the next test starts clean.
 */
package com.csh.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;



import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.GiftRoutes;
import backend.Store;
import backend.UserRoutes;
import backend.WalletRoutes;
import cn.calrorix.hh.base.manager.RoomRouter;
import cn.calrorix.hh.base.net.model.ChatEntity;
import cn.calrorix.hh.mt.activity.RechargeActivity;
import cn.calrorix.hh.mt.audio.AudioRoomActivity;

/**
 * The gift panel: the server's gifts and the bag, the recipients, sending (bought or from the bag, the
 * balance checked), the seat scores with who helped them, the score mode, yesterday's MVP, the side actions.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {
    /**
     * Index into a wallet's balances array that holds diamonds, used both for booking and in the
     * assertions.
     */
    private static final int DIAMOND = 1;
    private BackendServer server;
    private Start.Screens screens;
    private Store.User me;
    private Store.User other;
    private Store.User third;
    private Store.Room room;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Services.install(cn.calrorix.hh.mt.service.RtcRoomService.class);
        synchronized (server.store) {
            me = user("我");
            other = user("小鱼");
            third = user("阿南");
            // A wealth of 2000 shows as LV2 in the panel; a rose's 10 takes it to 2010.
            me.wealthValue = 2000;
            WalletRoutes.book(server.store, me, DIAMOND, 300, "充值");
            // The bag entry is built from a mutable ArrayList and HashMap because a send from the
            // bag changes its quantity and empties the list, as the all-seats test checks.
            me.bag.put("gift", new ArrayList<>(List.of(new java.util.HashMap<>(Map.of("itemId", "t1", "quantity", 2, "expireAt", 0L,
                    "item", Map.of("giftId", "2", "giftName", "棒棒糖", "giftIcon", "img/gift/2.png", "giftPrice", 1))))));
            room = server.store.newRoom(me);
            room.roomName = "送礼测试房";
            // Seat 0 holds me and seat 1 holds other; both are also online.
            room.seats[0] = me.userId;
            room.online.add(me.userId);
            room.seats[1] = other.userId;
            room.online.add(other.userId);
        }
        TestBackend.signInOnDevice(me);
    }

    @After
    public void close() throws Exception {
        Services.stopAll();
        synchronized (server.store) {
            server.store.rooms.remove(room.roomId);
            server.store.deleteUser(me);
            server.store.deleteUser(other);
            server.store.deleteUser(third);
        }
        TestBackend.signOut();
    }

    // ---- the panel ----------------------------------------------------------------------------------------

    @Test
    public void thePanelShowsTheServersGiftsTheBagTheBalanceAndTheWealthLevel() throws Exception {
        openPanel();
        assertTrue(shown("礼物") && shown("互动") && shown("背包") && shown("跑车") && shown("比心"));
        // 300 is the booking from setUp, since user() here books nothing.
        assertEquals("300", text(R.id.gift_coin));
        assertEquals("LV2", text(R.id.gift_level));
        // the bag's gift with its count, on the last tab
        screens.step("tap:\"背包\"");
        List<View> counts = new ArrayList<>();
        collect(screens.current().findViewById(R.id.gift_pager), R.id.item_gift_grid_tv_count, counts);
        // The bag is the last tab built, so its count view is the last one found in the pager.
        assertEquals("2", ((TextView) counts.get(counts.size() - 1)).getText().toString());
    }

    // ---- a bought gift to a seat, its score and who gave it -----------------------------------------------

    @Test
    public void aBoughtGiftToASeatMovesTheBalanceAndScoresTheSeatWithItsHelpers() throws Exception {
        // Score mode is switched on through the server as the owner before the panel opens.
        assertEquals("", post("rtc/setScoreEnabled", "scoreEnabled=1"));
        openPanel();
        screens.step("tap:\"礼物\"");
        screens.step("tap:\"玫瑰\"");
        // Seat item #2 is the second seat in the panel's recipient row, the one holding other.
        screens.step("tap:gift_seat_item#2");
        screens.step("tap:gift_send");
        // A rose is worth 10: other's charm reaches 10, me's 300 diamonds drop to 290 and wealth
        // goes from 2000 to 2010.
        TestBackend.await(() -> other.charmValue == 10);
        screens.settle();
        // A 10-diamond send is not announced, so the marquee stays empty.
        assertEquals("", text(R.id.room_notice_text));
        assertEquals(290, WalletRoutes.wallet(server.store, me).balances[DIAMOND]);
        assertEquals(2010, me.wealthValue);
        assertEquals("290", text(R.id.gift_coin));
        ChatEntity line = lastChat("live:gift:comment");
        assertEquals("玫瑰", line.getGiftName());
        // seatValue(1) reads the first seat_value view found under the seat area.
        assertEquals("10", seatValue(1));
        // the seat's score: who gave how much
        List<View> scores = new ArrayList<>();
        collect(screens.current().findViewById(R.id.room_seat), R.id.seat_value_view, scores);
        // Tapping the first seat's score opens a dialog listing who gave to that seat and how
        // many.
        scores.get(0).performClick();
        screens.settle();
        assertEquals("我", TestBackend.dialogText(R.id.item_score_name));
        assertEquals("1", TestBackend.dialogText(R.id.item_score_number));
        // the staff clear the scores
        assertEquals("", post("rtc/clearScore", ""));
        TestBackend.await(() -> "0".equals(seatValue(1)));
    }

    // ---- the sender's wealth score and level, as the server tells them after each send ----------------------------

    @Test
    public void theSendersWealthProgressAndLevelFollowTheServersScore() throws Exception {
        // Set before the panel opens, so the panel's first load reports this score.
        me.wealthValue = 4390;
        openPanel();
        android.widget.ProgressBar progress = screens.current().findViewById(R.id.gift_progress);
        // At 4390 the progress bar stands at 95.
        assertEquals(95, progress.getProgress());
        screens.step("tap:\"礼物\"");
        screens.step("tap:\"玫瑰\"");
        screens.step("tap:gift_seat_item#2");
        screens.step("tap:gift_send");
        // One rose adds 10, making 4400: the bar moves to 96 while the level stays LV2.
        TestBackend.await(() -> progress.getProgress() == 96);
        assertEquals("LV2", text(R.id.gift_level));
        // a send that reaches the next level (from the user's other device)
        send("gift/sendRtcGift", other, "1", 10, false);
        TestBackend.await(() -> "LV3".equals(text(R.id.gift_level)) && progress.getProgress() == 0);
    }

    // ---- the server-wide marquee -------------------------------------------------------------------------------

    @Test
    public void aSendWorthTheNoticeValueIsAnnouncedInTheMarquee() throws Exception {
        synchronized (server.store) {
            // Together with the 300 this covers the sports car, whose 5200 then appears as other's
            // charm.
            WalletRoutes.book(server.store, me, DIAMOND, 5200, "充值");
        }
        cn.calrorix.hh.base.BaseApp.getInstance().initThird(); // consent given: the SVGA parser the marquee plays
        openPanel();
        screens.step("tap:\"礼物\"");
        screens.step("tap:\"跑车\"");
        screens.step("tap:gift_seat_item#2");
        screens.step("tap:gift_send");
        TestBackend.await(() -> other.charmValue == 5200);
        screens.settle();
        // The marquee names the sender, the recipient, the gift and the count.
        assertEquals("我 送给 小鱼 跑车 x1", text(R.id.room_notice_text));
    }

    // ---- all seats --------------------------------------------------------------------------------------------

    @Test
    public void allSeatsGivesTheBagGiftToEverySeatedUserButTheSender() throws Exception {
        synchronized (server.store) {
            // Third is seated and online, so "all seats" covers other and third but not me, the
            // sender.
            room.seats[2] = third.userId;
            room.online.add(third.userId);
        }
        openPanel();
        // gift_wheat chooses every seated user as a recipient.
        screens.step("tap:gift_wheat");
        screens.step("tap:\"背包\"");
        // the bag's lollipop: the last gift cell (after the activity, the gifts and the interactive tab)
        screens.step("tap:item_gift_grid_tv_name#6");
        screens.step("tap:gift_send");
        // Each recipient gets one lollipop worth 1 charm, which uses up both of the bag's two;
        // diamonds are untouched because the gifts come from the bag.
        TestBackend.await(() -> third.charmValue == 1);
        assertEquals(1, other.charmValue);
        assertTrue(me.bag.get("gift").isEmpty());
        assertEquals(300, WalletRoutes.wallet(server.store, me).balances[DIAMOND]);
    }

    @Test
    public void theUserCardsGiftButtonPresetsItsSeatedUser() throws Exception {
        enter();
        // seat_view#2 is other's seat. Its user card's gift button opens the panel with other
        // already chosen, so no seat item is tapped before sending.
        screens.step("tap:seat_view#2");
        screens.step("tap:dialog_audio_tag_gift");
        awaitTabs();
        screens.step("tap:\"礼物\"");
        screens.step("tap:\"玫瑰\"");
        screens.step("tap:gift_send");
        TestBackend.await(() -> other.charmValue == 10);
    }

    // ---- the activity tab ---------------------------------------------------------------------------------

    @Test
    public void theActivityTabOpensTheRunningActivity() throws Exception {
        openPanel();
        // The activity tab lists the running activity by name; tapping its icon opens a dialog.
        assertTrue(shown("周末派对"));
        screens.step("tap:item_gift_grid_iv_icon#1");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- the send's rules ---------------------------------------------------------------------------------

    @Test
    public void aShortBalanceIsRefusedWithTheRechargeOffer() throws Exception {
        openPanel();
        screens.step("tap:\"礼物\"");
        screens.step("tap:\"跑车\"");
        screens.step("tap:gift_seat_item#2");
        screens.step("tap:gift_send");
        // The sports car costs 5200 against a balance of 300, so the send is refused with the
        // recharge prompt and nothing moves.
        TestBackend.await(() -> shownDialogText("钻石不足，请充值"));
        assertEquals(300, WalletRoutes.wallet(server.store, me).balances[DIAMOND]);
        assertEquals(0, other.charmValue);
    }

    @Test
    public void theServerRefusesAShortBagRecipientsOffTheSeatsAndScoreModeToListeners() throws Exception {
        // three lollipops from a bag of two: the negative count left, nothing moved
        assertTrue(send("gift/sendRtcGift", other, "2", 3, true).contains("\"quantity\":-1"));
        // The bag still holds 2, so the refused send changed nothing.
        assertEquals(2, me.bag.get("gift").get(0).get("quantity"));
        room.online.add(third.userId);
        // Third is online but holds no seat, so the seated-gift path refuses it.
        assertTrue(send("gift/sendRtcGift", third, "1", 1, false).contains("送礼对象不在麦上"));
        // off the seats through the other path
        assertTrue(send("gift/sendRtcUnderMaiGift", third, "1", 1, false).contains("\"balance\":290"));
        assertEquals(10, third.charmValue);
        // Other is not staff in me's room, so the switch is refused.
        assertEquals("没有权限", post(other, "rtc/setScoreEnabled", "scoreEnabled=1"));
    }

    // ---- yesterday's MVP ----------------------------------------------------------------------------------

    @Test
    public void yesterdaysBiggestSenderHoldsTheMvpSeat() throws Exception {
        // One day before now, the time stamp used for the three gifts of yesterday.
        long yesterday = System.currentTimeMillis() - 24L * 3600 * 1000;
        for (Object[] sent : new Object[][]{{other, 100L, yesterday}, {third, 60L, yesterday}, {third, 60L, yesterday},
                {other, 5000L, System.currentTimeMillis()}}) {
            // Each gift goes to me in this room. The sixth argument is what the MVP ranking sums:
            // other's 100 against third's 60 + 60 = 120, while the 5000 sent now must not count.
            UserRoutes.Gift gift = new UserRoutes.Gift(((Store.User) sent[0]).userId, me.userId, "1", "玫瑰", 1, (Long) sent[1], (Long) sent[2]);
            gift.roomId = room.roomId;
            server.store.gifts.add(gift);
        }
        Activity screen = enter();
        // Third holds the MVP seat with 120 over other's 100.
        TestBackend.await(() -> "阿南".equals(((TextView) screen.findViewById(R.id.room_mvp_seat).findViewById(R.id.seat_content)).getText().toString()));
    }

    // ---- the room's recharge entry ---------------------------------------------------------------------------

    @Test
    public void aUserWhoNeverRechargedGetsTheFirstRechargeEntry() throws Exception {
        // Zero recharged makes me eligible for the entry; user() otherwise sets 6.
        me.rechargeTotal = 0;
        // no bottom-bar activity running, which would take the place
        List<Map<String, Object>> bottom = new ArrayList<>();
        for (Map<String, Object> activity : server.store.activities) {
            // Activities placed at position 3 lose that key for this test; finally puts it back so
            // later tests see the store's activities as before.
            if (Integer.valueOf(3).equals(activity.get("liveShowPosition"))) {
                bottom.add(activity);
                activity.remove("liveShowPosition");
            }
        }
        try {
            Activity screen = enter();
            TestBackend.await(() -> screen.findViewById(R.id.bottom_custom).getVisibility() == View.VISIBLE);
            screens.step("tap:bottom_custom");
            // The entry opens a web page whose url ends with the first-recharge path.
            assertTrue(screens.current().getIntent().getStringExtra("url").endsWith("h5/recharge/first"));
        } finally {
            for (Map<String, Object> activity : bottom) {
                activity.put("liveShowPosition", 3);
            }
        }
    }

    // ---- side actions -------------------------------------------------------------------------------------

    @Test
    public void rechargeLeavesThePanel() throws Exception {
        Activity screen = openPanel();
        // Zeroes the static sLastClick of XOnClickListener through reflection, so no click time
        // recorded there is carried into the tap below.
        java.lang.reflect.Field last = x.lib.utils.XOnClickListener.class.getDeclaredField("sLastClick");
        last.setAccessible(true);
        last.setLong(null, 0);
        screens.step("tap:gift_recharge");
        assertEquals(RechargeActivity.class, screens.current().getClass());
        // Leaving for recharge also hides the gift panel's frame in the room screen.
        assertEquals(View.GONE, screen.findViewById(R.id.room_gift_frame).getVisibility());
    }

    // ---- helpers ------------------------------------------------------------------------------------------

    private Store.User user(String name) {
        Store.User user = TestBackend.user(server.store, name);
        // A recharge total of 6 keeps the first-recharge entry out of the room, except in the test
        // that sets it back to zero.
        user.rechargeTotal = 6;
        return user;
    }

    private Activity enter() throws Exception {
        screens = new Start.Screens();
        screens.start(AudioRoomActivity.class, new Intent().putExtra("ROOM_ID", room.roomId));
        // Entry is done when RoomRouter records this room as the current one.
        TestBackend.await(() -> room.roomId.equals(RoomRouter.currentRoomId));
        screens.settle();
        return screens.current();
    }

    /** The room screen with the gift panel open, its tabs built. */
    private Activity openPanel() throws Exception {
        Activity screen = enter();
        screens.step("tap:bottom_gift");
        awaitTabs();
        return screen;
    }

    /** The panel's tabs built, its level loaded. */
    private void awaitTabs() {
        // settle runs inside the wait so each check sees a fresh layout. Its checked exception is
        // rethrown unchecked because the condition is a lambda.
        TestBackend.await(() -> {
            try {
                screens.settle();
                // The panel counts as ready once the bag tab exists and the level text is filled.
                return shown("背包") && !"".equals(text(R.id.gift_level));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    private boolean shown(String text) {
        return find(screens.current().getWindow().getDecorView(), text);
    }

    private static boolean find(View view, String text) {
        return Start.Screens.findText(view, text) != null;
    }

    private String text(int id) {
        return ((TextView) screens.current().findViewById(id)).getText().toString();
    }

    /** The score seat n (1..8) shows. */
    private String seatValue(int seatNo) {
        List<View> values = new ArrayList<>();
        collect(screens.current().findViewById(R.id.room_seat), R.id.seat_value, values);
        // Seat numbers count from 1, the list from 0.
        return ((TextView) values.get(seatNo - 1)).getText().toString();
    }

    /**
     * Depth first, the view itself before its children, with hidden views included.
     */
    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            collect(((android.view.ViewGroup) view).getChildAt(i), id, found);
        }
    }

    private static boolean shownDialogText(String text) {
        // Only dialogs still showing are searched for the text.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }

    private ChatEntity lastChat(String type) {
        return TestBackend.lastChat(screens.current(), type);
    }

    private String send(String path, Store.User to, String giftId, int quantity, boolean fromBag) throws Exception {
        // Sends to a single recipient with one-click off; fromBag chooses between spending the bag
        // and buying.
        return call(me, path, "userIds=" + to.userId + "&giftId=" + giftId + "&quantity=" + quantity + "&isFromBag=" + fromBag + "&isOneClick=false");
    }

    private String post(String path, String body) throws Exception {
        return post(me, path, body);
    }

    /** A request of the user in the test's room: "" when done, else the refusal. */
    private String post(Store.User as, String path, String body) throws Exception {
        // The answer is JSON with a boolean success and, on refusal, a msg.
        com.google.gson.JsonObject answer = com.google.gson.JsonParser.parseString(call(as, path, body)).getAsJsonObject();
        if (screens != null) {
            screens.settle();
        }
        return answer.get("success").getAsBoolean() ? "" : answer.get("msg").getAsString();
    }

    private String call(Store.User as, String path, String body) throws Exception {
        // The room id leads every body; an empty body adds no trailing ampersand.
        return TestBackend.call(as, path, "roomId=" + room.roomId + (body.isEmpty() ? "" : "&" + body));
    }
}
