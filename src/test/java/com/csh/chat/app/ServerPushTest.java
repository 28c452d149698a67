/*
 * Robolectric tests of the popups and screen changes the main screen makes when the server sends
 * system messages. Setup starts the backend and installs the room service. It then creates a user,
 * a host and the host's room in the store, signs the user in and opens MainActivity, all before
 * anything is published. A test may seed the store's invites first. publish then turns key/value
 * pairs into a JSON message and lets the screens settle. The assertions read dialog texts, shown
 * dialog types, the router's current room or an invite's recorded answer.
 */
package com.csh.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.BackendServer;
import backend.InviteRoutes;
import backend.Store;
import cn.calrorix.hh.base.manager.RoomRouter;
import cn.calrorix.hh.mt.activity.MainActivity;
import cn.calrorix.hh.mt.activity.WebViewActivity;
import cn.calrorix.hh.mt.service.RtcRoomService;
import cn.calrorix.hh.mt.widget.dialog.LevelUpDialog;
import cn.calrorix.hh.mt.widget.dialog.PkInviteDialog;
import cn.calrorix.hh.mt.widget.dialog.RoomInviteDialog;
import cn.calrorix.hh.mt.widget.dialog.SkillInviteDialog;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

/**
 * The server's system messages that no flow of its own sends: the test plays the server and publishes
 * them through the IM; the main screen shows each popup, whose buttons go to the served endpoints.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerPushTest {
    /**
     * Backend for this test, started fresh in each setup; its store holds the users, rooms and
     * invites that the app's calls read and write.
     */
    private BackendServer server;
    /**
     * The activity stack that taps and publish settle through; MainActivity is its first screen.
     */
    private Start.Screens screens;
    private Store.User me;
    private Store.User host;
    private Store.Room room;

    @Before
    public void openTheMainScreen() throws Exception {
        server = TestBackend.start();
        Services.install(RtcRoomService.class);
        // The users and the room are created while holding the store's monitor, and teardown
        // removes them under the same monitor.
        synchronized (server.store) {
            me = TestBackend.user(server.store, "小新");
            // a user who has recharged gets no first-recharge offer above the popups
            me.rechargeTotal = 6;
            host = TestBackend.user(server.store, "阿宝");
            room = server.store.newRoom(host);
            room.roomName = "推送测试房";
        }
        // Sign-in comes before the main screen opens, so MainActivity starts as this user.
        TestBackend.signInOnDevice(me);
        screens = new Start.Screens();
        screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @After
    public void close() throws Exception {
        // Services stop before the room and users are removed from the store; sign-out comes last.
        Services.stopAll();
        synchronized (server.store) {
            server.store.rooms.remove(room.roomId);
            server.store.deleteUser(me);
            server.store.deleteUser(host);
        }
        TestBackend.signOut();
    }

    /** The server's system message to this user (a BaseImMsg's fields). */
    private void publish(Object... fields) throws Exception {
        // Pairs are read in order, key then value, so publish("type", "voice:chat:cancel") builds
        // {"type":"voice:chat:cancel"}. The linked map keeps the keys in call order in the JSON.
        // An odd number of arguments throws on the missing value.
        Map<String, Object> message = new java.util.LinkedHashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            message.put((String) fields[i], fields[i + 1]);
        }
        RongIMClient.publishSystemMessage(TextMessage.obtain(new com.google.gson.Gson().toJson(message)));
        // Settling runs the main looper and waits for pending network work, so the popup is on
        // screen when publish returns.
        screens.settle();
    }

    /** The shown dialog of that type (another, such as the first-recharge offer, may show above it), or null. */
    private static Dialog shown(Class<? extends Dialog> type) {
        // The first showing dialog of the type is returned, so an offer dialog shown above it does
        // not hide it from the check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void aRoomGuideIsAcceptedOnTheServerAndEntersItsRoom() throws Exception {
        // The invite is stored under the string "9001", while the message carries guideId as the
        // number 9001; the invite ends one minute from now.
        InviteRoutes.Invite guide = new InviteRoutes.Invite(me.userId, room.roomId, System.currentTimeMillis() + 60_000, 0);
        server.store.invites.put("9001", guide);
        publish("type", "user:entry:room:guide", "guideId", 9001, "roomId", room.roomId, "roomName", room.roomName,
                "content", "来房间一起聊天吧", "endTime", guide.endTime);
        assertEquals("推送测试房", TestBackend.dialogText(R.id.room_invite_name));
        assertTrue(shown(RoomInviteDialog.class) != null);
        // Tapping go must both enter the room, as seen through the router, and record answer 1 on
        // the stored invite.
        screens.step("tap:room_invite_go");
        // Entering the room happens asynchronously, so the test waits on the router instead of
        // asserting right after the tap.
        TestBackend.await(() -> room.roomId.equals(RoomRouter.currentRoomId));
        assertEquals(Integer.valueOf(1), guide.answer);
    }

    @Test
    public void aVoiceMatchIsAgreedOrDeclinedOnTheServerAndClosedWhenCancelled() throws Exception {
        InviteRoutes.Invite agreed = new InviteRoutes.Invite(me.userId, null, 0, 1);
        InviteRoutes.Invite declined = new InviteRoutes.Invite(me.userId, null, 0, 2);
        server.store.invites.put("7001", agreed);
        server.store.invites.put("7002", declined);
        // Each match message names its invite by hisId; this round uses the invite that the agree
        // tap should answer with 1.
        publish("type", "voice:chat:match:wait", "hisId", "7001", "targetUserId", me.userId, "userName", "阿宝", "round", 1);
        assertEquals("阿宝", TestBackend.dialogText(R.id.pk_invite_name));
        screens.step("tap:pk_invite_agree");
        TestBackend.await(() -> Integer.valueOf(1).equals(agreed.answer));
        publish("type", "voice:chat:match:wait", "hisId", "7002", "targetUserId", me.userId, "userName", "阿宝", "round", 2);
        screens.step("tap:pk_invite_reject");
        // The reject tap is expected to record 0 on the second invite.
        TestBackend.await(() -> Integer.valueOf(0).equals(declined.answer));
        // a match that ends on the other side closes the invite
        publish("type", "voice:chat:match:wait", "hisId", "7003", "targetUserId", me.userId, "userName", "阿宝", "round", 3);
        // hisId 7003 has no stored invite; this round only checks that the dialog shows and that
        // the cancel message closes it.
        assertTrue(shown(PkInviteDialog.class) != null);
        publish("type", "voice:chat:cancel");
        assertNull(shown(PkInviteDialog.class));
    }

    @Test
    public void aSkillOrderInviteTakesTheUserToItsRoom() throws Exception {
        // serviceGender 2 and orderPrice 100 are expected to give a content line built from
        // R.string.woman and the price 100 in coins.
        publish("type", "rtc:skill:order:detail", "roomId", room.roomId, "skillName", "唱歌", "serviceGender", 2, "orderPrice", 100);
        assertEquals("唱歌", TestBackend.dialogText(R.id.tv_skill_name));
        assertEquals("邀请" + RuntimeEnvironment.getApplication().getString(R.string.woman) + "陪玩，100金币",
                TestBackend.dialogText(R.id.tv_skill_content));
        screens.step("tap:cl_parent");
        TestBackend.await(() -> room.roomId.equals(RoomRouter.currentRoomId));
        // Tapping the card must both enter the room and dismiss the invite dialog.
        assertFalse(shown(SkillInviteDialog.class) != null);
    }

    @Test
    public void aNobleDowngradeNoticeOpensItsPage() throws Exception {
        publish("type", "live:nobility:down:notice", "content", "你的贵族等级已下降", "h5url", "https://example.invalid/noble");
        assertEquals("你的贵族等级已下降", TestBackend.dialogText(R.id.main_dialog_message));
        // The button is found by its shown text: a quoted tap searches the popup, the top dialog
        // and the screen for a label with exactly that text.
        screens.step("tap:\"去查看\"");
        assertEquals(WebViewActivity.class, screens.current().getClass());
        // The page address reaches WebViewActivity unchanged, as its "url" extra.
        assertEquals("https://example.invalid/noble", screens.current().getIntent().getStringExtra("url"));
    }

    @Test
    public void aMedalLevelUpShowsForTheUsersOwnMedalOnly() throws Exception {
        // A level-up carrying another user's id must not show the dialog; the same message
        // carrying this user's id must show it.
        publish("type", "activity:medal:level:up", "userId", host.userId, "medalName", "歌神", "level", 2);
        assertNull(shown(LevelUpDialog.class));
        publish("type", "activity:medal:level:up", "userId", me.userId, "medalName", "歌神", "level", 2);
        assertTrue(shown(LevelUpDialog.class) != null);
        assertEquals("恭喜你的「歌神」升到 Lv.2", TestBackend.dialogText(R.id.level_up_content));
    }

    @Test
    public void theMeTabsWealthLevelShinesAsTheServerSays() throws Exception {
        screens.step("tap:main_tab_me");
        // The icon is looked up only after switching to the me tab, and the same view instance is
        // checked after each message.
        android.widget.ImageView level = screens.current().findViewById(R.id.ivWealthLevel);
        // wealthLevel 0 must put a color filter on the icon, and wealthLevel 1 must remove it.
        publish("type", "user:medal:shiny:status:changed", "wealthLevel", 0);
        assertTrue(level.getColorFilter() != null);
        publish("type", "user:medal:shiny:status:changed", "wealthLevel", 1);
        assertNull(level.getColorFilter());
    }
}
