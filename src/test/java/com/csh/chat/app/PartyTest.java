/*
 * Drives the app from the launcher through Start.Screens against the test backend, then checks
 * both what the screens show and what the backend's Store holds afterwards. startServer wraps the
 * banners route to record each requested categoryId and installs RtcRoomService. close stops the
 * services, removes rooms the paging test added, puts the unwrapped banners route back into
 * BackendServer's private route map, and signs out. The Store is also used by the server's
 * threads, so every read or change of it here happens inside synchronized(server.store). party()
 * and search() each start a fresh Screens from RoutingActivity and accept the consent first.
 * signIn() creates a new account and signs it in on both the server and the device.
 */
package com.csh.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.laylib.security.lib.SecurityLib;
import com.privobex.chat.activity.RoutingActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.Store;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.mt.activity.CollectActivity;
import cn.calrorix.hh.mt.activity.SearchActivity;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.audio.AudioRoomActivity;
import cn.calrorix.hh.mt.fragment.RtcRoomFragment;
import cn.calrorix.hh.mt.fragment.SearchComprehensiveFragment;
import x.lib.eventbus.XEvent;

/**
 * The party tab: its category pages with their rooms and banners, the row of people the user
 * visited, the search's combined page (follow from the results) and the collected rooms.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyTest {
    private BackendServer server;
    private Start.Screens screens;
    private Store.User me;
    /**
     * The categoryId of every banners request, in arrival order; tests read the last entry to see
     * which page asked most recently.
     */
    private final List<String> bannersAsked = new ArrayList<>();
    /**
     * The route TestBackend installed, kept so the wrapper can pass each call on to it and close()
     * can restore it.
     */
    private BackendServer.Route banners;
    /**
     * Rooms the paging test creates; close() removes them so later tests see the store without
     * them.
     */
    private final List<Store.Room> added = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = TestBackend.start();
        // Looked up before the path is replaced, so the wrapper below returns exactly what the
        // original route would and only adds the recording.
        banners = routes().get("api-app/v1/config/getBanners");
        server.route("api-app/v1/config/getBanners", call -> {
            bannersAsked.add(call.param("categoryId"));
            return banners.handle(call);
        });
        Services.install(cn.calrorix.hh.mt.service.RtcRoomService.class);
    }

    @After
    public void close() throws Exception {
        Services.stopAll();
        synchronized (server.store) {
            // Done under the store's lock because server threads may be iterating the rooms map at
            // the same time.
            added.forEach(room -> server.store.rooms.remove(room.roomId));
        }
        // Puts the original route back into the live map; without this the wrapper, bound to this
        // test instance's list, would keep answering banner requests.
        routes().put("api-app/v1/config/getBanners", banners);
        TestBackend.signOut();
    }

    // ---- category pages, their rooms and banners ----------------------------------------------------------

    @Test
    public void eachCategoryPageShowsItsRoomsAndBannersAndTheSwitchEventsPickATab() throws Exception {
        Activity main = party();
        ViewPager2 pager = main.findViewById(R.id.viewPager);
        screens.step("tap:\"情感\"");
        assertEquals(2, pager.getCurrentItem());
        RtcRoomFragment page = page(main, "2");
        TestBackend.await(() -> !names(page).isEmpty());
        assertEquals(List.of("深夜情感电台"), names(page));
        // page n shows category n - 1 and its banners
        assertEquals("2", bannersAsked.get(bannersAsked.size() - 1));
        EventBus.getDefault().post(new XEvent("SWITCH_HOT_ROOM", null));
        screens.settle();
        // The SWITCH_HOT_ROOM event moves the pager back to item 0, and that page's banners
        // request sends categoryId "-1".
        assertEquals(0, pager.getCurrentItem());
        assertEquals("-1", bannersAsked.get(bannersAsked.size() - 1));
        // a room of the list opens the room the server holds (signed in)
        signIn();
        // signIn() changes only the store and the device session, so the login event is posted by
        // hand to tell the screens that are already open, as the app's own login would.
        EventBus.getDefault().post(new XEvent("event_login", null));
        screens.settle();
        screens.step("tap:\"麦霸集结号\"");
        assertTrue(screens.current() instanceof AudioRoomActivity);
        // The room counts as joined only once the server lists me.userId as online in it, so the
        // test waits on the store instead of the screen.
        TestBackend.await(() -> server.store.rooms.values().stream()
                .anyMatch(room -> "麦霸集结号".equals(room.roomName) && room.online.contains(me.userId)));
    }

    @Test
    public void aCategoryPageLoadsTheNextPageAtTheEndAndStartsOverOnRefresh() throws Exception {
        synchronized (server.store) {
            // Together with the counts asserted below (20 on the first page, then 22), the 21 new
            // rooms imply the store already holds one more room of category "3".
            for (int i = 0; i < 21; i++) {
                // The number comes from the user count, so each host's number is unique: with 5
                // users the phone is "13500001005".
                Store.User host = server.store.newUser("1350000" + (1000 + server.store.users.size()));
                Store.Room room = server.store.newRoom(host);
                room.roomName = "新歌房" + i;
                room.categoryId = "3";
                room.online.add(host.userId);
                added.add(room);
            }
        }
        Activity main = party();
        screens.step("tap:\"唱歌\"");
        RtcRoomFragment page = page(main, "3");
        // The first request returns a page of 20 rooms.
        TestBackend.await(() -> page.roomAdapter.getData().size() == 20);
        androidx.recyclerview.widget.RecyclerView list = page.getView().findViewById(R.id.room_chat_recycler);
        // Scrolling far past the end makes the list load the next page, which adds the remaining 2
        // rooms.
        list.scrollBy(0, 100000);
        TestBackend.await(() -> page.roomAdapter.getData().size() == 22);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) page.getView().findViewById(R.id.room_chat_refresh)).autoRefresh();
        // A refresh reloads from the first page, so the list shrinks back to 20 rather than
        // growing further.
        TestBackend.await(() -> page.roomAdapter.getData().size() == 20);
    }

    // ---- the row of people the user visited ----------------------------------------------------------------

    @Test
    public void theFollowRowShowsWhomTheUserVisitedAndWhereTheyAre() throws Exception {
        signIn();
        Store.User inRoom = user("七七");
        Store.User away;
        synchronized (server.store) {
            away = server.store.newUser("1360000" + (1000 + server.store.users.size()));
            away.userName = "路人";
            long now = System.currentTimeMillis();
            // Both visits are made by me; the visit to away is the later one (now against now -
            // 1000), and it is listed first in the order asserted below.
            server.store.profileVisits.add(new Store.Visit(me.userId, inRoom.userId, now - 1000));
            server.store.profileVisits.add(new Store.Visit(me.userId, away.userId, now));
        }
        Activity main = party();
        View row = main.findViewById(R.id.recycler_view_focus);
        TestBackend.await(() -> HomeTest.texts(row, R.id.tv_name).size() == 2);
        assertEquals(List.of("路人", "七七"), HomeTest.texts(row, R.id.tv_name));
        // A visited user who is not in a room opens their profile with USER_ID set; the user who
        // is in a room opens that room instead.
        screens.step("tap:\"路人\"");
        assertTrue(screens.current() instanceof UserActivity);
        assertEquals(away.userId, screens.current().getIntent().getStringExtra("USER_ID"));
        screens.step("back");
        screens.step("tap:\"七七\"");
        assertTrue(screens.current() instanceof AudioRoomActivity);
        // Passes only if the seeded store has a room owned by "七七" that me joins when the row is
        // tapped.
        TestBackend.await(() -> server.store.rooms.values().stream()
                .anyMatch(room -> room.ownerId.equals(inRoom.userId) && room.online.contains(me.userId)));
    }

    // ---- the combined search page ------------------------------------------------------------------------

    @Test
    public void theCombinedSearchFollowsAndUnfollowsAUserOnTheServer() throws Exception {
        signIn();
        Store.User other = user("七七");
        SearchActivity search = search("七七");
        Fragment all = HomeTest.page(search, SearchComprehensiveFragment.class);
        TextView follow = all.getView().findViewById(R.id.tv_attention);
        assertEquals(View.VISIBLE, follow.getVisibility());
        assertEquals("+关注", follow.getText().toString());
        screens.step("tap:tv_attention");
        // A follow changes both sides on the server: my following list and the other user's fans.
        TestBackend.await(() -> me.following.contains(other.userId) && other.fans.contains(me.userId));
        assertEquals("已关注", ((TextView) all.getView().findViewById(R.id.tv_attention)).getText().toString());
        Thread.sleep(600);
        screens.step("tap:tv_attention");
        TestBackend.await(() -> !me.following.contains(other.userId));
        // "more" shows the whole user list
        screens.step("tap:tv_more_user");
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) search.findViewById(R.id.vpResult)).getCurrentItem());
    }

    @Test
    public void aRoomOfTheCombinedSearchOpensThatRoom() throws Exception {
        signIn();
        SearchActivity search = search("麦霸");
        Fragment all = HomeTest.page(search, SearchComprehensiveFragment.class);
        View room = (View) all.getView().findViewById(R.id.recycler_view_room);
        assertEquals(List.of("麦霸集结号"), HomeTest.texts(room, R.id.item_room_name));
        ((androidx.recyclerview.widget.RecyclerView) room).getChildAt(0).performClick();
        // Lets the activity started by the click come up before the check.
        screens.settle();
        assertTrue(screens.current() instanceof AudioRoomActivity);
    }

    // ---- collected rooms ----------------------------------------------------------------------------------

    @Test
    public void aRoomCollectedInTheRoomIsListedAndCanBeUncollected() throws Exception {
        signIn();
        Activity main = party();
        screens.step("tap:\"深夜情感电台\"");
        assertTrue(screens.current() instanceof AudioRoomActivity);
        // Waits until the server lists me as online in some room, that is, until entering has
        // completed.
        TestBackend.await(() -> me.userId != null && server.store.rooms.values().stream()
                .anyMatch(room -> room.online.contains(me.userId)));
        screens.step("tap:top_collection");
        TestBackend.await(() -> me.favRooms.size() == 1);
        // ShadowToast returns the text of the latest toast Robolectric captured.
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // a second tap takes it back, a third collects it again
        Thread.sleep(600);
        screens.step("tap:top_collection");
        TestBackend.await(() -> me.favRooms.isEmpty());
        Thread.sleep(600);
        screens.step("tap:top_collection");
        TestBackend.await(() -> me.favRooms.size() == 1);
        screens.step("back");
        // Going back from the room returns to the same main activity instance, not a new one.
        assertEquals(main, screens.current());
        screens.step("tap:main_tab_me");
        screens.step("tap:\"我的收藏\"");
        Activity collect = screens.current();
        assertTrue(collect instanceof CollectActivity);
        View list = collect.findViewById(R.id.common_recycler);
        TestBackend.await(() -> !HomeTest.texts(list, R.id.item_room_name).isEmpty());
        assertEquals(List.of("深夜情感电台"), HomeTest.texts(list, R.id.item_room_name));
        screens.step("tap:tv_cancel_collect");
        TestBackend.await(() -> me.favRooms.isEmpty());
        // The row leaves the on-screen list itself, not only the server's favorites.
        assertEquals(List.of(), HomeTest.texts(list, R.id.item_room_name));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCollectedListLeavesOutClosedRooms() throws Exception {
        signIn();
        Store.Room closed;
        synchronized (server.store) {
            // The room is created, added to my favorites, then removed from the store, so favRooms
            // holds an id the server no longer has. The second favorite is the first room of the
            // store's map, which the assertion below expects to be "星河夜话".
            closed = server.store.newRoom(me);
            closed.roomName = "已关闭";
            me.favRooms.add(closed.roomId);
            me.favRooms.add(server.store.rooms.values().iterator().next().roomId);
            server.store.rooms.remove(closed.roomId);
        }
        screens = new Start.Screens();
        // CollectActivity is opened directly without the launcher; signIn() has already put the
        // session on the device.
        screens.start(CollectActivity.class, new Intent());
        View list = screens.current().findViewById(R.id.common_recycler);
        TestBackend.await(() -> !HomeTest.texts(list, R.id.item_room_name).isEmpty());
        assertEquals(List.of("星河夜话"), HomeTest.texts(list, R.id.item_room_name));
        assertFalse(HomeTest.texts(list, R.id.item_room_name).contains("已关闭"));
    }

    // ---- helpers -------------------------------------------------------------------------------------------

    /** The launcher, its consent accepted, on the party tab. */
    private Activity party() throws Exception {
        screens = new Start.Screens();
        screens.start(RoutingActivity.class, new Intent(Intent.ACTION_MAIN));
        screens.step("tap:tvAccept");
        screens.step("tap:main_tab_party");
        return screens.current();
    }

    /** The home tab's search, the key searched. */
    private SearchActivity search(String key) throws Exception {
        screens = new Start.Screens();
        screens.start(RoutingActivity.class, new Intent(Intent.ACTION_MAIN));
        screens.step("tap:tvAccept");
        screens.step("tap:tvSearch");
        screens.step("type:etSearch=" + key);
        // Typing fills the field and the enter step submits the search, which lands on
        // SearchActivity.
        screens.step("enter:etSearch");
        return (SearchActivity) screens.current();
    }

    private static RtcRoomFragment page(Activity main, String categoryId) {
        // The category pages are child fragments of the party tab's fragment, so both fragment
        // levels are searched; the test fails if no page has the category.
        for (Fragment tab : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof RtcRoomFragment && categoryId.equals(((RtcRoomFragment) page).categoryId)) {
                    return (RtcRoomFragment) page;
                }
            }
        }
        throw new AssertionError("no page of category " + categoryId);
    }

    private static List<String> names(RtcRoomFragment page) {
        return HomeTest.texts(page.getView().findViewById(R.id.room_chat_recycler), R.id.tvRoomName);
    }

    private Store.User user(String name) {
        synchronized (server.store) {
            // get() throws when no user has the name, which fails the test.
            return server.store.users.values().stream().filter(user -> name.equals(user.userName)).findFirst().get();
        }
    }

    /** A new account (that recharged, so no first-recharge offer covers the tabs), signed in on the device. */
    private void signIn() {
        synchronized (server.store) {
            // The phone number comes from the user count, so a second signIn() in the same run
            // gets a different number.
            me = server.store.newUser("1360000" + (1000 + server.store.users.size()));
            me.userName = "派对" + me.userNo;
            me.rechargeTotal = 6;
            server.store.signIn(me);
        }
        TestBackend.signInOnDevice(me);
    }

    @SuppressWarnings("unchecked")
    private Map<String, BackendServer.Route> routes() throws Exception {
        // The field is private, so it is read by reflection; the returned map is the server's own,
        // so a put changes routing at once.
        java.lang.reflect.Field field = BackendServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        return (Map<String, BackendServer.Route>) field.get(server);
    }
}
