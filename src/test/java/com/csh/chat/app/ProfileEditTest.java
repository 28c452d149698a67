/*
 * Tests editing of the user's own profile and avatar end to end under Robolectric. Each test
 * creates a new server account with a known nickname, sex, birthday, signature and avatar, copies
 * it into the device's GreenDao last-login record and the SecurityLib token, and then drives
 * UserSetActivity and its sub-screens with Start.Screens steps. After each edit the assertions
 * compare three places: the server Store user, the local user DAO, and the screen, including the
 * server-rendered profile list that listValue reads. A Recorder on the default EventBus logs the
 * XEvent types the app posts. signOut replaces that bus, so screens left alive by one test cannot
 * reach the next.
 */
package com.csh.chat.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import backend.Store;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.mt.activity.AvatarActivity;
import cn.calrorix.hh.mt.activity.NickActivity;
import cn.calrorix.hh.mt.activity.UserSetActivity;
import com.laylib.security.lib.SecurityLib;
import com.privobex.chat.activity.RoutingActivity;
import x.lib.eventbus.XEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Profile editing: the own profile screen (nickname, sex, birthday, signature) and the avatar, run
 * as a user taps them with the backend stand-in behind; the pictures are picked from a photo library the test
 * fills with a file it makes.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    /**
     * Shared by every test in the JVM, so each signIn asks for a phone number no earlier test has
     * used. With n = 1 the number is "1390000" + 1001.
     */
    private static final AtomicInteger NEXT = new AtomicInteger();

    private BackendServer server;
    private Store.User me;
    /**
     * Registered in signIn and unregistered in signOut, so events only accumulate during one test.
     */
    private final Recorder recorder = new Recorder();

    /**
     * Keeps the eventType of every XEvent in posting order; the tests count or search its
     * "MODIFY_INFO" entries.
     */
    public static class Recorder {
        public final List<String> events = new ArrayList<>();

        @Subscribe
        public void on(XEvent event) {
            events.add(event.eventType);
        }
    }

    /** A new account on the server (女, born 1999-05-30, with a signature and a seeded avatar), signed in on the device. */
    @Before
    public void signIn() {
        server = TestBackend.start();
        synchronized (server.store) {
            int n = NEXT.incrementAndGet();
            // Skips any number the store already holds, so newUser never receives a phone number
            // that is already registered.
            while (server.store.userByPhone("1390000" + (1000 + n)) != null) {
                n = NEXT.incrementAndGet();
            }
            me = server.store.newUser("1390000" + (1000 + n));
            me.userName = "资料" + me.userNo;
            me.userSex = 2;
            // Noon of 1999-05-30 in Asia/Shanghai as epoch milliseconds. The calendar date stays
            // 1999-05-30 in any zone within twelve hours of that one.
            me.bornTime = LocalDate.parse("1999-05-30").atTime(12, 0).atZone(java.time.ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();
            me.userSign = "原来的签名";
            // A path relative to the server; the device copy gets server.url() prepended, and the
            // avatar test checks that same URL form.
            me.userAvatar = "img/avatar/5.png";
            server.store.signIn(me);
        }
        // The device-side User mirrors the server account, so the app starts already signed in as
        // me without going through a login screen.
        User user = new User();
        user.setUserId(me.userId);
        user.setToken(me.token);
        user.setNickName(me.userName);
        user.setSex(me.userSex);
        user.setBornTime(me.bornTime);
        user.setIntro(me.userSign);
        user.setAvatar(server.url() + me.userAvatar);
        GreenDaoManager.getInstance().updateLastLogin(user);
        // The token the app sends with its backend requests; it is cleared again at the end of
        // signOut.
        SecurityLib.instance.setToken(me.token);
        // Registered before any screen starts, so no MODIFY_INFO posted by a screen is missed.
        EventBus.getDefault().register(recorder);
        // the double-tap guards (the app's, PictureSelector's) remember the last tap of an earlier test, whose
        // clock started anew
        resetStatic(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /**
     * The screens of a test stay alive after it (Robolectric destroys none): they leave the event bus, and
     * their last answers arrive now, so that none of them reaches the next test's user.
     */
    @After
    public void signOut() throws Exception {
        EventBus.getDefault().unregister(recorder);
        // getDefault caches the bus in the static defaultInstance. Setting it to null makes the
        // next getDefault build a new bus without the registrations of this test's screens.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Lets replies still on their way from the backend arrive, then runs them on the main
        // looper while the old screens can no longer post to the new bus.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        SecurityLib.instance.setToken(null);
    }

    // ---- job 1: edit own profile -------------------------------------------------------------------------

    @Test
    public void editOwnProfileFromTheMeTab() throws Exception {
        Start.Screens screens = new Start.Screens();
        // Starts the app the way a launcher tap would, so the path to the edit screen goes through
        // the real routing screen and main tabs.
        screens.start(RoutingActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        steps(screens, "tap:tvAccept", "tap:main_tab_me", "tap:ivEdit");
        UserSetActivity set = (UserSetActivity) screens.current();
        // The age item appears only once the server's profile list has loaded, so the row checks
        // below read loaded data.
        TestBackend.await(() -> listValue(set, "年龄") != null);
        assertEquals(me.userName, row(set, R.id.set_nick));
        assertEquals("女", row(set, R.id.set_sex));
        assertEquals("1999-05-30", row(set, R.id.set_birthday));
        assertEquals("原来的签名", text(set, R.id.intro_edit));
        // Period.getYears counts completed years, so the expected age goes up on the birthday
        // itself and not at the start of the year.
        assertEquals(String.valueOf(java.time.Period.between(LocalDate.parse("1999-05-30"), LocalDate.now(java.time.ZoneId.of("Asia/Shanghai"))).getYears()),
                listValue(set, "年龄"));

        // nickname: its own screen, saved by the server, shown in the row and in the server's list
        steps(screens, "tap:set_nick", "type:nick_edit=  新昵称" + me.userNo % 1000 + " ", "tap:x_toolbar_edit");
        String nick = "新昵称" + me.userNo % 1000;
        // The test stays on the edit screen only if the save succeeded; the message carries the
        // latest toast so a failure shows why.
        assertEquals("toast: " + ShadowToast.getTextOfLatestToast(), set, screens.current());
        assertEquals(nick, me.userName);
        assertEquals(nick, row(set, R.id.set_nick));
        assertEquals(nick, GreenDaoManager.getInstance().getUserDao().getNickName());
        // The server's list is refreshed separately from the row, so it is awaited rather than
        // asserted directly.
        TestBackend.await(() -> nick.equals(listValue(set, "昵称")));

        // sex: the options sheet
        steps(screens, "tap:set_sex", "tap:\"男\"");
        assertEquals(1, me.userSex);
        assertEquals("男", row(set, R.id.set_sex));
        assertEquals(1, GreenDaoManager.getInstance().getUserDao().getSex());
        TestBackend.await(() -> "男".equals(listValue(set, "性别")));

        // birthday: the date picker ends 18 years back (no younger birthday can be chosen); confirming its
        // last day saves an 18-year-old
        steps(screens, "tap:set_birthday");
        // The year picker is reached by position: the dialog content's first child, its second
        // child, and then that child's first child. A different dialog layout breaks this path.
        android.widget.NumberPicker year = (android.widget.NumberPicker) ((ViewGroup) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getChildAt(0);
        assertEquals(LocalDate.now().getYear() - 18, year.getMaxValue());
        // Confirms without scrolling, so the saved date is the picker's default, which the test
        // expects to be exactly 18 years before today.
        steps(screens, "tap:\"确定\"");
        String born = LocalDate.now().minusYears(18).format(DateTimeFormatter.ISO_LOCAL_DATE);
        assertEquals(born, row(set, R.id.set_birthday));
        TestBackend.await(() -> "18".equals(listValue(set, "年龄")));
        // Server and DAO must hold the same epoch value, and the DAO's age must be 18.
        assertEquals(GreenDaoManager.getInstance().getUserDao().getBornTime(), me.bornTime);
        assertEquals(18, GreenDaoManager.getInstance().getUserDao().getAge());

        // signature: its own screen
        steps(screens, "tap:intro_edit", "type:intro_edit=周末一起唱歌", "tap:x_toolbar_edit");
        assertEquals("toast: " + ShadowToast.getTextOfLatestToast(), set, screens.current());
        assertEquals("周末一起唱歌", me.userSign);
        assertEquals("周末一起唱歌", text(set, R.id.intro_edit));
        assertEquals("周末一起唱歌", GreenDaoManager.getInstance().getUserDao().getIntro());

        // every saved edit told the other screens
        assertEquals(4, recorder.events.stream().filter("MODIFY_INFO"::equals).count());
    }

    @Test
    public void anEmptyNicknameIsRefusedWithTheScreensMessage() throws Exception {
        Start.Screens screens = openSettings();
        // Only spaces: the nickname screen refuses this itself with the app's string resource,
        // stays open and posts no event.
        steps(screens, "tap:set_nick", "type:nick_edit=   ", "tap:x_toolbar_edit");
        assertTrue(screens.current() instanceof NickActivity);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.content_is_not_empty), ShadowToast.getTextOfLatestToast());
        // Still the "资料" name set in signIn, so nothing was saved.
        assertTrue(me.userName.startsWith("资料"));
        assertFalse(recorder.events.contains("MODIFY_INFO"));
    }

    @Test
    public void aNicknameSomeoneElseHasIsRefusedByTheServer() throws Exception {
        Start.Screens screens = openSettings();
        // The test relies on the backend already holding this nickname for another account, so the
        // refusal comes from the server.
        steps(screens, "tap:set_nick", "type:nick_edit=晚风", "tap:x_toolbar_edit");
        assertTrue(screens.current() instanceof NickActivity);
        assertEquals("昵称已被使用", ShadowToast.getTextOfLatestToast());
        assertNotEquals("晚风", me.userName);
        assertNotEquals("晚风", GreenDaoManager.getInstance().getUserDao().getNickName());
        // Typed on the same nickname screen; more than twelve characters gets the length message.
        steps(screens, "type:nick_edit=这个昵称实在是太长了超过十二个字", "tap:x_toolbar_edit");
        assertEquals("昵称为1-12个字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedSexChangeShowsTheStoredSexAgain() throws Exception {
        Start.Screens screens = openSettings();
        UserSetActivity set = (UserSetActivity) screens.current();
        // once chosen, the sex cannot go back to "secret"
        steps(screens, "tap:set_sex", "tap:\"保密\"");
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        assertEquals(2, me.userSex);
        assertEquals("女", row(set, R.id.set_sex));
        assertEquals(2, GreenDaoManager.getInstance().getUserDao().getSex());
    }

    @Test
    public void changeAvatarFromTheGallery() throws Exception {
        // A 64×64 PNG added to the photo library the picker reads from.
        byte[] png = picture(Bitmap.CompressFormat.PNG);
        PhotoLibrary.put("me.png", "image/png", png);
        Start.Screens screens = openSettings();
        UserSetActivity set = (UserSetActivity) screens.current();
        steps(screens, "tap:set_avatar");
        assertTrue(screens.current() instanceof AvatarActivity);
        // Opens the picker from the avatar screen's toolbar, picks the picture and confirms the
        // selection.
        steps(screens, "tap:x_toolbar_image", "tap:take_option_two", "tap:btnCheck", "tap:ps_complete_select");
        // The upload and its answers take several main-looper rounds; at most ten settles keep a
        // failed upload from hanging the test.
        for (int i = 0; i < 10 && screens.current() != set; i++) {
            screens.settle();
        }
        assertEquals("toast: " + ShadowToast.getTextOfLatestToast(), set, screens.current());

        // the server keeps the uploaded picture as the avatar and serves it
        assertTrue(me.userAvatar, me.userAvatar.startsWith("img/upload/"));
        String url = server.url() + me.userAvatar;
        assertEquals(url, GreenDaoManager.getInstance().getUserDao().getAvatar());
        // Fetches the avatar over HTTP to prove the server serves the uploaded bytes as an image.
        HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, get.getResponseCode());
        assertTrue(get.getContentType().startsWith("image/"));
        assertTrue(get.getInputStream().readAllBytes().length > 0);
        // and the profile screen shows it
        TestBackend.await(() -> String.valueOf(set.findViewById(R.id.set_iv_avatar).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).contains("model=" + url));
        assertTrue(recorder.events.contains("MODIFY_INFO"));
        // The loading dialog must be closed once the upload has finished.
        assertFalse(loadingShown());
    }

    @Test
    public void aGifAvatarNeedsTheNobilityPrivilege() throws Exception {
        // Written as a file because pickGif hands the picker's result straight to AvatarActivity
        // by path.
        File moving = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "moving.gif");
        Files.write(moving.toPath(), gif());
        // the picker's answer for a picked GIF (the gallery under test lists decodable stills only)
        AvatarActivity avatar = pickGif(moving);
        assertFalse(avatar.isFinishing());
        assertEquals("权限不足，无法上传动态头像", ShadowToast.getTextOfLatestToast());
        // After the refusal the seeded avatar path is unchanged.
        assertEquals("img/avatar/5.png", me.userAvatar);
        assertFalse(loadingShown());

        // a count (level 4) holds the animated-avatar privilege: the GIF is uploaded and becomes the avatar
        synchronized (server.store) {
            me.nobleLevel = 4;
        }
        AvatarActivity noble = pickGif(moving);
        TestBackend.await(noble::isFinishing);
        // A successful upload finishes the avatar screen with RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(noble).getResultCode());
        assertTrue(me.userAvatar, me.userAvatar.startsWith("img/upload/") && me.userAvatar.endsWith(".gif"));
        assertEquals(server.url() + me.userAvatar, GreenDaoManager.getInstance().getUserDao().getAvatar());
    }

    private AvatarActivity pickGif(File gif) throws Exception {
        // Each call opens its own AvatarActivity, so the refused screen from the first pick stays
        // open for its assertions.
        Start.Screens screens = new Start.Screens();
        screens.start(AvatarActivity.class, new Intent(RuntimeEnvironment.getApplication(), AvatarActivity.class));
        AvatarActivity avatar = (AvatarActivity) screens.current();
        // startCompress runs before result is given the path, in the order the screen expects;
        // idling the main looper then runs what result posted.
        avatar.startCompress();
        avatar.result(gif.getAbsolutePath(), gif.getAbsolutePath());
        ShadowLooper.idleMainLooper();
        return avatar;
    }

    // ---- helpers -----------------------------------------------------------------------------------------

    private Start.Screens openSettings() throws Exception {
        Start.Screens screens = new Start.Screens();
        screens.start(UserSetActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserSetActivity.class));
        return screens;
    }

    /**
     * Sets a static long field to 0 through reflection; if the field is missing, the failure
     * surfaces as IllegalStateException and setup stops.
     */
    private static void resetStatic(Class<?> type, String field) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void steps(Start.Screens screens, String... steps) throws Exception {
        for (String step : steps) {
            screens.step(step);
        }
    }

    /** The content of a profile row (IncludeSetTxt). */
    private static String row(Activity activity, int rowId) {
        // A profile row includes a set_txt_content view that holds the shown value.
        return ((TextView) activity.findViewById(rowId).findViewById(R.id.set_txt_content)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Unlike listValue, this fails with an exception when the id is not in the layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The value the server's profile list shows for an item, or null when the list has no such item. */
    private static String listValue(Activity activity, String item) {
        // Searches the profile list recycler_view, where each item pairs an option name with its
        // value.
        return listValue(activity.findViewById(R.id.recycler_view), item);
    }

    private static String listValue(View view, String item) {
        // A depth-first search: the first tv_option_name whose text equals item wins, and the
        // tv_option_value under the same parent is returned.
        if (view.getId() == R.id.tv_option_name && item.equals(((TextView) view).getText().toString())) {
            return ((TextView) ((View) view.getParent()).findViewById(R.id.tv_option_value)).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String value = listValue(((ViewGroup) view).getChildAt(i), item);
                if (value != null) {
                    return value;
                }
            }
        }
        // Null when the subtree has no such item, which lets callers await the list's arrival.
        return null;
    }

    private static boolean loadingShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The loading dialog is recognised by its simple class name CustomDialog, and counts
            // only while it is still showing.
            if (dialog.isShowing() && dialog.getClass().getSimpleName().equals("CustomDialog")) {
                return true;
            }
        }
        return false;
    }

    private static byte[] picture(Bitmap.CompressFormat format) {
        // A solid-colour 64×64 bitmap compressed at quality 100 in the given format.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }

    /** A small GIF. */
    private static byte[] gif() throws IOException {
        // Encoded with javax.imageio on the JVM, because Bitmap.CompressFormat has no GIF format;
        // the 32×32 image is left all black.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "gif", out);
        return out.toByteArray();
    }
}
