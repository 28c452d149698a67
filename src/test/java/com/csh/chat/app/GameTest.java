/*
 * Plays the room games end to end. Each test builds users and a room directly in the backend
 * store, drives real screens through Start.Screens, and checks both the store (diamond balances,
 * lotteries, wishes, daily done markers) and the text the screens show. Calls made as another user
 * go through post and get, which carry that user's token, so one test can act as several people.
 * setUp starts the backend, signs in me and books 1000 diamonds for each user. close removes those
 * users and any room so the shared store does not carry them into the next test.
 */
package com.csh.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;
import backend.GameRoutes;
import backend.Store;
import backend.UserRoutes;
import backend.WalletRoutes;
import cn.calrorix.hh.mt.activity.BigTurntableActivity;
import cn.calrorix.hh.mt.activity.TaskCenterActivity;
import cn.calrorix.hh.mt.activity.VowCenterActivity;
import cn.calrorix.hh.mt.audio.AudioRoomActivity;

/**
 * Room games: red packets and cakes, the big-adventure turntable, wishes and the task center.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * The backend whose store every test reads and writes; test-side access below holds the
     * store's monitor while doing so.
     */
    private BackendServer server;
    /**
     * Set only once a test starts a screen; post settles it after each request when present.
     */
    private Start.Screens screens;
    private Store.User me;
    private Store.User other;
    /**
     * Null until a test calls newRoom; close removes it from the store only when set.
     */
    private Store.Room room;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Services.install(cn.calrorix.hh.mt.service.RtcRoomService.class);
        // Grants the record-audio permission to the application before any room screen starts.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        synchronized (server.store) {
            me = user("我");
            other = user("小鱼");
        }
        // Only me is signed in on the device; other acts only through its token in post and get.
        TestBackend.signInOnDevice(me);
    }

    @After
    public void close() throws Exception {
        Services.stopAll();
        synchronized (server.store) {
            if (room != null) {
                server.store.rooms.remove(room.roomId);
            }
            server.store.users.remove(me.userId);
            server.store.users.remove(other.userId);
        }
        TestBackend.signOut();
    }

    // ---- red packets and cakes -----------------------------------------------------------------------------

    @Test
    public void aListenerGrabsARedPacketOnce() throws Exception {
        // Other owns the room and pays for the packet, so me is the one grabbing it on screen.
        newRoom(other);
        GameRoutes.Lottery packet;
        synchronized (server.store) {
            // A packet of 100 diamonds in 2 shares, paid by other: the next assertion sees other's
            // 1000 drop to 900.
            packet = GameRoutes.redPacket(server.store, room, other, 100, 2);
        }
        assertEquals(900, diamonds(other));
        enter();
        assertEquals("红包", ((TextView) screens.current().findViewById(R.id.room_lottery)).getText().toString());
        screens.step("tap:room_lottery");
        screens.step("tap:main_dialog_confirm");
        // The grab pays out after the request, so the balance is awaited rather than read once.
        TestBackend.await(() -> diamonds(me) > 1000);
        // share is what me received; other, grabbing last, takes 100 - share, so other ends at 900
        // + 100 - share = 1000 - share, as checked below.
        long share = diamonds(me) - 1000;
        assertEquals(share, (long) packet.shares.get(me.userId));
        TestBackend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.main_dialog_message) != null
                && dialogText().equals("开奖结果已公布，获得" + share + "钻石"));
        // one grab each; the last grabber takes the rest, and then it is empty
        assertEquals("已经抢过这个红包了", post(me, "lotteryGame/joinLotteryGame", "snapId", packet.snapId));
        // Other grabs the remaining share of its own packet; an empty string means the server
        // accepted.
        assertEquals("", post(other, "lotteryGame/joinLotteryGame", "snapId", packet.snapId));
        assertEquals(1000 - share, diamonds(other));
        Store.User third = user("阿木");
        // A third user finds the packet emptied by its two shares; it is removed by hand because
        // close only clears me and other.
        assertEquals("红包已抢完", post(third, "lotteryGame/joinLotteryGame", "snapId", packet.snapId));
        server.store.users.remove(third.userId);
    }

    @Test
    public void aCakesPotGoesToOneOfItsJoiners() throws Exception {
        newRoom(other);
        GameRoutes.Lottery cake;
        synchronized (server.store) {
            // A stake of 50 per joiner with room for 2 joiners; the stake is taken on joining, so
            // me goes from 1000 to 950.
            cake = GameRoutes.cake(server.store, room, 50, 2);
        }
        assertEquals("", post(me, "lotteryGame/joinLotteryGame", "snapId", cake.snapId));
        assertEquals(950, diamonds(me));
        assertEquals("", post(other, "lotteryGame/joinLotteryGame", "snapId", cake.snapId));
        // Once both have joined, the pot of 100 is paid out: the total stays 2000, the winner
        // holds 950 + 100 = 1050 and the other 950.
        assertEquals(2000, diamonds(me) + diamonds(other));
        assertEquals(1050, diamonds(cake.winnerId.equals(me.userId) ? me : other));
        Store.User third = user("阿木");
        // A join after the cake is full is refused.
        assertEquals("活动已结束", post(third, "lotteryGame/joinLotteryGame", "snapId", cake.snapId));
        server.store.users.remove(third.userId);
    }

    // ---- the big adventure in the room, configured first ------------------------------------------------------

    @Test
    public void theOwnerConfiguresAndDrawsTheBigAdventure() throws Exception {
        // Me owns the room here, since only the owner and admins may operate the big adventure.
        newRoom(me);
        enter();
        screens.step("tap:bottom_menu");
        screens.step("tap:\"大冒险\"");
        // With no turntable configured yet, the first tap answers with a dialog instead of
        // drawing.
        assertEquals("请先完成大冒险配置", dialogText());
        screens.step("tap:main_dialog_confirm");
        assertTrue(screens.current() instanceof BigTurntableActivity);
        // Only the first item is typed; the second item checked below comes without typing.
        screens.step("type:edt_conent=唱两首歌");
        screens.step("tap:x_toolbar_edit");
        // Saving writes room.turntable in the store; the screen then goes back to the room.
        TestBackend.await(() -> room.turntable != null);
        assertEquals("唱两首歌", room.turntable.get(0).get("itemValue"));
        assertEquals("讲一个笑话", room.turntable.get(1).get("itemValue"));
        TestBackend.await(() -> screens.current() instanceof AudioRoomActivity);
        screens.step("tap:bottom_menu");
        screens.step("tap:\"大冒险\"");
        // A draw adds to the store's gameDone set a key made of the user id, ":turntable:" and
        // today's date in the Asia/Shanghai zone, which shows the draw reached the server.
        TestBackend.await(() -> server.store.gameDone.contains(me.userId + ":turntable:" + java.time.LocalDate.now(java.time.ZoneId.of("Asia/Shanghai"))));
        TestBackend.await(() -> dialogText().contains("："));
        String drawn = dialogText();
        // The result dialog reads itemKey, a full-width colon and itemValue, so it must match one
        // configured item exactly.
        assertTrue(room.turntable.stream().anyMatch(item -> drawn.equals(item.get("itemKey") + "：" + item.get("itemValue"))));
        // only the staff switch it on; a room without it draws nothing
        assertEquals("只有房主和管理员可以操作", post(other, "rtc/setBigAdventureEnabled", "bigAdventureEnabled", "1"));
        // The owner switches it off; with the switch off, other's draw below is refused.
        assertEquals("", post(me, "rtc/setBigAdventureEnabled", "bigAdventureEnabled", "0"));
        assertEquals("大冒险未开启", post(other, "rtc/turntableLottery"));
    }

    // ---- wishes -------------------------------------------------------------------------------------------------

    @Test
    public void aWishCountsTheGiftsReceivedSinceItWasSwitchedOn() throws Exception {
        newRoom(other);
        synchronized (server.store) {
            // This gift is dated a minute before the wish is switched on and carries 50 where the
            // later gift carries 99; only the later number may appear in currentNum.
            server.store.gifts.add(new UserRoutes.Gift(other.userId, me.userId, "1", "玫瑰", 50, 10, System.currentTimeMillis() - 60_000));
        }
        screens = new Start.Screens();
        screens.start(VowCenterActivity.class, new Intent());
        // Switches on the first wish in the list; the store's wishes map gains an entry for me
        // once the server has it.
        screens.step("tap:item_vow_switch#1");
        TestBackend.await(() -> server.store.wishes.containsKey(me.userId));
        synchronized (server.store) {
            // Dated one millisecond after now, so it falls after the switch-on time.
            server.store.gifts.add(new UserRoutes.Gift(other.userId, me.userId, "1", "玫瑰", 99, 10, System.currentTimeMillis() + 1));
        }
        // the user card in the room: only the gifts after switching on count, up to the wish's number
        String opened = get(other, "rtc/wish/getWishOpenedList?userId=" + me.userId);
        // Status 2, and the refusal to switch the wish off below, both show the wish as fulfilled
        // by the 99.
        assertTrue(opened, opened.contains("\"currentNum\":99,\"status\":2") && opened.contains("\"sendMaximumUserName\":\"小鱼\""));
        assertEquals("心愿已实现", post(me, "rtc/wish/setWishTaskSwitch", "wishTaskId", "w1", "status", "0"));
    }

    // ---- a fulfilled wish's reward -------------------------------------------------------------------------------

    @Test
    public void theGiftsThatFulfilAWishPayItsRewardOnceAndShowIt() throws Exception {
        newRoom(other);
        // Me is put online in other's room so the under-seat gift can reach it.
        room.online.add(me.userId);
        screens = new Start.Screens();
        screens.start(VowCenterActivity.class, new Intent());
        screens.step("tap:item_vow_switch#1");
        TestBackend.await(() -> server.store.wishes.containsKey(me.userId));
        // 98 roses leave the wish one short, so no reward is paid and me stays at 1000.
        assertEquals("", post(other, "gift/sendRtcUnderMaiGift", "giftId", "1", "quantity", "98", "userIds", me.userId));
        assertEquals(1000, diamonds(me));
        // The 99th rose fulfils the wish: a toast appears and me's diamonds rise by 100 to 1100.
        assertEquals("", post(other, "gift/sendRtcUnderMaiGift", "giftId", "1", "quantity", "1", "userIds", me.userId));
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        // The toast's custom view holds a TextView as its first child, whose top compound drawable
        // is the icon.
        TextView text = (TextView) ((android.view.ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
        assertEquals("许愿结果 x100", text.getText().toString());
        assertNotNull(text.getCompoundDrawables()[1]);
        assertEquals(1100, diamonds(me));
        // A further gift after fulfilment pays nothing more, so the balance stays 1100.
        assertEquals("", post(other, "gift/sendRtcUnderMaiGift", "giftId", "1", "quantity", "1", "userIds", me.userId));
        assertEquals(1100, diamonds(me));
    }

    // ---- the task center -----------------------------------------------------------------------------------------

    @Test
    public void aDoneTasksRewardIsClaimedOnce() throws Exception {
        // Marks today, in the same zone the turntable key above uses, as a signed-in day; that
        // makes t1 done, while t2 stays undone.
        me.signDays.add(java.time.LocalDate.now(java.time.ZoneId.of("Asia/Shanghai")).toString());
        screens = new Start.Screens();
        screens.start(TaskCenterActivity.class, new Intent());
        screens.step("tap:\"去领取\"");
        // The claim pays 10 diamonds: 1000 + 10 = 1010.
        TestBackend.await(() -> diamonds(me) == 1010);
        assertEquals("奖励已领取", post(me, "mission/getRewards", "hisId", "t1"));
        assertEquals("任务未完成", post(me, "mission/getRewards", "hisId", "t2"));
    }

    // ---- helpers -------------------------------------------------------------------------------------------

    private Store.User user(String name) {
        // TestBackend.user builds the store user; the booking then adds 1000 to balance index 1,
        // the index diamonds reads.
        Store.User user = TestBackend.user(server.store, name);
        WalletRoutes.book(server.store, user, 1, 1000, "充值");
        return user;
    }

    private long diamonds(Store.User user) {
        synchronized (server.store) {
            // Read under the store's lock, because requests from the screens may be changing the
            // wallet.
            return WalletRoutes.wallet(server.store, user).balances[1];
        }
    }

    private void newRoom(Store.User owner) {
        synchronized (server.store) {
            room = server.store.newRoom(owner);
            room.roomName = "测试房";
            // The owner is marked online, as a host inside the room would be.
            room.online.add(owner.userId);
        }
    }

    private void enter() throws Exception {
        screens = new Start.Screens();
        screens.start(AudioRoomActivity.class, new Intent().putExtra("ROOM_ID", room.roomId));
        // Entry counts as done once the store lists me online in the room; settle then lets the
        // screen draw what the room's answers brought.
        TestBackend.await(() -> room.online.contains(me.userId));
        screens.settle();
    }

    private static String dialogText() {
        // Reads the message view of the most recent dialog and fails the test if that dialog has
        // none.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.main_dialog_message);
        assertNotNull(message);
        return message.getText().toString();
    }

    private String get(Store.User as, String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "api-app/v1/" + path).openConnection();
        // The pkg header carries a fixed prefix and the user's token, which is how the request
        // names its user.
        connection.setRequestProperty("pkg", "test/1;" + as.token);
        // HttpURLConnection throws on an error status here, so a failing GET fails the test
        // instead of returning its body.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A user's request to the server in the test's room: "" when done, else the refusal. */
    private String post(Store.User as, String path, String... pairs) throws Exception {
        // Every request names the test's room; with no room yet, roomId is sent empty.
        StringBuilder body = new StringBuilder("roomId=" + (room == null ? "" : room.roomId));
        // pairs run name, value, name, value; only the values are URL-encoded, and an odd count
        // throws when the missing value is read.
        for (int i = 0; i < pairs.length; i += 2) {
            body.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        String answer = TestBackend.post(as, path, body.toString());
        // Settling lets the screens react to whatever the request changed before the caller checks
        // them.
        if (screens != null) {
            screens.settle();
        }
        return answer;
    }
}
