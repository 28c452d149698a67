/*
 * Walks the path from the home tab into an audio room: the main screen loads its room lists from
 * the backend, a row tap makes the router start the room screen, and the test opens that screen
 * from the started intent. Each test signs in a new user in the server's store, the local database
 * and the security library's token, so the app's requests carry that user. Every screen opened is
 * kept and destroyed after the test. Locked rooms go through the password dialog, whose answer the
 * server checks.
 */
package com.csh.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.laylib.security.lib.SecurityLib;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Store;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.manager.RoomRouter;
import cn.calrorix.hh.mt.activity.MainActivity;
import cn.calrorix.hh.mt.audio.AudioRoomActivity;
import cn.calrorix.hh.mt.widget.dialog.InputRoomPwdDialog;
import config.AppStateHolder;

/**
 * Entering a room from the home tab: a home list's room opens the room screen with the room the
 * server holds; a locked room asks for its password, which the server checks.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterRoomTest {
    private BackendServer server;
    private Store.User me;
    /**
     * Controllers of every screen made by open(); close() destroys each one.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void signIn() {
        server = TestBackend.start();
        // Each test starts with no stored room password.
        AppStateHolder.roomPassword = null;
        Services.install(cn.calrorix.hh.mt.service.RtcRoomService.class);
        String token;
        synchronized (server.store) {
            // The number's suffix comes from the clock, from 0 to 9999, e.g. a nanoTime of
            // 12345678000 gives 12345678 and then 5678.
            me = server.store.newUser("1390000" + (System.nanoTime() / 1000) % 10000);
            // a user who has recharged gets no first-recharge offer above the popups
            me.rechargeTotal = 6;
            token = server.store.signIn(me);
        }
        User local = new User();
        local.setUserId(me.userId);
        local.setToken(token);
        local.setNickName(me.userName);
        // The local record and the security library get the same token, and close() clears both.
        GreenDaoManager.getInstance().updateLastLogin(local);
        SecurityLib.instance.setToken(token);
    }

    @After
    public void close() {
        // the room screens' timers stop only when the screen is destroyed
        for (ActivityController<? extends Activity> screen : opened) {
            // A room screen left running keeps its timers going into the next test.
            screen.pause().stop().destroy();
        }
        Services.stopAll();
        SecurityLib.instance.setToken(null);
        GreenDaoManager.getInstance().loginOut();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the screen through create, start and resume, so it is on screen when
        // returned.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    private MainActivity home() {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The home screen counts as ready only when both the hot and the voice lists hold rows.
        TestBackend.await(() -> rows(main, R.id.rvHotRoom) > 0 && rows(main, R.id.rvVoiceRoom) > 0);
        return main;
    }

    private static int rows(Activity activity, int list) {
        RecyclerView view = activity.findViewById(list);
        // A list with no adapter yet counts as empty rather than failing.
        return view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    /** Taps the list's row that shows the room name. */
    private static void tapRoom(Activity activity, int list, String roomName) {
        RecyclerView view = activity.findViewById(list);
        // Only laid-out children are searched, so the room must be among the rows on screen.
        for (int i = 0; i < view.getChildCount(); i++) {
            TextView name = view.getChildAt(i).findViewById(R.id.tvRoomName);
            if (name != null && roomName.equals(name.getText().toString())) {
                view.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(roomName + " not in the list");
    }

    /** The room screen the app started last (the router starts it from the application). */
    private AudioRoomActivity roomScreen() {
        // getNextStartedActivity also takes the intent off the queue, so a second tap's screen is
        // found by the next call.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AudioRoomActivity.class.getName(), intent.getComponent().getClassName());
        return open(AudioRoomActivity.class, intent);
    }

    private Store.Room room(String name) {
        synchronized (server.store) {
            // The first room with the name wins, so seeded room names must be unique.
            for (Store.Room room : server.store.rooms.values()) {
                if (name.equals(room.roomName)) {
                    return room;
                }
            }
        }
        throw new AssertionError(name);
    }

    private boolean inRoom(Store.Room room) {
        synchronized (server.store) {
            // The server's online set decides whether the user joined, not the screen.
            return room.online.contains(me.userId);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The latest toast's text, also for toasts with their own view (utilcode's ToastUtils). */
    private static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // A toast with its own view has no text on the shadow, so its message view is read
        // instead; null if neither gives one.
        if (text == null && toast != null && toast.getView() != null) {
            TextView message = toast.getView().findViewById(android.R.id.message);
            text = message == null ? null : message.getText().toString();
        }
        return text;
    }

    private static InputRoomPwdDialog passwordDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be the showing password dialog; any other dialog on top fails
        // here.
        assertTrue(dialog instanceof InputRoomPwdDialog && dialog.isShowing());
        return (InputRoomPwdDialog) dialog;
    }

    private static void typePassword(String password) {
        InputRoomPwdDialog dialog = passwordDialog();
        ((TextView) dialog.findViewById(R.id.input_pwd_edit)).setText(password);
        // The answer to the typed password arrives later, so callers wait after this.
        dialog.findViewById(R.id.input_pwd_ok).performClick();
    }

    @Test
    public void aVoiceRoomOfTheHomeTabOpensTheRoomTheServerHolds() {
        MainActivity main = home();
        Store.Room room = room("麦霸集结号");
        tapRoom(main, R.id.rvVoiceRoom, "麦霸集结号");
        AudioRoomActivity screen = roomScreen();
        TestBackend.await(() -> "麦霸集结号".equals(text(screen, R.id.top_name)));
        assertEquals("ID: " + room.roomId, text(screen, R.id.top_id));
        assertTrue(inRoom(room));
        // the room session joins the room the screen shows
        Services.deliver();
        assertEquals(room.roomId, RoomRouter.currentRoomId);
    }

    @Test
    public void aLockedRoomOpensOnlyWithItsPassword() {
        MainActivity main = home();
        Store.Room room = room("周末交友派对");
        tapRoom(main, R.id.rvHotRoom, "周末交友派对");
        AudioRoomActivity refused = roomScreen();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof InputRoomPwdDialog);
        typePassword("0000");
        // A wrong password gets the server's refusal as a toast; the screen's name stays empty and
        // the user is not online.
        TestBackend.await(() -> "房间密码错误".equals(toast()));
        assertEquals("", text(refused, R.id.top_name));
        assertFalse(inRoom(room));

        // A second tap opens a new room screen; the refused one stays open until close().
        tapRoom(main, R.id.rvHotRoom, "周末交友派对");
        AudioRoomActivity screen = roomScreen();
        // Requiring a showing dialog makes sure it is the new screen's dialog, not only the one
        // from the refused try.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof InputRoomPwdDialog && ShadowDialog.getLatestDialog().isShowing());
        typePassword("1234");
        TestBackend.await(() -> "周末交友派对".equals(text(screen, R.id.top_name)));
        assertTrue(inRoom(room));
    }

    @Test
    public void aRoomEnteredByIdFromTheTabsAsksForThePasswordFirst() {
        MainActivity main = home();
        Store.Room room = room("周末交友派对");
        main.startRtcRoom(room.roomId, null);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof InputRoomPwdDialog);
        typePassword("1234");
        // Here the room screen is started by the main activity, so its intent is read from that
        // activity's shadow.
        TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AudioRoomActivity.class.getName(), intent.getComponent().getClassName());
        AudioRoomActivity screen = open(AudioRoomActivity.class, intent);
        assertEquals("周末交友派对", text(screen, R.id.top_name));
        assertTrue(inRoom(room));
    }
}
