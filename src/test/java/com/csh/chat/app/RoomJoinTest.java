package com.csh.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.privobex.chat.activity.RoutingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.BackendServer;
import backend.Store;
import cn.calrorix.hh.base.manager.RoomManager;
import cn.calrorix.hh.base.manager.RtcManager;
import cn.calrorix.hh.base.utils.RouteUtil;
import cn.calrorix.hh.room.activity.RoomActivity;
import cn.calrorix.hh.room.activity.RoomJoinActivity;

/**
 * The new room path: the party tab's room banner joins its room through RouteUtil.joinRoom; the
 * join screen asks the server for the room (a locked one only with its password), joins its chat room and
 * RTC room, and opens the room screen: title and heat, the weekly top three, the chat's welcome rows.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomJoinTest {
    private BackendServer server;
    private Store.User me;
    private Start.Screens screens;

    @Before
    public void signIn() {
        server = TestBackend.start();
        synchronized (server.store) {
            me = TestBackend.user(server.store, "新来的");
        }
        TestBackend.signInOnDevice(me);
    }

    @After
    public void close() throws Exception {
        RoomManager.INSTANCE.leaveRoom();
        TestBackend.signOut();
    }

    /** The party tab's first banner (the seed's room banner) tapped. */
    private Start.Screens partyBanner() throws Exception {
        screens = new Start.Screens();
        screens.start(RoutingActivity.class, new Intent(Intent.ACTION_MAIN));
        screens.step("tap:tvAccept");
        screens.step("tap:main_tab_party");
        // a new account's first-recharge offer pops up on the main screen: closed
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        screens.step("tap:banner#1");
        return screens;
    }

    private void join(Store.Room room) throws Exception {
        // a later tap, past the double-tap guard
        java.lang.reflect.Field last = x.lib.utils.XOnClickListener.class.getDeclaredField("sLastClick");
        last.setAccessible(true);
        last.setLong(null, 0L);
        RouteUtil.INSTANCE.joinRoom(room.roomId);
        screens.settle();
    }

    private Store.Room room(String name) {
        for (Store.Room room : server.store.rooms.values()) {
            if (name.equals(room.roomName)) {
                return room;
            }
        }
        throw new AssertionError(name);
    }

    /** The rooms the RTC engine of the new path is logged in to. */
    @SuppressWarnings("unchecked")
    private static Map<String, ?> rtcRooms() throws Exception {
        java.lang.reflect.Field engine = RtcManager.class.getDeclaredField("zegoExpressEngine");
        engine.setAccessible(true);
        java.lang.reflect.Field rooms = im.zego.zegoexpress.ZegoExpressEngine.class.getDeclaredField("rooms");
        rooms.setAccessible(true);
        return (Map<String, ?>) rooms.get(engine.get(RtcManager.INSTANCE));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theRoomBannerJoinsItsRoomAndTheRoomScreenShowsIt() throws Exception {
        Store.Room room = room("麦霸集结号");
        RoomActivity screen = (RoomActivity) partyBanner().current();
        assertEquals("麦霸集结号", text(screen.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals(String.valueOf(room.heat()), text(screen.getWindow().getDecorView(), R.id.tvHot));
        // the server let the user in; the chat room and the RTC room are this room's
        assertTrue(room.online.contains(me.userId));
        assertEquals(room.roomId, RoomManager.getRoomId());
        assertTrue(rtcRooms().containsKey(room.roomId));
        // the weekly rank (this room has senders this week) shows its top three
        TestBackend.await(() -> screen.findViewById(R.id.roomRank).isShown());
        // the room's background (none chosen: the default picture)
        assertEquals(1, ((android.view.ViewGroup) screen.findViewById(R.id.roomBackground)).getChildCount());
        // the title's collect button
        screens.step("tap:ivCollect");
        assertTrue(me.favRooms.contains(room.roomId));
        assertTrue(screen.findViewById(R.id.ivCollect).isSelected());
        // back on the party tab, the banner again: the room the user is in opens straight away, with its room
        screens.step("back");
        screens.step("tap:banner#1");
        RoomActivity again = (RoomActivity) screens.current();
        assertEquals(room.roomId, again.roomModel.getRoom().getRoomId());
    }

    @Test
    public void aLockedRoomAsksForItsPasswordWhichTheServerChecks() throws Exception {
        Store.Room room = room("周末交友派对");
        partyBanner();
        join(room);
        assertTrue(screens.current() instanceof RoomJoinActivity);
        screens.step("tap:tvConfirm");
        assertEquals(screens.current().getString(R.string.please_input_pwd_hint), ShadowToast.getTextOfLatestToast());
        screens.step("type:etPwd=0000");
        screens.step("tap:tvConfirm");
        assertEquals("房间密码错误", Start.toastText());
        assertFalse(room.online.contains(me.userId));
        join(room);
        screens.step("type:etPwd=1234");
        screens.step("tap:tvConfirm");
        assertTrue(screens.current() instanceof RoomActivity);
        assertTrue(room.online.contains(me.userId));
        assertTrue(rtcRooms().containsKey(room.roomId));
    }

    @Test
    public void aRoomLeftForAnotherIsJoinedAgainWhenTheUserComesBack() throws Exception {
        Store.Room first = room("麦霸集结号");
        partyBanner();
        // the locked room's join leaves the first room; its password is not given
        join(room("周末交友派对"));
        screens.step("tap:tvCancel");
        assertFalse(rtcRooms().containsKey(first.roomId));
        join(first);
        RoomActivity screen = (RoomActivity) screens.current();
        assertTrue(rtcRooms().containsKey(first.roomId));
        assertEquals(first.roomId, screen.roomModel.getRoom().getRoomId());
    }

    @Test
    public void theChatPaneWelcomesAUserWhoComesIn() throws Exception {
        Store.Room room = room("麦霸集结号");
        RoomActivity screen = (RoomActivity) partyBanner().current();
        ((ViewPager2) screen.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        screens.settle();
        Store.User guest;
        synchronized (server.store) {
            guest = TestBackend.user(server.store, "小林");
        }
        assertEquals("", post(guest, "rtc/getRoomInfo", room));
        assertEquals("", post(guest, "rtc/enterRoom", room));
        screens.settle();
        RecyclerView chat = screen.findViewById(R.id.rvMessage);
        View row = chat.getChildAt(chat.getChildCount() - 1);
        assertNull("a notice row, not a user's line", row.findViewById(R.id.userAvatar));
        assertEquals("小林", text(row, R.id.tvUsername));
        assertEquals("小林 " + screen.getString(R.string.live_welcome), text(row, R.id.tvContent));
    }

    /** A request of another user's app: "" when the server agreed, else its message. */
    private String post(Store.User as, String path, Store.Room room) throws Exception {
        return TestBackend.post(as, path, "roomId=" + room.roomId);
    }
}
