/*
 * Drives the room owner's settings through the app's real screens under Robolectric against an
 * in-process test backend, then checks both the server's stored room and what the screens show.
 * setUp makes a fresh owner, one fan and a room, all while holding the store's lock, and close
 * removes them again. enterRoom walks launcher, home screen, then room; management() adds the menu
 * path to the management screen. Most tests start from one of those two and script taps and typing
 * as Start.Screens steps, asserting on the shared Store objects the backend changes.
 */
package com.csh.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privobex.chat.activity.RoutingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;

import backend.BackendServer;
import backend.GiftRoutes;
import backend.Store;
import cn.calrorix.hh.base.utils.PasswordHasher;
import cn.calrorix.hh.mt.activity.BigTurntableActivity;
import cn.calrorix.hh.mt.activity.MainActivity;
import cn.calrorix.hh.mt.activity.WebViewActivity;
import cn.calrorix.hh.mt.audio.AudioManagerActivity;
import cn.calrorix.hh.mt.audio.AudioRoomActivity;
import cn.calrorix.hh.mt.audio.RoomBgActivity;
import cn.calrorix.hh.mt.audio.SetRoomNameActivity;

/**
 * A room's settings: the owner's menu inside the room (lock, public chat, calling the fans) and the
 * room management screen (name, category, cover, background, flow records, big adventure, staff counts).
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSettingTest {
    private BackendServer server;
    private Store.User owner;
    private Store.User fan;
    private Store.Room room;
    /**
     * Replaced on every enterRoom, so helpers always act on the flow of the latest entry.
     */
    private Start.Screens screens;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Services.install(cn.calrorix.hh.mt.service.RtcRoomService.class);
        // The backend serves requests on its own thread and reads these same objects, so they are
        // created and edited under the store's lock.
        synchronized (server.store) {
            // Phone number is a prefix plus the microsecond clock mod 10,000,000, so repeated runs
            // on one backend rarely collide; e.g. nanoTime 123456789012345 gives 123456789012 µs,
            // mod 10^7 is 6789012, number "13716789012".
            owner = server.store.newUser("1371" + (System.nanoTime() / 1000) % 10000000);
            owner.userName = "房主";
            owner.rechargeTotal = 6;
            server.store.signIn(owner);
            fan = server.store.newUser("1372" + (System.nanoTime() / 1000) % 10000000);
            // Gives the owner one follower for the fan-call test.
            owner.fans.add(fan.userId);
            room = server.store.newRoom(owner);
            room.roomName = "设置测试房";
            // Category "1" is what the count test expects the management screen to label as its
            // tag.
            room.categoryId = "1";
        }
    }

    @After
    public void close() throws Exception {
        // Services stop before the data they use is removed from the store.
        Services.stopAll();
        synchronized (server.store) {
            server.store.rooms.remove(room.roomId);
            server.store.users.remove(owner.userId);
            server.store.users.remove(fan.userId);
        }
        // Sign-out comes last so no signed-in device state carries into the next test.
        TestBackend.signOut();
    }

    /** The launcher (which caches the room categories), signed in as the user, then the room entered by id. */
    private AudioRoomActivity enterRoom(Store.User user) throws Exception {
        TestBackend.signInOnDevice(user);
        screens = new Start.Screens();
        // Starting from the launcher caches the room categories the management screen later
        // labels; tvAccept gets past its first screen to the home screen the cast below needs.
        screens.start(RoutingActivity.class, new Intent(Intent.ACTION_MAIN));
        screens.step("tap:tvAccept");
        ((MainActivity) screens.current()).startRtcRoom(room.roomId, null);
        // Runs the pending work of startRtcRoom so the room screen becomes the current one.
        screens.settle();
        AudioRoomActivity screen = (AudioRoomActivity) screens.current();
        // The top bar shows the stored name only after the room's info has loaded from the server,
        // so this waits for the room to be ready.
        TestBackend.await(() -> room.roomName.equals(text(screen, R.id.top_name)));
        return screen;
    }

    private AudioManagerActivity management() throws Exception {
        enterRoom(owner);
        menu("房间管理");
        return (AudioManagerActivity) screens.current();
    }

    /**
     * Opens the bottom menu, then the management entry by its string resource so the label follows
     * the app's strings, then the option; quoted steps match visible text rather than a view id.
     */
    private void menu(String option) throws Exception {
        screens.step("tap:bottom_menu");
        screens.step("tap:\"" + screens.current().getString(R.string.room_management) + "\"");
        screens.step("tap:\"" + option + "\"");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The content of a settings row (IncludeSetTxt). */
    private static String row(Activity activity, int id) {
        // Settings rows are included layouts, so the value sits in their inner set_txt_content
        // view, not in the row's own id.
        return ((TextView) activity.findViewById(id).findViewById(R.id.set_txt_content)).getText().toString();
    }

    // ---- settings inside the room --------------------------------------------------------------------------

    @Test
    public void theOwnerLocksTheRoomWithAPasswordAndUnlocksIt() throws Exception {
        AudioRoomActivity screen = enterRoom(owner);
        menu("房间上锁");
        // The password is typed into the lock dialog's field and confirmed.
        screens.step("type:input_pwd_edit=8888");
        screens.step("tap:input_pwd_ok");
        // only the password's hash leaves the device; entering now needs the password
        assertEquals(PasswordHasher.hash("8888"), room.password);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.top_locked).getVisibility());
        menu("解除上锁");
        // Unlocking clears the stored password to null, and the lock icon goes away with it.
        assertNull(room.password);
        assertEquals(View.GONE, screen.findViewById(R.id.top_locked).getVisibility());
    }

    @Test
    public void theOwnerTurnsThePublicChatOffAndCallsTheFansOnceInTenMinutes() throws Exception {
        enterRoom(owner);
        menu("关闭公屏");
        // The server keeps the public chat flag as an int, 0 meaning off.
        assertEquals(0, room.chatEnabled);
        assertEquals("已关闭公屏", Start.toastText());
        menu("召集粉丝");
        assertEquals("召集粉丝成功", Start.toastText());
        // A second call within ten minutes is refused with a toast rather than sent again.
        menu("召集粉丝");
        assertEquals("召集太频繁，请10分钟后再试", Start.toastText());
    }

    @Test
    public void theOwnerSwitchesTheSeatScoresOn() throws Exception {
        AudioRoomActivity screen = enterRoom(owner);
        // Seat scores are hidden until the owner switches them on.
        assertEquals(View.GONE, screen.findViewById(R.id.seat_value_view).getVisibility());
        screens.step("tap:bottom_menu");
        screens.step("tap:\"计分\"");
        // The score switch lives in the room's gift data that GiftRoutes keeps, not on Store.Room.
        assertTrue(GiftRoutes.gifts(server.store, room).scoreEnabled);
        assertEquals("已开启计分", Start.toastText());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.seat_value_view).getVisibility());
    }

    // ---- the room management screen -----------------------------------------------------------------------

    @Test
    public void theManagementScreenShowsTheRoomAndItsManagerCount() throws Exception {
        synchronized (server.store) {
            // The mute runs for another hour and must count; the kick-out ban ended a millisecond
            // ago and must not.
            room.managers.add(fan.userId);
            room.forbidden.put(fan.userId, new Store.Ban("1小时", System.currentTimeMillis() + 3600_000L));
            room.black.put(fan.userId, new Store.Ban("1小时", System.currentTimeMillis() - 1));
        }
        AudioManagerActivity manager = management();
        // Counts load after the screen opens, so the first one is awaited and the rest are read
        // once it is there.
        TestBackend.await(() -> "1人".equals(row(manager, R.id.manager_manager)));
        assertEquals("1人", row(manager, R.id.manager_forbidden_list));
        assertEquals("a ban that is over is not counted", "0人", row(manager, R.id.manager_prohibition_list));
        assertEquals("设置测试房", row(manager, R.id.manager_name));
        assertEquals("交友", row(manager, R.id.manager_tag));
    }

    @Test
    public void aNewNameIsKeptAndTheRoomShowsIt() throws Exception {
        management();
        screens.step("tap:manager_name");
        assertTrue(screens.current() instanceof SetRoomNameActivity);
        screens.step("type:set_room_edit=周五唱歌局");
        screens.step("tap:x_toolbar_edit");
        // Saving from the toolbar writes the name to the server at once.
        assertEquals("周五唱歌局", room.roomName);
        screens.step("tap:x_toolbar_back");
        // Back leads to the room screen, which must already show the new name.
        assertEquals("周五唱歌局", text(screens.current(), R.id.top_name));
    }

    @Test
    public void editsAreRefusedForANameTooLongAndForAListener() throws Exception {
        AudioManagerActivity manager = management();
        screens.step("tap:manager_name");
        // Sixteen characters against the fifteen-character limit, so the save is refused and the
        // stored name stays.
        screens.step("type:set_room_edit=一二三四五六七八九十一二三四五六");
        screens.step("tap:x_toolbar_edit");
        assertEquals("房间名称不能超过15个字", Start.toastText());
        assertEquals("设置测试房", room.roomName);
        // The owner leaves the device so the same management screen can be opened as another user.
        TestBackend.signOut();

        // a listener is not let in by the app; the server refuses one who gets the screen anyway
        Store.User listener;
        synchronized (server.store) {
            listener = server.store.newUser("1373" + (System.nanoTime() / 1000) % 10000000);
            listener.rechargeTotal = 6;
            server.store.signIn(listener);
        }
        try {
            TestBackend.signInOnDevice(listener);
            screens = new Start.Screens();
            // Reuses the owner's management intent, so the listener reaches the screen the app
            // would never open for them.
            screens.start(AudioManagerActivity.class, manager.getIntent());
            screens.step("tap:manager_wf");
            screens.step("type:set_room_edit=轮流唱");
            screens.step("tap:x_toolbar_edit");
            assertEquals("只有房主和管理员可以操作", Start.toastText());
            // The rule edited from manager_wf stays unset because the server refused the save.
            assertNull(room.roomRule);
        } finally {
            synchronized (server.store) {
                server.store.users.remove(listener.userId);
            }
        }
    }

    @Test
    public void anotherCategoryIsPickedAndKept() throws Exception {
        AudioManagerActivity manager = management();
        screens.step("tap:manager_tag");
        // The category picker is a NumberPicker inside the latest dialog, found by searching its
        // decor view.
        NumberPicker wheel = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        // Per the assertions below, wheel index 2 is stored as category id "3", labelled as shown
        // on the row.
        wheel.setValue(2);
        screens.step("tap:\"确定\"");
        assertEquals("3", room.categoryId);
        assertEquals("唱歌", row(manager, R.id.manager_tag));
    }

    @Test
    public void aCoverFromTheGalleryIsUploadedAndKept() throws Exception {
        // A 64×64 bitmap encoded as PNG becomes the gallery's picture for the picker to offer.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        PhotoLibrary.put("cover.png", "image/png", png.toByteArray());
        AudioManagerActivity manager = management();
        screens.step("tap:manager_avatar");
        // Picks the gallery option, checks the picture and completes the selection.
        screens.step("tap:take_option_two");
        screens.step("tap:btnCheck");
        screens.step("tap:ps_complete_select");
        // The picker and upload pass through several screens; settling at most ten times returns
        // to the management screen without looping forever.
        for (int i = 0; i < 10 && screens.current() != manager; i++) {
            screens.settle();
        }
        // The cover is awaited because the upload and the room update finish after the screens
        // settle.
        TestBackend.await(() -> room.roomCover != null && room.roomCover.startsWith("img/upload/"));
        // The store records the uploader, which must be the owner.
        assertEquals(owner.userId, server.store.uploads.get(room.roomCover).ownerId);
    }

    // ---- flow records, big adventure, background -----------------------------------------------------------

    @Test
    public void theFlowRecordsTheBigAdventureAndTheBackgroundOpenForTheRoom() throws Exception {
        management();
        screens.step("tap:manager_room_water");
        assertTrue(screens.current() instanceof WebViewActivity);
        // The flow records page is opened for this room by its id in the query.
        assertTrue(screens.current().getIntent().getStringExtra("url").endsWith("?roomId=" + room.roomId));
        screens.step("back");

        // the big adventure's eight items start from the defaults and are kept together
        screens.step("tap:manager_room_big_adventure");
        BigTurntableActivity adventure = (BigTurntableActivity) screens.current();
        // The eight default items arrive after the screen opens, so the list size is polled.
        TestBackend.await(() -> rows(adventure) == 8);
        // Saving sends all eight items together, and the first keeps the default text.
        screens.step("tap:x_toolbar_edit");
        assertEquals(8, room.turntable.size());
        assertEquals(adventure.getString(R.string.adventure_first), room.turntable.get(0).get("itemKey"));

        screens.step("tap:manager_bg");
        assertTrue(screens.current() instanceof RoomBgActivity);
        // Three backgrounds are listed once loaded.
        TestBackend.await(() -> rows(screens.current()) == 3);
        screens.step("tap:\"海边\"");
        // Picking that background by its label stores id 2 for the room.
        assertEquals(2, room.backgroundId);
        assertEquals("操作成功", Start.toastText());
    }

    private static int rows(Activity activity) {
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        // Gives 0 until an adapter is set, so polling before the list loads does not throw.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Depth-first search of the view tree returning the first view of the given type, or null when
     * none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
