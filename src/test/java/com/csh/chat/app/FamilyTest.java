/*
 * Exercises the family flow through the app's screens against families written straight into the
 * backend's store: the Me tab's entry, the search, a join request with a reason, withdrawal and
 * leaving. Each test gets a new family of two, a president and a member, plus a signed-in user
 * with real-name auth and no family. A counter keeps names and ids apart across tests. Tests
 * change membership in the store under its lock, then read the page the app loads from it.
 */
package com.csh.chat.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privobex.chat.activity.RoutingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import backend.FamilyRoutes;
import backend.Store;
import cn.calrorix.hh.mt.activity.FamilyActivity;
import cn.calrorix.hh.mt.activity.FamilySignActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The family: the Me tab's entry, the family search, the family page (join request with a reason,
 * withdraw, leave) with the backend stand-in's families behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {
    /**
     * Shared across all tests in the run, so each setup gets its own number.
     */
    private static final AtomicInteger NEXT = new AtomicInteger();

    private BackendServer server;
    private Store.User me;
    private Store.User president;
    private Store.Family family;

    /** A new family of two (its president and a member) and a signed-in user with real-name auth and no family. */
    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        synchronized (server.store) {
            int n = NEXT.incrementAndGet();
            president = TestBackend.user(server.store, "族长" + n);
            Store.User member = TestBackend.user(server.store, "成员" + n);
            // The id joins 77, the counter and the current family count; e.g. counter 3 with 5
            // families gives 7735.
            family = new Store.Family("77" + n + server.store.families.size());
            family.familyName = "测试家族" + family.familyId;
            family.presidentId = president.userId;
            for (Store.User user : new Store.User[]{president, member}) {
                family.members.add(user.userId);
                // Membership is held on both sides, the family's list and the user's familyId;
                // tests that change one also change the other.
                user.familyId = family.familyId;
            }
            server.store.families.put(family.familyId, family);
            me = TestBackend.user(server.store, "我" + n);
            me.isAuth = 1;
        }
        TestBackend.signInOnDevice(me);
    }

    @After
    public void close() throws Exception {
        TestBackend.signOut();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    /** The family page as the app opens it (MeViewModel.getFamily, FamilySignActivity's row). */
    private Start.Screens familyPage() throws Exception {
        Start.Screens screens = new Start.Screens();
        screens.start(FamilyActivity.class, new Intent(RuntimeEnvironment.getApplication(), FamilyActivity.class)
                .putExtra("AGENT_ID", family.familyId));
        return screens;
    }

    @Test
    public void theMeTabsFamilyEntryOpensTheSearchWithoutAFamilyAndTheFamilyWithOne() throws Exception {
        Start.Screens screens = new Start.Screens();
        screens.start(RoutingActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        screens.step("tap:tvAccept");
        screens.step("tap:main_tab_me");
        // the Me tab's own dialogs for a new account (the daily sign-in)
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        screens.step("tap:\"我的家族\"");
        assertTrue(screens.current() instanceof FamilySignActivity);
        // Back on the Me tab, the user is made a member in the store, so the same entry now leads
        // to the family page.
        screens.step("back");
        synchronized (server.store) {
            family.members.add(me.userId);
            me.familyId = family.familyId;
        }
        screens.step("tap:\"我的家族\"");
        assertTrue(screens.current() instanceof FamilyActivity);
        assertEquals(family.familyName, text(screens.current(), R.id.family_name));
        // Three members: the president, the seeded member and the user just added.
        assertEquals("家族ID：" + family.familyId + " 成员：3", text(screens.current(), R.id.family_info));
    }

    @Test
    public void theSearchListsTheMatchingFamiliesAndARowOpensItsPage() throws Exception {
        Start.Screens screens = new Start.Screens();
        screens.start(FamilySignActivity.class, new Intent(RuntimeEnvironment.getApplication(), FamilySignActivity.class));
        screens.step("type:family_sign_edit=" + family.familyName);
        screens.step("tap:family_sign_ok");
        RecyclerView list = screens.current().findViewById(R.id.family_sign_recycler);
        // One match, since each family name carries its own id.
        assertEquals(1, list.getAdapter().getItemCount());
        screens.step("tap:\"" + family.familyName + "\"");
        assertTrue(screens.current() instanceof FamilyActivity);
        assertEquals(family.familyId, screens.current().getIntent().getStringExtra("AGENT_ID"));
        assertEquals("申请加入", text(screens.current(), R.id.family_commit));
    }

    @Test
    public void aJoinRequestNeedsAReasonWaitsForThePresidentAndShowsTheRefusal() throws Exception {
        Start.Screens screens = familyPage();
        screens.step("tap:family_commit");
        screens.step("tap:dialog_sign_family_ok");
        // An empty reason is refused in the app with a toast, and the dialog must be opened again.
        assertEquals("请填写申请理由", Start.toastText());
        screens.step("tap:family_commit");
        screens.step("type:dialog_sign_family_edit=喜欢唱歌");
        // The counter shows the reason's length out of 200: the four characters typed give 4/200.
        assertEquals("4/200", TestBackend.dialogText(R.id.dialog_sign_family_words));
        screens.step("tap:dialog_sign_family_ok");
        Activity page = screens.current();
        assertEquals("审核中…", text(page, R.id.family_commit));
        assertEquals("申请理由：喜欢唱歌", text(page, R.id.family_reason));
        // The store now holds one pending request for the family.
        assertEquals(1, family.applies.size());

        synchronized (server.store) {
            // The president's refusal and its reason are written in the store, and the page is
            // opened again to load them.
            FamilyRoutes.audit(server.store, president, me, false, "人数已满");
        }
        page = familyPage().current();
        assertEquals("重新申请", text(page, R.id.family_commit));
        assertEquals("拒绝原因：人数已满", text(page, R.id.family_reason));
        // A refused user still has no family.
        assertNull(me.familyId);
    }

    @Test
    public void aWaitingRequestIsWithdrawn() throws Exception {
        Start.Screens screens = familyPage();
        screens.step("tap:family_commit");
        screens.step("type:dialog_sign_family_edit=想加入");
        screens.step("tap:dialog_sign_family_ok");
        // family_force withdraws the waiting request, and the store's request list is emptied.
        screens.step("tap:family_force");
        assertEquals("已撤回申请", Start.toastText());
        assertTrue(family.applies.isEmpty());
    }

    @Test
    public void aMemberLeavesButThePresidentStaysWhileMembersRemain() throws Exception {
        synchronized (server.store) {
            me.familyId = family.familyId;
            // Made a member before the page opens, so the page shows leave and hides the join
            // button.
            family.members.add(me.userId);
        }
        Start.Screens screens = familyPage();
        assertTrue(visible(screens.current(), R.id.family_leave));
        assertFalse(visible(screens.current(), R.id.family_commit));
        screens.step("tap:family_leave");
        screens.step("tap:main_dialog_confirm");
        assertEquals("已退出家族", Start.toastText());
        assertNull(me.familyId);
        assertFalse(family.members.contains(me.userId));
        // the page reloads a second later: a family to join again
        Activity page = screens.current();
        // The page reloads after leaving, so the join button reappears only after a wait.
        TestBackend.await(() -> visible(page, R.id.family_commit));
        assertEquals("申请加入", text(page, R.id.family_commit));
        assertFalse(visible(page, R.id.family_leave));

        // The device user switches to the president, who still has members, so leaving must be
        // refused.
        TestBackend.signOut();
        TestBackend.signInOnDevice(president);
        screens = familyPage();
        screens.step("tap:family_leave");
        screens.step("tap:main_dialog_confirm");
        assertEquals("家族还有成员，族长不能退出", Start.toastText());
        assertTrue(family.members.contains(president.userId));
    }
}
