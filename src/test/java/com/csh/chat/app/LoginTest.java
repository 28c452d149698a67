/*
 * Robolectric tests that drive the sign-in flows through the app's real screens. Each test starts
 * from a fresh guest session on the Me tab, against a local test backend whose Store the tests
 * seed and inspect directly. Every screen is built through build(), which records its controller
 * so that closeTheScreens can destroy them all in reverse order after the test. Navigation follows
 * the intents the app queues: opened() waits for the application's next start and builds that
 * screen. The helpers chain taps, field input and button presses, and results are checked through
 * the Me tab's nickname, the local user DAO, toasts and the server's user records.
 */
package com.csh.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privobex.chat.activity.RoutingActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.SecurityEntity;
import cn.calrorix.hh.mt.activity.InformActivity;
import cn.calrorix.hh.mt.activity.LoginActivity;
import cn.calrorix.hh.mt.activity.MainActivity;
import cn.calrorix.hh.mt.widget.dialog.CancellationTwoDialog;
import cn.calrorix.hh.mt.widget.dialog.PigWebDialog;
import cn.calrorix.hh.base.utils.PasswordHasher;
import x.lib.eventbus.XEvent;

/** Signing in: from the Me tab as a guest, by one-key, SMS code or password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The test backend; tests seed users, SMS codes and one-key phones in its store and read back
     * what the app changed there.
     */
    private BackendServer server;
    private MainActivity main;
    /**
     * Controllers in creation order, so they can be torn down newest first.
     */
    private final java.util.List<ActivityController<? extends Activity>> screens = new java.util.ArrayList<>();

    @Before
    public void openTheMeTabAsAGuest() throws Exception {
        server = TestBackend.start();
        // Clears any session left by an earlier test, so the Me tab opens in the guest state.
        cn.calrorix.hh.base.BaseApp.getInstance().logout();
        Activity launcher = build(new Intent(RuntimeEnvironment.getApplication(), RoutingActivity.class).setAction(Intent.ACTION_MAIN));
        // The consent dialog has to be accepted before the launcher moves on to the main screen.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvAccept));
        TestBackend.await(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        main = (MainActivity) build(shadowOf(launcher).getNextStartedActivity());
        tap(main.findViewById(R.id.main_tab_me));
        // Waits until the Me tab has inflated its nickname view, which the sign-in helpers tap.
        TestBackend.await(() -> main.findViewById(R.id.tvNickname) != null);
    }

    /** The screens are closed after each test, so that none of them hears the next test's events. */
    @After
    public void closeTheScreens() {
        // Reverse order destroys each screen before the screen that started it.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
    }

    private Activity build(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The screen the app opened last (the sign-in page is started from the application). */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T opened() throws Exception {
        // The start may follow a network reply, so the application's queue is polled until an
        // intent appears.
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The cast is unchecked: if the caller's declared type differs from the started screen, a
        // ClassCastException is raised at the caller's assignment.
        return (T) build(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Taps "请登录" and then, on the one-key page, its login button (0) or the app's "other number" view (1). */
    private void chooseOnTheSignInPage(int pageChoice) throws Exception {
        tap(main.findViewById(R.id.tvNickname));
        Activity page = opened();
        // The choice is read by child index under the content root, so a change to that page's
        // view order changes which option a given index taps.
        tap(((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(pageChoice));
    }

    private <T extends Activity> T signInFromTheMeTab(int pageChoice) throws Exception {
        chooseOnTheSignInPage(pageChoice);
        // Choice 0 leads a new one-key user to InformActivity, and choice 1 leads to
        // LoginActivity, as the callers' declared types show.
        return opened();
    }

    /** The password page's sign-in with that phone and password, the agreement ticked. */
    private LoginActivity signInByPassword(String phone, String password) throws Exception {
        LoginActivity login = signInFromTheMeTab(1);
        tap(login.findViewById(x.lib.R.id.x_toolbar_edit));
        // The agreement has to be ticked; without it, requesting a code only toasts the agreement
        // prompt.
        tap(login.findViewById(R.id.login_check));
        ((TextView) login.findViewById(R.id.login_pwd_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.login_pwd_edit)).setText(password);
        tap(login.findViewById(R.id.login_btn_ok));
        return login;
    }

    /** A tap at a person's pace (the app drops a second tap within its double-click gap). */
    private static void tap(android.view.View view) {
        // Advancing the looper clock by a second puts each tap past the app's double-click gap and
        // also runs any pending main-thread work.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        view.performClick();
    }

    private Store.User serverUser(String phone, String name) {
        Store.User user = server.store.newUser(phone);
        user.userName = name;
        // Seeded users carry sex 2, the same value the profile test expects after the woman option
        // is chosen.
        user.userSex = 2;
        return user;
    }

    private void awaitSignedInAs(String name) {
        TestBackend.await(() -> name.equals(((TextView) main.findViewById(R.id.tvNickname)).getText().toString()));
        // Checking the local DAO as well as the label proves the session was stored, not only
        // displayed.
        assertEquals(name, GreenDaoManager.getInstance().getUserDao().getNickName());
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aNewUserSignsInByOneKeyAndCompletesTheProfile() throws Exception {
        InformActivity inform = signInFromTheMeTab(0);
        ((TextView) inform.findViewById(R.id.inform_nick)).setText("一键新人");
        tap(inform.findViewById(R.id.inform_woman));
        ((TextView) inform.findViewById(R.id.inform_age)).setText("22");
        tap(inform.findViewById(R.id.inform_commit));
        awaitSignedInAs("一键新人");
        // Looking up the server user by the locally stored token ties the local session to the
        // profile the server recorded.
        Store.User user = server.store.userByToken(GreenDaoManager.getInstance().getUserDao().getToken());
        assertEquals(2, user.userSex);
        TestBackend.await(inform::isFinishing);
    }

    @Test
    public void anExistingUserSignsInBySmsCodeAfterAWrongCode() throws Exception {
        serverUser("13900000001", "短信老用户");
        LoginActivity login = signInFromTheMeTab(1);
        TextView code = login.findViewById(R.id.login_edit_code);
        ((TextView) login.findViewById(R.id.login_edit)).setText("13900000001");
        tap(login.findViewById(R.id.login_edit_timer));
        // Asking for a code before the agreement is ticked only shows the prompt toast.
        assertEquals(login.getString(R.string.login_check_agreement), toast());
        tap(login.findViewById(R.id.login_check));
        tap(login.findViewById(R.id.login_edit_timer));
        // The sent six-digit code ends up in the code field, and the test keeps it as the correct
        // one.
        TestBackend.await(() -> code.getText().length() == 6);
        String sent = code.getText().toString();
        // Choosing between the two constants guarantees a code different from the sent one; for
        // example, a sent 000000 gives 111111.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        tap(login.findViewById(R.id.login_btn_ok));
        TestBackend.await(() -> "验证码错误".equals(toast()));
        assertFalse(GreenDaoManager.getInstance().isLogin());
        code.setText(sent);
        tap(login.findViewById(R.id.login_btn_ok));
        awaitSignedInAs("短信老用户");
        assertTrue(login.isFinishing());
    }

    @Test
    public void aQuickResendAsksForTheSecurityCheckFirst() throws Exception {
        LoginActivity login = signInFromTheMeTab(1);
        TextView code = login.findViewById(R.id.login_edit_code);
        ((TextView) login.findViewById(R.id.login_edit)).setText("13900000002");
        tap(login.findViewById(R.id.login_check));
        // a code asked for a moment ago, on an earlier visit to the sign-in screen
        TestBackend.call(null, "api-common/v1/login/sendSmsCode", "phone=13900000002&codeType=101");
        String first = server.store.smsCodes.get("13900000002").code;
        tap(login.findViewById(R.id.login_edit_timer));
        // Instead of sending a code, the app shows the security-check dialog under the tag
        // "security".
        TestBackend.await(() -> login.getSupportFragmentManager().findFragmentByTag("security") instanceof PigWebDialog);
        SecurityEntity check = x.lib.utils.XJSONUtils.fromJson(
                "{\"sessionId\":\"s1\",\"sig\":\"g1\",\"token\":\"t1\",\"scene\":\"login\"}", SecurityEntity.class);
        // Posting the event the check dialog sends on success lets the held-back resend go ahead.
        EventBus.getDefault().post(new XEvent("CHECK_SECURITY", check));
        // The stored code changes once the resend has gone out, and the field must then show that
        // new code.
        TestBackend.await(() -> !server.store.smsCodes.get("13900000002").code.equals(first));
        TestBackend.await(() -> server.store.smsCodes.get("13900000002").code.equals(code.getText().toString()));
    }

    @Test
    public void aUserSignsInByPasswordAndAWrongOneIsRefused() throws Exception {
        // The store keeps the password as PasswordHasher's hash of the plain text.
        serverUser("13900000003", "密码用户").password = PasswordHasher.hash("secret88");
        LoginActivity login = signInFromTheMeTab(1);
        tap(login.findViewById(x.lib.R.id.x_toolbar_edit));
        tap(login.findViewById(R.id.login_check));
        ((TextView) login.findViewById(R.id.login_pwd_phone)).setText("13900000003");
        tap(login.findViewById(R.id.login_btn_ok));
        // With no password entered, only the hint toast appears.
        assertEquals(login.getString(R.string.please_input_pwd_hint), toast());
        ((TextView) login.findViewById(R.id.login_pwd_edit)).setText("secret89");
        tap(login.findViewById(R.id.login_btn_ok));
        TestBackend.await(() -> "手机号或密码错误".equals(toast()));
        ((TextView) login.findViewById(R.id.login_pwd_edit)).setText("secret88");
        tap(login.findViewById(R.id.login_btn_ok));
        awaitSignedInAs("密码用户");
        assertTrue(login.isFinishing());
    }

    @Test
    public void aSignInOnAnotherDeviceEndsThisSessionWithTheKickOut() throws Exception {
        Store.User user = serverUser("13900000007", "换机用户");
        user.password = PasswordHasher.hash("secret77");
        signInByPassword("13900000007", "secret77");
        awaitSignedInAs("换机用户");
        String token = GreenDaoManager.getInstance().getUserDao().getToken();
        // the same account on another device (no device id of this one)
        TestBackend.call(null, "api-common/v1/login/byPassword", "phone=13900000007&password=" + user.password);
        // (the first-recharge offer may show above it)
        TestBackend.await(() -> {
            // dialogText throws AssertionError while no matching dialog is found, which counts
            // here as not yet shown.
            try {
                return "你的账号已在其他设备登录".equals(TestBackend.dialogText(R.id.main_dialog_message));
            } catch (AssertionError none) {
                return false;
            }
        });
        // The old token no longer resolves on the server once the other sign-in has happened.
        assertNull(server.store.userByToken(token));
        tap(TestBackend.dialogView(R.id.main_dialog_confirm));
        // Confirming the kick-out dialog clears the local session.
        assertFalse(GreenDaoManager.getInstance().isLogin());
    }

    @Test
    public void anAccountInItsCoolPeriodSignsInOnlyByWithdrawingTheDeletion() throws Exception {
        Store.User user = serverUser("13900000004", "冷静期用户");
        // A recent logoutAt puts the account inside its cool period.
        user.logoutAt = System.currentTimeMillis();
        // The one-key flow reads a device key from these preferences, and the store maps that key
        // to this user's phone. commit() writes synchronously, before the page reads the key.
        RuntimeEnvironment.getApplication().getSharedPreferences("shanyan", Context.MODE_PRIVATE)
                .edit().putString("device", "coolphone").commit();
        server.store.oneKeyPhones.put("coolphone", "13900000004");
        chooseOnTheSignInPage(0);
        // The withdrawal dialog appears before any session is stored.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof CancellationTwoDialog);
        assertFalse(GreenDaoManager.getInstance().isLogin());
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.cancellation_two_sure));
        awaitSignedInAs("冷静期用户");
        // Confirming the withdrawal clears logoutAt on the server.
        assertEquals(0, user.logoutAt);
        // No further screen is started, so there is no profile form for this existing user.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertNotNull(server.store.userByPhone("13900000004"));
    }

    @Test
    public void aNewQqIdentitySignsInByBindingAPhoneAndWeiboBindsToIt() throws Exception {
        Store.User user = serverUser("13900000005", "QQ用户");
        main.loginQq(true);
        // The QQ identity has no account yet, so the app opens a page that asks for a phone number
        // to bind.
        cn.calrorix.hh.mt.activity.BindPhoneActivity bind = opened();
        ((TextView) bind.findViewById(R.id.login_edit)).setText("13900000005");
        tap(bind.findViewById(R.id.login_btn_ok));
        cn.calrorix.hh.mt.activity.VerifyActivity verify = opened();
        tap(verify.findViewById(R.id.verify_commit));
        awaitSignedInAs("QQ用户");
        assertTrue(user.oauths.containsKey(31));

        // While signed in, the Weibo identity is bound to the same user without another sign-in.
        main.loginWeibo(false);
        TestBackend.await(() -> user.oauths.containsKey(41));
    }

    @Test
    public void aPasswordSignInInTheCoolPeriodWaitsForTheWithdrawal() throws Exception {
        Store.User user = serverUser("13900000006", "密码冷静期");
        user.password = PasswordHasher.hash("secret66");
        user.logoutAt = System.currentTimeMillis();
        LoginActivity login = signInByPassword("13900000006", "secret66");
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof CancellationTwoDialog);
        // The password page stays open until the withdrawal is confirmed.
        assertFalse(login.isFinishing());
        assertFalse(GreenDaoManager.getInstance().isLogin());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancellation_two_sure));
        awaitSignedInAs("密码冷静期");
        assertEquals(0, user.logoutAt);
    }
}
