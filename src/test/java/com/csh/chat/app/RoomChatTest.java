/*
 * Robolectric tests of the audio room's chat list and bottom bar, driven through Start.Screens
 * steps against a local test backend whose Store the tests seed and inspect. Each test gets a
 * fresh signed-in user, a host seated on seat 0 and a room, with the room session service
 * installed. close() removes them and signs out. open() launches AudioRoomActivity with the room
 * id and waits for the room to load. chat(), last() and fromOtherMember() read the list's data and
 * inject messages from other members into the room's chat room.
 */
package com.csh.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.NinePatchDrawable;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.rtc.ReverbPresetMapper;
import backend.BackendServer;
import backend.Store;
import cn.calrorix.hh.base.manager.MedalManager;
import cn.calrorix.hh.base.manager.MusicManager;
import cn.calrorix.hh.base.manager.RoomRouter;
import cn.calrorix.hh.base.net.model.ChatEntity;
import cn.calrorix.hh.mt.activity.PackageActivity;
import cn.calrorix.hh.mt.audio.AudioRoomActivity;
import cn.calrorix.hh.mt.service.RtcRoomService;
import im.zego.zegoexpress.ZegoExpressEngine;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

/**
 * The room's chat, emoji, microphone and sound, music and reverb: from the room screen's bottom
 * bar, through the room session (RtcRoomService) to the IM and RTC stand-ins and the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomChatTest {
    private BackendServer server;
    private Start.Screens screens;
    private Store.User me;
    private Store.User host;
    private Store.Room room;

    @Before
    public void enterRoom() throws Exception {
        server = TestBackend.start();
        Services.install(RtcRoomService.class);
        // The store is changed under its own lock, as everywhere in these tests, because the
        // running backend reads it too.
        synchronized (server.store) {
            // Numbers come from the current user count: with 5 users stored this gives
            // 13915001005. The host is created after one more user exists, so the two numbers
            // differ.
            me = server.store.newUser("1391500" + (1000 + server.store.users.size()));
            me.userName = "小明";
            me.rechargeTotal = 6;
            host = server.store.newUser("1391500" + (1000 + server.store.users.size()));
            host.userName = "阿宝";
            room = server.store.newRoom(host);
            room.roomName = "聊天测试房";
            room.seats[0] = host.userId;
            room.online.add(host.userId);
            server.store.signIn(me);
        }
        TestBackend.signInOnDevice(me);
        screens = new Start.Screens();
    }

    @After
    public void close() throws Exception {
        // Stops the installed services before removing the room and users they may still refer to.
        Services.stopAll();
        synchronized (server.store) {
            server.store.rooms.remove(room.roomId);
            server.store.deleteUser(me);
            server.store.deleteUser(host);
        }
        TestBackend.signOut();
    }

    /** Opens the room screen as the router does (the room's id), seated on seat 1 or not. */
    private AudioRoomActivity open(boolean seated) throws Exception {
        synchronized (server.store) {
            // Seat 1 is set or cleared on the server before the screen opens, so the room the
            // screen loads reflects the choice.
            room.seats[1] = seated ? me.userId : null;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioRoomActivity.class).putExtra("ROOM_ID", room.roomId);
        screens.start(AudioRoomActivity.class, intent);
        AudioRoomActivity screen = (AudioRoomActivity) screens.current();
        // Waits for both the router's current room id and a first chat row before tests read the
        // list. That first row is the session's own join notice.
        TestBackend.await(() -> room.roomId.equals(RoomRouter.currentRoomId) && chat(screen).size() > 0);
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static List<ChatEntity> chat(AudioRoomActivity screen) {
        RecyclerView list = screen.findViewById(R.id.room_chat);
        // An adapter not yet attached reads as an empty list, so the await in open() keeps polling
        // instead of failing.
        return list.getAdapter() == null ? new ArrayList<>() : ((BaseProviderMultiAdapter<ChatEntity>) list.getAdapter()).getData();
    }

    private static ChatEntity last(AudioRoomActivity screen, String type) {
        // Scans the whole list and overwrites on each match, so it returns the newest row of that
        // type, or null if there is none.
        ChatEntity found = null;
        for (ChatEntity chat : chat(screen)) {
            if (type.equals(chat.getType())) {
                found = chat;
            }
        }
        return found;
    }

    /** What another member's client sends to the room's chat room reaches this client as the IM cloud delivers it. */
    private void fromOtherMember(String json) throws Exception {
        RongIMClient.publishChatRoomMessage(room.roomId, TextMessage.obtain(json));
        // settle lets the client process the delivered message before the test asserts on the
        // list.
        screens.settle();
    }

    // ---- room chat ----------------------------------------------------------------------------------------

    @Test
    public void aLineTypedInTheRoomReachesItsChatListAndOtherMembersLinesShowThere() throws Exception {
        AudioRoomActivity screen = open(false);
        // the session's own join notice is the first row
        assertEquals("live:user:join", chat(screen).get(0).getType());
        screens.step("tap:bottom_chat");
        screens.step("type:text_input_edit=大家好");
        screens.step("tap:text_input_send");
        ChatEntity sent = last(screen, "live:msg:text");
        assertEquals("大家好", sent.getMessage());
        assertEquals(me.userId, sent.getUserId());
        assertTrue(screens.current() == screen);
        // the row shows the line (ChatItemProvider)
        RecyclerView list = screen.findViewById(R.id.room_chat);
        // The row is found by the message's index in the adapter data, so data index and adapter
        // position must match.
        TextView row = list.getLayoutManager().findViewByPosition(chat(screen).indexOf(sent)).findViewById(R.id.item_chat_tv_message);
        assertTrue(row.getText().toString().contains("大家好"));

        fromOtherMember("{\"type\":\"live:msg:text\",\"message\":\"晚上好\",\"userId\":\"" + host.userId
                + "\",\"userProfile\":{\"userId\":\"" + host.userId + "\",\"userName\":\"阿宝\"}}");
        assertEquals("晚上好", last(screen, "live:msg:text").getMessage());
    }

    @Test
    public void anAllRoomGiftToAOneLetterNameShowsItsRow() throws Exception {
        AudioRoomActivity screen = open(false);
        // The target map holds one user whose name is one character. The assertion checks that the
        // first child of the row's flex container shows it whole.
        fromOtherMember("{\"type\":\"rtc:gift:settle\",\"isAllRoom\":true,\"userId\":\"" + host.userId
                + "\",\"userProfile\":{\"userId\":\"" + host.userId + "\",\"userName\":\"阿宝\"},\"target\":{\""
                + me.userId + "\":\"明\"},\"giftIcon\":\"\",\"quantity\":1,\"giftPrice\":10,\"priceType\":1}");
        RecyclerView list = screen.findViewById(R.id.room_chat);
        ViewGroup flex = list.getLayoutManager().findViewByPosition(chat(screen).indexOf(last(screen, "rtc:gift:settle")))
                .findViewById(R.id.flexContent);
        assertEquals("明", ((TextView) flex.getChildAt(0)).getText().toString());
    }

    @Test
    public void aLineShowsTheSendersMedalAndTheBubbleWornFromTheBag() throws Exception {
        synchronized (server.store) {
            me.medalId = "1";
            me.activityMedalIds.add("1");
            // Two bubbles are placed in the bag, b1 then b2. "bubble_use#2" wears the second one.
            me.bag.put("bubble", new ArrayList<>(List.of(Map.of("itemId", "b1", "quantity", 1, "expireAt", 0L, "item", server.store.bubbles.get(0)),
                    Map.of("itemId", "b2", "quantity", 1, "expireAt", 0L, "item", server.store.bubbles.get(1)))));
        }
        screens.start(PackageActivity.class, new Intent(RuntimeEnvironment.getApplication(), PackageActivity.class));
        screens.step("tap:bubble_use#2");
        assertEquals("b2", me.switches.get(1004).get("itemId"));
        // a bubble no longer held is refused, the worn one stays
        synchronized (server.store) {
            // Dropping index 0 removes b1 on the server while the panel still lists it. Tapping it
            // is refused, and b2 stays worn.
            me.bag.get("bubble").remove(0);
        }
        screens.step("tap:bubble_use#1");
        assertEquals("物品不存在或已过期", Start.toastText());
        assertEquals("b2", me.switches.get(1004).get("itemId"));

        AudioRoomActivity screen = open(false);
        // The row's medal and bubble background are looked up in MedalManager, so the test waits
        // until bubble 2 and medal 1 are loaded there.
        TestBackend.await(() -> MedalManager.getInstance().getBubble("2") != null && MedalManager.getInstance().getMedal("1") != null);
        screens.step("tap:bottom_chat");
        screens.step("type:text_input_edit=大家好");
        screens.step("tap:text_input_send");
        ChatEntity sent = last(screen, "live:msg:text");
        // The sent line carries the worn bubble's id and the activity medal ids in its user
        // profile.
        assertEquals("2", sent.getUserProfile().getBubbleId());
        assertEquals(List.of("1"), sent.getUserProfile().getActivitiesMedalIdArr());
        RecyclerView list = screen.findViewById(R.id.room_chat);
        View row = list.getLayoutManager().findViewByPosition(chat(screen).indexOf(sent));
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_chat_medal).getVisibility());
        // The bubble background appears asynchronously, so the test polls until it becomes a
        // NinePatchDrawable.
        TestBackend.await(() -> row.findViewById(R.id.item_chat_content).getBackground() instanceof NinePatchDrawable);
    }

    @Test
    public void anEmptyLineIsNotSent() throws Exception {
        AudioRoomActivity screen = open(false);
        screens.step("tap:bottom_chat");
        // A line of spaces only, which last() then shows was never added as a text row.
        screens.step("type:text_input_edit=   ");
        screens.step("tap:text_input_send");
        assertNull(last(screen, "live:msg:text"));
    }

    @Test
    public void welcomingANewcomerSendsTheUsersQuickMessageMentioningThem() throws Exception {
        synchronized (server.store) {
            // The welcome must use the messageType 1 entry. The type 2 entry is listed first to
            // show that other types are passed over.
            server.store.quickMessages.put(me.userId, new ArrayList<>(List.of(
                    Map.of("id", "1", "messageType", 2, "message", "别的类型"),
                    Map.of("id", "2", "messageType", 1, "message", "欢迎欢迎"))));
        }
        AudioRoomActivity screen = open(false);
        // one's own join notice offers no welcome; another member's does
        assertFalse(last(screen, "live:user:join").isShowWelcome());
        fromOtherMember("{\"type\":\"live:user:join\",\"userId\":\"" + host.userId
                + "\",\"userProfile\":{\"userId\":\"" + host.userId + "\",\"userName\":\"阿宝\"}}");
        assertTrue(last(screen, "live:user:join").isShowWelcome());
        screens.step("tap:\"欢迎TA\"");
        ChatEntity welcome = last(screen, "live:msg:text");
        // The welcome is "@" plus the joiner's name, a space and the quick message, and
        // mentionUserId is set to the joiner.
        assertEquals("@阿宝 欢迎欢迎", welcome.getMessage());
        assertEquals(host.userId, welcome.getMentionUserId());
    }

    @Test
    public void aWelcomeRowReusedForAWishNoticeKeepsNeitherTheJoinersMedalsNorTheirWelcome() throws Exception {
        AudioRoomActivity screen = open(false);
        TestBackend.await(() -> MedalManager.getInstance().getActivityMedal("1") != null);
        fromOtherMember("{\"type\":\"live:user:join\",\"userId\":\"" + host.userId + "\",\"userProfile\":{\"userId\":\""
                + host.userId + "\",\"userName\":\"阿宝\",\"activitiesMedalIdArr\":[\"1\"]}}");
        RecyclerView list = screen.findViewById(R.id.room_chat);
        // Holding the ViewHolder lets the test bind the same row to a different item later.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(chat(screen).indexOf(last(screen, "live:user:join")));
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.ll_activity_medal).getVisibility());
        fromOtherMember("{\"type\":\"wish:task:status:change\",\"giftName\":\"玫瑰\",\"userName\":\"阿宝\",\"userId\":\""
                + host.userId + "\",\"userProfile\":{\"userId\":\"" + host.userId + "\",\"userName\":\"阿宝\"}}");
        // the list reuses the row for the wish notice, as it does when it scrolls
        list.getAdapter().onBindViewHolder(row, chat(screen).indexOf(last(screen, "wish:task:status:change")));
        assertEquals(View.GONE, row.itemView.findViewById(R.id.ll_activity_medal).getVisibility());
        row.itemView.findViewById(R.id.tv_end_name).performClick();
        screens.settle();
        // A tap on the rebound row's name sends no welcome line.
        assertNull(last(screen, "live:msg:text"));
    }

    // ---- emoji --------------------------------------------------------------------------------------------

    @Test
    public void aSeatedUsersEmojiFromTheServersListReachesTheRoomOnTheirSeat() throws Exception {
        AudioRoomActivity screen = open(true);
        screens.step("tap:bottom_emoji");
        screens.step("tap:\"鼓掌\"");
        ChatEntity emoji = last(screen, "rtc:facial:expression");
        assertEquals(me.userId, emoji.getUserId());
        // The emoji's animation URL comes from the server's list, so it starts with the backend's
        // own URL.
        assertEquals(server.url() + "img/facial/3.png", emoji.getAnimUrl());
    }

    @Test
    public void emojiAreOnlyForUsersOnASeat() throws Exception {
        open(false);
        screens.step("tap:bottom_emoji");
        // Unseated, the emoji button is refused on the client before any picker opens.
        assertEquals("上麦后才能发送表情", Start.toastText());

        // the server refuses one sent after the seat was lost
        AudioRoomActivity screen = open(true);
        synchronized (server.store) {
            // The seat is cleared on the server after the screen opened seated, so the picker
            // still opens and it is the server that refuses.
            room.seats[1] = null;
        }
        // Reset so the earlier identical toast can't satisfy the later check.
        ShadowToast.reset();
        screens.step("tap:bottom_emoji");
        screens.step("tap:\"开心\"");
        assertEquals("上麦后才能发送表情", Start.toastText());
        assertNull(last(screen, "rtc:facial:expression"));
    }

    // ---- mic and sound --------------------------------------------------------------------------------------

    @Test
    public void theBottomBarsMicAndSoundButtonsMuteTheEngine() throws Exception {
        AudioRoomActivity screen = open(true);
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        // Each tap on bottom_mac toggles the engine's microphone mute and the button's selected
        // state. bottom_sound does the same for the speaker.
        screens.step("tap:bottom_mac");
        assertTrue(engine.isMicrophoneMuted());
        assertTrue(screen.findViewById(R.id.bottom_mac).isSelected());
        screens.step("tap:bottom_mac");
        assertFalse(engine.isMicrophoneMuted());
        screens.step("tap:bottom_sound");
        assertTrue(engine.isSpeakerMuted());
        screens.step("tap:bottom_sound");
        assertFalse(engine.isSpeakerMuted());
    }

    // ---- the room menu's music and reverb --------------------------------------------------------------------

    @Test
    public void aDownloadedTrackPlaysFromTheRoomMenuUntilItEndsOrIsStopped() throws Exception {
        // The file name holds title, artist and id separated by "##". The panel lists it as "title
        // - artist" and the current music id becomes 7.
        File track = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("music"), "晴天##周杰伦##7.mp3");
        Files.write(track.toPath(), new byte[]{1, 2, 3});
        // The three bytes carry no real audio, so a 3000 ms duration is registered for that path.
        // The final await relies on this duration.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(track.getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        open(true);
        screens.step("tap:bottom_menu");
        screens.step("tap:\"音乐\"");
        screens.step("tap:\"晴天 - 周杰伦\"");
        assertEquals("7", MusicManager.getInstance().getCurrentMusic().getMusicId());
        assertEquals("晴天 - 周杰伦", musicNow());
        screens.step("tap:music_stop");
        assertNull(MusicManager.getInstance().getCurrentMusic());
        assertEquals("未播放", musicNow());

        // played again, it ends after its length and nothing follows it
        screens.step("tap:\"晴天 - 周杰伦\"");
        assertEquals("7", MusicManager.getInstance().getCurrentMusic().getMusicId());
        // Waits past the registered length. Current music returns to null, and no other track
        // starts after it.
        TestBackend.await(() -> MusicManager.getInstance().getCurrentMusic() == null);
    }

    @Test
    public void aReverbPickedInTheMusicPanelGoesToTheEngine() throws Exception {
        open(true);
        screens.step("tap:bottom_menu");
        screens.step("tap:\"音乐\"");
        screens.step("tap:music_reverb");
        screens.step("tap:\"KTV\"");
        // Picking KTV in the reverb list sets the mapper's current preset to 7.
        assertEquals(7, ReverbPresetMapper.currentPreset);
    }

    private static String musicNow() {
        // Looks through shown dialogs for a showing one with the now-playing text. Fails the test
        // if no music panel is open.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            TextView now = dialog.isShowing() ? dialog.findViewById(R.id.music_now) : null;
            if (now != null) {
                return now.getText().toString();
            }
        }
        throw new AssertionError("no music panel");
    }
}
