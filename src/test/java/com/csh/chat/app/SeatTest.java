/*
 * Exercises mic seats and moderation from two sides: the device user taps the room screen while
 * another user acts through direct server requests via post, whose answer is "" when done or else
 * the refusal text. setUp makes the two users, grants the microphone and stores the ban lengths as
 * the launcher would. Each test picks the owner with newRoom, may seat users straight into the
 * store with seat, then opens the screen with enter. A tap on seat_view#n stands for
 * room.seats[n-1], e.g. seat_view#3 is seats[2].
 */
package com.csh.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Store;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.mt.audio.AudioRoomActivity;
import cn.calrorix.hh.mt.widget.dialog.RoomHostFragment;
import im.zego.zegoexpress.ZegoExpressEngine;

/**
 * Mic seats (take, change, leave), the mic queue, the staff's seat control, managers and the
 * moderation lists; changes made by others reach the room screen through the server's chat-room notices.
 */
@RunWith(RobolectricTestRunner.class)
public class SeatTest {
    private BackendServer server;
    private Start.Screens screens;
    private Store.User me;
    private Store.User other;
    private Store.Room room;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Services.install(cn.calrorix.hh.mt.service.RtcRoomService.class);
        // Taking a seat starts publishing audio, which needs the microphone permission.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        synchronized (server.store) {
            me = user("我");
            other = user("小鱼");
        }
        TestBackend.signInOnDevice(me);
        // the ban lengths, kept from the start-up config as the launcher keeps them
        SpUtils.put(RuntimeEnvironment.getApplication(), "FORBIDDEN", new com.google.gson.Gson().toJson(server.store.config.get("forbiddenWordOptions")));
    }

    @After
    public void close() throws Exception {
        Services.stopAll();
        synchronized (server.store) {
            // Null when a test failed before newRoom.
            if (room != null) {
                server.store.rooms.remove(room.roomId);
            }
            server.store.users.remove(me.userId);
            server.store.users.remove(other.userId);
        }
        TestBackend.signOut();
    }

    // ---- take, change and leave a seat ---------------------------------------------------------------------

    @Test
    public void aListenerTakesChangesAndLeavesASeat() throws Exception {
        newRoom(other);
        Activity screen = enter();
        screens.step("tap:seat_view#3");
        // The seat is taken on the server, shown on the screen, and the engine publishes.
        assertEquals(me.userId, room.seats[2]);
        assertEquals("我", seatName(screen, 2));
        assertTrue(publishing());
        // another free seat: the user moves there
        screens.step("tap:seat_view#5");
        // Moving frees the old seat both on the server and on screen.
        assertNull(room.seats[2]);
        assertEquals(me.userId, room.seats[4]);
        assertEquals("我", seatName(screen, 4));
        assertEquals("", seatName(screen, 2));
        // one's own seat offers leaving it
        screens.step("tap:seat_view#5");
        screens.step("tap:\"下麦\"");
        assertNull(room.seats[4]);
        assertEquals("", seatName(screen, 4));
        // Leaving the seat stops publishing.
        assertFalse(publishing());
    }

    // ---- the mic queue ---------------------------------------------------------------------------------------

    @Test
    public void aListenerJoinsAndLeavesTheMicQueue() throws Exception {
        newRoom(other);
        enter();
        screens.step("tap:room_queue");
        // The queue dialog's one button toggles between joining and leaving.
        assertEquals("申请排麦", TestBackend.dialogText(R.id.host_action));
        screens.step("tap:host_action");
        assertTrue(room.queue.contains(me.userId));
        assertEquals("取消排麦", TestBackend.dialogText(R.id.host_action));
        screens.step("tap:host_action");
        assertFalse(room.queue.contains(me.userId));
    }

    @Test
    public void theOwnerSeatsAQueuedUser() throws Exception {
        newRoom(me);
        Activity screen = enter();
        room.online.add(other.userId);
        // The other user joins the queue through the server; "" means it was accepted.
        assertEquals("", post(other, "setUserToSeatInQueue"));
        screens.step("tap:room_queue");
        screens.step("tap:\"小鱼\"");
        // The owner's pick lands on the first seat after the host seat, and the queue empties.
        assertEquals(other.userId, room.seats[1]);
        assertTrue(room.queue.isEmpty());
        assertEquals("小鱼", seatName(screen, 1));
    }

    // ---- the staff's seat control, and its rules -------------------------------------------------------------

    @Test
    public void theOwnerLocksAFreeSeatThatNoOneCanThenTake() throws Exception {
        newRoom(me);
        enter();
        screens.step("tap:seat_view#4");
        screens.step("tap:\"锁麦\"");
        assertTrue(room.seatLocked[3]);
        room.online.add(other.userId);
        // While locked, the server refuses the seat to anyone.
        assertEquals("麦位已锁定", post(other, "sitSeat", "seatNo", "3"));
        screens.step("tap:seat_view#4");
        screens.step("tap:\"解锁麦位\"");
        assertFalse(room.seatLocked[3]);
        // After unlocking the same request succeeds.
        assertEquals("", post(other, "sitSeat", "seatNo", "3"));
    }

    @Test
    public void theOwnerClosesTheMicOfASeatedUserAndTakesThemOff() throws Exception {
        newRoom(me);
        seat(other, 2);
        Activity screen = enter();
        screens.step("tap:seat_view#3");
        screens.step("tap:dialog_audio_tag_off_mic");
        // Closing the mic is kept per seat; taking the user off clears the seat.
        assertTrue(room.micDisabled[2]);
        screens.step("tap:dialog_audio_tag_mic");
        assertNull(room.seats[2]);
        assertEquals("", seatName(screen, 2));
    }

    @Test
    public void theOwnerStartsAndStopsASeatTimer() throws Exception {
        newRoom(me);
        seat(other, 2);
        enter();
        screens.step("tap:seat_view#3");
        screens.step("tap:dialog_audio_tag_count_down");
        // The timer's end lies ahead, and the server reports more than fifty seconds left on that
        // seat.
        assertTrue(room.countDownEnd[2] > System.currentTimeMillis());
        assertTrue(seats().get(2).getAsJsonObject().get("countDownSeconds").getAsInt() > 50);
        screens.step("tap:dialog_audio_tag_count_down");
        // An end of 0 means the seat has no timer.
        assertEquals(0, room.countDownEnd[2]);
    }

    @Test
    public void onlyStaffControlSeatsAndTheHostSeatAndTakenSeatsAreRefused() throws Exception {
        newRoom(other);
        seat(other, 2);
        enter();
        // A plain listener may not lock, mute or clear seats.
        assertEquals("没有权限", post(me, "lockSeat", "seatNo", "4"));
        assertEquals("没有权限", post(me, "setMicDisabled", "seatNo", "2"));
        assertEquals("没有权限", post(me, "removeSeatUser", "seatNo", "2"));
        // Seat 0 is the host seat, kept for the owner and managers; seat 2 is already taken.
        assertEquals("主持麦仅限房主和管理上麦", post(me, "sitSeat", "seatNo", "0"));
        assertEquals("麦位已有人", post(me, "sitSeat", "seatNo", "2"));
        // a manager may, but not on the owner
        room.managers.add(me.userId);
        assertEquals("", post(me, "lockSeat", "seatNo", "4"));
        seat(other, 0);
        // With the owner on the host seat, even a manager may not remove them.
        assertEquals("不能对该用户操作", post(me, "removeSeatUser", "seatNo", "0"));
    }

    @Test
    public void withoutFreeMicAListenersSeatRequestJoinsTheQueue() throws Exception {
        newRoom(other);
        enter();
        // Set straight on the store: with free mic off, a seat tap becomes a queue request.
        room.micFree = false;
        screens.step("tap:seat_view#3");
        assertNull(room.seats[2]);
        assertTrue(room.queue.contains(me.userId));
        // The queue button then reads as queued.
        assertEquals("排麦中", ((TextView) screens.current().findViewById(R.id.room_queue).findViewById(R.id.col_text)).getText().toString());
    }

    // ---- managers ------------------------------------------------------------------------------------------

    @Test
    public void theOwnerMakesAManagerListedWithRevoke() throws Exception {
        newRoom(me);
        seat(other, 2);
        Activity screen = enter();
        screens.step("tap:seat_view#3");
        screens.step("tap:dialog_audio_user_manage");
        assertTrue(room.managers.contains(other.userId));
        // Opens the managers list with the MASTER tag, where the new manager has a revoke button.
        list(screen, "MASTER");
        assertEquals("小鱼", TestBackend.dialogText(R.id.item_wheat_name));
        screens.step("tap:item_wheat_revoke");
        assertFalse(room.managers.contains(other.userId));
        // only the owner sets managers
        room.managers.add(other.userId);
        // Even as a manager, the other user may not add managers.
        assertEquals("没有权限", post(other, "addRoomMaster", "userId", me.userId));
    }

    // ---- kick out and mute -----------------------------------------------------------------------------------

    @Test
    public void theOwnerKicksOutAndMutesUsersListedWithRemove() throws Exception {
        newRoom(me);
        seat(other, 2);
        Activity screen = enter();
        screens.step("tap:seat_view#3");
        screens.step("tap:dialog_audio_tag_banned");
        assertTrue(room.forbidden.containsKey(other.userId));
        // Kicking out also clears the seat and takes the user out of the room's online list.
        screens.step("tap:dialog_audio_tag_out");
        assertTrue(room.black.containsKey(other.userId));
        assertNull(room.seats[2]);
        assertFalse(room.online.contains(other.userId));
        list(screen, "BLACK");
        // The kick-out list shows the ban's length label.
        assertEquals("1小时", TestBackend.dialogText(R.id.item_time));
        screens.step("tap:item_wheat_cancel");
        assertFalse(room.black.containsKey(other.userId));
        screens.step("back");
        list(screen, "FORBIDDEN");
        assertEquals("小鱼", TestBackend.dialogText(R.id.item_wheat_name));
        assertEquals("only one's own row is marked", View.GONE, TestBackend.dialogView(R.id.item_wheat_me).getVisibility());
        screens.step("tap:item_wheat_cancel");
        assertFalse(room.forbidden.containsKey(other.userId));
    }

    @Test
    public void aKickedOutUserLeavesTheRoomAndStaysOutUntilTheBanEnds() throws Exception {
        newRoom(other);
        Activity screen = enter();
        // The other user kicks the device's user out through the server; the notice closes the
        // room screen.
        assertEquals("", post(other, "setBlack", "userId", me.userId));
        TestBackend.await(screen::isFinishing);
        assertEquals("你已被踢出房间", Start.toastText());
        screens = new Start.Screens();
        // Re-entering while banned is refused and the user is not put online.
        screens.start(AudioRoomActivity.class, new Intent().putExtra("ROOM_ID", room.roomId));
        assertEquals("你已被踢出该房间，暂时无法进入", Start.toastText());
        assertFalse(room.online.contains(me.userId));
        // Ends the ban a millisecond ago, so the next room info request lets the user back in.
        room.black.put(me.userId, new Store.Ban("1", System.currentTimeMillis() - 1));
        assertEquals("", post(me, "getRoomInfo"));
        assertTrue(room.online.contains(me.userId));
    }

    // ---- helpers -------------------------------------------------------------------------------------------

    private Store.User user(String name) {
        // Made through TestBackend; the recharge total is set on every test user.
        Store.User user = TestBackend.user(server.store, name);
        user.rechargeTotal = 6;
        return user;
    }

    /** The test's room, of that owner. */
    private void newRoom(Store.User owner) {
        synchronized (server.store) {
            room = server.store.newRoom(owner);
            room.roomName = "测试房";
            // The owner counts as present in the room.
            room.online.add(owner.userId);
        }
    }

    /** The device's user in the room, on its screen. */
    private Activity enter() throws Exception {
        screens = new Start.Screens();
        screens.start(AudioRoomActivity.class, new Intent().putExtra("ROOM_ID", room.roomId));
        // Being online on the server shows the screen has joined; settle then runs the screen's
        // pending updates.
        TestBackend.await(() -> room.online.contains(me.userId));
        screens.settle();
        return screens.current();
    }

    private void seat(Store.User user, int seatNo) {
        synchronized (server.store) {
            room.online.add(user.userId);
            room.seats[seatNo] = user.userId;
        }
    }

    /** The staff list with that tag, as the room management screen opens it. */
    private void list(Activity screen, String tag) throws Exception {
        // Shows the staff dialog as the management screen does; the tag picks which list it loads.
        new RoomHostFragment(screen, room.roomId).show(((FragmentActivity) screen).getSupportFragmentManager(), tag);
        screens.settle();
    }

    /** The name the seat shows (seat 0 is the host's). */
    private static String seatName(Activity screen, int seatNo) {
        List<TextView> names = new ArrayList<>();
        names(screen.getWindow().getDecorView(), names);
        // Names are collected in view-tree order, so index n is seat n only while the host seat's
        // name comes first.
        return names.get(seatNo).getText().toString();
    }

    private static void names(View view, List<TextView> names) {
        // Invisible views are skipped with their children, so a hidden seat, such as the VIP one,
        // does not shift the indexes.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == R.id.seat_name) {
            names.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            names(((ViewGroup) view).getChildAt(i), names);
        }
    }

    /** Whether the device's RTC engine publishes (the user speaks on a seat). */
    private static boolean publishing() throws Exception {
        java.lang.reflect.Field published = ZegoExpressEngine.class.getDeclaredField("published");
        published.setAccessible(true);
        // The engine's private published field is non-null only while it publishes a stream.
        return published.get(ZegoExpressEngine.getEngine()) != null;
    }

    /** The room's seats as the server answers them. */
    private com.google.gson.JsonArray seats() throws Exception {
        // Reads the seats straight from the server, outside the app, as data.list of the JSON
        // answer.
        String answer = new String(new URL(server.url() + "api-app/v1/rtc/getSeats?roomId=" + room.roomId).openStream().readAllBytes(), StandardCharsets.UTF_8);
        return com.google.gson.JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list");
    }

    /** Another user's request to the server (rtc/...) in the test's room: "" when done, else the refusal. */
    private String post(Store.User as, String path, String... pairs) throws Exception {
        StringBuilder body = new StringBuilder("roomId=" + room.roomId);
        for (int i = 0; i < pairs.length; i += 2) {
            // Pairs come as key then value; values are URL-encoded, keys are sent as they are.
            body.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        String answer = TestBackend.post(as, "rtc/" + path, body.toString());
        // Lets the room screen handle the server's notices before the caller asserts; screens is
        // null until enter.
        if (screens != null) {
            screens.settle();
        }
        return answer;
    }
}
