/*
 * Exercises PK battles in an audio room against the test backend. setUp makes me the room's owner
 * on seat 0 with 300 booked to my wallet, puts left on seat 1 and right on seat 3, marks all three
 * online, and signs me in on the device. Tests either drive the room screens through the room menu
 * or call the backend's rtc and gift routes directly as a given user through post and call. Each
 * test then checks both the room's state in PkRoutes and what the screen or dialog shows. Gifts
 * are roses at 10 each, always paid by me, so the balances and scores asserted follow from
 * counting roses.
 */
package com.csh.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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


import backend.BackendServer;
import backend.PkRoutes;
import backend.Store;
import backend.WalletRoutes;
import cn.calrorix.hh.base.manager.RoomRouter;
import cn.calrorix.hh.base.net.model.ChatEntity;
import cn.calrorix.hh.mt.audio.AudioRoomActivity;

/**
 * The PK: the staff's in-room PK from the room menu, its live scores from gifts to the seats, the
 * settlement with each camp's givers, the room's PK history.
 */
@RunWith(RobolectricTestRunner.class)
public class PkTest {
    /**
     * The wallet kind passed to WalletRoutes.book; the 300 booked pays for the roses, leaving 290
     * after one and 270 after two more.
     */
    private static final int DIAMOND = 1;
    private BackendServer server;
    private Start.Screens screens;
    private Store.User me;
    private Store.User left;
    private Store.User right;
    private Store.Room room;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Services.install(cn.calrorix.hh.mt.service.RtcRoomService.class);
        synchronized (server.store) {
            me = TestBackend.user(server.store, "我");
            left = TestBackend.user(server.store, "小鱼");
            right = TestBackend.user(server.store, "阿南");
            WalletRoutes.book(server.store, me, DIAMOND, 300, "充值");
            room = server.store.newRoom(me);
            room.roomName = "PK测试房";
            room.seats[0] = me.userId;
            room.seats[1] = left.userId;
            room.seats[3] = right.userId;
            room.online.add(me.userId);
            room.online.add(left.userId);
            room.online.add(right.userId);
        }
        TestBackend.signInOnDevice(me);
    }

    @After
    public void close() throws Exception {
        Services.stopAll();
        synchronized (server.store) {
            // Only me and left own rooms here: the test room and the one otherRoom() creates.
            server.store.rooms.values().removeIf(each -> each.ownerId.equals(me.userId) || each.ownerId.equals(left.userId));
            server.store.deleteUser(me);
            server.store.deleteUser(left);
            server.store.deleteUser(right);
        }
        TestBackend.signOut();
    }

    // ---- the in-room PK from the room menu ----------------------------------------------------------------

    @Test
    public void theStaffsPkCountsTheGiftsToTheSeatsAndEndsWithTheGiversRanking() throws Exception {
        enter();
        openPkDialog();
        assertEquals("PK时长：5分钟", TestBackend.dialogText(R.id.pk_room_duration));
        screens.step("tap:pk_room_start");
        // Waits for the server to hold a running battle before looking at the screen.
        TestBackend.await(() -> PkRoutes.pk(server.store, room).running != null);
        awaitShown("0 : 0");
        assertEquals("房内PK开始了，时长5分钟", lastChat("rtc:battle:roomin:status").getMessage());
        // a rose (10) to the left camp's seat 1, two to the right camp's seat 3
        assertTrue(send(left, 1).contains("\"balance\":290"));
        assertTrue(send(right, 2).contains("\"balance\":270"));
        // Scores read left : right, giving 10 for one rose to seat 1 and 20 for two roses to seat
        // 3.
        awaitShown("10 : 20");
        // the staff end it through the same menu
        openPkDialog();
        assertEquals("结束PK", TestBackend.dialogText(R.id.pk_room_start));
        screens.step("tap:pk_room_start");
        // The MVP's 30 is my whole contribution, since all three roses were paid by me.
        awaitDialog("贡献  30");
        assertEquals("我", TestBackend.dialogText(R.id.pk_settle_mvp_name));
        assertEquals("贡献  10", TestBackend.dialogText(R.id.item_pk_rank_score));
        assertNull(PkRoutes.pk(server.store, room).running);
        // The room's first history entry records winStatus 2 after the right camp's 20 beat the
        // left's 10.
        assertEquals(2, PkRoutes.pk(server.store, room).history.get(0).get("winStatus"));
        assertTrue(lastChat("rtc:battle:roomin:status").getMessage().endsWith("10 : 20，红方获胜"));
        screens.step("tap:\"关闭\"");
        // Once the dialog is closed, dialogText finds no view and textOn turns that into null.
        assertNull(textOn(R.id.pk_settle_mvp_score));
    }

    // ---- the room's past PKs ---------------------------------------------------------------------------------

    @Test
    public void theStaffsPkRecordListsTheRoomsPastPks() throws Exception {
        pastPk();
        enter();
        screens.step("tap:bottom_menu");
        screens.step("tap:\"PK\"");
        screens.step("tap:pk_start_record");
        // The "10: 0" score comes from pastPk, where a single rose went to seat 1.
        TestBackend.await(() -> "10: 0".equals(textOn(R.id.tv_score)));
        assertEquals("房内PK", TestBackend.dialogText(R.id.tv_topic));
    }

    @Test
    public void aListenersPkTabShowsTheRoomsPastPks() throws Exception {
        pastPk();
        // The device session is switched to left, so the room opens for a user who is not its
        // owner.
        TestBackend.signInOnDevice(left);
        enter();
        screens.step("tap:bottom_menu");
        screens.step("tap:\"PK\"");
        TestBackend.await(() -> "10: 0".equals(textOn(R.id.tv_score)));
    }

    // ---- another room's invite, the PK across rooms ---------------------------------------------------------

    @Test
    public void anInviteAgreedStartsThePkAcrossRoomsWhichEndsWithTheHomeAndAwayGivers() throws Exception {
        Store.Room theirs = otherRoom();
        enter();
        // the other room's staff invite this room
        assertEquals("", post(left, theirs, "rtc/startBattleRoomCross", "businessType=0&targetRoomId=" + room.roomId + "&duration=600000"));
        TestBackend.await(() -> "对方房 邀请你进行跨房PK".equals(textOn(R.id.pk_invite_content)));
        screens.step("tap:pk_invite_agree");
        TestBackend.await(() -> PkRoutes.pk(server.store, room).running != null);
        awaitShown("对方房");
        assertEquals(View.VISIBLE, screens.current().findViewById(R.id.battle_room_cross_layout).getVisibility());
        // this room on the left, its seats scoring for it
        send(left, 2);
        awaitShown("20");
        assertTrue(shown("PK测试房"));
        // this room's staff end it from the PK tab
        screens.step("tap:bottom_menu");
        screens.step("tap:\"PK\"");
        screens.step("tap:pk_status_stop");
        screens.step("tap:\"确定\"");
        // the result shows on the PK bar for 3 s, with the settlement dialog
        assertTrue(shown("胜利"));
        awaitDialog("贡献  20");
        assertTrue(find(TestBackend.dialogView(R.id.pk_settle_recycler_l), "主场"));
        // After 20 to 0, this room's cross history records winStatus 1 and the other room's
        // records 2.
        assertEquals(1, PkRoutes.pk(server.store, room).crossHistory.get(0).get("winStatus"));
        assertEquals(2, PkRoutes.pk(server.store, theirs).crossHistory.get(0).get("winStatus"));
    }

    // ---- this room's invite, cancelled -------------------------------------------------------------------------

    @Test
    public void theStaffInviteARoomFoundBySearchAndCancelTheWait() throws Exception {
        Store.Room theirs = otherRoom();
        enter();
        screens.step("tap:bottom_menu");
        screens.step("tap:\"PK\"");
        screens.step("tap:pk_start_cross");
        screens.step("type:pk_span_search_edit=对方房");
        screens.step("tap:pk_span_search");
        // a free room's invite button, its label seen
        assertEquals(0xFF, ((TextView) TestBackend.dialogView(R.id.item_pk_search_invite)).getCurrentTextColor() >>> 24);
        screens.step("tap:item_pk_search_invite");
        TestBackend.await(() -> PkRoutes.pk(server.store, room).waiting != null);
        // The waiting battle's right side is the room that was invited.
        assertEquals(theirs.roomId, PkRoutes.pk(server.store, room).waiting.right.roomId);
        assertEquals("匹配中…", TestBackend.dialogText(R.id.pk_status_state));
        screens.step("tap:pk_status_cancel");
        TestBackend.await(() -> PkRoutes.pk(server.store, room).waiting == null);
        // the invite is gone: agreeing now is refused
        assertEquals("邀请已失效", post(left, room, "rtc/decideBattleRoomCross", "battleId=1&decision=1"));
    }

    // ---- the PK's rules -----------------------------------------------------------------------------------

    @Test
    public void onlyStaffStartOnePkOfAConfiguredLengthAndOnlySeatsScore() throws Exception {
        // The refusals are checked in order before the successful start, and the line after it
        // shows that a second start is refused while the first one runs.
        assertEquals("没有权限", post(left, "rtc/startBattleRoomIn", "topic=房内PK&duration=300000"));
        assertEquals("PK时长无效", post(me, "rtc/startBattleRoomIn", "topic=房内PK&duration=0"));
        assertEquals("房间没有进行中的PK", post(me, "rtc/finishBattleRoomIn", ""));
        assertEquals("", post(me, "rtc/startBattleRoomIn", "topic=房内PK&duration=300000"));
        assertEquals("PK正在进行中", post(me, "rtc/startBattleRoomIn", "topic=房内PK&duration=300000"));
        // a gift to a user off the seats scores for no camp
        room.seats[3] = null;
        // The gift to right off the seats adds nothing, and only left's rose counts, giving
        // leftScore 10 and rightScore 0.
        call(me, "gift/sendRtcUnderMaiGift", "userIds=" + right.userId + "&giftId=1&quantity=1&isFromBag=false&isOneClick=false");
        send(left, 1);
        PkRoutes.Battle battle = PkRoutes.pk(server.store, room).running;
        assertEquals(10, battle.leftScore);
        assertEquals(0, battle.rightScore);
    }

    // ---- helpers ------------------------------------------------------------------------------------------

    /** Another room, owned by left, who is in it. */
    private Store.Room otherRoom() {
        synchronized (server.store) {
            Store.Room theirs = server.store.newRoom(left);
            theirs.roomName = "对方房";
            theirs.seats[0] = left.userId;
            theirs.online.add(left.userId);
            return theirs;
        }
    }

    /** A PK of the room, 10 : 0, over. */
    private void pastPk() throws Exception {
        assertEquals("", post(me, "rtc/startBattleRoomIn", "topic=房内PK&duration=300000"));
        send(left, 1);
        assertEquals("", post(me, "rtc/finishBattleRoomIn", ""));
    }

    private Activity enter() throws Exception {
        screens = new Start.Screens();
        screens.start(AudioRoomActivity.class, new Intent().putExtra("ROOM_ID", room.roomId));
        TestBackend.await(() -> room.roomId.equals(RoomRouter.currentRoomId));
        screens.settle();
        return screens.current();
    }

    /** The room menu's PK tab, then the in-room PK. */
    private void openPkDialog() throws Exception {
        screens.step("tap:bottom_menu");
        screens.step("tap:\"PK\"");
        screens.step("tap:pk_start_room");
    }

    private void awaitShown(String text) {
        TestBackend.await(() -> {
            try {
                // Settling between polls runs the screens' pending updates; the checked exception
                // is wrapped because the lambda cannot throw it.
                screens.settle();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return shown(text);
        });
    }

    private void awaitDialog(String text) {
        TestBackend.await(() -> {
            try {
                screens.settle();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Polls the MVP score of the settlement dialog, which is null until that dialog is
            // shown.
            return text.equals(textOn(R.id.pk_settle_mvp_score));
        });
    }

    private boolean shown(String text) {
        return find(screens.current().getWindow().getDecorView(), text);
    }

    private static boolean find(View view, String text) {
        return Start.Screens.findText(view, text) != null;
    }

    private static String textOn(int id) {
        try {
            // dialogText fails with AssertionError when no shown dialog has the id; mapping that
            // to null lets the await loops keep polling.
            return TestBackend.dialogText(id);
        } catch (AssertionError none) {
            return null;
        }
    }

    private ChatEntity lastChat(String type) {
        return TestBackend.lastChat(screens.current(), type);
    }

    /** Roses (10 each) bought and sent by me to the seated user. */
    private String send(Store.User to, int quantity) throws Exception {
        return call(me, "gift/sendRtcGift", "userIds=" + to.userId + "&giftId=1&quantity=" + quantity + "&isFromBag=false&isOneClick=false");
    }

    /** A request of the user in the test's room: "" when done, else the refusal. */
    private String post(Store.User as, String path, String body) throws Exception {
        return post(as, room, path, body);
    }

    private String post(Store.User as, Store.Room in, String path, String body) throws Exception {
        com.google.gson.JsonObject answer = com.google.gson.JsonParser.parseString(call(as, in, path, body)).getAsJsonObject();
        // success true becomes "", otherwise the server's msg, so tests can compare refusals as
        // plain strings.
        return answer.get("success").getAsBoolean() ? "" : answer.get("msg").getAsString();
    }

    private String call(Store.User as, String path, String body) throws Exception {
        return call(as, room, path, body);
    }

    private String call(Store.User as, Store.Room in, String path, String body) throws Exception {
        // roomId always goes first and the body follows after "&" only when it is non-empty, for
        // example "roomId=7&topic=…".
        return TestBackend.call(as, path, "roomId=" + in.roomId + (body.isEmpty() ? "" : "&" + body));
    }
}
