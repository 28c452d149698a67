/*
 * Runs the private chat and its related screens end to end under Robolectric. Each test starts a
 * local BackendServer, signs a new user in on the device and clears that user's private
 * conversations from the IM client. It then drives screens through Start.Screens steps such as
 * "tap:" and "type:", and polls with TestBackend.await until the view tree or the server's Store
 * reaches the expected state. Incoming traffic is pushed in with
 * RongIMClient.publishPrivateMessage and publishSystemMessage, so the tests cover both what the
 * app sends to the server and how it reacts to pushed messages.
 */
package com.csh.chat.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.Store;
import cn.calrorix.hh.mt.activity.MainActivity;
import cn.calrorix.hh.mt.activity.RongChatActivity;
import cn.calrorix.hh.mt.activity.SettingActivity;
import cn.calrorix.hh.mt.activity.SystemMessageActivity;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.fragment.RongChatFragment;
import com.privobex.chat.activity.ReportActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Private chat and messages: the chat from a user's page (send, the other side's answer through the IM
 * stand-in, text rows drawn by ITextMessageProvider, the chat state and its refusal), the common phrases, the
 * messages tab with the greeting fold, and the system messages, run as a user taps them with the backend behind.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {
    /**
     * Started anew in signIn for every test; its store is both seeded before the screens open and
     * read by the assertions afterwards.
     */
    private BackendServer server;
    private Store.User me;
    private Store.User other;

    @Before
    public void signIn() {
        server = TestBackend.start();
        // Both users are created while holding the store's monitor, so these writes cannot
        // interleave with the backend's own use of the same store.
        synchronized (server.store) {
            me = TestBackend.user(server.store, "我");
            other = TestBackend.user(server.store, "对方");
        }
        // Only me is signed in on the device; other exists only on the server, as the partner
        // whose page and chat the tests open.
        TestBackend.signInOnDevice(me);
        // the IM client of this run holds the earlier tests' private chats: the new user starts with none
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                for (Conversation conversation : conversations) {
                    RongIMClient.getInstance().removeConversation(conversation.getConversationType(), conversation.getTargetId(), null);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, 0, 0, Conversation.ConversationType.PRIVATE);
        // Advances the main looper by two seconds so the conversation-list callback and the
        // removals it starts have run before any test body begins.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @After
    public void signOut() throws Exception {
        // Ends the device session, so the next test's signIn starts without a signed-in user.
        TestBackend.signOut();
    }

    /** The other user's page, then its chat button. */
    private Start.Screens chat() throws Exception {
        Start.Screens screens = new Start.Screens();
        screens.start(UserActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserActivity.class)
                .putExtra("USER_ID", other.userId));
        // The chat button is tapped only once the page shows other's name from the server, that
        // is, after the profile answer has arrived.
        TestBackend.await(() -> other.userName.equals(text(screens.current(), R.id.user_name)));
        screens.step("tap:user_chat");
        RongChatActivity chat = (RongChatActivity) screens.current();
        // Returns only after the fragment has received its chatState, so callers can send at once
        // without racing that answer.
        TestBackend.await(() -> fragment(chat).chatState != null);
        return screens;
    }

    @Test
    public void sendAndReceiveInThePrivateChat() throws Exception {
        Start.Screens screens = chat();
        Activity chat = screens.current();
        screens.step("type:rc_edit_text=你好呀");
        screens.step("tap:rc_send_btn");
        // rows reads one rc_text view per list child, so a size of 1 means the sent message has
        // been drawn.
        TestBackend.await(() -> rows(chat).size() == 1);
        TextView sent = rows(chat).get(0);
        assertEquals("你好呀", sent.getText().toString());
        // Sent and received rows are told apart by text colour: the sent row must have this
        // colour, and the reply at the end of the test opaque white.
        assertEquals(0xFF1B1B1B, sent.getCurrentTextColor());
        // The server records sender-to-recipient pairs in writtenTo; getOrDefault with an empty
        // set keeps the poll from failing before the first entry exists.
        TestBackend.await(() -> server.store.writtenTo.getOrDefault(me.userId, new LinkedHashSet<>()).contains(other.userId));

        // Delivers other's reply as a private message; it must show as the second row of the chat
        // that is already open.
        RongIMClient.publishPrivateMessage(other.userId, TextMessage.obtain("在的"));
        TestBackend.await(() -> rows(chat).size() == 2);
        assertEquals("在的", rows(chat).get(1).getText().toString());
        assertEquals(0xFFFFFFFF, rows(chat).get(1).getCurrentTextColor());
    }

    @Test
    public void aMessageTheAuditRefusedIsMarkedFailed() throws Exception {
        Start.Screens screens = chat();
        screens.step("type:rc_edit_text=加我微信");
        screens.step("tap:rc_send_btn");
        TestBackend.await(() -> rows(screens.current()).size() == 1);
        ViewGroup list = screens.current().findViewById(R.id.rc_message_list);
        // The IM uid of the first message is read from the adapter's data, so the audit notice
        // below can name that exact message.
        String uid = ((io.rong.imkit.conversation.MessageListAdapter) ((androidx.recyclerview.widget.RecyclerView) list).getAdapter())
                .getData().get(0).getMessage().getUId();
        // The row starts enabled; a refused message is shown by disabling its row, which the await
        // below polls for.
        assertTrue(list.getChildAt(0).isEnabled());
        // the server's audit refuses it
        RongIMClient.publishSystemMessage(TextMessage.obtain("{\"type\":\"chat:audit:failed\",\"msgId\":\"" + uid + "\"}"));
        TestBackend.await(() -> !list.getChildAt(0).isEnabled());
    }

    @Test
    public void aBlacklistedSenderIsStopped() throws Exception {
        synchronized (server.store) {
            // blacklists maps a blocker's id to the ids they block, so here other blocks me before
            // the chat opens.
            server.store.blacklists.computeIfAbsent(other.userId, id -> new LinkedHashSet<>()).add(me.userId);
        }
        Start.Screens screens = chat();
        screens.step("type:rc_edit_text=你好呀");
        screens.step("tap:rc_send_btn");
        // The refusal shows only as a toast: no row is drawn and writtenTo gets no entry for me.
        assertEquals("你已被对方拉黑", Start.toastText());
        assertTrue(rows(screens.current()).isEmpty());
        assertFalse(server.store.writtenTo.containsKey(me.userId));
    }

    @Test
    public void aCommonPhraseGoesIntoTheField() throws Exception {
        synchronized (server.store) {
            // Two phrases with messageTypes 1 and 2. The first tv_content found must show the
            // type-2 text, so the type-1 phrase does not come first in the list.
            server.store.quickMessages.put(me.userId, new ArrayList<>(List.of(
                    java.util.Map.of("id", "7", "messageType", 1, "message", "欢迎"),
                    java.util.Map.of("id", "8", "messageType", 2, "message", "晚上好"))));
        }
        Start.Screens screens = chat();
        screens.step("tap:rc_phrase_btn");
        TestBackend.await(() -> screens.current().findViewById(R.id.tv_content) != null);
        assertEquals("晚上好", text(screens.current(), R.id.tv_content));
        // Tapping a phrase copies it into the input field and closes the phrase list, which the
        // last assertion checks with isShown.
        screens.step("tap:\"晚上好\"");
        assertEquals("晚上好", text(screens.current(), R.id.rc_edit_text));
        assertFalse(screens.current().findViewById(R.id.rc_phrase_list).isShown());
    }

    @Test
    public void strangersFoldIntoTheGreetingCard() throws Exception {
        Store.User stranger;
        synchronized (server.store) {
            stranger = TestBackend.user(server.store, "路人");
            // Following other makes that user a contact. The stranger is not followed, so the
            // stranger's message is expected to fold into the greeting card.
            me.following.add(other.userId);
        }
        // Both messages are published before MainActivity starts, so the messages tab builds its
        // list from conversations that already exist.
        RongIMClient.publishPrivateMessage(other.userId, TextMessage.obtain("我是你关注的人"));
        RongIMClient.publishPrivateMessage(stranger.userId, TextMessage.obtain("你好，交个朋友"));
        Start.Screens screens = new Start.Screens();
        screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        screens.step("tap:main_tab_msg");
        TestBackend.await(() -> shows(screens.current(), other.userName) && shows(screens.current(), "有1人向你打招呼"));
        assertTrue(shows(screens.current(), "我是你关注的人"));
        // the card shows the latest greeting, not the stranger's own row
        assertTrue(shows(screens.current(), "你好，交个朋友"));
        // The stranger's name must not appear on the tab, which proves the conversation sits only
        // inside the card.
        assertFalse(shows(screens.current(), stranger.userName));

        screens.step("tap:\"有1人向你打招呼\"");
        TestBackend.await(() -> shows(screens.current(), stranger.userName));
        // After the fold is opened, the greeting count drops from 1 to 0.
        assertTrue(shows(screens.current(), "有0人向你打招呼"));
        screens.step("tap:\"" + stranger.userName + "\"");
        // The chat opened from the fold gets the stranger as its targetId extra and shows the one
        // greeting as its only row.
        assertEquals(stranger.userId, screens.current().getIntent().getStringExtra("targetId"));
        TestBackend.await(() -> rows(screens.current()).size() == 1);
    }

    @Test
    public void aReportFromTheChatIsAcknowledgedInTheSystemMessages() throws Exception {
        Start.Screens screens = chat();
        screens.step("tap:chat_more");
        screens.step("tap:\"举报\"");
        ReportActivity report = (ReportActivity) screens.current();
        TestBackend.await(() -> shows(report, "辱骂攻击"));
        screens.step("tap:\"辱骂攻击\"");
        screens.step("tap:report_commit");
        // The report screen finishes itself once the commit is accepted, which is what the await
        // waits for.
        TestBackend.await(report::isFinishing);

        // The same Screens object then starts the settings screen, from which the system messages
        // are reached.
        screens.start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        screens.step("tap:setting_message");
        SystemMessageActivity messages = (SystemMessageActivity) screens.current();
        TestBackend.await(() -> shows(messages, "举报已受理"));
        assertEquals("我们已收到你的举报，将尽快核实处理", text(messages, R.id.item_msg_content));
        screens.step("tap:\"举报已受理\"");
        // Tapping the acknowledgement opens the reported user's page, identified by its USER_ID
        // extra.
        assertEquals(other.userId, screens.current().getIntent().getStringExtra("USER_ID"));
    }

    private static RongChatFragment fragment(Activity chat) {
        // The chat fragment sits in chat_container; the cast fails for any activity other than
        // RongChatActivity.
        return (RongChatFragment) ((RongChatActivity) chat).getSupportFragmentManager().findFragmentById(R.id.chat_container);
    }

    /** The text rows of the chat's message list. */
    private static List<TextView> rows(Activity chat) {
        // Holds one entry per child the list currently has attached; a child without rc_text adds
        // null, because findViewById returns null for an absent id.
        List<TextView> rows = new ArrayList<>();
        ViewGroup list = chat.findViewById(R.id.rc_message_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i).findViewById(R.id.rc_text));
        }
        return rows;
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Returns null rather than throwing when the id is not in the layout, so await conditions
        // can poll before the screen is built.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private static boolean shows(Activity activity, String text) {
        // Searches the activity window's whole decor view, not only its content area.
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // True when Start.Screens.findText finds any view in the subtree that shows the text.
        return Start.Screens.findText(view, text) != null;
    }
}
