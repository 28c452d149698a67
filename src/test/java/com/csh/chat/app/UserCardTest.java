/*
 * Robolectric tests of the audio room's user card and related screens, run against an in-process
 * test backend whose store the tests change directly and then check. setUp creates two users,
 * seats the other user in a room they own, and signs the device in as the first user. Most tests
 * drive screens through Start.Screens steps such as taps and typing, while a few post requests
 * straight to the backend and compare the refusal text. close removes every room, gift, skill,
 * order and user that setUp or a test added, so later tests start from the same store.
 */
package com.csh.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.Store;
import backend.UserRoutes;
import backend.WalletRoutes;
import cn.calrorix.hh.mt.activity.IntimacyActivity;
import cn.calrorix.hh.mt.activity.OrderCenterActivity;
import cn.calrorix.hh.mt.activity.UserPeiActivity;
import cn.calrorix.hh.mt.audio.AudioRoomActivity;

/**
 * The user card: what a room user's card shows (gift wall, wishes) and its actions (follow, private chat
 * with the other user's skills, ordering one), and changing one's tail ring.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCardTest {
    /**
     * Replaced by setUp before each test; the store records these users and this room may change.
     */
    private BackendServer server;
    private Start.Screens screens;
    private Store.User me;
    private Store.User other;
    private Store.Room room;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Installed before any room screen starts; close stops it again through Services.stopAll.
        Services.install(cn.calrorix.hh.mt.service.RtcRoomService.class);
        // Granted on the shadow application, so a microphone permission check made by the room
        // screens succeeds without a prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // The store is shared with the running backend, so the test changes it while holding the
        // store's monitor.
        synchronized (server.store) {
            me = TestBackend.user(server.store, "我");
            other = TestBackend.user(server.store, "小鱼");
            room = server.store.newRoom(other);
            room.roomName = "测试房";
            room.online.add(other.userId);
            // Index 2 is the third seat, which the card tests open with the step tap:seat_view#3.
            room.seats[2] = other.userId;
        }
        TestBackend.signInOnDevice(me);
    }

    @After
    public void close() throws Exception {
        Services.stopAll();
        synchronized (server.store) {
            server.store.rooms.remove(room.roomId);
            // Gifts are matched by receiver, so this also clears the gifts a test made to the
            // other user.
            server.store.gifts.removeIf(gift -> gift.toId.equals(other.userId));
            server.store.skills.remove(me.userId);
            server.store.skills.remove(other.userId);
            // Orders are matched by the ordering user, which covers every order these tests
            // create.
            server.store.orders.removeIf(order -> order.get("userId").equals(me.userId));
            server.store.users.remove(me.userId);
            server.store.users.remove(other.userId);
        }
        TestBackend.signOut();
    }

    // ---- the card's gift wall and wishes ---------------------------------------------------------------------

    @Test
    public void theCardShowsTheGiftWallAndTheWishProgress() throws Exception {
        long now = System.currentTimeMillis();
        synchronized (server.store) {
            // Both gifts are the same gift with id 11. Five were sent an hour ago and three are
            // sent now, with the wish below set one minute ago. Only the second gift falls after
            // the wish, so the wish shows 3 rather than 8.
            server.store.gifts.add(new UserRoutes.Gift(me.userId, other.userId, "11", "玫瑰", 5, 10, now - 3600_000L));
            server.store.gifts.add(new UserRoutes.Gift(me.userId, other.userId, "11", "玫瑰", 3, 10, now));
            server.store.wishes.put(other.userId, new java.util.LinkedHashMap<>(Map.of("w1", now - 60_000L)));
        }
        enter();
        // Taps the third seat, where the other user sits, which opens that user's card as a
        // dialog.
        screens.step("tap:seat_view#3");
        screens.step("tap:gift_wall_view");
        assertTrue(TestBackend.dialogText(R.id.gift_wall_title).startsWith("礼物墙 1/"));
        assertEquals("我", TestBackend.dialogText(R.id.tv_name));
        assertEquals("玫瑰", TestBackend.dialogText(R.id.tv_gift_name));
        // only the gifts given since the wish was made count
        assertEquals("心愿 3/99", TestBackend.dialogText(R.id.vow_title));
    }

    @Test
    public void aFollowFromTheCardReachesTheServerAndASecondTapUndoesIt() throws Exception {
        enter();
        screens.step("tap:seat_view#3");
        screens.step("tap:dialog_audio_tag_focus");
        // Following adds the device user's id to the followed user's fans on the server.
        assertTrue(other.fans.contains(me.userId));
        assertEquals("已关注", TestBackend.dialogText(R.id.dialog_audio_tag_focus));
        screens.step("tap:dialog_audio_tag_focus");
        assertFalse(other.fans.contains(me.userId));
        assertEquals("关注", TestBackend.dialogText(R.id.dialog_audio_tag_focus));
    }

    // ---- the private chat's skill banner ---------------------------------------------------------------------

    @Test
    public void thePrivateChatFromTheCardShowsTheOtherUsersSkills() throws Exception {
        synchronized (server.store) {
            // The skill the private chat's banner shows; the test checks its skillName.
            server.store.skills.put(other.userId, new ArrayList<>(List.of(map("skillId", "9", "skillName", "连麦游戏",
                    "skillTagName", "王者", "skillIcon", "img/skill/9.png", "orderPrice", 30, "unit", 1, "orderStatus", 1))));
        }
        enter();
        screens.step("tap:seat_view#3");
        screens.step("tap:dialog_audio_tag_chat");
        Activity chat = screens.current();
        assertEquals("RongChatActivity", chat.getClass().getSimpleName());
        assertEquals("连麦游戏", ((TextView) chat.findViewById(R.id.skill_name)).getText().toString());
    }

    // ---- ordering the skill from its page ---------------------------------------------------------------------

    @Test
    public void anOrderFromTheSkillPageWaitsInTheOrderCenter() throws Exception {
        synchronized (server.store) {
            server.store.skills.put(other.userId, new ArrayList<>(List.of(map("skillId", "9", "skillName", "连麦游戏",
                    "skillTagName", "王者", "orderPrice", 30, "unit", 1, "orderStatus", 1))));
        }
        screens = new Start.Screens();
        // The skill page is opened directly with the user and skill ids, without going through a
        // room.
        screens.start(UserPeiActivity.class, new Intent().putExtra("USER_ID", other.userId).putExtra("SKILL_ID", "9"));
        screens.step("tap:user_pei_order");
        // Each new order is appended to the store's list, so the last entry is the one just
        // placed.
        Map<String, Object> order = server.store.orders.get(server.store.orders.size() - 1);
        assertEquals(me.userId, order.get("userId"));
        // A price of 30 for a quantity of 1 gives 30, stored as a long.
        assertEquals(30L, order.get("payAmount"));
        Activity center = screens.current();
        assertEquals("OrderCenterActivity", center.getClass().getSimpleName());
        assertEquals("待付款", ((TextView) center.findViewById(R.id.item_order_status)).getText().toString());
    }

    @Test
    public void noOrderForOnesOwnSkillOrOneNotTakingOrders() throws Exception {
        synchronized (server.store) {
            // The device user offers a skill and the other user's skill has orderStatus 0, so the
            // two requests test two separate refusals.
            server.store.skills.put(me.userId, new ArrayList<>(List.of(map("skillId", "9", "orderPrice", 30, "orderStatus", 1))));
            server.store.skills.put(other.userId, new ArrayList<>(List.of(map("skillId", "9", "orderPrice", 30, "orderStatus", 0))));
        }
        assertEquals("不能给自己下单", post(me, "family/addOrder", "receiveUserId=" + me.userId + "&skillId=9&quantity=1"));
        assertEquals("该技能暂不接单", post(me, "family/addOrder", "receiveUserId=" + other.userId + "&skillId=9&quantity=1"));
    }

    @Test
    public void aPaidOrderIsTakenStartedAndConfirmedInTheOrderCenter() throws Exception {
        // 100 diamonds in hand; paying the 30-diamond order leaves 70 in balance slot 1.
        Map<String, Object> order = order(100);
        // The same button id acts as pay, accept or confirm, depending on the order's status.
        orderCenter("去支付").step("tap:item_order_skill_receiving");
        assertEquals(70, WalletRoutes.wallet(server.store, me).balances[1]);
        // The device switches to the other user, who takes the order in their own order center.
        TestBackend.signInOnDevice(other);
        orderCenter("待服务").step("tap:item_order_skill_receiving");
        // The accept goes through the backend in the background, so the test waits for status 200
        // before starting the service.
        TestBackend.await(() -> Integer.valueOf(200).equals(order.get("orderStatus")));
        screens.step("tap:item_order_skill_start");
        TestBackend.signInOnDevice(me);
        orderCenter("待确认").step("tap:item_order_skill_receiving");
        TestBackend.await(() -> "已完成".equals(((TextView) screens.current().findViewById(R.id.item_order_status)).getText().toString()));
        // Once confirmed, the 30-diamond price reaches the other user's balance slot 5.
        assertEquals(30, WalletRoutes.wallet(server.store, other).balances[5]);
    }

    @Test
    public void anUnpaidOrderShortOfDiamondsIsCancelledNotPaid() throws Exception {
        // 20 diamonds is short of the 30 the order costs, so paying is refused with a toast.
        Map<String, Object> order = order(20);
        orderCenter("去支付").step("tap:item_order_skill_receiving");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        screens.step("tap:item_order_skill_reject");
        TestBackend.await(() -> "已取消".equals(((TextView) screens.current().findViewById(R.id.item_order_status)).getText().toString()));
        // The server records the cancellation as status 303 in _hisStatus, and a later payment is
        // refused because the status has changed.
        assertEquals(303, order.get("_hisStatus"));
        assertEquals("订单状态已变更", post(me, "family/payOrder", "orderId=" + order.get("orderId")));
    }

    // ---- the tail ring ---------------------------------------------------------------------------------------

    @Test
    public void theUserChangesTheTailRing() throws Exception {
        synchronized (server.store) {
            // Two rings with no expiry (expireAt 0): r1 is sorted first and r2 second.
            me.bag.put("ring", new ArrayList<>(List.of(
                    map("itemId", "r1", "quantity", 1, "expireAt", 0L, "sort", 1, "item", map("propsName", "银色尾戒", "propsExPrice", 520)),
                    map("itemId", "r2", "quantity", 1, "expireAt", 0L, "sort", 2, "item", map("propsName", "钻石尾戒", "propsExPrice", 1314)))));
        }
        // the switches cached on the device name r2, the second ring, as worn: it is the one preselected
        message.MessageManager.getInstance().saveString(RuntimeEnvironment.getApplication(), "[{\"type\":1001,\"switchStatus\":1,\"itemId\":\"r2\"}]");
        screens = new Start.Screens();
        screens.start(IntimacyActivity.class, new Intent().putExtra("USER_ID", me.userId).putExtra("isSelf", true));
        // The step finds the tap target by its shown text rather than by view id.
        screens.step("tap:\"换戒\"");
        screens.step("tap:tv_proposal");
        // The preselected ring r2 is already worn, so choosing it again is refused.
        assertEquals("你已拥有该尾灯", ShadowToast.getTextOfLatestToast());
        screens.step("tap:\"银色尾戒\"");
        screens.step("tap:tv_proposal");
        // Wearing a ring records it under switch type 1001 with its itemId.
        assertEquals("r1", me.switches.get(1001).get("itemId"));
        assertEquals("尾灯更换成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRingNotInTheBagIsNotWorn() throws Exception {
        // r9 is not in the bag, so the server refuses it and records no switch.
        assertEquals("物品不存在或已过期", post(me, "user/setSwitch", "type=1001&switchStatus=1&itemId=r9"));
        assertTrue(me.switches.get(1001) == null);
    }

    /**
     * Builds an insertion-ordered map from alternating keys and values. Each key must be a String,
     * and an odd number of arguments throws when reading pairs[i + 1].
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new java.util.LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The user's order of the other user's skill (30 diamonds), the user holding that many diamonds. */
    private Map<String, Object> order(long diamonds) throws Exception {
        synchronized (server.store) {
            server.store.skills.put(other.userId, new ArrayList<>(List.of(map("skillId", "9", "skillName", "连麦游戏", "orderPrice", 30, "orderStatus", 1))));
            // Books the diamonds into balance slot 1 with the reason 充值, before the order is
            // placed.
            WalletRoutes.book(server.store, me, 1, diamonds, "充值");
        }
        // An empty reply means the backend accepted the order.
        assertEquals("", post(me, "family/addOrder", "receiveUserId=" + other.userId + "&skillId=9&quantity=1"));
        return server.store.orders.get(server.store.orders.size() - 1);
    }

    /** The order center of the device's user, once its order shows the text. */
    private Start.Screens orderCenter(String text) throws Exception {
        // Starts a fresh screen stack, because the device's signed-in user may have changed since
        // the last one.
        screens = new Start.Screens();
        screens.start(OrderCenterActivity.class, new Intent());
        // Orders load from the backend in the background, so the test waits until the status text
        // appears.
        TestBackend.await(() -> Start.Screens.findText(screens.current().getWindow().getDecorView(), text) != null);
        return screens;
    }

    private void enter() throws Exception {
        screens = new Start.Screens();
        // Opens the test room by its id, as a user would on entering it.
        screens.start(AudioRoomActivity.class, new Intent().putExtra("ROOM_ID", room.roomId));
        // Waits until the server lists the device user among the room's online users, showing the
        // join went through.
        TestBackend.await(() -> room.online.contains(me.userId));
        screens.settle();
    }

    /** The user's request to the server: "" when done, else the refusal. */
    private String post(Store.User as, String path, String body) throws Exception {
        // Sends the request as the given user, whoever is signed in on the device.
        return TestBackend.post(as, path, body);
    }
}
