/*
 * Drives the auction room through the app's own router and screens against an in-process backend,
 * comparing what the screen shows with the room the store holds. Each setup builds a new room of
 * type 301 owned by the signed-in user, with one user on seat 1 and another online as bidder, and
 * teardown removes the room and all three users. Screens open only through enter(), so every test
 * also checks the route and the screen class. Test writes to the shared store always hold its
 * lock.
 */
package com.csh.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import backend.BackendServer;
import backend.Store;
import backend.WalletRoutes;
import cn.calrorix.hh.base.manager.RoomRouter;
import cn.calrorix.hh.mt.audio.AuctionRoomActivity;

/**
 * The auction room (room type 301): its seats, and the staff starting and ending an auction of
 * the user on the auction seat, its bidders ranked by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionRoomTest {
    private BackendServer server;
    /**
     * Set by enter() and null before it, which post() relies on.
     */
    private Start.Screens screens;
    private Store.User me;
    private Store.User object;
    private Store.User bidder;
    private Store.Room room;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Services.install(cn.calrorix.hh.mt.service.RtcRoomService.class);
        synchronized (server.store) {
            me = TestBackend.user(server.store, "我");
            object = TestBackend.user(server.store, "西西");
            bidder = TestBackend.user(server.store, "买家");
            WalletRoutes.book(server.store, bidder, 1, 1000, "充值");
            room = server.store.newRoom(me);
            room.roomName = "拍卖测试房";
            // The same type that enter() hands to the router; the auction screen is expected only
            // for it.
            room.roomType = 301;
            // Seat 1 is the auction seat: its occupant's name is shown, and the second test
            // empties it to block an auction.
            room.seats[1] = object.userId;
            room.online.add(object.userId);
            room.online.add(bidder.userId);
        }
        TestBackend.signInOnDevice(me);
    }

    @After
    public void close() throws Exception {
        Services.stopAll();
        synchronized (server.store) {
            // Removing the room and the three users keeps the shared store from growing from test
            // to test.
            server.store.rooms.remove(room.roomId);
            server.store.deleteUser(me);
            server.store.deleteUser(object);
            server.store.deleteUser(bidder);
        }
        TestBackend.signOut();
    }

    /** The room opened as the app opens it (the router, by the room's type). */
    private Activity enter() throws Exception {
        // The router starts the screen from the application context, so the started intent is read
        // from the application's shadow.
        RoomRouter.enterRoom(RuntimeEnvironment.getApplication(), room.roomId, 301);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuctionRoomActivity.class.getName(), intent.getComponent().getClassName());
        screens = new Start.Screens();
        screens.start(AuctionRoomActivity.class, intent);
        // Waiting for the room name in the top bar means the room has loaded from the server
        // before anything is asserted.
        TestBackend.await(() -> room.roomName.equals(text(screens.current(), R.id.top_name)));
        screens.settle();
        return screens.current();
    }

    @Test
    public void theOwnerAuctionsTheSeatedUserAndTheTopBidderWins() throws Exception {
        Activity screen = enter();
        assertEquals("西西", text(screen, R.id.auction_object_name));
        assertEquals("等待拍卖", text(screen, R.id.auction_object_content));
        // The setting button opens the choices; the next taps pick a kind, a duration and a
        // starting gift, and the last one sends the request.
        screens.step("tap:auction_setting");
        screens.step("tap:\"守护\"");
        screens.step("tap:\"7天\"");
        screens.step("tap:\"玫瑰\"");
        assertNotNull(room.auction);
        assertEquals("守护 7天", text(screen, R.id.auction_object_content));
        assertEquals("结束拍卖", text(screen, R.id.auction_setting));
        // a bid: the bidder's roses to the auctioned user
        assertEquals("", post(bidder, "gift/sendRtcGift", "userIds=" + object.userId + "&giftId=1&quantity=52"));
        // The first place must read rank, name and 520 for those 52 gifts; the wait covers the
        // update reaching the screen.
        TestBackend.await(() -> "1 买家 520".equals(text(screen, R.id.auction_rank_first)));
        // While an auction runs, the same button ends it, after which the label reverts and the
        // ranking is empty.
        screens.step("tap:auction_setting");
        assertNull(room.auction);
        assertEquals("拍卖设置", text(screen, R.id.auction_setting));
        assertEquals("", text(screen, R.id.auction_rank_first));
    }

    @Test
    public void noAuctionWithoutAUserOnTheAuctionSeat() throws Exception {
        synchronized (server.store) {
            // Emptied before enter(), so the screen loads an empty auction seat.
            room.seats[1] = null;
        }
        Activity screen = enter();
        assertEquals("拍卖位", text(screen, R.id.auction_object_name));
        screens.step("tap:auction_setting");
        screens.step("tap:\"CP\"");
        screens.step("tap:\"1天\"");
        screens.step("tap:\"玫瑰\"");
        // The app refuses with a toast, and the room in the store never gets an auction.
        assertEquals("请先让被拍卖的用户上拍卖位", ShadowToast.getTextOfLatestToast());
        assertNull(room.auction);
    }

    @Test
    public void aListenerHasNoAuctionButtonAndIsRefused() throws Exception {
        TestBackend.signInOnDevice(bidder);
        Activity screen = enter();
        assertEquals(View.GONE, screen.findViewById(R.id.auction_setting_view).getVisibility());
        // Sent straight to the server, this checks that the server refuses a listener too, not
        // only the screen.
        assertEquals("没有权限", post(bidder, "rtc/setAuction", "userId=" + object.userId + "&watchConfigId=1&watchDuration=7&startGiftId=1"));
        assertNull(room.auction);
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Ranking places are view groups, not text views; for them the first child's text is read.
        return view instanceof TextView ? ((TextView) view).getText().toString() : text((android.view.ViewGroup) view);
    }

    /** The text of a ranking place (its one text view). */
    private static String text(android.view.ViewGroup group) {
        return ((TextView) group.getChildAt(0)).getText().toString();
    }

    /** A request of that user in the test's room: "" when done, else the refusal. */
    private String post(Store.User as, String path, String body) throws Exception {
        String answer = TestBackend.post(as, path, "roomId=" + room.roomId + "&" + body);
        // Before enter() there is no screen to settle, so the answer is simply returned.
        if (screens != null) {
            screens.settle();
        }
        return answer;
    }
}
