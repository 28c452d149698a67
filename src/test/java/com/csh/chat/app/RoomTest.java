/*
 * Checks the voice room screen's lifecycle and live parts against the test backend: leaving by the
 * menu versus back, switching rooms from inside one, seat taps, sound-level broadcasts and
 * activity banners. signIn resets the app's static room state, makes and signs in a user, and
 * opens the home screen; enter starts a room from there as the app does and checks RoomRouter's
 * current room. Rooms are looked up by name among those the backend already holds, so tests rely
 * on those rooms being present.
 */
package com.csh.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import backend.BackendServer;
import backend.Store;
import cn.calrorix.hh.base.manager.RoomRouter;
import cn.calrorix.hh.mt.activity.MainActivity;
import cn.calrorix.hh.mt.activity.WebViewActivity;
import cn.calrorix.hh.mt.audio.AudioRoomActivity;
import cn.calrorix.hh.mt.widget.dialog.AudioUserDialog;
import config.AppStateHolder;
import im.zego.zegoexpress.ZegoExpressEngine;

/**
 * The voice room's core: leaving a room, a tap on a seat, the
 * room session's sound levels on the seats and the room's banners.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomTest {
    private BackendServer server;
    private Store.User me;
    private Start.Screens screens;

    @Before
    public void signIn() throws Exception {
        server = TestBackend.start();
        // These statics outlive a test in the same JVM, so they are reset to keep an earlier
        // test's password or pending room from steering this entry.
        AppStateHolder.roomPassword = null;
        AppStateHolder.pendingRoomInfo = null;
        Services.install(cn.calrorix.hh.mt.service.RtcRoomService.class);
        synchronized (server.store) {
            // Prefix plus the microsecond clock mod 10,000 gives a fresh phone number per run;
            // e.g. 123456789 µs gives 6789, number "13700006789".
            me = server.store.newUser("1370000" + (System.nanoTime() / 1000) % 10000);
            me.rechargeTotal = 6;
            server.store.signIn(me);
        }
        TestBackend.signInOnDevice(me);
        screens = new Start.Screens();
        screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @After
    public void close() throws Exception {
        Services.stopAll();
        TestBackend.signOut();
        synchronized (server.store) {
            // Deleted through the store's own method rather than by removing it from the user map.
            server.store.deleteUser(me);
        }
    }

    private Store.Room room(String name) {
        synchronized (server.store) {
            // Fails with an exception when no room has that name; the lock is held because the
            // backend may change the map meanwhile.
            return server.store.rooms.values().stream().filter(room -> name.equals(room.roomName)).findFirst().orElseThrow();
        }
    }

    /** Enters the room from the home screen as the app does (the room's info, then its screen). */
    private AudioRoomActivity enter(Store.Room room) throws Exception {
        ((MainActivity) screens.current()).startRtcRoom(room.roomId, null);
        screens.settle();
        AudioRoomActivity screen = (AudioRoomActivity) screens.current();
        // The top bar's name and RoomRouter's current id both show that the room was really
        // joined.
        assertEquals(room.roomName, text(screen, R.id.top_name));
        assertEquals(room.roomId, RoomRouter.currentRoomId);
        return screen;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The user card on the screen (the card's own loads may show their progress dialogs over it). */
    private static Dialog card() {
        // The card's own loads may show progress dialogs over it, so only a showing
        // AudioUserDialog counts; null lets callers poll until it appears.
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof AudioUserDialog && dialog.isShowing())
                .findFirst().orElse(null);
    }

    // ---- leaving --------------------------------------------------------------------------------------

    @Test
    public void quittingFromTheMoreMenuEndsTheRoomSession() throws Exception {
        AudioRoomActivity screen = enter(room("麦霸集结号"));
        // Joining the room created the session's engine.
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        assertTrue(engine != null);
        screens.step("tap:top_more");
        screens.step("tap:\"退出房间\"");
        assertTrue(screen.isFinishing());
        // the session ended: its engine is destroyed (engines other tests made may remain), no room is current
        assertTrue(ZegoExpressEngine.getEngine() != engine);
        assertNull(RoomRouter.currentRoomId);
    }

    @Test
    public void backClosesTheScreenButTheSessionRunsOn() throws Exception {
        Store.Room room = room("麦霸集结号");
        AudioRoomActivity screen = enter(room);
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        screens.step("back");
        assertTrue(screen.isFinishing());
        // Back only finishes the screen; RoomRouter still names the room, so the session is alive.
        assertEquals(room.roomId, RoomRouter.currentRoomId);
        // back into the same room: the same session, no new join
        enter(room);
        // Re-entering the same room reuses the running engine instead of joining again.
        assertTrue(engine == ZegoExpressEngine.getEngine());
    }

    @Test
    public void switchingRoomsFromInsideARoomEndsTheOldSessionThenOpensTheNewRoom() throws Exception {
        Store.Room from = room("麦霸集结号");
        Store.Room to = room("星河夜话");
        AudioRoomActivity screen = enter(from);
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        // the room service runs (as on a device), so the switch stops it and waits for the engine's leave
        android.app.ActivityManager.RunningServiceInfo running = new android.app.ActivityManager.RunningServiceInfo();
        running.service = new android.content.ComponentName(screen, cn.calrorix.hh.mt.service.RtcRoomService.class);
        org.robolectric.Shadows.shadowOf((android.app.ActivityManager) screen.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setServices(java.util.List.of(running));
        // The presenter is a private field of RtcRoomActivity, read by reflection to call
        // enterRoom directly.
        java.lang.reflect.Field presenter = cn.calrorix.hh.mt.audio.RtcRoomActivity.class.getDeclaredField("mAudioPresenter");
        presenter.setAccessible(true);
        // what a tap on another room of the hour rank does
        ((room.presenter.RoomPresenter) presenter.get(screen)).enterRoom(to.roomId, null, false);
        screens.settle();
        assertTrue(screen.isFinishing());
        assertTrue(ZegoExpressEngine.getEngine() != engine);
        AudioRoomActivity next = (AudioRoomActivity) screens.current();
        assertEquals(to.roomName, text(next, R.id.top_name));
        assertEquals(to.roomId, RoomRouter.currentRoomId);
        // The pending room info was used for the new room and cleared afterwards.
        assertNull(AppStateHolder.pendingRoomInfo);
        synchronized (server.store) {
            // The server moved the user: online in the new room, gone from the old.
            assertTrue(to.online.contains(me.userId) && !from.online.contains(me.userId));
        }
    }

    // ---- seats ----------------------------------------------------------------------------------------

    @Test
    public void aTapOnATakenSeatOpensItsUsersCard() throws Exception {
        Store.Room room = room("麦霸集结号");
        AudioRoomActivity screen = enter(room);
        // the VIP seat shows only in love rooms (type 101)
        assertEquals(View.GONE, screen.findViewById(R.id.room_vip_seat).getVisibility());
        screens.step("tap:room_host_seat");
        TestBackend.await(() -> card() != null);
        Dialog card = card();
        String host;
        synchronized (server.store) {
            // seats[0] holds the host seat's user id; its stored name must be the one the card
            // shows.
            host = server.store.users.get(room.seats[0]).userName;
        }
        assertEquals(host, ((TextView) card.findViewById(R.id.dialog_audio_user_name)).getText().toString());
    }

    @Test
    public void theSessionsSoundLevelsMakeTheSpeakersSeatPulse() throws Exception {
        Store.Room room = room("麦霸集结号");
        AudioRoomActivity screen = enter(room);
        View host = screen.findViewById(R.id.room_host_seat).findViewById(R.id.seat_volume);
        View seat = screen.findViewById(R.id.room_seat).findViewById(R.id.seat_volume);
        // the room session sends the levels by stream (user id); a quiet one below the speaking level
        Intent levels = new Intent("com.privobex.rtc").setPackage(screen.getPackageName())
                .putExtra("data", "{\"" + room.seats[0] + "\":30.0,\"" + room.seats[1] + "\":2.0}");
        // Both rings start at half alpha so a pulse shows as a changed value.
        host.setAlpha(0.5f);
        seat.setAlpha(0.5f);
        screen.sendBroadcast(levels);
        // Advances the main looper 300 ms so the pulse animation plays through.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        // the speaker's wave ring pulsed (it runs to its end here) and left its frame whole, so a gift
        // animation put in the frame shows; the quiet seat's did not run
        assertEquals(1f, host.getAlpha(), 0f);
        assertEquals(1f, host.getScaleX(), 0f);
        assertEquals(0.5f, seat.getAlpha(), 0f);
    }

    // ---- banners --------------------------------------------------------------------------------------

    @Test
    public void theRoomsActivitiesShowInTheBottomBarAndOnTheRight() throws Exception {
        AudioRoomActivity screen = enter(room("麦霸集结号"));
        // Banners load from the server after entry, so their visibility is polled.
        TestBackend.await(() -> screen.findViewById(R.id.room_activity).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_custom).getVisibility());
        screens.step("tap:room_activity");
        Activity web = screens.current();
        assertTrue(web instanceof WebViewActivity);
        // The right-side banner opens the party activity page; the bottom bar's opens the summer
        // one.
        assertTrue(web.getIntent().getStringExtra("url").endsWith("/h5/activity/party?activityId=2"));
        screens.step("back");
        screens.step("tap:bottom_custom");
        assertTrue(screens.current().getIntent().getStringExtra("url").endsWith("/h5/activity/summer?activityId=1"));
    }
}
