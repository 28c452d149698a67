/*
 * Drives the Me tab as a user does. Each test seeds the shared backend store, starts the app from
 * its launcher through meTab, taps through Start.Screens, and checks what the screens show and
 * what the store kept. A fresh account is made and signed in before every test. The default time
 * zone is pinned to Asia/Shanghai for the test and restored afterwards. The app's replies arrive
 * asynchronously, so checks wait with TestBackend.await instead of reading at once. Two tests call
 * an adapter or the API directly, to pin rules that the screens alone do not reach.
 */
package com.csh.chat.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.laylib.security.lib.SecurityLib;
import com.privobex.chat.activity.AboutActivity;
import com.privobex.chat.activity.ReportActivity;
import com.privobex.chat.activity.ReportSearchActivity;
import com.privobex.chat.activity.RoutingActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.api.RetrofitClient;
import app.api.UserApi;
import backend.BackendServer;
import backend.Store;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.net.model.MyRoomEntity;
import cn.calrorix.hh.base.net.model.VisitorEntity;
import cn.calrorix.hh.mt.activity.AuthActivity;
import cn.calrorix.hh.mt.activity.FeedbackActivity;
import cn.calrorix.hh.mt.activity.MyAudioActivity;
import cn.calrorix.hh.mt.activity.PackageActivity;
import cn.calrorix.hh.mt.activity.PersonalRoomSettingActivity;
import cn.calrorix.hh.mt.activity.RongChatActivity;
import cn.calrorix.hh.mt.activity.SettingActivity;
import cn.calrorix.hh.mt.activity.SystemMessageActivity;
import cn.calrorix.hh.mt.activity.VisitorActivity;
import cn.calrorix.hh.mt.activity.WebViewActivity;
import cn.calrorix.hh.mt.adapter.RoomFootAdapter;
import cn.calrorix.hh.mt.adapter.VisitorAdapter;
import cn.calrorix.hh.mt.widget.dialog.SignInDialog;
import x.lib.retrofit.ResultEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The Me tab: its header from the server, the quick actions and the menu grid with what they open
 * (settings, about, visitors and footprints, the bag, my rooms, report, feedback, the start-live gate, sign-in,
 * customer chat), run as a user taps them with the backend stand-in behind.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * Shared by every test in the run, so each new account gets a different phone number.
     */
    private static final AtomicInteger NEXT = new AtomicInteger();
    /**
     * One day in milliseconds, used to date visits and item expiry.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private BackendServer server;
    private Store.User me;
    /**
     * The machine's own zone, saved by signIn and put back by signOut.
     */
    private java.util.TimeZone zone;

    /** A new account on the server (male, 24, a bound phone, no real-name auth), signed in on the device. */
    @Before
    public void signIn() throws Exception {
        server = TestBackend.start();
        synchronized (server.store) {
            // Numbers take the form 1370000 followed by 1000 + n, so n = 1 gives 13700001001; a
            // number the store already holds moves n on until a free one turns up.
            int n = NEXT.incrementAndGet();
            while (server.store.userByPhone("1370000" + (1000 + n)) != null) {
                n = NEXT.incrementAndGet();
            }
            me = server.store.newUser("1370000" + (1000 + n));
            me.userName = "我" + me.userNo;
            me.userSex = 1;
            me.age = 24;
            // The account is signed in on the server first and then on the device, so the app
            // starts with a session the server knows.
            server.store.signIn(me);
        }
        TestBackend.signInOnDevice(me);
        // the phone's days are the server's (China time), whatever the machine's zone
        zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        // Lets two seconds of pending main-looper work run before the test begins.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** The screens of a test leave the event bus, and their last answers arrive now, before the next test. */
    @After
    public void signOut() throws Exception {
        TestBackend.signOut();
        java.util.TimeZone.setDefault(zone);
    }

    /** The app from its launcher, on the Me tab, then the given steps. */
    private static Start.Screens meTab(String... steps) throws Exception {
        Start.Screens screens = new Start.Screens();
        // The same launcher intent a home screen sends, so the app starts through its routing
        // screen.
        screens.start(RoutingActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // tvAccept is tapped before the Me tab, and closeDialogs then clears any dialog opened on
        // the way so it does not sit over the given steps.
        screens.step("tap:tvAccept");
        screens.step("tap:main_tab_me");
        closeDialogs();
        for (String step : steps) {
            screens.step(step);
        }
        return screens;
    }

    private static void closeDialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        // Idling the main looper lets the dismissals finish before the next step.
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a visible view under the root shows the text. */
    private static boolean shows(View view, String text) {
        // findText returns null when no visible view under the root shows the text.
        return Start.Screens.findText(view, text) != null;
    }

    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static String toast() {
        return Start.toastText();
    }

    // ---- the header ------------------------------------------------------------------------------------

    @Test
    public void theHeaderShowsTheProfileTheServerComputes() throws Exception {
        // Any user already in the store serves as the fan; it follows me, and its visit is
        // recorded twice.
        Store.User fan = server.store.users.values().iterator().next();
        synchronized (server.store) {
            fan.following.add(me.userId);
            me.fans.add(fan.userId);
            me.visitors.add(fan.userId);
            me.visitors.add(fan.userId);
            // Set directly on the store, and the header shows it as "+2".
            me.unreadVisitors = 2;
            me.nobleLevel = 3;
        }
        Activity main = meTab().current();
        // The header fills only when the profile arrives, so the fan count is awaited before
        // anything else is read.
        TestBackend.await(() -> "1".equals(text(main, R.id.tvFansCount)));
        assertEquals(me.userName, text(main, R.id.tvNickname));
        assertEquals("ID " + me.userNo, text(main, R.id.tvID));
        // The tvSex view shows the age, 24.
        assertEquals("24", text(main, R.id.tvSex));
        assertEquals("0", text(main, R.id.tvFollowCount));
        // The fan's id was added twice to my visitors, yet the count reads 1.
        assertEquals("1", text(main, R.id.tvInterviewee));
        assertEquals("+2", text(main, R.id.tvUnreadVisitor));
        // the nobility badge the profile's noble level gives
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivNoble).getVisibility());
    }

    @Test
    public void theVipShopAndNiceNumberButtonsOpenTheConfiguredPages() throws Exception {
        Start.Screens screens = meTab("tap:tvVip");
        assertEquals("会员中心", screens.current().getIntent().getStringExtra("title"));
        // Every page URL is the server's base URL plus an h5 path, so these follow whatever port
        // the server runs on.
        assertEquals(server.url() + "h5/vip", screens.current().getIntent().getStringExtra("url"));
        screens.step("back");
        screens.step("tap:tvShop");
        assertEquals(server.url() + "h5/coin-shop", screens.current().getIntent().getStringExtra("url"));
        screens.step("back");
        screens.step("tap:tvNiceNo");
        assertEquals(server.url() + "h5/nice-no", screens.current().getIntent().getStringExtra("url"));
    }

    // ---- settings and about ----------------------------------------------------------------------------

    @Test
    public void aSettingsSwitchIsKeptByTheServer() throws Exception {
        synchronized (server.store) {
            // Switch 1104 is stored as on and 1103 is absent, so the screen, reading the server,
            // shows the gift switch on and the rank switch off.
            me.switches.put(1104, Map.of("type", 1104, "switchStatus", 1));
        }
        Start.Screens screens = meTab("tap:ivSetting");
        SettingActivity settings = (SettingActivity) screens.current();
        TestBackend.await(() -> ((Switch) settings.findViewById(R.id.switch_hide_gift)).isChecked());
        assertFalse(((Switch) settings.findViewById(R.id.switch_hide_rank)).isChecked());

        Switch rank = settings.findViewById(R.id.switch_hide_rank);
        // The switch is marked pressed, as a finger would press it, before the click.
        rank.setPressed(true);
        rank.performClick();
        // The click is stored on the server under 1103 with switchStatus 1, and the switch stays
        // on.
        TestBackend.await(() -> me.switches.containsKey(1103));
        assertEquals(1, me.switches.get(1103).get("switchStatus"));
        assertTrue(rank.isChecked());
    }

    @Test
    public void settingsOpenAboutWhoseAgreementsOpenTheirOwnPages() throws Exception {
        Start.Screens screens = meTab("tap:ivSetting", "tap:setting_message");
        assertTrue(screens.current() instanceof SystemMessageActivity);
        screens.step("back");
        screens.step("tap:setting_about");
        AboutActivity about = (AboutActivity) screens.current();
        screens.step("tap:tvPolicyAgreement");
        assertEquals("隐私政策", ((WebViewActivity) screens.current()).getIntent().getStringExtra("title"));
        assertTrue(screens.current().getIntent().getStringExtra("url").endsWith("privacy.html"));
        screens.step("back");
        // Going back from the policy page returns to the same About instance, not a new one.
        assertEquals(about, screens.current());
        screens.step("tap:tvUserAgreement");
        assertTrue(screens.current().getIntent().getStringExtra("url").endsWith("user.html"));
    }

    // ---- the update check from About (UpdateHelper) ------------------------------------------------------------

    @Test
    public void aNewerReleaseIsDownloadedAndHandedToTheInstaller() throws Exception {
        // The download service, storage permission and install permission are all set up so the
        // update can run through to the installer.
        Services.install(cn.calrorix.hh.mt.service.DownloadService.class);
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        Start.Screens screens = meTab("tap:ivSetting", "tap:setting_about", "tap:flVersion");
        // The version shown in the update dialog is the one the server offers.
        assertEquals("V2.1.0", TestBackend.dialogText(R.id.update_version));
        TestBackend.dialogView(R.id.update_confirm).performClick();
        Intent[] install = new Intent[1];
        // Each poll calls Services.deliver and then takes the next started activity, until an
        // install intent appears.
        TestBackend.await(() -> {
            Services.deliver();
            install[0] = org.robolectric.Shadows.shadowOf(screens.current()).getNextStartedActivity();
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The APK is handed over as a content URI through the app's FileProvider, under the
        // download path.
        assertEquals("content://com.csh.chat.app.FileProvider/download/update.apk", install[0].getData().toString());
        // This test stops the services itself, since signOut does not.
        Services.stopAll();
    }

    // ---- visitors and footprints -----------------------------------------------------------------------

    @Test
    public void visitorsByDayAndFollowingOneBack() throws Exception {
        // Any room in the store serves for the footprint.
        Store.Room room = server.store.rooms.values().iterator().next();
        long now = System.currentTimeMillis();
        Store.User visitor;
        synchronized (server.store) {
            // The suffix stays between 1000 and 9999: userNo 12345 gives 12345 % 9000 = 3345, and
            // 1000 + 3345 = 4345, so the phone is 13500004345.
            visitor = server.store.newUser("1350000" + (1000 + me.userNo % 9000));
            visitor.userName = "访客" + visitor.userNo;
            // Dated one day and one second ago, so it falls on yesterday; the two visits below
            // fall on today.
            server.store.profileVisits.add(new Store.Visit(visitor.userId, me.userId, now - DAY - 1000));
            for (int i = 0; i < 2; i++) {
                server.store.profileVisits.add(new Store.Visit(visitor.userId, me.userId, now - 1000));
                me.unreadVisitors++;
            }
            server.store.roomVisits.add(new Store.Visit(me.userId, room.roomId, now));
        }
        Start.Screens screens = meTab("tap:llVisitor");
        VisitorActivity visitors = (VisitorActivity) screens.current();
        TestBackend.await(() -> shows(visitors, "今天"));
        assertTrue(shows(visitors, "昨天"));
        assertTrue(shows(visitors, visitor.userName));
        // Opening the visitor screen clears the unread count on the server.
        assertEquals(0, me.unreadVisitors);
        // today's row counts today's two visits, and it offers to follow
        RecyclerViewRows rows = new RecyclerViewRows(visitors, R.id.item_visitor_name);
        // One row per day, today and yesterday, however many visits each day holds.
        assertEquals(2, rows.all.size());
        View today = rows.all.get(0);
        // Today's row counts its two visits.
        assertTrue(((TextView) today.findViewById(R.id.item_visitor_time)).getText().toString().contains("2"));
        assertEquals("关注", ((TextView) today.findViewById(R.id.tv_status)).getText().toString());
        // The follow is stored on both sides, in my following and in the visitor's fans, and the
        // label then turns to 私聊.
        today.findViewById(R.id.ll_status).performClick();
        TestBackend.await(() -> me.following.contains(visitor.userId));
        assertTrue(visitor.fans.contains(me.userId));
        TestBackend.await(() -> shows(visitors, "私聊"));
        // the rooms I was in
        assertTrue(shows(visitors, room.roomName));
    }

    /** The views with the given id, in the order they are laid out, as the rows of the lists. */
    private static final class RecyclerViewRows {
        /**
         * Rows in depth-first order, which is the order in which they are laid out.
         */
        final List<View> all = new ArrayList<>();

        RecyclerViewRows(Activity activity, int id) {
            collect(activity.getWindow().getDecorView(), id);
        }

        private void collect(View view, int id) {
            // A visible match is walked up to the direct child of its RecyclerView, which is the
            // row itself.
            if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
                View row = view;
                while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                    row = (View) row.getParent();
                }
                all.add(row);
            }
            // The walk continues below a matched view as well.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), id);
                }
            }
        }
    }

    @Test
    public void theDayBeforeTheFirstOfAMonthReadsYesterday() {
        Gson gson = new Gson();
        VisitorAdapter visitors = new VisitorAdapter(0, RuntimeEnvironment.getApplication());
        new androidx.recyclerview.widget.RecyclerView(RuntimeEnvironment.getApplication()).setAdapter(visitors);
        // Dates are yyyyMMdd strings; 2025 is not a leap year, so 20250228 is the day before
        // 20250301 and reads as yesterday across the month boundary.
        visitors.currentDate = "20250301";
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_visitor, null);
        visitors.convert(new BaseViewHolder(row), List.of(gson.fromJson("{\"hisDate\":\"20250228\"}", VisitorEntity.class)));
        assertEquals("昨天", ((TextView) row.findViewById(R.id.item_visitor_title)).getText().toString());

        RoomFootAdapter rooms = new RoomFootAdapter(RuntimeEnvironment.getApplication());
        new androidx.recyclerview.widget.RecyclerView(RuntimeEnvironment.getApplication()).setAdapter(rooms);
        // The same rule across a year boundary: 20241231 is the day before 20250101.
        rooms.todayDate = "20250101";
        View roomRow = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_visitor, null);
        rooms.convert(new BaseViewHolder(roomRow), List.of(gson.fromJson("{\"dateInt\":\"20241231\"}", MyRoomEntity.class)));
        assertEquals("昨天", ((TextView) roomRow.findViewById(R.id.item_visitor_title)).getText().toString());
        // Two days back gets the dotted date instead; the same row is reused, so this convert
        // overwrites the title.
        rooms.convert(new BaseViewHolder(roomRow), List.of(gson.fromJson("{\"dateInt\":\"20241230\"}", MyRoomEntity.class)));
        assertEquals("2024.12.30", ((TextView) roomRow.findViewById(R.id.item_visitor_title)).getText().toString());
    }

    // ---- the bag and my rooms --------------------------------------------------------------------------

    @Test
    public void wearingAHeadwearFromTheBag() throws Exception {
        long now = System.currentTimeMillis();
        synchronized (server.store) {
            // One item expires a day from now and one expired a second ago, so the bag should show
            // only the first.
            me.bag.put("headwear", new ArrayList<>(List.of(
                    Map.of("itemId", "w1", "quantity", 1, "expireAt", now + DAY,
                            "item", Map.of("headwearName", "月光头饰", "headwearPreview", "img/headwear/moon.png", "remark", "1天")),
                    Map.of("itemId", "w2", "quantity", 1, "expireAt", now - 1000,
                            "item", Map.of("headwearName", "旧头饰", "headwearPreview", "img/headwear/old.png", "remark", "")))));
        }
        Start.Screens screens = meTab("tap:tvBag");
        PackageActivity bag = (PackageActivity) screens.current();
        // The tab is found by its string resource, so the tap follows the app's own label.
        screens.step("tap:\"" + bag.getString(R.string.tab_head) + "\"");
        TestBackend.await(() -> shows(bag, "月光头饰"));
        assertFalse("an expired item is not in the bag", shows(bag, "旧头饰"));
        screens.step("tap:headwear_use");
        TestBackend.await(() -> me.switches.containsKey(1002));
        assertEquals("w1", me.switches.get(1002).get("itemId"));
        assertEquals(bag.getString(R.string.enabled), text(bag, R.id.headwear_use));
        // the server's rule: an expired item cannot be worn
        ResultEntity refused = RetrofitClient.createService(UserApi.class).setSwitch(1002, 1, "w2").blockingFirst();
        assertFalse(refused.isSuccess());
        assertEquals("物品不存在或已过期", refused.getMsg());
        // The refused request leaves the worn item as it was.
        assertEquals("w1", me.switches.get(1002).get("itemId"));
    }

    @Test
    public void myRoomsListsTheRoomsIOwn() throws Exception {
        Store.Room room;
        synchronized (server.store) {
            room = server.store.newRoom(me);
            room.roomName = "我的小屋" + me.userNo;
            room.categoryId = "1";
        }
        Start.Screens screens = meTab("tap:\"我的房间\"");
        MyAudioActivity rooms = (MyAudioActivity) screens.current();
        TestBackend.await(() -> shows(rooms, room.roomName));
        // A room name that must not appear, since the list shows only my own rooms.
        assertFalse(shows(rooms, "星河夜话"));
    }

    // ---- report and feedback ---------------------------------------------------------------------------

    @Test
    public void reportAUserPickedBySearchForAReason() throws Exception {
        Start.Screens screens = meTab("tap:\"举报中心\"");
        ReportActivity report = (ReportActivity) screens.current();
        // Waits until the reasons have loaded from the server.
        TestBackend.await(() -> shows(report, "辱骂攻击"));
        // no reason chosen yet: the screen's own check
        screens.step("tap:report_target");
        assertTrue(screens.current() instanceof ReportSearchActivity);
        screens.step("type:etSearch=阿杰");
        screens.step("enter:etSearch");
        // The search result shows "ID " followed by the userNo of the account with this phone.
        String ajie = "ID " + server.store.userByPhone("13800000002").userNo;
        TestBackend.await(() -> shows(screens.current(), ajie));
        screens.step("tap:\"" + ajie + "\"");
        assertEquals(report, screens.current());
        assertEquals("举报用户：阿杰", text(report, R.id.report_target));
        screens.step("tap:report_commit");
        assertEquals("请选择举报原因", toast());
        // The screen's check stops the request, so the server holds no report from me.
        assertTrue(server.store.reports.stream().noneMatch(r -> me.userId.equals(r.get("userId"))));

        screens.step("tap:\"辱骂攻击\"");
        screens.step("type:report_remarks=在房间里骂人");
        screens.step("tap:report_commit");
        // The screen finishes once the report is accepted.
        TestBackend.await(report::isFinishing);
        assertEquals(report.getString(R.string.report_success), toast());
        Map<String, Object> sent = server.store.reports.stream().filter(r -> me.userId.equals(r.get("userId"))).findFirst().get();
        assertEquals(server.store.userByPhone("13800000002").userId, sent.get("targetUserId"));
        // The reason tapped is sent as id "4".
        assertEquals("4", sent.get("reasonId"));
        assertEquals("在房间里骂人", sent.get("remarks"));
        // the server's rule: nobody reports themselves
        ResultEntity self = RetrofitClient.createService(UserApi.class).reportUser(me.userId, "4", "", "", null).blockingFirst();
        assertEquals("不能举报自己", self.getMsg());
    }

    @Test
    public void feedbackNeedsContentThenTheServerKeepsIt() throws Exception {
        Start.Screens screens = meTab("tap:\"帮助中心\"");
        FeedbackActivity feedback = (FeedbackActivity) screens.current();
        screens.step("tap:feedback_commit");
        // Empty content is stopped on the screen with a toast.
        assertEquals(feedback.getString(R.string.content_is_not_empty), toast());
        screens.step("type:feedback_content=房间里听不到声音");
        screens.step("tap:feedback_commit");
        TestBackend.await(feedback::isFinishing);
        assertTrue(server.store.feedback.stream().anyMatch(f -> me.userId.equals(f.get("userId"))
                && "房间里听不到声音".equals(f.get("suggest"))));
    }

    @Test
    public void invitePostersCarryTheUsersInviteCode() throws Exception {
        Start.Screens screens = meTab("tap:\"邀请好友\"");
        cn.calrorix.hh.mt.activity.PosterActivity posters = (cn.calrorix.hh.mt.activity.PosterActivity) screens.current();
        androidx.viewpager.widget.ViewPager pager = posters.findViewById(R.id.poster_pager);
        TestBackend.await(() -> pager.getAdapter() != null);
        // One pager page per poster image the store holds.
        assertEquals(server.store.posterImages.size(), pager.getAdapter().getCount());
        // Idling lets the pager lay out its first page before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("邀请码：" + me.userNo, ((TextView) pager.getChildAt(0).findViewById(R.id.poster_invite_code)).getText().toString());
    }

    @Test
    public void theGameEntryOpensTheUsersGamePage() throws Exception {
        Start.Screens screens = meTab("tap:\"游戏\"");
        // The game page URL carries my user id as a query parameter.
        assertEquals(server.url() + "h5/game/0?userId=" + me.userId, screens.current().getIntent().getStringExtra("url"));
    }

    // ---- start live, sign-in, customer chat ------------------------------------------------------------

    @Test
    public void startingToLiveNeedsRealNameAuthThenAFamily() throws Exception {
        Start.Screens screens = meTab("tap:\"我要开播\"");
        // Without real-name auth, the tap opens a gate dialog instead of the live setup.
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        assertTrue(shows(gate.getWindow().getDecorView(), screens.current().getString(R.string.for_the_security_of_your_account_information_please_auth)));
        screens.step("tap:\"" + screens.current().getString(R.string.gotoauth) + "\"");
        assertTrue(screens.current() instanceof AuthActivity);
        screens.step("back");

        // Real-name auth and membership of family 6001 are set on the server, and the next tap
        // goes straight to the live setup.
        synchronized (server.store) {
            me.isAuth = 1;
            me.familyId = "6001";
            // Family 6001 must already exist in the store.
            server.store.families.get("6001").members.add(me.userId);
        }
        screens.step("tap:\"我要开播\"");
        assertTrue(screens.current() instanceof PersonalRoomSettingActivity);
        // the family entry opens the family the server says the user is in
        screens.step("back");
        screens.step("tap:\"我的家族\"");
        assertTrue(screens.current() instanceof cn.calrorix.hh.mt.activity.FamilyActivity);
        // The family id reaches the family screen in the AGENT_ID extra.
        assertEquals("6001", screens.current().getIntent().getStringExtra("AGENT_ID"));
    }

    @Test
    public void signInOpensTheDialogOnlyOnceADay() throws Exception {
        Start.Screens screens = meTab("tap:\"每日签到\"");
        assertTrue(ShadowDialog.getLatestDialog() instanceof SignInDialog);
        closeDialogs();
        synchronized (server.store) {
            // Today in Shanghai time, in yyyy-MM-dd form, marks the day as signed.
            me.signDays.add(java.time.LocalDate.now(java.time.ZoneId.of("Asia/Shanghai")).toString());
        }
        // Lets a second of pending work run before the second tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        screens.step("tap:\"每日签到\"");
        // Once today is signed, a second tap shows a toast instead of the dialog.
        assertEquals(screens.current().getString(R.string.today_have_sign), toast());
    }

    @Test
    public void customerServiceOpensTheChatWithTheConfiguredAccount() throws Exception {
        Start.Screens screens = meTab("tap:\"联系客服\"");
        assertTrue(screens.current() instanceof RongChatActivity);
        // The chat opens with account "100", which must exist as a user in the store.
        assertEquals("100", screens.current().getIntent().getStringExtra("targetId"));
        assertNotNull(server.store.users.get("100"));
    }
}
