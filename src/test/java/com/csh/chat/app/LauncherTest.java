/*
 * Robolectric tests of the launch flow, in which RoutingActivity shows the consent dialog. Its
 * buttons, its links and the configuration fetched from a local test backend decide which screen
 * starts next. Each test starts a fresh backend and resets static AppStateHolder fields before
 * building the launcher, since those statics outlive a single test. Helpers find the dialog,
 * accept it and wait for the next started activity, and visible() finds the one shown main-tab
 * fragment.
 */
package com.csh.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.privobex.chat.activity.RoutingActivity;
import com.privobex.chat.dialog.PolicyDialog;
import com.privobex.chat.fragment.IndexFragment;
import com.privobex.chat.fragment.PartyFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.RetrofitClient;
import cn.calrorix.hh.base.dialog.MainDialog;
import cn.calrorix.hh.base.manager.FraudManager;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.mt.activity.MainActivity;
import cn.calrorix.hh.mt.activity.WebViewActivity;
import cn.calrorix.hh.mt.activity.YouthModeActivity;
import config.AppStateHolder;
import config.ServerConfig;
import x.lib.eventbus.XEvent;

/** The start: consent, the remote config, the main screen and its tabs, the session events. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private backend.BackendServer SERVER;
    private RoutingActivity launcher;

    @Before
    public void launch() {
        SERVER = TestBackend.start();
        // Statics persist across tests in the same JVM. Clearing imei lets a test see it unset
        // until consent, and clearing the flag lets the session test see a fresh dialog.
        AppStateHolder.imei = null;
        AppStateHolder.reLoginDialogShown = false;
        // setup() drives the activity through create, start and resume, so the consent dialog is
        // already showing when a test begins.
        launcher = Robolectric.buildActivity(RoutingActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    private PolicyDialog policy() {
        // The latest dialog must be the consent dialog and must still be showing, or the helper
        // fails the test.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PolicyDialog);
        assertTrue(dialog.isShowing());
        return (PolicyDialog) dialog;
    }

    private Intent accept() {
        policy().findViewById(R.id.tvAccept).performClick();
        // The next screen starts only after asynchronous work, so this polls until a start is
        // recorded. peek leaves the intent in place for getNextStartedActivity to consume.
        TestBackend.await(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void acceptingTheConsentLoadsTheConfigAndOpensTheMainScreen() {
        assertNull("third-party SDKs wait for consent", AppStateHolder.imei);
        Intent next = accept();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // SpUtils returns the default false when the key is unset, so true here shows the accept
        // click stored consent.
        assertEquals(true, SpUtils.get(launcher, "AGREEMENT", false));
        assertNotNull(AppStateHolder.imei);
        assertFalse(FraudManager.getInstance().getDeviceId().isEmpty());
        // the server's config, copied where the screens read it
        assertEquals(SERVER.url() + "h5/vip", AppStateHolder.UrlConfig.urlVip);
        assertEquals("onekey-demo-app", AppStateHolder.oneKeyLoginAppId);
        assertTrue(((String) SpUtils.get(launcher, "RTC_ROOM_CATEGORY", "")).contains("交友"));
        assertEquals(SERVER.store.config.get("nobilityCustomerId"), AppStateHolder.nobilityCustomerId);
    }

    @Test
    public void decliningTheConsentClosesTheApp() {
        policy().findViewById(R.id.tvDecline).performClick();
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals(false, SpUtils.get(launcher, "AGREEMENT", false));
    }

    @Test
    public void theAgreementLinksOpenTheirPages() {
        TextView text = policy().findViewById(R.id.tvContent);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two links are expected. The first opens the user agreement page and the second
        // the privacy page, both in WebViewActivity, and the dialog stays open after each click.
        assertEquals(2, links.length);
        links[0].onClick(text);
        Intent user = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), user.getComponent().getClassName());
        assertTrue(user.getStringExtra("url").endsWith("user.html"));
        links[1].onClick(text);
        assertTrue(shadowOf(launcher).getNextStartedActivity().getStringExtra("url").endsWith("privacy.html"));
        assertTrue(policy().isShowing());
    }

    @Test
    public void aFailedConfigRequestToastsAndOpensTheMainScreen() throws Exception {
        // Binding port 0 lets the OS choose a free port, and closing it at once leaves a port with
        // nothing listening, so the config request cannot connect.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        ServerConfig.serverUrl = "http://127.0.0.1:" + port + "/";
        // Clearing the cached Retrofit instance makes the next request build a client for the new
        // serverUrl. The finally block clears it again so later tests build a fresh one.
        RetrofitClient.retrofitInstance = null;
        try {
            policy().findViewById(R.id.tvAccept).performClick();
            // Two toasts are expected: the network-error string, then the generic exception text,
            // which is the latest.
            TestBackend.await(() -> ShadowToast.shownToastCount() == 2);
            assertTrue(ShadowToast.showedToast(launcher.getString(x.lib.R.string.net_error)));
            assertEquals("发生异常", ShadowToast.getTextOfLatestToast());
            Intent next = shadowOf(launcher).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(launcher.isFinishing());
            // no room categories were stored: the party tab shows its hot tab alone
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            main.findViewById(R.id.main_tab_party).performClick();
            assertTrue(visible(main) instanceof PartyFragment);
            // With no stored categories the party pager holds a single page.
            assertEquals(1, ((androidx.viewpager2.widget.ViewPager2) main.findViewById(R.id.viewPager)).getAdapter().getItemCount());
        } finally {
            RetrofitClient.retrofitInstance = null;
        }
    }

    @Test
    public void aYouthModePasswordOpensYouthModeInstead() {
        // With a youth-mode password stored, accepting routes to YouthModeActivity instead of
        // MainActivity.
        SpUtils.put(launcher, "YOUTH_MODE_PWD", "1234");
        assertEquals(YouthModeActivity.class.getName(), accept().getComponent().getClassName());
    }

    @Test
    public void theMainTabsSwitchAndKeepTheirFragments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, accept()).setup().get();
        Fragment home = visible(main);
        assertTrue(home instanceof IndexFragment);
        main.findViewById(R.id.main_tab_party).performClick();
        assertTrue(visible(main) instanceof PartyFragment);
        main.findViewById(R.id.main_tab_home).performClick();
        // assertSame shows the home fragment instance is kept, not recreated, when its tab is
        // picked again.
        assertSame(home, visible(main));
    }

    private static Fragment visible(MainActivity main) {
        // Tab clicks commit fragment transactions through the main looper, so it is idled before
        // fragments are inspected.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                // Fails if two fragments are visible at once. Returns null if none is.
                assertNull("one tab at a time", shown);
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void anExpiredSessionAsksToSignInOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, accept()).setup().get();
        // The same expiry event is posted twice before the looper runs. Counting showing
        // MainDialogs afterwards checks that the second post adds no dialog.
        EventBus.getDefault().post(new XEvent("event_repeat_login", false));
        EventBus.getDefault().post(new XEvent("event_repeat_login", false));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MainDialog && dialog.isShowing()) {
                shown++;
            }
        }
        assertEquals(1, shown);
        assertTrue(AppStateHolder.reLoginDialogShown);
        assertFalse(main.isFinishing());
    }
}
