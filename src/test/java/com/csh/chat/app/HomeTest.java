/*
 * Checks the home tab against the test backend. Each test launches RoutingActivity, accepts the
 * consent screen to reach MainActivity, and compares what the home shows with what the server's
 * own endpoints answer or with its screen changes. Rooms made by room are kept in added and
 * removed after the test; seat puts store users on them so the server ranks them. signIn creates
 * an account in the store and writes it to GreenDaoManager and SecurityLib, which the
 * first-recharge tests need before posting the login event. Setup and teardown both clear the
 * token and login, so each test starts as a guest.
 */
package com.csh.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.laylib.security.lib.SecurityLib;
import com.privobex.chat.activity.RoutingActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.Store;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.mt.activity.HeadlineActivity;
import cn.calrorix.hh.mt.activity.MainActivity;
import cn.calrorix.hh.mt.activity.RechargeActivity;
import cn.calrorix.hh.mt.activity.RelaAndBroadWallActivity;
import cn.calrorix.hh.mt.activity.SearchActivity;
import cn.calrorix.hh.mt.activity.TaskCenterActivity;
import cn.calrorix.hh.mt.activity.WebViewActivity;
import cn.calrorix.hh.mt.fragment.SearchRoomFragment;
import cn.calrorix.hh.mt.fragment.SearchUserFragment;
import cn.calrorix.hh.mt.widget.dialog.FirstChargeDialog;
import x.lib.eventbus.XEvent;

/** The home tab: the feed from the server's rooms, its shortcuts and the first-recharge offer. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private BackendServer server;
    /**
     * Rooms made by this test, removed from the store in removeRooms.
     */
    private final List<Store.Room> added = new ArrayList<>();

    @Before
    public void startServer() {
        server = TestBackend.start();
        // Cleared before each test so the launch below starts as a guest.
        SecurityLib.instance.setToken(null);
        GreenDaoManager.getInstance().loginOut();
    }

    @After
    public void removeRooms() {
        synchronized (server.store) {
            for (Store.Room room : added) {
                server.store.rooms.remove(room.roomId);
            }
        }
        SecurityLib.instance.setToken(null);
        GreenDaoManager.getInstance().loginOut();
    }

    // ---- the feed --------------------------------------------------------------------------------------

    @Test
    public void theHomeFeedShowsWhatTheServerComputedAndPullToRefreshReloadsIt() throws Exception {
        Start.Screens screens = home();
        Activity main = screens.current();
        // Each list is compared with its own endpoint's answer, so order and count must match as
        // well as the names.
        assertEquals(serverRooms("api-app/v1/rtc/getSuggestPositionList"), texts(main, R.id.rvRecommendRoom, R.id.tvRoomName));
        assertEquals(serverRooms("api-app/v2/rtc/getHotRoomList"), texts(main, R.id.rvHotRoom, R.id.tvRoomName));
        assertEquals(serverRooms("api-app/v1/rtc/getHotRoomList?businessType=1"), texts(main, R.id.rvVoiceRoom, R.id.tvRoomName));
        assertEquals(serverRooms("api-app/v1/rtc/getMainPageRoomList"), texts(main, R.id.rvRoom, R.id.tvRoomName));
        assertEquals(List.of("排行榜", "任务中心", "我的背包"), entries(main));
        ViewGroup flashes = main.findViewById(R.id.vfFlash);
        assertEquals("the two activities running now", 2, flashes.getChildCount());
        // a room nobody is in is no hot room; once people are in it, a pull brings it to the top
        Store.Room room = room("新开的房间", 0, 0);
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        // After the first pull, the empty room is still not among the hot rooms.
        screens.settle();
        assertFalse(texts(main, R.id.rvHotRoom, R.id.tvRoomName).contains("新开的房间"));
        // Three of the store's users sit in it.
        seat(room, 3);
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        screens.settle();
        // After a second pull, the room leads the hot list with a heat of 300 from its three
        // seated users.
        assertEquals("新开的房间", texts(main, R.id.rvHotRoom, R.id.tvRoomName).get(0));
        assertEquals("300", texts(main, R.id.rvHotRoom, R.id.tvHeat).get(0));
    }

    @Test
    public void moreThanThreeVoiceRoomsFillOneRowOfThree() throws Exception {
        // Two voice rooms (businessType 1) with 4 and 5 people join whatever voice rooms the store
        // already holds.
        seat(room("语聊一", 1, 0), 4);
        seat(room("语聊二", 1, 0), 5);
        Activity main = home().current();
        List<String> all = serverRooms("api-app/v1/rtc/getHotRoomList?businessType=1");
        // The home shows only the first three names of the server's voice list.
        assertEquals(all.subList(0, 3), texts(main, R.id.rvVoiceRoom, R.id.tvRoomName));
    }

    // ---- shortcuts -------------------------------------------------------------------------------------

    @Test
    public void searchFindsTheServersRoomsAndUsers() throws Exception {
        Start.Screens screens = home();
        screens.step("tap:tvSearch");
        SearchActivity search = (SearchActivity) screens.current();
        // The search screen is opened with where set to 1.
        assertEquals(1, search.getIntent().getIntExtra("where", 0));
        screens.step("type:etSearch=星河");
        screens.step("enter:etSearch");
        // A room-name keyword fills the room page with the one matching room.
        assertEquals(List.of("星河夜话"), texts(page(search, SearchRoomFragment.class), R.id.item_room_name));
        // a user's number finds that one user
        Store.User user = server.store.users.values().iterator().next();
        screens.step("type:etSearch=" + user.userNo);
        screens.step("enter:etSearch");
        assertEquals(List.of(user.userName), texts(page(search, SearchUserFragment.class), R.id.tv_name));
        assertEquals(List.of(), texts(page(search, SearchRoomFragment.class), R.id.item_room_name));
    }

    @Test
    public void theShortcutsOpenTheirScreens() throws Exception {
        Start.Screens screens = home();
        screens.step("tap:ivRank");
        assertTrue(screens.current() instanceof RelaAndBroadWallActivity);
        screens.step("back");
        screens.step("tap:\"排行榜\"");
        // The entry's web page is the server's rank page.
        assertEquals(server.url() + "h5/rank", screens.current().getIntent().getStringExtra("url"));
        screens.step("back");
        // the flash on show opens its activity's page
        MainActivity main = (MainActivity) screens.current();
        // The flash opens the activity on show as a web page under h5/activity/.
        screens.step("tap:indexFlash");
        assertTrue(screens.current() instanceof WebViewActivity);
        assertTrue(screens.current().getIntent().getStringExtra("url").startsWith(server.url() + "h5/activity/"));
        screens.step("back");
        // a guest taps the headline: sign in first
        screens.step("tap:indexTopLine");
        // For a guest, the headline leads to another screen instead of HeadlineActivity.
        assertFalse(screens.current() instanceof HeadlineActivity);
        assertTrue(screens.current() != main);
        screens.step("back");
        // the task center opens; its tasks are a signed-in user's (a guest is asked to sign in)
        screens.step("tap:\"任务中心\"");
        assertTrue(screens.current() instanceof TaskCenterActivity);
    }

    @Test
    public void theBannersOpenTheirPageOrRoom() throws Exception {
        Start.Screens screens = home();
        View banner = screens.current().findViewById(R.id.banner);
        List<String> asked = new ArrayList<>();
        // The server's live route map, read by reflection so the original getRoomInfo handler can
        // be put back afterwards.
        Map<String, BackendServer.Route> routes = routes();
        BackendServer.Route room = routes.get("api-app/v1/rtc/getRoomInfo");
        // The replacement records each roomId asked for and then hands the call to the original
        // handler; with no original, it answers not found.
        server.route("api-app/v1/rtc/getRoomInfo", call -> {
            asked.add(call.param("roomId"));
            if (room == null) {
                throw new BackendServer.ApiError("NOT_FOUND", "房间不存在");
            }
            return room.handle(call);
        });
        try {
            // The banner's first child is its ViewPager.
            androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) ((ViewGroup) banner).getChildAt(0);
            // page 0: the web page (101); page 1: the room (201)
            pager.setCurrentItem(0, false);
            screens.settle();
            // current finds the page on show by its position, since the ViewPager also holds the
            // pages next to it.
            current(pager).performClick();
            screens.settle();
            assertEquals(server.url() + "h5/activity/summer", screens.current().getIntent().getStringExtra("url"));
            screens.step("back");
            pager.setCurrentItem(1, false);
            screens.settle();
            current(pager).performClick();
            screens.settle();
            // The room banner asked for exactly one room: the bannerExtId of the store's second
            // banner.
            assertEquals(List.of(server.store.banners.get(1).get("bannerExtId")), asked);
        } finally {
            // Restores the original handler, or drops the replacement if there was none, so later
            // tests see the server's own route.
            if (room == null) {
                routes.remove("api-app/v1/rtc/getRoomInfo");
            } else {
                routes.put("api-app/v1/rtc/getRoomInfo", room);
            }
        }
    }

    // ---- first recharge --------------------------------------------------------------------------------

    @Test
    public void aNewAccountIsOfferedTheFirstRechargeOnSignIn() throws Exception {
        Start.Screens screens = home();
        Activity main = screens.current();
        assertEquals("a guest is offered nothing", View.GONE, main.findViewById(R.id.tvFirstRecharge).getVisibility());
        // signIn only writes the account; the login event below is what the home reacts to.
        signIn(0);
        EventBus.getDefault().post(new XEvent("event_login", GreenDaoManager.getInstance().getUserDao()));
        screens.settle();
        TextView entry = main.findViewById(R.id.tvFirstRecharge);
        assertEquals(View.VISIBLE, entry.getVisibility());
        // The entry shows a countdown as hours, minutes and seconds; the pattern accepts hour 71
        // with minutes 50 to 59.
        assertTrue(entry.getText().toString(), entry.getText().toString().matches("71:5\\d:\\d\\d"));
        FirstChargeDialog offer = (FirstChargeDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // texts with no id collects every visible TextView in the list, so the list must show just
        // the two grade titles.
        assertEquals(List.of("6元首充礼包", "30元首充礼包"), texts(offer.findViewById(R.id.first_charge_list)));
        screens.step("tap:first_charge_close");
        // shown once by itself; the entry offers it again, and its button leads to the (unpaid) recharge
        screens.step("tap:tvFirstRecharge");
        // The entry opens a new dialog rather than reopening the one closed.
        assertTrue(ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog().isShowing());
        screens.step("tap:first_charge_go");
        assertTrue(screens.current() instanceof RechargeActivity);
    }

    @Test
    public void theFirstRechargeOfferShowsTheRewardsOfTheGradeTapped() throws Exception {
        Start.Screens screens = home();
        signIn(0);
        EventBus.getDefault().post(new XEvent("event_login", GreenDaoManager.getInstance().getUserDao()));
        screens.settle();
        FirstChargeDialog offer = (FirstChargeDialog) ShadowDialog.getLatestDialog();
        View rewards = offer.findViewById(R.id.first_charge_rewards);
        // The first grade's rewards show first; tapping the second grade replaces them.
        assertEquals(List.of("钻石", "新人头饰"), texts(rewards, R.id.tv_reward_type));
        assertEquals(List.of("x60", "3天"), texts(rewards, R.id.tv_time));
        screens.step("tap:\"30元首充礼包\"");
        assertEquals(List.of("钻石", "进场座驾"), texts(rewards, R.id.tv_reward_type));
        assertEquals(List.of("x300", "7天"), texts(rewards, R.id.tv_time));
    }

    @Test
    public void anAccountThatRechargedIsOfferedNothing() throws Exception {
        signIn(6);
        // signIn runs before home here, so the account already exists when the launcher starts.
        Activity main = home().current();
        assertEquals(View.GONE, main.findViewById(R.id.tvFirstRecharge).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog() instanceof FirstChargeDialog);
    }

    // ---- helpers ---------------------------------------------------------------------------------------

    /** The launcher, its consent accepted: the main screen on the home tab. */
    private static Start.Screens home() throws Exception {
        Start.Screens screens = new Start.Screens();
        screens.start(RoutingActivity.class, new Intent(Intent.ACTION_MAIN));
        // Accepting the consent screen leads the launcher on to MainActivity.
        screens.step("tap:tvAccept");
        assertTrue(screens.current() instanceof MainActivity);
        return screens;
    }

    /** A new account (recharged so much), signed in on the device. */
    private void signIn(long recharged) {
        Store.User me;
        synchronized (server.store) {
            // The number grows with the store's user count, so each call makes a new number while
            // users are only added.
            String phone = "1370000" + (1000 + server.store.users.size());
            me = server.store.newUser(phone);
            me.userName = "首页" + me.userNo;
            me.rechargeTotal = recharged;
            server.store.signIn(me);
        }
        User user = new User();
        user.setUserId(me.userId);
        user.setToken(me.token);
        user.setNickName(me.userName);
        // The same account is written to the device's login store and to SecurityLib's token.
        GreenDaoManager.getInstance().updateLastLogin(user);
        SecurityLib.instance.setToken(me.token);
    }

    /** A room with nobody in it yet (businessType 1: voice chat), removed after the test. */
    private Store.Room room(String name, int businessType, int suggest) {
        synchronized (server.store) {
            // The owner is the first user in the store's iteration order.
            Store.Room room = server.store.newRoom(server.store.users.values().iterator().next());
            room.roomName = name;
            room.categoryId = "1";
            room.businessType = businessType;
            room.suggestPosition = suggest;
            added.add(room);
            return room;
        }
    }

    /** Puts that many of the server's users on the room's seats. */
    private void seat(Store.Room room, int people) {
        synchronized (server.store) {
            int seat = 0;
            // Takes users in the store's iteration order and stops at the count; with fewer users,
            // all of them sit.
            for (Store.User user : server.store.users.values()) {
                if (seat == people) {
                    break;
                }
                room.seats[seat++] = user.userId;
                room.online.add(user.userId);
            }
        }
    }

    /** The room names the server answers for that list, groups flattened, in order. */
    private List<String> serverRooms(String path) throws Exception {
        // The request carries no token, so it returns the guest's view of the list.
        try (InputStreamReader in = new InputStreamReader(new URL(server.url() + path).openStream(), StandardCharsets.UTF_8)) {
            JsonObject answer = JsonParser.parseReader(in).getAsJsonObject();
            List<String> names = new ArrayList<>();
            for (JsonElement item : answer.getAsJsonObject("data").getAsJsonArray("list")) {
                JsonArray group = item.getAsJsonObject().getAsJsonArray("rtcRoomList");
                // An item with rtcRoomList is a group whose rooms are added in order; any other
                // item is itself a room.
                for (JsonElement room : group != null ? group : single(item)) {
                    names.add(room.getAsJsonObject().get("roomName").getAsString());
                }
            }
            return names;
        }
    }

    private static JsonArray single(JsonElement item) {
        JsonArray array = new JsonArray();
        array.add(item);
        return array;
    }

    /** The texts of the visible views with that id inside the list (its rows in order). */
    private static List<String> texts(Activity activity, int listId, int textId) {
        return texts(activity.findViewById(listId), textId);
    }

    private static List<String> texts(Fragment page, int textId) {
        return texts(page.getView(), textId);
    }

    static List<String> texts(View root, int textId) {
        List<String> out = new ArrayList<>();
        collect(root, textId, out);
        return out;
    }

    /** The texts of every TextView inside the view. */
    private static List<String> texts(View root) {
        return texts(root, View.NO_ID);
    }

    private static void collect(View view, int id, List<String> out) {
        // Hidden views and everything inside them are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An id of NO_ID means any TextView counts.
        if (view instanceof TextView && (id == View.NO_ID || view.getId() == id)) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    private static List<String> entries(Activity main) {
        return texts(main.findViewById(R.id.llEntry));
    }

    static Fragment page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        // The first fragment of that type wins; with none, the test fails.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The banner page on show. */
    private static View current(androidx.viewpager.widget.ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            androidx.viewpager.widget.ViewPager.LayoutParams lp = (androidx.viewpager.widget.ViewPager.LayoutParams) page.getLayoutParams();
            // Decor views are skipped; the page whose left edge lines up with the current scroll
            // is the one on show.
            if (!lp.isDecor && page.getLeft() - pager.getScrollX() == 0) {
                return page;
            }
        }
        throw new AssertionError("no banner page on show");
    }

    @SuppressWarnings("unchecked")
    private Map<String, BackendServer.Route> routes() throws Exception {
        java.lang.reflect.Field field = BackendServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        // The map returned is the server's own, so changes to it change the server's routing.
        return (Map<String, BackendServer.Route>) field.get(server);
    }
}
