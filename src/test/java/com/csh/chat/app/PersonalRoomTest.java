/*
 * Checks personal rooms of type 302 end to end against the test backend. setUp installs
 * RtcRoomService, grants RECORD_AUDIO, creates me (authenticated, family "6001") and a guest, and
 * signs me in on the device. close deletes both users' rooms, my lives and both users. A room is
 * entered either through RoomRouter, whose started intent roomScreen() picks up and launches, or
 * from PersonalRoomSettingActivity, where starting live creates the room and a live record on the
 * server. Seat names are read from the seat_name view inside each seat.
 */
package com.csh.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import backend.BackendServer;
import backend.Store;
import cn.calrorix.hh.base.manager.RoomRouter;
import cn.calrorix.hh.mt.activity.PersonalRoomSettingActivity;
import cn.calrorix.hh.mt.audio.PersonalRoomActivity;

/**
 * The personal room (room type 302): its host and four seats, and going live in one's own
 * personal room from the start-live screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalRoomTest {
    private BackendServer server;
    private Start.Screens screens;
    private Store.User me;
    private Store.User guest;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Services.install(cn.calrorix.hh.mt.service.RtcRoomService.class);
        // Granted before any room screen opens, since every room under test is an audio room.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        synchronized (server.store) {
            me = TestBackend.user(server.store, "我");
            // Marks me as authenticated and in a family, the account the going-live tests start
            // from.
            me.isAuth = 1;
            me.familyId = "6001";
            guest = TestBackend.user(server.store, "豆豆");
        }
        TestBackend.signInOnDevice(me);
        screens = new Start.Screens();
    }

    @After
    public void close() throws Exception {
        Services.stopAll();
        synchronized (server.store) {
            // Removes rooms owned by either user, including the one that starting live creates.
            server.store.rooms.values().removeIf(room -> room.ownerId.equals(me.userId) || room.ownerId.equals(guest.userId));
            server.store.lives.removeIf(live -> live.userId.equals(me.userId));
            server.store.deleteUser(me);
            server.store.deleteUser(guest);
        }
        TestBackend.signOut();
    }

    /** The room screen the router opened (it starts it from the application). */
    private Activity roomScreen() throws Exception {
        // Robolectric records an activity started from the application but does not run it; this
        // takes the recorded intent so it can be launched through screens.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalRoomActivity.class.getName(), intent.getComponent().getClassName());
        screens.start(PersonalRoomActivity.class, intent);
        return screens.current();
    }

    @Test
    public void aPersonalRoomShowsItsHostAndFourSeats() throws Exception {
        Store.Room room;
        synchronized (server.store) {
            room = server.store.newRoom(guest);
            room.roomName = "豆豆的小屋";
            room.roomType = 302;
            // Seat 0 is the one shown as the host seat, so the guest appears as host.
            room.seats[0] = guest.userId;
            room.online.add(guest.userId);
        }
        RoomRouter.enterRoom(RuntimeEnvironment.getApplication(), room.roomId, 302);
        Activity screen = roomScreen();
        // Waits for the server to list me online in the room, meaning entering has finished.
        TestBackend.await(() -> room.online.contains(me.userId));
        screens.settle();
        assertEquals("豆豆", seatName(screen, R.id.room_host_seat));
        // a free seat taken: the server seats the user, the screen shows them there
        screens.step("tap:room_seat_2");
        // Checked right after the step, so the seat request made by the tap has completed by the
        // time step returns.
        assertEquals(me.userId, room.seats[2]);
        assertEquals("我", seatName(screen, R.id.room_seat_2));
    }

    @Test
    public void aFamilyMemberGoesLiveInTheirOwnPersonalRoom() throws Exception {
        screens.start(PersonalRoomSettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalRoomSettingActivity.class));
        screens.step("type:room_setting_edit=我的歌房");
        screens.step("tap:room_setting_start_live");
        // the screen the router opened (the start follows it)
        Activity screen = screens.current();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), screen instanceof PersonalRoomActivity);
        // orElseThrow fails the test if starting live created no room owned by me.
        Store.Room room = server.store.rooms.values().stream().filter(r -> r.ownerId.equals(me.userId)).findFirst().orElseThrow();
        assertEquals(302, room.roomType);
        assertEquals("我的歌房", room.roomName);
        TestBackend.await(() -> "我".equals(seatName(screen, R.id.room_host_seat)));
        assertEquals("我的歌房", ((TextView) screen.findViewById(R.id.top_name)).getText().toString());
    }

    @Test
    public void aLiveIsRecordedWithTheGiftsReceivedWhileItRuns() throws Exception {
        screens.start(PersonalRoomSettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalRoomSettingActivity.class));
        screens.step("type:room_setting_edit=我的歌房");
        screens.step("tap:room_setting_start_live");
        synchronized (server.store) {
            // The guest gives me 3 of gift "1" at 10 each, so the live's income asserted below is
            // 3 × 10 = 30.
            backend.UserRoutes.Gift gift = new backend.UserRoutes.Gift(guest.userId, me.userId, "1", "玫瑰", 3, 10, System.currentTimeMillis());
            // The latest live is the one just started, so the gift counts toward that live's
            // record.
            gift.roomId = server.store.lives.get(server.store.lives.size() - 1).roomId;
            server.store.gifts.add(gift);
        }
        screens.start(PersonalRoomSettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalRoomSettingActivity.class));
        // The toolbar's edit button of the settings screen leads to the list of past lives.
        screens.step("tap:x_toolbar_edit");
        assertEquals("LiveRecordActivity", screens.current().getClass().getSimpleName());
        TestBackend.await(() -> Start.Screens.findText(screens.current().getWindow().getDecorView(), "收益：30") != null);
    }

    @Test
    public void goingLiveNeedsATitle() throws Exception {
        screens.start(PersonalRoomSettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalRoomSettingActivity.class));
        screens.step("tap:room_setting_start_live");
        // With no title, starting live is refused with the live_title string and neither a room
        // nor a live is created.
        assertEquals(screens.current().getString(R.string.live_title), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.rooms.values().stream().noneMatch(r -> r.ownerId.equals(me.userId)));
        assertTrue(server.store.lives.stream().noneMatch(live -> live.userId.equals(me.userId)));
    }

    private static String seatName(Activity screen, int seat) {
        return ((TextView) screen.findViewById(seat).findViewById(R.id.seat_name)).getText().toString();
    }
}
