/*
 * Exercises the room ranks and the convene-fans popup against an in-process backend whose store
 * the tests edit directly. Each test seeds users, two rooms and gifts under the store's lock, then
 * opens a screen through Start.Screens and waits for the router or a dialog before reading views.
 * Gifts carry explicit millisecond times, so the server's week and hour windows decide which ones
 * count. The teardown stops the installed room service and removes only the gifts, rooms and users
 * this class created, then signs the device out, so other tests sharing the backend keep their
 * data.
 */
package com.csh.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendServer;
import backend.Store;
import backend.UserRoutes;
import cn.calrorix.hh.base.manager.RoomRouter;
import cn.calrorix.hh.base.net.model.HourRankEntity;
import cn.calrorix.hh.mt.activity.MainActivity;
import cn.calrorix.hh.mt.audio.AudioRoomActivity;
import cn.calrorix.hh.mt.widget.dialog.MatchReminderDialog;
import cn.calrorix.hh.mt.service.RtcRoomService;

/**
 * The ranks: a room's weekly diamond rank in its top bar and the hourly rank panel, both computed by the
 * server from the gifts sent in rooms.
 */
@RunWith(RobolectricTestRunner.class)
public class RankTest {
    /**
     * One hour in milliseconds, used to push gifts outside the current hour or week.
     */
    private static final long HOUR = 3600_000L;
    private BackendServer server;
    private Start.Screens screens;
    private Store.User me;
    private Store.User host;
    private Store.User fan;
    private Store.Room room;
    private Store.Room myRoom;

    @Before
    public void enterRoom() throws Exception {
        // The user's account number is the fixed prefix plus 1000 + the current user count, so the
        // three users created in a row get consecutive numbers: with 5 users already stored, me,
        // host and fan end in 1005, 1006 and 1007.
        server = TestBackend.start();
        Services.install(RtcRoomService.class);
        // Every store edit happens inside synchronized(server.store) because the server reads the
        // same store from its own threads.
        synchronized (server.store) {
            me = server.store.newUser("1391600" + (1000 + server.store.users.size()));
            me.userName = "小明";
            me.userAvatar = "img/avatar/me.png";
            // a user who has recharged gets no first-recharge offer above the popups
            me.rechargeTotal = 6;
            host = server.store.newUser("1391600" + (1000 + server.store.users.size()));
            host.userName = "阿宝";
            fan = server.store.newUser("1391600" + (1000 + server.store.users.size()));
            fan.userAvatar = "img/avatar/fan.png";
            room = server.store.newRoom(host);
            room.roomName = "排行测试房";
            // The host sits on seat 0 and is online so the room is live; only me is signed in,
            // both on the server and on the device.
            room.seats[0] = host.userId;
            room.online.add(host.userId);
            myRoom = server.store.newRoom(me);
            myRoom.roomName = "小明的房间";
            server.store.signIn(me);
        }
        TestBackend.signInOnDevice(me);
        screens = new Start.Screens();
    }

    @After
    public void close() throws Exception {
        Services.stopAll();
        synchronized (server.store) {
            // Gifts are matched by room id rather than by sender, and the null check skips gifts
            // that carry no room id.
            server.store.gifts.removeIf(gift -> gift.roomId != null && (gift.roomId.equals(room.roomId) || gift.roomId.equals(myRoom.roomId)));
            server.store.rooms.remove(room.roomId);
            server.store.rooms.remove(myRoom.roomId);
            server.store.deleteUser(me);
            server.store.deleteUser(host);
            server.store.deleteUser(fan);
        }
        TestBackend.signOut();
    }

    /**
     * Builds one gift worth value from a sender to the room's owner at the given time and attaches
     * it to that room, so the server can filter by room and time; the gift id, name and count are
     * the same on every call.
     */
    private void gift(Store.User from, Store.Room in, long value, long time) {
        synchronized (server.store) {
            UserRoutes.Gift gift = new UserRoutes.Gift(from.userId, in.ownerId, "11", "玫瑰", 1, value, time);
            gift.roomId = in.roomId;
            server.store.gifts.add(gift);
        }
    }

    private AudioRoomActivity open() throws Exception {
        // The room is opened by its id extra, the same way the router opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioRoomActivity.class).putExtra("ROOM_ID", room.roomId);
        screens.start(AudioRoomActivity.class, intent);
        AudioRoomActivity screen = (AudioRoomActivity) screens.current();
        // Blocks until RoomRouter has switched to this room, so callers read views only after the
        // room has been entered.
        TestBackend.await(() -> room.roomId.equals(RoomRouter.currentRoomId));
        return screen;
    }

    /**
     * Returns the tag that Glide set on the place-th child of the top bar, as a string; before any
     * image request the tag is null and this returns "null", so the awaits keep polling.
     */
    private static String avatar(AudioRoomActivity screen, int place) {
        View view = ((ViewGroup) screen.findViewById(R.id.top_vacant)).getChildAt(place);
        return String.valueOf(view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    // ---- the weekly diamond rank ---------------------------------------------------------------------------

    @Test
    public void theTopBarShowsThisWeeksBiggestSendersInThisRoom() throws Exception {
        long now = System.currentTimeMillis();
        gift(me, room, 100, now);
        gift(fan, room, 300, now);
        // last week's and another room's gifts do not count
        gift(me, room, 5000, now - 8 * 24 * HOUR);
        gift(me, myRoom, 9000, now);
        AudioRoomActivity screen = open();
        TestBackend.await(() -> avatar(screen, 0).contains("model=" + server.url() + "img/avatar/fan.png"));
        TestBackend.await(() -> avatar(screen, 1).contains("model=" + server.url() + "img/avatar/me.png"));
    }

    // ---- the hourly rank panel -----------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    @Test
    public void theRankPanelListsRoomsByThisHoursGiftsWithTheUsersOwnRoom() throws Exception {
        // This hour the room gets 900,000 and myRoom 800,000, so the room ranks first and myRoom
        // second.
        long now = System.currentTimeMillis();
        gift(fan, room, 900_000, now);
        gift(fan, myRoom, 800_000, now);
        // an earlier hour's gift does not count
        gift(fan, myRoom, 5_000_000, now - now % HOUR - 1);
        AudioRoomActivity screen = open();
        screens.step("tap:top_vacant");
        RecyclerView rows = screen.findViewById(R.id.rank_hours_recycler);
        // The panel's rows arrive asynchronously after the tap, so the test waits for at least two
        // before reading the adapter's data.
        TestBackend.await(() -> rows.getAdapter().getItemCount() >= 2);
        List<HourRankEntity> list = ((BaseQuickAdapter<HourRankEntity, ?>) rows.getAdapter()).getData();
        assertEquals(room.roomId, list.get(0).getRoomId());
        assertEquals("排行测试房", list.get(0).getRoomName());
        assertEquals(2, list.get(1).getRankNo());
        assertEquals(myRoom.roomId, list.get(1).getRoomId());
        assertTrue(screen.findViewById(R.id.rank_hours_cur).getVisibility() == View.VISIBLE);
        assertTrue(screen.findViewById(R.id.room_rank_hours).isShown());
        assertTrue(rows.getChildCount() >= 2);
        // After checking that the panel is shown, a tap on rank_hours_view must hide
        // room_rank_hours again.
        screens.step("tap:rank_hours_view");
        TestBackend.await(() -> screen.findViewById(R.id.room_rank_hours).getVisibility() == View.GONE);
    }

    // ---- the convene-fans popup -------------------------------------------------------------------------------

    /** The room's owner calls the fans from their own device. */
    private String convene() throws Exception {
        // The host is signed in on the server because the convene request is sent with the host's
        // credentials; settle then lets a popup pushed to this device appear.
        synchronized (server.store) {
            server.store.signIn(host);
        }
        String answer = TestBackend.call(host, "rtc/conveneFans", "roomId=" + room.roomId);
        screens.settle();
        return answer;
    }

    @Test
    public void aFanIsCalledToTheRoomByAPopupThatEntersIt() throws Exception {
        synchronized (server.store) {
            // Me in the host's fans and the host in my following is the relationship the popup
            // test relies on.
            host.fans.add(me.userId);
            me.following.add(host.userId);
        }
        screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        convene();
        // The popup arrives asynchronously after the push, so the wait checks both the dialog's
        // type and that it is showing.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof MatchReminderDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.match_reminder_content);
        assertEquals("你关注的主播在排行测试房开播了，快来围观吧", text.getText().toString());
        // The go button must move the router into the host's room.
        screens.step("tap:match_reminder_go");
        TestBackend.await(() -> room.roomId.equals(RoomRouter.currentRoomId));
    }

    @Test
    public void aUserWhoIsNotAFanGetsNoPopup() throws Exception {
        screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // With no fans the server answers with its no-fans message; once the fan is added the call
        // succeeds, yet this device gets no popup because the user signed in here is not among the
        // fans.
        assertTrue(convene().contains("还没有粉丝可以召集"));
        synchronized (server.store) {
            host.fans.add(fan.userId);
        }
        assertTrue(convene().contains("\"success\":true"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof MatchReminderDialog);
    }
}
