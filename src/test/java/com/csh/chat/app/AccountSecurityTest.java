/*
 * Drives the account-security screens under Robolectric against the server started by TestBackend,
 * whose store the tests read and change directly. Each test signs a new account in on both the
 * server and the app, opens screens, types into fields and clicks, then waits for the server's
 * answer with TestBackend.await. It then checks toasts, started activities and the server's user
 * record. Helpers keep every store access under the store's lock, move the main looper's clock
 * past count-downs and repeated-tap guards, and read the SMS code the server last stored for a
 * phone. Setup and teardown clear the token, the local login and the cached second-password flag,
 * so one test's account never carries into the next.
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
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.laylib.security.lib.SecurityLib;
import com.privobex.chat.activity.AccountSecurityActivity;
import com.privobex.chat.activity.InputCodeActivity;
import com.privobex.chat.activity.SecondPasswordActivity;
import com.privobex.chat.vm.WalletViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import app.api.RetrofitClient;
import app.api.UserApi;
import app.api.UserAuthService;
import backend.BackendServer;
import backend.Store;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.dialog.MainDialog;
import cn.calrorix.hh.base.utils.AppConfig;
import cn.calrorix.hh.base.utils.PasswordHasher;
import cn.calrorix.hh.mt.activity.BindPhoneActivity;
import cn.calrorix.hh.mt.activity.CancelAccountActivity;
import cn.calrorix.hh.mt.activity.ChangePhoneNumActivity;
import cn.calrorix.hh.mt.activity.ChangePhoneNumTwoActivity;
import cn.calrorix.hh.mt.activity.LoginPwdActivity;
import cn.calrorix.hh.mt.activity.VerifyActivity;
import cn.calrorix.hh.mt.widget.dialog.PigWebDialog;
import x.lib.retrofit.ResultEntity;

/**
 * Account security: the overview, binding and changing the phone, the second password, the
 * login password and deleting the account, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
    /**
     * The start is an 11-digit number with a part taken from the clock. If nanoTime/1000 is
     * 12345678, then 12345678 % 9000000 = 3345678 and the first number is 13603345678. Each run
     * therefore starts from a different base.
     */
    private static final AtomicLong PHONES = new AtomicLong(13600000000L + (System.nanoTime() / 1000) % 9000000);

    private BackendServer server;
    private Store.User me;

    /**
     * Starts the server, then resets app-side state a former test may have left: the cached
     * second-password flag, the stored local login and the request token.
     */
    @Before
    public void backend() throws Exception {
        server = TestBackend.start();
        AppConfig.INSTANCE.setSecondPwdSet(false);
        GreenDaoManager.getInstance().loginOut();
        SecurityLib.instance.setToken(null);
        // the double-tap guard's last tap, from another test's clock
    }

    /**
     * Clears the token and the local login, so the next test starts with no account signed in.
     */
    @After
    public void signOut() {
        SecurityLib.instance.setToken(null);
        GreenDaoManager.getInstance().loginOut();
    }

    /** A new phone number no account has. */
    private static String newPhone() {
        // incrementAndGet gives every call a new number, even across threads; with the base
        // 13603345678 the first call returns 13603345679.
        return String.valueOf(PHONES.incrementAndGet());
    }

    /** A new account (with that phone, or none), signed in on the server and in the app. */
    private Store.User signIn(String phone) {
        Store.User user;
        String token;
        // The store is shared with the running server, so creating the account and issuing its
        // token happen under its lock as one step.
        synchronized (server.store) {
            user = server.store.newUser(phone);
            user.userSex = 1;
            token = server.store.signIn(user);
        }
        // Mirrors the account into the app's local database and its token holder, so the app acts
        // as signed in with the very token the server issued.
        User local = new User();
        local.setUserId(user.userId);
        local.setToken(token);
        local.setPhone(phone);
        GreenDaoManager.getInstance().updateLastLogin(local);
        SecurityLib.instance.setToken(token);
        // Tests later compare me with the store's record, always under the same lock; each signIn
        // replaces it.
        me = user;
        return user;
    }

    /**
     * Reads a view's current text. An id that is not a TextView throws ClassCastException; an id
     * that is absent throws NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, without focus or the keyboard; text watchers on the field still see
     * the change.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The latest toast's text, also for toasts with their own view (utilcode's ToastUtils). */
    private static String toast() {
        // A toast with its own view has no shadow text, so the fallback reads the standard message
        // TextView inside that view; the result is null when no toast was shown.
        String text = ShadowToast.getTextOfLatestToast();
        Toast toast = ShadowToast.getLatestToast();
        if (text == null && toast != null && toast.getView() != null) {
            TextView message = toast.getView().findViewById(android.R.id.message);
            text = message == null ? null : message.getText().toString();
        }
        return text;
    }

    private static void awaitToast(String text) {
        // Polls until the latest toast matches. On a timeout it replaces await's failure with one
        // that names both the expected text and the last text shown.
        try {
            TestBackend.await(() -> text.equals(toast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + text + "\" not shown; the last: \"" + toast() + "\"");
        }
    }

    /** Lets the fake clock pass (count-downs, the double-click guard). */
    private static void later(long seconds) {
        // Advances the main looper's clock by that many seconds and runs every task that falls
        // due; later(60), for example, lets a 60 s count-down finish.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass points the intent at the requested activity, so callers can pass an intent that
        // holds only extras; setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private AccountSecurityActivity overview() {
        // The wait ends once both rows have text and the second-password LiveData holds a value,
        // which shows the server's answers have been applied. ViewModelProvider on the activity
        // returns the view-model instance held in that activity's store.
        AccountSecurityActivity activity = open(AccountSecurityActivity.class, new Intent());
        WalletViewModel wallet = new ViewModelProvider(activity).get(WalletViewModel.class);
        TestBackend.await(() -> !text(activity, R.id.tvRemark).isEmpty() && !text(activity, R.id.tvPhone).isEmpty()
                && wallet.getSecondPwdSetData().getValue() != null);
        return activity;
    }

    private String lastCode(String phone) {
        // Reads the code the server stored for the phone, or null before any was sent; the lock
        // keeps the read consistent with the server's writes.
        synchronized (server.store) {
            Store.Sms sms = server.store.smsCodes.get(phone);
            return sms == null ? null : sms.code;
        }
    }

    private static String otherThan(String code) {
        // The result always differs from code, even when code is null: "000000".equals(null) is
        // false, so null gives "000000".
        return "000000".equals(code) ? "111111" : "000000";
    }

    private static MainDialog shownMainDialog() {
        // The shown-dialog list also keeps dialogs shown earlier, hence the isShowing check; the
        // result is the first MainDialog still open, or null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MainDialog && dialog.isShowing()) {
                return (MainDialog) dialog;
            }
        }
        return null;
    }

    // -- 1. the overview

    @Test
    public void theOverviewShowsTheBoundPhoneAndWhetherThePasswordsAreSet() {
        // A new account with a phone and neither password shows that phone and the same label in
        // both password rows.
        String phone = newPhone();
        signIn(phone);
        AccountSecurityActivity activity = overview();
        assertEquals(phone, text(activity, R.id.tvPhone));
        assertEquals("未设置", text(activity, R.id.tvRemark));
        assertEquals("未设置", text(activity, R.id.tvSecondPass));
        // the first screen is left: its onResume reload, still on its way, must not land after the new answer
        activity.getViewModelStore().clear();

        // Both passwords are set straight on the server record, and a new overview then has to
        // show the other label. This proves the rows are reloaded from the server and not kept
        // from the first screen.
        synchronized (server.store) {
            me.password = PasswordHasher.hash("abc12345");
            me.secondPassword = "135790";
        }
        AccountSecurityActivity again = overview();
        // The second-password row changes only after the wallet answer arrives, so it is awaited
        // on its own before the remark row is checked.
        TestBackend.await(() -> "已设置".equals(text(again, R.id.tvSecondPass)));
        assertEquals("已设置", text(again, R.id.tvRemark));
        assertTrue("the server's answer is kept", AppConfig.INSTANCE.isSecondPwdSet());
    }

    @Test
    public void withoutABoundPhoneTheRowsLeadToBindingFirst() throws Exception {
        signIn(null);
        AccountSecurityActivity activity = overview();
        assertEquals("未绑定", text(activity, R.id.tvPhone));

        // Without a phone, the second-password row first shows a dialog with the binding hint, and
        // its confirm opens the binding screen; the phone row opens that screen directly.
        activity.findViewById(R.id.llSecondPass).performClick();
        MainDialog dialog = shownMainDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.second_pass_hint),
                ((TextView) dialog.findViewById(R.id.main_dialog_message)).getText().toString());
        dialog.findViewById(R.id.main_dialog_confirm).performClick();
        // getNextStartedActivity also removes the intent, so the check after the next click sees
        // only the activity started by the phone row.
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.llPhone).performClick();
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // -- 2. binding a phone

    @Test
    public void bindingAPhoneSendsACodeAndTheServerBindsIt() throws Exception {
        // The account has no phone, so the phone row leads to binding.
        signIn(null);
        AccountSecurityActivity overview = overview();
        overview.findViewById(R.id.llPhone).performClick();
        BindPhoneActivity bind = TestBackend.next(overview);
        String phone = newPhone();
        // One second passes before the click so the guard against quick repeated taps does not
        // drop it; later tests do the same before such clicks.
        later(1);
        type(bind, R.id.login_edit, phone);
        bind.findViewById(R.id.login_btn_ok).performClick();
        // The binding screen starts verification only after the server answers, and it finishes
        // itself at that point.
        TestBackend.await(() -> shadowOf(bind).peekNextStartedActivity() != null);
        assertTrue(bind.isFinishing());

        VerifyActivity verify = TestBackend.next(bind);
        assertEquals(104, verify.getIntent().getIntExtra("codeType", 0));
        // The verify screen shows the code the server sent, read back here from the store.
        assertEquals(lastCode(phone), text(verify, R.id.verify_code));
        assertFalse("the 60 s count-down runs", verify.findViewById(R.id.verify_send).isEnabled());
        // Sixty seconds on the looper's clock end the count-down, and the send button is enabled
        // again.
        later(60);
        assertTrue(verify.findViewById(R.id.verify_send).isEnabled());

        verify.findViewById(R.id.verify_commit).performClick();
        // The commit closes the screen and shows the success toast; the new phone must then be on
        // the server record, in the local database and on a fresh overview.
        TestBackend.await(verify::isFinishing);
        awaitToast(verify.getString(R.string.binded));
        synchronized (server.store) {
            assertEquals(phone, me.phone);
        }
        assertEquals(phone, GreenDaoManager.getInstance().getUserDao().getPhone());
        assertEquals(phone, text(overview(), R.id.tvPhone));
    }

    @Test
    public void bindingRefusesAnEmptyNumberATakenNumberAndAWrongCode() throws Exception {
        signIn(null);
        BindPhoneActivity bind = open(BindPhoneActivity.class, new Intent());
        later(1);
        // An empty number is refused in the app, with no request, so idling the looper is enough
        // for the toast.
        bind.findViewById(R.id.login_btn_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(bind.getString(R.string.login_enter_phone_number), toast());

        String taken;
        // Another account takes a number first, so binding that number fails on the server and no
        // activity starts.
        synchronized (server.store) {
            taken = server.store.newUser(newPhone()).phone;
        }
        later(1);
        type(bind, R.id.login_edit, taken);
        bind.findViewById(R.id.login_btn_ok).performClick();
        awaitToast("该手机号已绑定其他账号");
        assertNull(shadowOf(bind).getNextStartedActivity());

        String phone = newPhone();
        later(1);
        type(bind, R.id.login_edit, phone);
        bind.findViewById(R.id.login_btn_ok).performClick();
        TestBackend.await(() -> shadowOf(bind).peekNextStartedActivity() != null);
        VerifyActivity verify = TestBackend.next(bind);
        // A code that surely differs from the stored one keeps the verify screen open and leaves
        // the account without a phone.
        type(verify, R.id.verify_code, otherThan(lastCode(phone)));
        verify.findViewById(R.id.verify_commit).performClick();
        awaitToast("验证码错误");
        assertFalse(verify.isFinishing());
        synchronized (server.store) {
            assertNull(me.phone);
        }
    }

    @Test
    public void aSecondCodeWithinAMinuteWaitsForTheSecurityCheck() throws Exception {
        signIn(null);
        String phone = newPhone();
        BindPhoneActivity first = open(BindPhoneActivity.class, new Intent());
        later(1);
        type(first, R.id.login_edit, phone);
        first.findViewById(R.id.login_btn_ok).performClick();
        // The first send stores a code and starts verification; that started intent is taken off
        // so it plays no part in the checks that follow.
        TestBackend.await(() -> shadowOf(first).peekNextStartedActivity() != null);
        shadowOf(first).getNextStartedActivity();
        String firstCode = lastCode(phone);

        // back on the binding screen within the minute: the server first asks for the human check
        BindPhoneActivity again = open(BindPhoneActivity.class, new Intent());
        later(1);
        type(again, R.id.login_edit, phone);
        again.findViewById(R.id.login_btn_ok).performClick();
        // The second send within the minute opens the dialog tagged security and sends nothing: no
        // activity starts and the stored code is still the first one.
        TestBackend.await(() -> again.getSupportFragmentManager().findFragmentByTag("security") != null);
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(firstCode, lastCode(phone));

        // Passing the check sends a new code and opens verification with it; the dialog is gone
        // once the looper idles.
        passSecurityCheck(again);
        TestBackend.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        VerifyActivity verify = TestBackend.next(again);
        assertEquals(lastCode(phone), text(verify, R.id.verify_code));
        ShadowLooper.idleMainLooper();
        assertNull("the check closes", again.getSupportFragmentManager().findFragmentByTag("security"));
    }

    /** Does what the check page's script does for a person who passes it (a WebView runs no script here). */
    private static void passSecurityCheck(FragmentActivity activity) throws Exception {
        // Idling first lets the pending fragment transaction add the dialog before it is looked up
        // by tag.
        ShadowLooper.idleMainLooper();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("security");
        assertTrue(dialog instanceof PigWebDialog);
        // The WebView is the frame's first child. It must have loaded the bundled check page, and
        // that page must still contain the bridge call made below, so a page that loses the call
        // fails here.
        WebView web = (WebView) ((ViewGroup) dialog.getView().findViewById(R.id.pig_web_frame)).getChildAt(0);
        assertEquals("file:///android_asset/web/security.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream page = activity.getAssets().open("web/security.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("android.checkSecurity("));
        }
        // The bridge registered as android is called by reflection, as the page's script would
        // call it, with the check's result fields as a JSON string; setAccessible lets invoke work
        // even when the bridge's class is not public.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        java.lang.reflect.Method check = bridge.getClass().getMethod("checkSecurity", String.class);
        check.setAccessible(true);
        check.invoke(bridge, "{\"sessionId\":\"s-1\",\"sig\":\"sig-1\",\"token\":\"t-1\",\"scene\":\"nc_message\"}");
        // Idling afterwards runs whatever the bridge call queued on the main looper.
        ShadowLooper.idleMainLooper();
    }

    // -- 3. changing the bound phone

    @Test
    public void changingThePhoneChecksTheOldNumberThenTheNewOne() throws Exception {
        String old = newPhone();
        signIn(old);
        // Step one sends a code to the old number; the field fills with the stored code, and the
        // count-down disables the send button.
        ChangePhoneNumActivity step1 = open(ChangePhoneNumActivity.class, new Intent().putExtra("phoneNum", old));
        step1.findViewById(R.id.change_phone_send).performClick();
        TestBackend.await(() -> !text(step1, R.id.change_phone_code).isEmpty());
        assertEquals(lastCode(old), text(step1, R.id.change_phone_code));
        assertFalse(step1.findViewById(R.id.change_phone_send).isEnabled());
        step1.findViewById(R.id.change_phone_next).performClick();
        TestBackend.await(() -> shadowOf(step1).peekNextStartedActivity() != null);

        // Step two keeps its commit disabled until a code for the new number has arrived.
        ChangePhoneNumTwoActivity step2 = TestBackend.next(step1);
        assertFalse("nothing to send yet", step2.findViewById(io.rong.imkit.R.id.btn_commit).isEnabled());
        String phone = newPhone();
        type(step2, R.id.edt_new_phone_num, phone);
        later(1);
        step2.findViewById(R.id.tv_send_phone_num).performClick();
        TestBackend.await(() -> !text(step2, R.id.edt_veiry_code).isEmpty());
        assertEquals(lastCode(phone), text(step2, R.id.edt_veiry_code));
        assertTrue(step2.findViewById(io.rong.imkit.R.id.btn_commit).isEnabled());
        later(1);
        // The label is read one looper second after the send, while the count-down is still
        // running.
        assertEquals("58s后重新获取", text(step2, R.id.tv_send_phone_num));
        step2.findViewById(io.rong.imkit.R.id.btn_commit).performClick();
        TestBackend.await(step2::isFinishing);
        // Success shows a toast, and the new phone is stored both on the server and in the local
        // database.
        awaitToast("手机号更换成功");
        synchronized (server.store) {
            assertEquals(phone, me.phone);
        }
        assertEquals(phone, GreenDaoManager.getInstance().getUserDao().getPhone());
    }

    @Test
    public void changingThePhoneRefusesAWrongOldCodeASkippedCheckAndATakenNumber() throws Exception {
        String old = newPhone();
        signIn(old);
        ChangePhoneNumActivity step1 = open(ChangePhoneNumActivity.class, new Intent().putExtra("phoneNum", old));
        // Next without a code is refused in the app, with no request made.
        step1.findViewById(R.id.change_phone_next).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入验证码", toast());
        step1.findViewById(R.id.change_phone_send).performClick();
        TestBackend.await(() -> !text(step1, R.id.change_phone_code).isEmpty());
        // A wrong code for the old number is refused by the server, and step two does not open.
        type(step1, R.id.change_phone_code, otherThan(lastCode(old)));
        step1.findViewById(R.id.change_phone_next).performClick();
        awaitToast("验证码错误");
        assertNull(shadowOf(step1).getNextStartedActivity());

        // the second step straight away: the old number was not checked
        ChangePhoneNumTwoActivity step2 = open(ChangePhoneNumTwoActivity.class, new Intent());
        String phone = newPhone();
        type(step2, R.id.edt_new_phone_num, phone);
        later(1);
        step2.findViewById(R.id.tv_send_phone_num).performClick();
        TestBackend.await(() -> !text(step2, R.id.edt_veiry_code).isEmpty());
        // The server refuses the change and the screen stays open, because step one never passed
        // in this test.
        step2.findViewById(io.rong.imkit.R.id.btn_commit).performClick();
        awaitToast("请先验证原手机号");
        assertFalse(step2.isFinishing());

        String taken;
        // A number another account already has is refused at send time: no count-down starts, so
        // the send view stays clickable, and the old phone stays bound.
        synchronized (server.store) {
            taken = server.store.newUser(newPhone()).phone;
        }
        ChangePhoneNumTwoActivity other = open(ChangePhoneNumTwoActivity.class, new Intent());
        type(other, R.id.edt_new_phone_num, taken);
        later(1);
        other.findViewById(R.id.tv_send_phone_num).performClick();
        awaitToast("该手机号已绑定其他账号");
        assertTrue("no count-down", other.findViewById(R.id.tv_send_phone_num).isClickable());
        synchronized (server.store) {
            assertEquals(old, me.phone);
        }
    }

    // -- 4. the second password

    @Test
    public void theSecondPasswordIsSetWithTheCodeSentToThePhone() throws Exception {
        String phone = newPhone();
        signIn(phone);
        AccountSecurityActivity overview = overview();
        // With a bound phone the row opens the code screen, passing the phone and a masked form of
        // it as extras.
        overview.findViewById(R.id.llSecondPass).performClick();
        Intent opened = shadowOf(overview).getNextStartedActivity();
        assertEquals(InputCodeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(phone, opened.getStringExtra("phone"));
        // The opened intent is reused, so the code screen gets exactly the extras the overview
        // set.
        InputCodeActivity input = Robolectric.buildActivity(InputCodeActivity.class, opened).setup().get();
        assertTrue(text(input, R.id.tvHint).endsWith(opened.getStringExtra("phonePrivacy")));
        // The code screen sends a code on opening. Once it is sent, the screen starts the password
        // screen with the code and closes while its count-down is still running.
        TestBackend.await(() -> shadowOf(input).peekNextStartedActivity() != null);
        assertFalse("the 60 s count-down runs", input.findViewById(R.id.tvSend).isEnabled());
        assertTrue(input.isFinishing());

        Intent next = shadowOf(input).getNextStartedActivity();
        assertEquals(SecondPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(lastCode(phone), next.getStringExtra("code"));
        SecondPasswordActivity password = Robolectric.buildActivity(SecondPasswordActivity.class, next).setup().get();
        // Two equal six-digit entries commit, and the server then stores the second password.
        type(password, R.id.second_pwd_new, "135790");
        type(password, R.id.second_pwd_again, "135790");
        password.findViewById(R.id.second_pwd_commit).performClick();
        TestBackend.await(password::isFinishing);
        synchronized (server.store) {
            assertEquals("135790", me.secondPassword);
        }
        // Clearing the cached flag means the last overview can show the set label only from the
        // server's answer.
        AppConfig.INSTANCE.setSecondPwdSet(false);
        AccountSecurityActivity after = overview();
        TestBackend.await(() -> "已设置".equals(text(after, R.id.tvSecondPass)));
    }

    @Test
    public void theSecondPasswordRefusesAWrongCodeAndMismatchedOrShortPasswords() {
        String phone = newPhone();
        signIn(phone);
        // Opening the code screen sends a code, so the server has one to compare against.
        InputCodeActivity input = open(InputCodeActivity.class, new Intent().putExtra("phone", phone));
        TestBackend.await(() -> shadowOf(input).peekNextStartedActivity() != null);
        String code = lastCode(phone);

        // The password screen gets a wrong code. The app checks the length first, then whether the
        // two entries match, and only after both pass does the server refuse the code.
        SecondPasswordActivity password = open(SecondPasswordActivity.class, new Intent().putExtra("code", otherThan(code)));
        type(password, R.id.second_pwd_new, "1357");
        type(password, R.id.second_pwd_again, "1357");
        password.findViewById(R.id.second_pwd_commit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入6位数字密码", toast());
        type(password, R.id.second_pwd_new, "135790");
        type(password, R.id.second_pwd_again, "135791");
        password.findViewById(R.id.second_pwd_commit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("两次输入的密码不一致", toast());
        type(password, R.id.second_pwd_again, "135790");
        password.findViewById(R.id.second_pwd_commit).performClick();
        awaitToast("验证码错误");
        assertFalse(password.isFinishing());
        // A refused commit changes neither the cached flag nor the server record.
        assertFalse(AppConfig.INSTANCE.isSecondPwdSet());
        synchronized (server.store) {
            assertNull(me.secondPassword);
        }
    }

    @Test
    public void aRefusedCodeStartsNoCountDown() {
        signIn(null);
        // Without a phone extra the send is refused with a binding hint, and the send button stays
        // enabled because no count-down started.
        InputCodeActivity unbound = open(InputCodeActivity.class, new Intent());
        awaitToast("请先绑定手机号");
        assertTrue(unbound.findViewById(R.id.tvSend).isEnabled());

        String phone = newPhone();
        // This second signIn replaces the account, and me, with one that has a phone.
        signIn(phone);
        InputCodeActivity first = open(InputCodeActivity.class, new Intent().putExtra("phone", phone));
        TestBackend.await(() -> shadowOf(first).peekNextStartedActivity() != null);
        shadowOf(first).getNextStartedActivity();
        // opened again within the minute: the server sends no second code
        InputCodeActivity again = open(InputCodeActivity.class, new Intent().putExtra("phone", phone));
        TestBackend.await(() -> toast() != null && toast().startsWith("验证码已发送，请"));
        // No code was sent, so there is no count-down, no started activity and the screen stays
        // open.
        assertTrue(again.findViewById(R.id.tvSend).isEnabled());
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(again.isFinishing());
    }

    // -- 5. the login password

    private LoginPwdActivity loginPassword(String phone) {
        // Masks the middle four digits of the 11-digit number: 13603345679 becomes "136 ****
        // 5679".
        return open(LoginPwdActivity.class, new Intent().putExtra("isSetPwd", false).putExtra("phoneNums", phone)
                .putExtra("userPhone", phone.substring(0, 3) + " **** " + phone.substring(7)));
    }

    @Test
    public void theLoginPasswordIsSetAfterTheSmsCheckAndSignsIn() throws Exception {
        String phone = newPhone();
        signIn(phone);
        LoginPwdActivity activity = loginPassword(phone);
        // The title is read through the library toolbar's title id, which this screen's layout
        // includes.
        assertEquals("设置登录密码", text(activity, x.lib.R.id.x_toolbar_title));
        activity.findViewById(R.id.login_pwd_send).performClick();
        TestBackend.await(() -> !text(activity, R.id.login_pwd_code).isEmpty());
        assertEquals(lastCode(phone), text(activity, R.id.login_pwd_code));
        assertFalse(activity.findViewById(R.id.login_pwd_send).isEnabled());
        type(activity, R.id.login_pwd_new, "abc12345");
        type(activity, R.id.login_pwd_again, "abc12345");
        activity.findViewById(R.id.login_pwd_commit).performClick();
        TestBackend.await(activity::isFinishing);
        awaitToast("修改成功");
        // The server keeps the hash, not the plain text, so the check hashes the same input.
        synchronized (server.store) {
            assertEquals(PasswordHasher.hash("abc12345"), me.password);
        }
        assertEquals("已设置", text(overview(), R.id.tvRemark));
        // A password login through the app's own client shows that the stored hash works; the
        // server's message becomes the failure text.
        ResultEntity<?> login = RetrofitClient.createService(UserAuthService.class)
                .loginByPassword(phone, PasswordHasher.hash("abc12345"), "1").blockingFirst();
        assertTrue(login.getMsg(), login.isSuccess());
    }

    @Test
    public void theLoginPasswordRefusesAWrongCodeBadPasswordsAndASkippedCheck() {
        String phone = newPhone();
        signIn(phone);
        LoginPwdActivity activity = loginPassword(phone);
        type(activity, R.id.login_pwd_new, "abc12345");
        type(activity, R.id.login_pwd_again, "abc12345");
        // The app's checks run in order: a missing code, then the length, then the match; each
        // refusal only needs the looper idled before the toast is read.
        activity.findViewById(R.id.login_pwd_commit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入验证码", toast());
        activity.findViewById(R.id.login_pwd_send).performClick();
        TestBackend.await(() -> !text(activity, R.id.login_pwd_code).isEmpty());
        type(activity, R.id.login_pwd_new, "abc");
        type(activity, R.id.login_pwd_again, "abc");
        activity.findViewById(R.id.login_pwd_commit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入6-20位密码", toast());
        type(activity, R.id.login_pwd_new, "abc12345");
        type(activity, R.id.login_pwd_again, "abc12346");
        activity.findViewById(R.id.login_pwd_commit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("两次输入的密码不一致", toast());
        type(activity, R.id.login_pwd_again, "abc12345");
        // Only with valid, matching passwords does a wrong code reach the server, which refuses
        // it.
        type(activity, R.id.login_pwd_code, otherThan(lastCode(phone)));
        activity.findViewById(R.id.login_pwd_commit).performClick();
        awaitToast("验证码错误");
        assertFalse(activity.isFinishing());

        // Calling the API directly, without the SMS step, is refused by the server as well.
        ResultEntity<?> skipped = RetrofitClient.createService(UserAuthService.class)
                .setPassword(PasswordHasher.hash("abc12345")).blockingFirst();
        assertFalse(skipped.isSuccess());
        assertEquals("请先完成短信验证", skipped.getMsg());
        // A code request for a number other than the bound one is refused.
        ResultEntity<?> notMine = RetrofitClient.createService(UserAuthService.class)
                .sendSmsCode(newPhone(), 105, false, "1", null, null, null, null).blockingFirst();
        assertEquals("手机号与绑定手机号不一致", notMine.getMsg());
        // After all of these refusals the account still has no login password.
        synchronized (server.store) {
            assertNull(me.password);
        }
    }

    // -- 6. deleting the account

    @Test
    public void deletingTheAccountStartsTheCoolPeriodAndSignsOut() throws Exception {
        String phone = newPhone();
        signIn(phone);
        // The token is kept so the test can show afterwards that it no longer finds the account.
        String token = me.token;
        CancelAccountActivity activity = open(CancelAccountActivity.class, new Intent().putExtra("phoneNums", phone));
        activity.findViewById(R.id.cancel_account_send).performClick();
        TestBackend.await(() -> !text(activity, R.id.cancel_account_code).isEmpty());
        activity.findViewById(R.id.cancel_account_commit).performClick();
        // The commit only opens a confirmation dialog; until confirm is pressed the server record
        // stays unchanged.
        TestBackend.await(() -> shownMainDialog() != null);
        synchronized (server.store) {
            assertEquals("nothing applied before the confirmation", 0, me.logoutAt);
        }
        shownMainDialog().findViewById(R.id.main_dialog_confirm).performClick();
        TestBackend.await(() -> "操作成功".equals(toast()));
        // Confirming sets logoutAt and drops the token, while the account can still be found by
        // its phone; the app signs out and the screen closes.
        synchronized (server.store) {
            assertTrue(me.logoutAt > 0);
            assertNull(server.store.userByToken(token));
            assertEquals(me, server.store.userByPhone(phone));
        }
        assertFalse(GreenDaoManager.getInstance().isLogin());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingTheAccountNeedsTheSmsCheck() {
        String phone = newPhone();
        signIn(phone);
        CancelAccountActivity activity = open(CancelAccountActivity.class, new Intent().putExtra("phoneNums", phone));
        // Commit without a code is refused in the app, with no request made.
        activity.findViewById(R.id.cancel_account_commit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入验证码", toast());
        activity.findViewById(R.id.cancel_account_send).performClick();
        TestBackend.await(() -> !text(activity, R.id.cancel_account_code).isEmpty());
        // A wrong code is refused by the server, and no confirmation dialog appears.
        type(activity, R.id.cancel_account_code, otherThan(lastCode(phone)));
        activity.findViewById(R.id.cancel_account_commit).performClick();
        awaitToast("验证码错误");
        assertNull(shownMainDialog());

        // Calling the API directly without the SMS step is refused too; nothing is applied, and
        // the app stays signed in.
        ResultEntity<?> skipped = RetrofitClient.createService(UserApi.class).applyLogout().blockingFirst();
        assertEquals("请先完成短信验证", skipped.getMsg());
        synchronized (server.store) {
            assertEquals(0, me.logoutAt);
        }
        assertTrue(GreenDaoManager.getInstance().isLogin());

        // without a bound phone there is nothing to check: the confirmation applies
        signIn(null);
        CancelAccountActivity unbound = open(CancelAccountActivity.class, new Intent());
        // With no phone the code field is hidden, and the confirmation applies at once.
        assertFalse(unbound.findViewById(R.id.cancel_account_code).isShown());
        unbound.findViewById(R.id.cancel_account_commit).performClick();
        shownMainDialog().findViewById(R.id.main_dialog_confirm).performClick();
        TestBackend.await(() -> "操作成功".equals(toast()));
        synchronized (server.store) {
            assertTrue(me.logoutAt > 0);
        }
    }
}
