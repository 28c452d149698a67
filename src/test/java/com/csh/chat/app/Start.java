/*
 * Command-line launcher and shared screen driver for Robolectric runs. main finds the merged
 * manifest through Robolectric's test config, picks a free port, and passes the launcher and the
 * port to Launch through system properties. Screens keeps an activity stack. start and step change
 * the UI, and both end with settle, which advances the looper, delivers service intents through
 * Services, pushes newly started activities and pops finished ones, handing back their results.
 * print and toastText write the visible views, dialogs, popups and toasts as indented text.
 */
package com.csh.chat.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The start command (see README): Robolectric has no entry point outside JUnit, so this main sets the
 * backend stand-in's address (Launch starts it), reads the manifest's application and LAUNCHER activity, and runs {@link Launch} under
 * JUnit, which boots the launcher and prints what the screen shows: the visible views' ids and texts,
 * dialogs included. The "steps" setting lists what to do next, in turn, with the screen printed after
 * each: {@code tap:<id>}, {@code type:<id>=<text>}, {@code back}.
 */
public class Start {
    /**
     * The launcher activity's class name from the manifest; main fills it and copies it into the
     * start.launcher property.
     */
    static String launcher;

    public static void main(String[] args) throws Exception {
        Properties config = new Properties();
        // The config is read from the classpath; if the resource is absent, load throws on the
        // null stream and main stops there.
        try (InputStream in = Start.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        String manifest = config.getProperty("android_merged_manifest");
        // The parser is not namespace-aware, so attributes are read by their prefixed names, such
        // as android:name.
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(Paths.get(manifest).toFile()).getDocumentElement();
        String application = ((Element) root.getElementsByTagName("application").item(0)).getAttribute("android:name");
        NodeList activities = root.getElementsByTagName("activity");
        // Every activity's categories are checked, and if several activities declare LAUNCHER, the
        // last one in manifest order is kept.
        for (int i = 0; i < activities.getLength(); i++) {
            Element activity = (Element) activities.item(i);
            NodeList categories = activity.getElementsByTagName("category");
            for (int j = 0; j < categories.getLength(); j++) {
                if ("android.intent.category.LAUNCHER".equals(((Element) categories.item(j)).getAttribute("android:name"))) {
                    launcher = activity.getAttribute("android:name");
                }
            }
        }
        // Both classes are loaded by name before anything starts, so a missing class ends the run
        // with a message and exit code 1 instead of a Robolectric failure.
        for (String name : new String[]{application, launcher}) {
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                System.out.println(name + " is not in the build yet (build/out-of-build.txt): the app cannot start.");
                System.exit(1);
            }
        }
        // the backend starts in Robolectric's class loader with the app (Launch), where what it publishes through the
        // IM stand-in reaches the app; its address is set here, before the application reads it
        int port;
        // Port 0 asks the system for a free port; the socket is closed right away so the backend
        // can bind that port later, inside Launch.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("server.url", "http://127.0.0.1:" + port + "/");
        System.setProperty("start.port", String.valueOf(port));
        // Launch runs in Robolectric's own class loader, where this class's statics are not set
        System.setProperty("start.launcher", launcher);
        // Failures print their stack traces and decide the exit code: 0 when the run succeeds, 1
        // otherwise.
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Boots the launcher activity as the system does and prints the screen. */
    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            String launcher = System.getProperty("start.launcher");
            // The backend starts before the launcher, so the first screen's calls find it
            // listening.
            backend.BackendServer.start(Integer.getInteger("start.port"));
            // The intent matches what a launcher tap sends, ACTION_MAIN with the LAUNCHER
            // category, but names the class directly.
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName("com.csh.chat.app", launcher);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher);
            // the phone's photo library holds one picture (a plain blue square) to pick, e.g. as a new avatar
            android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(256, 256, android.graphics.Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xFF3366CC);
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect on the bytes.
            picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
            PhotoLibrary.put("IMG_0001.png", "image/png", png.toByteArray());
            // the phone keeps China time, as the server's days do
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
            // the room session runs here as it would on the phone
            Services.install(cn.calrorix.hh.mt.service.RtcRoomService.class);
            Services.install(cn.calrorix.hh.mt.service.DownloadService.class);
            // the user lets the app use the microphone (taking a mic seat asks for it)
            org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
            Screens screens = new Screens();
            screens.start(type, intent);
            print(screens.current());
            // Steps come from the steps property; an empty value runs no step and only prints the
            // first screen.
            String steps = System.getProperty("steps", "").trim();
            // A step may hold quoted text with spaces: tap:"Sign in" back splits into tap:"Sign
            // in" and back, while unquoted steps split on whitespace.
            java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\\S*?\"[^\"]*\"|\\S+").matcher(steps);
            while (matcher.find()) {
                String step = matcher.group();
                System.out.println("-- " + step);
                screens.step(step);
                print(screens.current());
            }
        }
    }

    /** The activity stack as the system would keep it: started intents open screens (the one below pauses),
     *  finished ones close (the one below resumes). */
    static class Screens {
        /**
         * The head of the deque is the current screen; push and peek work on it.
         */
        private final java.util.ArrayDeque<org.robolectric.android.controller.ActivityController<? extends Activity>> stack =
                new java.util.ArrayDeque<>();
        /**
         * Every Screens ever created, so closeAll can destroy the stacks left open across tests.
         */
        private static final java.util.List<Screens> OPEN = new java.util.ArrayList<>();

        Screens() {
            OPEN.add(this);
        }

        void start(Class<? extends Activity> type, Intent intent) throws Exception {
            // setup runs create, start and resume, so the first screen is visible before settle
            // follows its startup work.
            stack.push(Robolectric.buildActivity(type, intent).setup());
            settle();
        }

        Activity current() {
            return stack.peek().get();
        }

        void step(String step) throws Exception {
            Activity activity = current();
            // back goes to the top dialog if one is showing, otherwise to the current activity.
            if (step.equals("back")) {
                Dialog dialog = topDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    activity.onBackPressed();
                }
            } else if (step.startsWith("tap:\"")) {
                // The prefix tap:" and the closing quote are stripped, so tap:"OK" searches for
                // the text OK.
                View view = findText(step.substring(5, step.length() - 1));
                // Climbs to the nearest clickable ancestor, for example from a label inside a
                // clickable row, but stops below a list so the list's row stays the view.
                while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof android.widget.AdapterView)) {
                    view = (View) view.getParent();
                }
                if (view.getParent() instanceof android.widget.AdapterView) {
                    // a row of a list (a dialog's items): the list's item click
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                    // The row's position comes from the list itself, and its item id from that
                    // position.
                    list.performItemClick(view, list.getPositionForView(view), list.getItemIdAtPosition(list.getPositionForView(view)));
                } else {
                    tap(view);
                }
            } else if (step.startsWith("tap:")) {
                // An id tap climbs to a clickable parent only when the name carries #n; find
                // throws when no view matches.
                tap(find(step.substring(4)));
            } else if (step.startsWith("type:")) {
                // Only the first = splits, so type:note=a=b sets the text "a=b" on note, and
                // type:note sets an empty text.
                String[] parts = step.substring(5).split("=", 2);
                ((TextView) find(parts[0])).setText(parts.length > 1 ? parts[1] : "");
            } else if (step.startsWith("enter:")) {
                View view = find(step.substring(6));
                // A key down followed by a key up, as a keyboard press gives, so listeners that
                // act on either action run.
                view.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
                view.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
            } else {
                throw new IllegalArgumentException("unknown step " + step + " (tap:<id>, tap:\"<text>\", type:<id>=<text>, enter:<id>, back)");
            }
            // Every step ends by settling, so the screen printed next shows the step's effects.
            settle();
        }

        /** A click as a finger gives it: the view is pressed while its click runs (switches tell a user's tap so). */
        private static void tap(View view) {
            // The pressed state is set only for the duration of performClick and is cleared right
            // after it.
            view.setPressed(true);
            view.performClick();
            view.setPressed(false);
        }

        private View find(String name) {
            Activity activity = current();
            if (name.contains("#")) {
                // <id>#<n>: the n-th (from 1) visible view with that id (ids repeated in a list: seats), or its
                // nearest clickable parent
                List<View> found = new ArrayList<>();
                // Views are gathered depth-first, over visible subtrees only. seat#2 takes the
                // second visible view with id seat, at index 1, and an n larger than the count
                // throws.
                all(activity.getWindow().getDecorView(), activity.getResources().getIdentifier(name.split("#")[0], "id", activity.getPackageName()), found);
                View view = found.get(Integer.parseInt(name.split("#")[1]) - 1);
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                return view;
            }
            // getIdentifier gives 0 for an unknown name, which skips both lookups and ends in the
            // exception.
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            Dialog dialog = topDialog();
            // The top dialog is searched before the activity, so an id present on both resolves to
            // the dialog's view.
            View view = dialog != null && id != 0 ? dialog.findViewById(id) : null;
            if (view == null && id != 0) {
                view = activity.findViewById(id);
            }
            if (view == null) {
                throw new IllegalArgumentException("no view #" + name + " on the screen");
            }
            return view;
        }

        private static void all(View view, int id, List<View> found) {
            // A hidden or gone view hides its whole subtree from the search.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view.getId() == id) {
                found.add(view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), id, found);
            }
        }

        /** The visible view showing the text, on a popup (a drop-down's items), on the top dialog or else on the screen. */
        private View findText(String text) {
            // The search goes popup, then top dialog, then the activity's window, and the first
            // match wins.
            android.widget.PopupWindow popup = popup();
            Dialog dialog = topDialog();
            View view = popup != null ? findText(popup.getContentView(), text) : null;
            if (view == null && dialog != null) {
                view = findText(dialog.getWindow().getDecorView(), text);
            }
            if (view == null) {
                view = findText(current().getWindow().getDecorView(), text);
            }
            if (view == null) {
                throw new IllegalArgumentException("no view showing \"" + text + "\" on the screen");
            }
            return view;
        }

        /** The visible label (not a typed-in field) under the view with exactly this text, or null. */
        static View findText(View view, String text) {
            // Depth-first: the first matching label in child order is returned, and hidden
            // subtrees are skipped.
            if (view.getVisibility() != View.VISIBLE) {
                return null;
            }
            // a label, not a field the text was typed into
            if (view instanceof TextView && !(view instanceof android.widget.EditText) && ((TextView) view).getText().toString().equals(text)) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = findText(((ViewGroup) view).getChildAt(i), text);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        private static android.widget.PopupWindow popup() {
            // Only the latest popup is checked, and only while it is showing.
            android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() ? popup : null;
        }

        private static Dialog topDialog() {
            // The last showing dialog in Robolectric's shown list is taken as the top one, which
            // taps and back address.
            Dialog top = null;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    top = dialog;
                }
            }
            return top;
        }

        /** Lets the main thread and the network calls finish, then follows started and finished screens. */
        void settle() throws Exception {
            // Each of the 15 rounds sleeps 100 ms in real time and advances the clock 100 ms, so a
            // settle takes at least 1.5 s of each. Pushing a new screen resets the count, so the
            // full 15 rounds follow the last screen change.
            for (int round = 0; round < 15; round++) {
                // Work already posted runs first, then the real sleep gives network threads time
                // to answer.
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
                // the clock moves with the steps, so delayed work (count-downs, short waits) runs
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                // Start and stop intents queued by the step or by the looper's work reach the
                // installed services on every round.
                Services.deliver();
                Activity activity = current();
                // Only one started activity is taken per round; any others wait for the following
                // rounds.
                Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() == null) {
                    // an implicit intent (the IM kit's conversation link) opens the app's screen that declares it
                    android.content.pm.ResolveInfo info = activity.getPackageManager().resolveActivity(next, 0);
                    // Only an implicit intent that resolves to this app gets a class name; any
                    // other keeps no component and is not opened.
                    if (info != null && info.activityInfo.packageName.equals(activity.getPackageName())) {
                        next.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    }
                }
                if (next != null && next.getComponent() != null) {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName(),
                            true, activity.getClassLoader());
                    // A finishing screen is not paused before the new one is pushed over it.
                    if (!activity.isFinishing()) {
                        stack.peek().pause();
                    }
                    stack.push(Robolectric.buildActivity(type, next).setup());
                    round = 0;
                }
                boolean closed = false;
                // Finished screens are popped from the top while more than one remains; the bottom
                // screen stays even when it is finishing.
                while (stack.size() > 1 && current().isFinishing()) {
                    org.robolectric.android.controller.ActivityController<? extends Activity> done = stack.pop();
                    // The result is handed to the screen below before the finished screen is
                    // destroyed.
                    returnResult(done.get(), current());
                    // a finished screen is destroyed, as the system does (its timers and listeners end)
                    done.pause().stop().destroy();
                    closed = true;
                }
                // Resume runs once, after all finished screens have closed, and only when the new
                // top screen is not finishing itself.
                if (closed && !current().isFinishing()) {
                    stack.peek().resume();
                }
            }
        }
    }

    /** Closes every screen still open (tests: their timers and bus listeners end with them). */
    static void closeAll() {
        // Each stack is torn down from the top: pause, stop, destroy.
        for (Screens screens : Screens.OPEN) {
            while (!screens.stack.isEmpty()) {
                screens.stack.pop().pause().stop().destroy();
            }
        }
        // The list is emptied so screens closed here are not torn down a second time.
        Screens.OPEN.clear();
    }

    /**
     * A finished screen that was started for a result hands its result (RESULT_CANCELED unless it set one)
     * to the screen that started it, as the system does; one started without a request code hands nothing.
     */
    static void returnResult(Activity done, Activity caller) {
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(done);
        try {
            // receiveResult matches the finished screen's intent against the caller's recorded
            // starts for a result, then passes on the result code and result intent.
            org.robolectric.Shadows.shadowOf(caller).receiveResult(done.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        } catch (NullPointerException e) {
            // "No intent matches": started with startActivity, no result goes back
            if (e.getMessage() == null || !e.getMessage().startsWith("No intent matches")) {
                throw e;
            }
        }
        // The looper runs so work posted by onActivityResult is done before the caller resumes.
        ShadowLooper.idleMainLooper();
    }

    static void print(Activity activity) {
        // The latest toast is printed once, then the toast record is reset so it does not print
        // again with the next screen.
        if (org.robolectric.shadows.ShadowToast.shownToastCount() > 0) {
            System.out.println("== toast \"" + toastText() + "\"");
            org.robolectric.shadows.ShadowToast.reset();
        }
        // A finishing activity is marked, since settle keeps the bottom screen even after it
        // finishes.
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), "  ");
        // Every showing dialog is printed after the activity's views, in Robolectric's shown
        // order.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog " + dialog.getClass().getName());
                print(dialog.getWindow().getDecorView(), "  ");
            }
        }
        if (Screens.popup() != null) {
            System.out.println("== popup");
            print(Screens.popup().getContentView(), "  ");
        }
    }

    /** The latest toast's text, also when it shows its own view (as utilcode's ToastUtils does). */
    static String toastText() {
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // A toast with its own view has no plain text, so its android.R.id.message view is read
        // instead.
        if (text == null && toast != null && toast.getView() != null) {
            TextView message = toast.getView().findViewById(android.R.id.message);
            text = message != null ? message.getText().toString() : null;
        }
        // a toast built of the app's own views (XToast's image toast): its text view
        if (text == null && toast != null && toast.getView() instanceof ViewGroup
                && ((ViewGroup) toast.getView()).getChildAt(0) instanceof TextView) {
            // Only a first child that is a TextView is read.
            text = ((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText().toString();
        }
        return text;
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        // App resource ids have a nonzero top byte, so an id with a zero top byte, such as one
        // generated at runtime, gets no name lookup and stays unprinted. An id that has no entry
        // name prints as its number.
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) != 0) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = String.valueOf(view.getId());
            }
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        // A view with neither id nor text is not printed, but its children still are, each level
        // one indent deeper.
        if (!id.isEmpty() || !text.isEmpty()) {
            // A printed line looks like TextView #title "Hello", plus (on) for a checked Switch,
            // or (40/100) for a determinate ProgressBar at 40 of 100.
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                    + (text.isEmpty() ? "" : " \"" + text + "\"")
                    + (view instanceof android.widget.Switch && ((android.widget.Switch) view).isChecked() ? " (on)" : "")
                    + (view instanceof android.widget.ProgressBar && !((android.widget.ProgressBar) view).isIndeterminate()
                    ? " (" + ((android.widget.ProgressBar) view).getProgress() + "/" + ((android.widget.ProgressBar) view).getMax() + ")" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
