/*
 * Runs the love room and the marriage room end to end under Robolectric. Each test seeds the
 * shared backend store with a room and seated users, then opens the main screen and routes into
 * the room by its type, as a list row does. It then drives taps through Start.Screens and checks
 * both the screen and the store. setUp makes three users and signs one in on the device, and close
 * removes the room and those users again. A test must call newRoom and seat before enter, because
 * the assertions depend on the seats being filled when the room screen opens.
 */
package com.csh.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;
import backend.Store;
import cn.calrorix.hh.base.manager.RoomRouter;
import cn.calrorix.hh.mt.activity.LoversHomeActivity;
import cn.calrorix.hh.mt.activity.MainActivity;
import cn.calrorix.hh.mt.audio.LoveRoomActivity;
import cn.calrorix.hh.mt.audio.MarriageRoomActivity;

/**
 * The love room (type 101: a seated guest's heart choice, the staff's reset of the choosing) and the
 * marriage room (type 303: its nine seats and the couple's lover house), each entered as a list row enters it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoveRoomTest {
    private BackendServer server;
    /**
     * Created anew by enter, so a test can call screens.step only after it has entered a room.
     */
    private Start.Screens screens;
    private Store.User me;
    private Store.User man;
    private Store.User woman;
    /**
     * Set by newRoom for the current test; close removes it from the store by its id.
     */
    private Store.Room room;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The room screen is run with this service installed, and RECORD_AUDIO is granted up front
        // so the app finds the permission already held.
        Services.install(cn.calrorix.hh.mt.service.RtcRoomService.class);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // Every change to the store in this class is made while holding the store's monitor, the
        // same lock the helpers below take.
        synchronized (server.store) {
            // Sex 2 for me and 小红, 1 for 阿明: the choosing rules compare these values, as the third
            // test shows when two guests with sex 1 meet.
            me = user("我", 2);
            man = user("阿明", 1);
            woman = user("小红", 2);
        }
        TestBackend.signInOnDevice(me);
    }

    @After
    public void close() throws Exception {
        // Removes only the room and the three users from setUp, so a test that makes another user
        // removes that user itself.
        Services.stopAll();
        synchronized (server.store) {
            server.store.rooms.remove(room.roomId);
            for (Store.User user : new Store.User[]{me, man, woman}) {
                server.store.users.remove(user.userId);
            }
        }
        TestBackend.signOut();
    }

    // ---- the love room -----------------------------------------------------------------------------------

    @Test
    public void aSeatedGuestChoosesAnotherGuestFromTheirSeat() throws Exception {
        newRoom(man, 101);
        seat(man, 1);
        seat(woman, 2);
        Activity screen = enter(LoveRoomActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.room_vip_seat).getVisibility());
        // Seat views are numbered two ahead of the room's seat numbers here: view #5 is seat 3,
        // where this tap seats me, and view #3 is 阿明's seat 1.
        screens.step("tap:seat_view#5");
        assertEquals(me.userId, room.seats[3]);
        // 阿明's seat (seat 1): the choice is offered
        screens.step("tap:seat_view#3");
        screens.step("tap:\"选TA为心动对象\"");
        // Choices are kept keyed by the chooser's id, with the chosen guest's id as the value.
        assertEquals(man.userId, room.loveChoices.get(me.userId));
        // my seat shows it
        assertEquals(java.util.List.of("心动1号"), shownChoices(screen.findViewById(R.id.room_seat), new java.util.ArrayList<>()));
    }

    @Test
    public void theStaffStartTheChoosingOver() throws Exception {
        newRoom(me, 101);
        seat(man, 1);
        seat(woman, 2);
        // 阿明 has already chosen the guest on seat 2 and the stage is 2, which the third test shows
        // is the stage after everyone has chosen; the seat label carries the chosen seat number,
        // hence 心动2号.
        room.loveChoices.put(man.userId, woman.userId);
        room.loveStage = 2;
        Activity screen = enter(LoveRoomActivity.class);
        assertEquals(java.util.List.of("心动2号"), shownChoices(screen.findViewById(R.id.room_seat), new java.util.ArrayList<>()));
        screens.step("tap:bottom_menu");
        screens.step("tap:\"重置心动\"");
        assertTrue(room.loveChoices.isEmpty());
        assertEquals(1, room.loveStage);
        assertTrue(shownChoices(screen.findViewById(R.id.room_seat), new java.util.ArrayList<>()).isEmpty());
    }

    @Test
    public void onlyAGuestChoosesAGuestOfTheOtherSexAndTheMutualChoicesAreToldWhenAllHaveChosen() throws Exception {
        newRoom(me, 101);
        Store.User other = user("阿亮", 1);
        seat(man, 1);
        seat(woman, 2);
        seat(other, 3);
        assertEquals("上麦的嘉宾才能选择心动对象", choose(me, 1));
        // 阿亮 on seat 3 has sex 1, the same as 阿明, so this choice is refused.
        assertEquals("只能选择异性嘉宾", choose(man, 3));
        // Choosing his own seat gets the self refusal rather than the sex refusal, even though his
        // sex matches his own.
        assertEquals("不能选择自己", choose(man, 1));
        assertEquals("", choose(man, 2));
        assertEquals("", choose(woman, 1));
        // Two of the three seated guests have chosen, so the stage stays 1; it turns 2 only when
        // the last seated guest chooses.
        assertEquals(1, room.loveStage);
        assertEquals("", choose(other, 2));
        // all three have chosen: the choosing is over, 阿明 and 小红 chose each other
        assertEquals(2, room.loveStage);
        // Once the stage is 2, any further choice is refused until the staff reset it.
        assertEquals("心动选择已结束，请等待主持重新开始", choose(man, 2));
        // Fetched with no user attached; here the list index equals the seat number, so index 1 is
        // 阿明, whose choice of 小红 was returned (status 1), and index 3 is 阿亮, whose choice of 小红
        // was not (status 0).
        com.google.gson.JsonArray seats = com.google.gson.JsonParser.parseString(get("rtc/getSeats?roomId=" + room.roomId))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, seats.get(1).getAsJsonObject().get("loveChoseStatus").getAsInt());
        assertEquals(0, seats.get(3).getAsJsonObject().get("loveChoseStatus").getAsInt());
        assertEquals("没有权限", post(man, "rtc/resetLoveStage", "roomId=" + room.roomId));
        // close knows only the three users from setUp, so this test removes 阿亮 itself.
        server.store.users.remove(other.userId);
    }

    // ---- the marriage room ---------------------------------------------------------------------------------

    @Test
    public void theMarriageRoomShowsItsSeatsAndTheCouplesLoverHouse() throws Exception {
        newRoom(me, 303);
        seat(man, 1);
        seat(woman, 2);
        // Each partner points at the other through coupleId; without the pair, as the next test
        // shows, the lover house view is not shown.
        man.coupleId = woman.userId;
        woman.coupleId = man.userId;
        Activity screen = enter(MarriageRoomActivity.class);
        // The guest on seat 1 appears in the bridegroom place and the guest on seat 2 in the bride
        // place.
        assertEquals("阿明", ((TextView) screen.findViewById(R.id.marriage_bridegroom).findViewById(R.id.seat_name)).getText().toString());
        assertEquals("小红", ((TextView) screen.findViewById(R.id.marriage_bride).findViewById(R.id.seat_name)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.marriage_lover_view).getVisibility());
        screens.step("tap:marriage_lover_view");
        Activity house = screens.current();
        assertTrue(house instanceof LoversHomeActivity);
        assertEquals("阿明", ((TextView) house.findViewById(R.id.lovers_name_1)).getText().toString());
        assertEquals("小红", ((TextView) house.findViewById(R.id.lovers_name_2)).getText().toString());
    }

    @Test
    public void noLoverHouseForACoupleNotMarried() throws Exception {
        newRoom(me, 303);
        seat(man, 1);
        seat(woman, 2);
        Activity screen = enter(MarriageRoomActivity.class);
        assertEquals("小红", ((TextView) screen.findViewById(R.id.marriage_bride).findViewById(R.id.seat_name)).getText().toString());
        assertFalse(screen.findViewById(R.id.marriage_lover_view).getVisibility() == View.VISIBLE);
    }

    // ---- helpers -------------------------------------------------------------------------------------------

    private Store.User user(String name, int sex) {
        Store.User user = TestBackend.user(server.store, name);
        user.userSex = sex;
        // Set on top of what TestBackend.user gives, for every user these tests create.
        user.rechargeTotal = 6;
        return user;
    }

    private void newRoom(Store.User owner, int type) {
        synchronized (server.store) {
            // The owner is also put online, and the given type is what RoomRouter later uses to
            // pick the room screen.
            room = server.store.newRoom(owner);
            room.roomName = "测试房";
            room.roomType = type;
            room.online.add(owner.userId);
        }
    }

    private void seat(Store.User user, int seatNo) {
        synchronized (server.store) {
            room.online.add(user.userId);
            // seatNo indexes room.seats directly, so seat(man, 1) fills seats[1], and the user is
            // added to the online set as well.
            room.seats[seatNo] = user.userId;
        }
    }

    /** Enters the room as a list row does (RoomRouter by the room's type) from the main screen. */
    private Activity enter(Class<? extends Activity> expected) throws Exception {
        screens = new Start.Screens();
        // Starts from the main screen so that entering the room follows the same path a list row
        // takes.
        screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RoomRouter.enterRoom(screens.current(), room.roomId, room.roomType);
        screens.settle();
        // The room has been joined once the server counts me online; the second settle lets the
        // screen handle what came back before the screen class is checked.
        TestBackend.await(() -> room.online.contains(me.userId));
        screens.settle();
        assertEquals(expected, screens.current().getClass());
        return screens.current();
    }

    /** The choices the seats show. */
    private static java.util.List<String> shownChoices(View view, java.util.List<String> shown) {
        // A hidden view is skipped together with its whole subtree, because the recursion sits
        // inside this visibility check.
        if (view.getVisibility() == View.VISIBLE) {
            if (view.getId() == R.id.seat_content_view) {
                shown.add(((TextView) view.findViewById(R.id.seat_content)).getText().toString());
            }
            // The instanceof test sits in the loop condition, so a plain view loops zero times.
            for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                shownChoices(((android.view.ViewGroup) view).getChildAt(i), shown);
            }
        }
        return shown;
    }

    private String choose(Store.User as, int seatNo) throws Exception {
        return post(as, "rtc/chooseLove", "roomId=" + room.roomId + "&targetSeatNo=" + seatNo);
    }

    private String get(String path) throws Exception {
        // A plain GET with no user signed in, against the api-app/v1/ path prefix.
        return new String(new URL(server.url() + "api-app/v1/" + path).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A user's request to the server: "" when done, else the refusal. */
    private String post(Store.User as, String path, String body) throws Exception {
        return TestBackend.post(as, path, body);
    }
}
