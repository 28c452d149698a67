/*
 * Checks the user page and the social lists by starting the app's real activities against the
 * shared backend and reading both the views and the server store. Each test makes fresh users
 * through newUser and sets up follows, feeds, gifts, guards or blacklists directly in the store
 * under its lock. It then taps through Start.Screens with the steps helper, which reopens the tap
 * guard before every step. Network answers arrive off the main thread, so every check of a loaded
 * screen goes through TestBackend.await. Nothing is removed from the store afterwards; the unique
 * phones and names from newUser keep one test's rows from matching another's.
 */
package com.csh.chat.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import backend.Store;
import backend.UserRoutes;
import backend.WalletRoutes;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.mt.activity.BlackActivity;
import cn.calrorix.hh.mt.activity.BrowseActivity;
import cn.calrorix.hh.mt.activity.FansFollowActivity;
import cn.calrorix.hh.mt.activity.FansRankActivity;
import cn.calrorix.hh.mt.activity.GuardActivity;
import cn.calrorix.hh.mt.activity.PublishActivity;
import cn.calrorix.hh.mt.activity.RelaAndBroadWallActivity;
import cn.calrorix.hh.mt.activity.RongChatActivity;
import cn.calrorix.hh.mt.activity.UserActivity;
import com.laylib.security.lib.SecurityLib;
import com.privobex.chat.activity.ReportActivity;
import com.privobex.chat.activity.RoutingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A user's page and the social lists: the own page and another user's (follow, chat, more), the
 * photo wall, posts (publish, like, delete), the follow / fans lists, the blacklist, guards, the fans rank and
 * the relation wall, each opened as the app opens it with the backend stand-in behind.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest {
    /**
     * Shared by all tests in the process, so each newUser call tries a number not tried before.
     */
    private static final AtomicInteger NEXT = new AtomicInteger();
    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private BackendServer server;
    private Store.User me;
    private Store.User other;

    /**
     * me is signed in on both the server and the device, while other exists only in the store,
     * with sex 2 and age 25 in place of newUser's defaults. The photo picker's guard is reset, and
     * the main looper idles two seconds of its clock so start-up work is done before a test
     * begins.
     */
    @Before
    public void signIn() {
        server = TestBackend.start();
        synchronized (server.store) {
            me = newUser("我");
            other = newUser("对方");
            other.userSex = 2;
            other.age = 25;
            server.store.signIn(me);
        }
        TestBackend.signInOnDevice(me);
        resetStatic(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @After
    public void signOut() throws Exception {
        TestBackend.signOut();
    }

    // ---- the own page and another user's ----------------------------------------------------------------

    @Test
    public void ownPageFromTheMeTab() throws Exception {
        // other follows me, so me's page shows one fan.
        synchronized (server.store) {
            other.following.add(me.userId);
            me.fans.add(other.userId);
        }
        Start.Screens screens = new Start.Screens();
        // Started the way the launcher starts the app, so the route through the consent button and
        // the Me tab is the real one.
        screens.start(RoutingActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        steps(screens, "tap:tvAccept", "tap:main_tab_me", "tap:ivUser");
        UserActivity page = (UserActivity) screens.current();
        TestBackend.await(() -> me.userName.equals(text(page, R.id.user_name)));
        // The fan count shows as number and label on two lines. Only the own page shows the
        // add-photo button and hides the follow button.
        assertEquals("1\n粉丝", text(page, R.id.user_fans));
        assertTrue(page.findViewById(R.id.iv_add_photo_wall).isShown());
        assertFalse(page.findViewById(R.id.user_add_focus).isShown());
    }

    @Test
    public void followThenChatFromAnotherUsersPage() throws Exception {
        Start.Screens screens = otherPage();
        UserActivity page = (UserActivity) screens.current();
        assertEquals("关注", text(page, R.id.user_add_focus_txt));
        steps(screens, "tap:user_add_focus");
        // After following, the label changes from 关注 to 送礼, and the server updates both me's
        // following set and other's fans set.
        TestBackend.await(() -> "送礼".equals(text(page, R.id.user_add_focus_txt)));
        assertTrue(me.following.contains(other.userId) && other.fans.contains(me.userId));

        steps(screens, "tap:user_chat");
        assertTrue(screens.current() instanceof RongChatActivity);
        // The chat is opened with other's id as the targetId extra.
        assertEquals(other.userId, screens.current().getIntent().getStringExtra("targetId"));
    }

    @Test
    public void moreBlacklistsAndReports() throws Exception {
        // The follow exists beforehand so the test can see blocking remove it.
        synchronized (server.store) {
            me.following.add(other.userId);
            other.fans.add(me.userId);
        }
        Start.Screens screens = otherPage();
        Activity page = screens.current();
        steps(screens, "tap:user_more", "tap:\"举报\"");
        assertTrue(screens.current() instanceof ReportActivity);
        assertEquals(other.userId, screens.current().getIntent().getStringExtra("USER_ID"));
        assertEquals("举报用户：" + other.userName, text(screens.current(), R.id.report_target));

        // back leaves the report screen. Choosing 拉黑 then closes other's page, records the block
        // in me's blacklist and drops me's follow.
        steps(screens, "back", "tap:user_more", "tap:\"拉黑\"");
        assertTrue(page.isFinishing());
        assertTrue(server.store.blacklists.get(me.userId).contains(other.userId));
        assertFalse("blocking ends the follow", me.following.contains(other.userId));
    }

    @Test
    public void albumPhotoOpensThePreview() throws Exception {
        synchronized (server.store) {
            // One feed of type 20 whose url is a single path relative to the server.
            server.store.feeds.add(new UserRoutes.Feed(String.valueOf(server.store.nextFeedId++), other.userId, 20, "相册", "img/feed/album.png"));
        }
        Start.Screens screens = otherPage();
        TestBackend.await(() -> screens.current().findViewById(R.id.iv) != null && screens.current().findViewById(R.id.iv).isShown());
        ((View) screens.current().findViewById(R.id.iv).getParent()).performClick();
        screens.settle();
        assertTrue(screens.current() instanceof BrowseActivity);
        assertTrue(screens.current().findViewById(R.id.preview_photo).isShown());
        // Every PreviewFragment's url argument is collected. The single expected url is the server
        // address followed by the feed's relative path, so the path was made absolute.
        List<String> shown = new ArrayList<>();
        for (androidx.fragment.app.Fragment page : ((BrowseActivity) screens.current()).getSupportFragmentManager().getFragments()) {
            if (page instanceof cn.calrorix.hh.mt.fragment.PreviewFragment) {
                shown.add(page.getArguments().getString("url"));
            }
        }
        assertEquals(List.of(server.url() + "img/feed/album.png"), shown);
    }

    @Test
    public void theSkillsTabListsTheUsersCertifiedSkills() throws Exception {
        synchronized (server.store) {
            server.store.skills.put(other.userId, List.of(Map.of("skillId", "2", "skillName", "陪玩", "skillTagName", "王者",
                    "orderPrice", 50, "unit", 1, "orderStatus", 1)));
        }
        Start.Screens screens = otherPage();
        steps(screens, "tap:\"技能\"");
        TestBackend.await(() -> find(screens.current(), "陪玩") != null);
        // Only visible tags are collected, so exactly one tag means one skill row.
        assertEquals(List.of("王者"), texts(screens.current(), R.id.item_user_skill_tag));
        assertTrue(screens.current().findViewById(R.id.item_user_skill_order).isShown());
    }

    // ---- photo wall and posts ----------------------------------------------------------------------------

    @Test
    public void addPhotoToOwnWall() throws Exception {
        // PhotoLibrary holds the generated PNG as wall.png for the picker to offer.
        PhotoLibrary.put("wall.png", "image/png", picture());
        Start.Screens screens = ownPage();
        steps(screens, "tap:iv_add_photo_wall", "tap:btnCheck", "tap:ps_complete_select");
        TestBackend.await(() -> server.store.photoWalls.containsKey(me.userId));
        // me's first wall photo is new, with status 0. Its url with the server prefix removed is a
        // key of the store's uploads, so the file itself reached the server.
        Map<String, Object> photo = server.store.photoWalls.get(me.userId).get(0);
        assertEquals(0, photo.get("status"));
        assertTrue(server.store.uploads.containsKey(String.valueOf(photo.get("url")).replace(server.url(), "")));
        // A photo under review shows tv_review on the page.
        TestBackend.await(() -> screens.current().findViewById(R.id.tv_review) != null && screens.current().findViewById(R.id.tv_review).isShown());
    }

    @Test
    public void fullPhotoWallAddsNoMore() throws Exception {
        synchronized (server.store) {
            // Sixteen approved photos are already on the wall, so tapping add only toasts and the
            // page stays current, with no picker opened.
            List<Map<String, Object>> wall = new ArrayList<>();
            for (int i = 0; i < 16; i++) {
                wall.add(new java.util.LinkedHashMap<>(Map.of("url", "img/wall/" + i + ".png", "status", 1)));
            }
            server.store.photoWalls.put(me.userId, wall);
        }
        Start.Screens screens = ownPage();
        // Toasts from opening the page are cleared, so the latest toast can only come from the add
        // tap.
        ShadowToast.reset();
        steps(screens, "tap:iv_add_photo_wall");
        assertTrue(screens.current() instanceof UserActivity);
        assertEquals("照片数量已达上限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishLikeAndDeleteAPost() throws Exception {
        PhotoLibrary.put("post.png", "image/png", picture());
        Start.Screens screens = ownPage();
        // Opens the works tab, adds a feed, takes the picker option, selects the one photo and
        // completes, which lands on the publish screen.
        steps(screens, "tap:\"作品\"", "tap:user_add_feed", "tap:take_option_two", "tap:btnCheck", "tap:ps_complete_select");
        assertTrue(screens.current() instanceof PublishActivity);
        steps(screens, "type:publish_title=海边的日落", "tap:publish_commit");
        TestBackend.await(() -> screens.current() instanceof UserActivity);
        // Being me's only post, the new one is first in posts(me); with one picture it has
        // feedType 20 and a url without a comma.
        UserRoutes.Feed feed = posts(me).get(0);
        assertEquals("海边的日落", feed.title);
        assertEquals(20, feed.feedType);
        assertEquals(1, feed.url.split(",").length);

        steps(screens, "tap:\"作品\"");
        TestBackend.await(() -> find(screens.current(), "海边的日落") != null);
        // Liking updates both the count shown in the item and the feed's likes on the server.
        steps(screens, "tap:item_line_zan");
        TestBackend.await(() -> "1".equals(text(screens.current(), R.id.item_line_zan)));
        assertTrue(feed.likes.contains(me.userId));

        // The item's option menu, its first option, then 确定 delete the post; afterwards the store
        // holds no post of me and the confirmation is no longer showing.
        steps(screens, "tap:iv_option", "tap:take_option_one", "tap:\"确定\"");
        TestBackend.await(() -> posts(me).isEmpty());
        assertFalse("the confirmation closes", org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aGiftOnAnotherUsersPostIsPaidCountedAndListed() throws Exception {
        synchronized (server.store) {
            // A text post of type 10 with no picture, and me holding 15 diamonds.
            server.store.feeds.add(new UserRoutes.Feed(String.valueOf(server.store.nextFeedId++), other.userId, 10, "今天好开心", ""));
            WalletRoutes.book(server.store, me, 1, 15, "充值");
        }
        // the session's first give dialog (no gift list loaded yet)
        java.lang.reflect.Field medals = cn.calrorix.hh.base.manager.MedalManager.class.getDeclaredField("instance");
        // Setting the static instance to null drops whatever an earlier test left in it.
        medals.setAccessible(true);
        medals.set(null, null);
        Start.Screens screens = otherPage();
        steps(screens, "tap:\"作品\"");
        TestBackend.await(() -> find(screens.current(), "今天好开心") != null);
        steps(screens, "tap:item_line_gift", "tap:\"玫瑰\"", "tap:line_give_send");
        TestBackend.await(() -> "1".equals(text(screens.current(), R.id.item_line_gift)));
        // One rose takes 10 diamonds, leaving 15 - 10 = 5, and the item's gift count becomes 1.
        assertEquals(5, WalletRoutes.wallet(server.store, me).balances[1]);
        steps(screens, "tap:item_line_gift");
        // Tapping the gift count again opens the list of givers, headed by me.
        assertEquals(me.userName, TestBackend.dialogText(R.id.item_line_gift_hot_name));
        // a second rose is short of diamonds
        steps(screens, "tap:line_gift_give", "tap:\"玫瑰\"", "tap:line_give_send");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }

    // ---- lists --------------------------------------------------------------------------------------------

    @Test
    public void followListUnfollowsAndFansListFollowsBack() throws Exception {
        // The list starts with me following other and fan following me; opened with type 0 for me,
        // it shows both rows.
        Store.User fan = newUser("粉丝");
        synchronized (server.store) {
            me.following.add(other.userId);
            other.fans.add(me.userId);
            fan.following.add(me.userId);
            me.fans.add(fan.userId);
        }
        Start.Screens screens = new Start.Screens();
        screens.start(FansFollowActivity.class, new Intent(RuntimeEnvironment.getApplication(), FansFollowActivity.class)
                .putExtra("type", 0).putExtra("USER_ID", me.userId));
        Activity list = screens.current();
        TestBackend.await(() -> find(list, other.userName) != null && find(list, fan.userName) != null);
        // row climbs to the RecyclerView child, so the status and action views are read within the
        // right user's row.
        View followRow = row(find(list, other.userName));
        assertEquals("私聊", ((TextView) followRow.findViewById(R.id.tv_status)).getText().toString());
        followRow.findViewById(R.id.tv_cancel_focus).performClick();
        // Unfollowing is awaited first on the server and then on the screen, where other's row
        // disappears.
        TestBackend.await(() -> !me.following.contains(other.userId));
        TestBackend.await(() -> find(list, other.userName) == null);

        // fan follows me without a follow back, so the row offers 关注. Tapping ll_status follows
        // back, and the row then shows 私聊; it is looked up again inside the wait because the list
        // may rebind it.
        View fanRow = row(find(list, fan.userName));
        assertEquals("关注", ((TextView) fanRow.findViewById(R.id.tv_status)).getText().toString());
        fanRow.findViewById(R.id.ll_status).performClick();
        TestBackend.await(() -> me.following.contains(fan.userId));
        TestBackend.await(() -> "私聊".equals(((TextView) row(find(list, fan.userName)).findViewById(R.id.tv_status)).getText().toString()));
    }

    @Test
    public void blackListRemovesAUser() throws Exception {
        synchronized (server.store) {
            // computeIfAbsent creates me's set on first use and keeps insertion order.
            server.store.blacklists.computeIfAbsent(me.userId, id -> new java.util.LinkedHashSet<>()).add(other.userId);
        }
        Start.Screens screens = new Start.Screens();
        screens.start(BlackActivity.class, new Intent(RuntimeEnvironment.getApplication(), BlackActivity.class));
        Activity list = screens.current();
        TestBackend.await(() -> find(list, other.userName) != null);
        steps(screens, "tap:item_black_out");
        // Tapping the remove button empties me's blacklist on the server and removes the row.
        TestBackend.await(() -> server.store.blacklists.get(me.userId).isEmpty());
        TestBackend.await(() -> find(list, other.userName) == null);
    }

    @Test
    public void guardsOfAUserFromTheirPage() throws Exception {
        Store.User low = newUser("守护一");
        Store.User high = newUser("守护二");
        Store.User expired = newUser("守护三");
        synchronized (server.store) {
            long now = System.currentTimeMillis();
            // Guard values 100, 900 and 5000; the last one expired a second ago.
            server.store.guards.add(new UserRoutes.Guard(low.userId, other.userId, 100, now + DAY));
            server.store.guards.add(new UserRoutes.Guard(high.userId, other.userId, 900, now + DAY));
            server.store.guards.add(new UserRoutes.Guard(expired.userId, other.userId, 5000, now - 1000));
        }
        Start.Screens screens = otherPage();
        steps(screens, "tap:ll_guard", "tap:x_toolbar_edit");
        GuardActivity guards = (GuardActivity) screens.current();
        TestBackend.await(() -> find(guards, low.userName) != null);
        List<String> names = texts(guards, R.id.tv_name);
        // The expired guard is left out, and the rest are listed by value, highest first: 900
        // before 100.
        assertEquals(List.of(high.userName, low.userName), names);
        // Another user's guard list offers the open-guard button.
        assertTrue(guards.findViewById(R.id.tv_open_guard).isShown());
    }

    @Test
    public void aGuardOpenedFromTheDiamondBalanceShowsOnBothSides() throws Exception {
        Store.User gone = newUser("过期");
        synchronized (server.store) {
            // me holds 2000 diamonds and once guarded gone, in a guard that has since expired.
            WalletRoutes.book(server.store, me, 1, 2000, "充值");
            server.store.guards.add(new UserRoutes.Guard(me.userId, gone.userId, 520, System.currentTimeMillis() - 1000));
        }
        Start.Screens screens = otherPage();
        // Opens other's guard list, then the open-guard dialog, and confirms.
        steps(screens, "tap:ll_guard", "tap:x_toolbar_edit", "tap:tv_open_guard", "tap:open_guard_ok");
        assertEquals("守护开通成功", ShadowToast.getTextOfLatestToast());
        // The guard costs 1314 diamonds, so 2000 - 1314 = 686 remain.
        assertEquals(2000 - 1314, WalletRoutes.wallet(server.store, me).balances[1]);
        TestBackend.await(() -> find(screens.current(), me.userName) != null);
        // A second toolbar tap lists the guards me holds: the new one on other and the expired one
        // on gone, whose button reads 续费.
        steps(screens, "tap:x_toolbar_edit");
        TestBackend.await(() -> find(screens.current(), other.userName) != null && find(screens.current(), gone.userName) != null);
        assertEquals("续费", ((TextView) row(find(screens.current(), gone.userName)).findViewById(R.id.tv_open_guard)).getText().toString());
        // the dearer option is short of diamonds
        assertEquals("余额不足", TestBackend.post(me, "watch/newWatchRelationByDiamond", "targetId=" + other.userId + "&watchConfigId=2"));
    }

    @Test
    public void fansRankByPeriod() throws Exception {
        Store.User today = newUser("今日");
        Store.User earlier = newUser("上月");
        synchronized (server.store) {
            long now = System.currentTimeMillis();
            // today's gift is worth 10 and sent now; earlier's is worth 500 but is seventy days
            // old.
            server.store.gifts.add(new UserRoutes.Gift(today.userId, me.userId, "11", "玫瑰", 1, 10, now));
            server.store.gifts.add(new UserRoutes.Gift(earlier.userId, me.userId, "11", "玫瑰", 1, 500, now - 70 * DAY));
        }
        Start.Screens screens = new Start.Screens();
        screens.start(FansRankActivity.class, new Intent(RuntimeEnvironment.getApplication(), FansRankActivity.class)
                .putExtra("USER_ID", me.userId));
        FansRankActivity rank = (FansRankActivity) screens.current();
        // The fragment at position 0 is the list shown first, and only the recent gift counts
        // there.
        TestBackend.await(() -> !rankNames(rank, 0).isEmpty());
        assertEquals(List.of(today.userName), rankNames(rank, 0));
        steps(screens, "tap:\"总榜\"");
        TestBackend.await(() -> rankNames(rank, 3).size() == 2);
        // The 总榜 list, at fragment position 3, includes the old gift and orders by value: 500
        // before 10.
        assertEquals(List.of(earlier.userName, today.userName), rankNames(rank, 3));
    }

    @Test
    public void relationWallFromTheHomeTab() throws Exception {
        Store.User guard = newUser("见证");
        synchronized (server.store) {
            // guard guards other until a day from now, so the wall pairs the two names.
            server.store.guards.add(new UserRoutes.Guard(guard.userId, other.userId, 520, System.currentTimeMillis() + DAY));
        }
        Start.Screens screens = new Start.Screens();
        screens.start(RoutingActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        steps(screens, "tap:tvAccept", "tap:main_tab_home", "tap:ivRank");
        assertTrue(screens.current() instanceof RelaAndBroadWallActivity);
        TestBackend.await(() -> find(screens.current(), guard.userName) != null);
        // other's name is searched only inside guard's row, so the pair must be shown together.
        assertNotNull(find(row(find(screens.current(), guard.userName)), other.userName));
    }

    // ---- helpers ------------------------------------------------------------------------------------------

    private Store.User newUser(String name) {
        // Phones run 13700001001, 13700001002 and so on. A phone already in the store, left by an
        // earlier test in the same process, is skipped by taking the next number.
        synchronized (server.store) {
            int n = NEXT.incrementAndGet();
            while (server.store.userByPhone("1370000" + (1000 + n)) != null) {
                n = NEXT.incrementAndGet();
            }
            Store.User user = server.store.newUser("1370000" + (1000 + n));
            // Appending userNo makes every name unique, which find needs because it matches exact
            // text.
            user.userName = name + user.userNo;
            user.userSex = 1;
            user.age = 22;
            return user;
        }
    }

    /** Another user's page, opened as the search results open it. */
    private Start.Screens otherPage() throws Exception {
        Start.Screens screens = new Start.Screens();
        screens.start(UserActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserActivity.class)
                .putExtra("USER_ID", other.userId));
        // The page counts as ready once the name view shows other's name.
        TestBackend.await(() -> other.userName.equals(text(screens.current(), R.id.user_name)));
        return screens;
    }

    /** The own page, opened as the Me tab opens it. */
    private Start.Screens ownPage() throws Exception {
        Start.Screens screens = new Start.Screens();
        screens.start(UserActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserActivity.class));
        // With no USER_ID extra, the page opened is the device user's own, and it is ready once it
        // shows me's name.
        TestBackend.await(() -> me.userName.equals(text(screens.current(), R.id.user_name)));
        return screens;
    }

    private List<UserRoutes.Feed> posts(Store.User user) {
        // Copies the matching feeds under the lock into a new list, in store order, so callers can
        // use it after the lock is released.
        synchronized (server.store) {
            List<UserRoutes.Feed> list = new ArrayList<>();
            for (UserRoutes.Feed feed : server.store.feeds) {
                if (feed.userId.equals(user.userId)) {
                    list.add(feed);
                }
            }
            return list;
        }
    }

    /** The fans' names on one period's page of the fans rank. */
    private static List<String> rankNames(FansRankActivity activity, int position) {
        // Picks the fragment whose position argument matches and whose view exists. A page not yet
        // created gives an empty list, which the awaits treat as not ready.
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getArguments().getInt("position", -1) == position && fragment.getView() != null) {
                List<String> out = new ArrayList<>();
                collect(fragment.getView(), new int[]{R.id.item_user_rank_name}, out);
                return out;
            }
        }
        return List.of();
    }

    private static void resetStatic(Class<?> type, String field) {
        try {
            // Works only on static long fields: setLong with a null target writes 0 to the class's
            // field.
            java.lang.reflect.Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void steps(Start.Screens screens, String... steps) throws Exception {
        for (String step : steps) {
            // The tap guard is reopened before each step, so steps in quick succession are not
            // dropped as repeats.
            resetStatic(x.lib.utils.XOnClickListener.class, "sLastClick");
            screens.step(step);
        }
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // null when the view is absent; a view that is found must be a TextView.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The shown view with exactly this text. */
    private static View find(View view, String text) {
        return Start.Screens.findText(view, text);
    }

    /** The list row (the direct child of a RecyclerView) holding the view. */
    private static View row(View view) {
        // The view must sit inside a RecyclerView; the loop climbs parents until the next parent
        // is one.
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static List<String> texts(Activity activity, int id) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), new int[]{id}, out);
        return out;
    }

    private static void collect(View view, int[] ids, List<String> out) {
        // Hidden subtrees are skipped whole, so only shown texts are listed, in depth-first layout
        // order.
        if (!view.isShown()) {
            return;
        }
        for (int id : ids) {
            // A matching TextView is added and not searched further.
            if (view.getId() == id && view instanceof TextView) {
                out.add(((TextView) view).getText().toString());
                return;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), ids, out);
            }
        }
    }

    private static byte[] picture() {
        // A 64 × 64 image filled with one colour and compressed to PNG at quality 100, offered to
        // the picker as the photo.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF33AA66);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
