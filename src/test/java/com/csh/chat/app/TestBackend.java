/*
 * Gives the Robolectric tests one shared in-process backend and the helpers around it. start must
 * run first in each test: it creates the BackendServer once per process, hands its address to the
 * app through the server.url property and config.ServerConfig, and clears process-wide leftovers
 * from the test before. call and post then reach that same server over HTTP. await pumps the main
 * looper while background network work completes, next follows an activity launch, and
 * signInOnDevice and signOut move the device between users. The dialog and chat helpers read what
 * the screens show.
 */
package com.csh.chat.app;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The backend stand-in for tests: one server per test run, started before the app reads the server.url
 * setting; and waiting for the app's network calls to come back to the main thread.
 */
public final class TestBackend {
    /**
     * Held for the whole test process and created at most once by start, so every test class
     * shares this server and its store.
     */
    private static BackendServer server;

    private TestBackend() {
    }

    /**
     * Starts the server once and points the app at it: the server.url setting (read when the application
     * starts) and, when the application already started, the app's server address. Each test starts with no
     * toast, no room current and the tap guard open (process-wide state).
     */
    public static synchronized BackendServer start() {
        org.robolectric.shadows.ShadowToast.reset();
        cn.calrorix.hh.base.manager.RoomRouter.currentRoomId = null;
        // The tap guard keeps its last-click time in a static field across tests; writing 0 means
        // the first tap of a new test is never taken for a repeat.
        try {
            java.lang.reflect.Field last = x.lib.utils.XOnClickListener.class.getDeclaredField("sLastClick");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Only the first start creates the server and sets the property; later tests reuse both,
        // so data earlier tests left in its store is still there.
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("server.url", server.url());
        }
        // When the app already holds another address, it is replaced, and the cached
        // RetrofitClient.retrofitInstance is cleared along with it, so a client kept under the old
        // address is not reused.
        if (!server.url().equals(config.ServerConfig.serverUrl)) {
            config.ServerConfig.serverUrl = server.url();
            app.api.RetrofitClient.retrofitInstance = null;
        }
        return server;
    }

    /**
     * Runs the main looper until the condition holds (network answers arrive on other threads); its clock
     * moves on with the wait, so delayed work runs too.
     */
    public static void await(BooleanSupplier condition) {
        // The deadline is five seconds of real time. Each round idles the main looper for 20 ms of
        // its clock, then checks, then sleeps 20 ms of real time so other threads can finish and
        // post back. Because the check follows the idle, even a condition that is already true
        // costs one idle round.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("condition not reached in 5 s");
    }

    /** The activity the given one started last (as the system would open it). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity takes the intent off the shadow's record, so each launch is
        // returned once, and a call with nothing left gives null.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        // The class is loaded by name through the starting activity's class loader, and setup()
        // takes it through create, start and resume with that same intent.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName(), true, from.getClassLoader());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The device signed in as that user (already signed in on the server): the local user and the request token. */
    public static void signInOnDevice(backend.Store.User user) {
        // The local user carries only id, token and nick name; updateLastLogin stores it as the
        // device's last login, and the same token goes to SecurityLib for requests.
        cn.calrorix.hh.base.dao.User local = new cn.calrorix.hh.base.dao.User();
        local.setUserId(user.userId);
        local.setToken(user.token);
        local.setNickName(user.userName);
        cn.calrorix.hh.base.dao.GreenDaoManager.getInstance().updateLastLogin(local);
        com.laylib.security.lib.SecurityLib.instance.setToken(user.token);
    }

    /** After a test: its screens closed, a fresh event bus (stale subscribers gone), the device signed out. */
    public static void signOut() throws Exception {
        // Order matters: screens close while the old bus and token still exist. The default
        // EventBus instance is then dropped through reflection, so the next getDefault builds a
        // new bus without the closed screens' subscribers.
        Start.closeAll();
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // The real-time pause and the idle let work already posted to the main looper run before
        // the token and the local login are cleared.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        com.laylib.security.lib.SecurityLib.instance.setToken(null);
        cn.calrorix.hh.base.dao.GreenDaoManager.getInstance().loginOut();
        // the photo picker's double-tap guard keeps its last tap's time process-wide, while each test's clock starts over
        java.lang.reflect.Field tap = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        tap.setAccessible(true);
        tap.setLong(null, 0L);
    }

    /**
     * Counts the accounts user makes across the whole process and is never reset, so phone strings
     * never repeat within a run.
     */
    private static int users;

    /** A new account with that name, signed in on the server (a session token, not on the device). */
    public static backend.Store.User user(backend.Store store, String name) {
        // %07d pads the counter to seven digits: the first call makes 13790000001, the second
        // 13790000002.
        backend.Store.User user = store.newUser(String.format("1379%07d", ++users));
        user.userName = name;
        store.signIn(user);
        return user;
    }

    /** The view with that id on a shown dialog. */
    public static android.view.View dialogView(int id) {
        // The first dialog that is still showing and has the id wins; the isShowing check skips
        // dialogs that were shown once and later dismissed.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog.findViewById(id);
            }
        }
        throw new AssertionError("no view " + id);
    }

    /** The text of the view with that id on a shown dialog. */
    public static String dialogText(int id) {
        return ((android.widget.TextView) dialogView(id)).getText().toString();
    }

    /** The room chat's last entry of that type (a message type such as live:gift:comment), or null. */
    @SuppressWarnings("unchecked")
    public static cn.calrorix.hh.base.net.model.ChatEntity lastChat(Activity room, String type) {
        // Every match overwrites found, so the latest entry of the type is returned, and no match
        // gives null. The adapter must be a BaseProviderMultiAdapter of ChatEntity or the cast
        // fails.
        androidx.recyclerview.widget.RecyclerView list = room.findViewById(R.id.room_chat);
        cn.calrorix.hh.base.net.model.ChatEntity found = null;
        for (cn.calrorix.hh.base.net.model.ChatEntity chat
                : ((com.chad.library.adapter.base.BaseProviderMultiAdapter<cn.calrorix.hh.base.net.model.ChatEntity>) list.getAdapter()).getData()) {
            if (type.equals(chat.getType())) {
                found = chat;
            }
        }
        return found;
    }

    /** A user's form post to the server (api-app/v1/ and the path, or a whole path from "api-"; as null: signed out): its JSON answer. */
    public static String call(backend.Store.User as, String path, String body) throws java.io.IOException {
        // server must already be set by start. A path such as family/addOrder becomes the server
        // URL plus api-app/v1/family/addOrder; a path starting with api- is appended as it is.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(server.url()
                + (path.startsWith("api-") ? "" : "api-app/v1/") + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The pkg header is test/1; followed by the user's token, or nothing after the semicolon
        // when as is null.
        connection.setRequestProperty("pkg", "test/1;" + (as == null ? "" : as.token));
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (java.io.OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        // The whole answer is read as UTF-8. HttpURLConnection throws an IOException from
        // getInputStream on an error status, so such a reply never comes back as text.
        return new String(connection.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The same post: "" when the server agreed, else its message. */
    public static String post(backend.Store.User as, String path, String body) throws java.io.IOException {
        com.google.gson.JsonObject answer = com.google.gson.JsonParser.parseString(call(as, path, body)).getAsJsonObject();
        // A reply with success true gives an empty string, which tests compare against ""; any
        // other reply gives the server's msg.
        return answer.get("success").getAsBoolean() ? "" : answer.get("msg").getAsString();
    }
}
