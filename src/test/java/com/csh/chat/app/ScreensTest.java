/*
 * Smoke-checks the built app under Robolectric: every activity and service the manifest declares
 * resolves to a class of the right kind, and the web screen loads its URL under its title. Both
 * tests stand alone, with no setup or teardown.
 */
package com.csh.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.calrorix.hh.mt.activity.WebViewActivity;

/** The app's screens and services. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyDeclaredScreenAndServiceIsInTheBuild() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo("com.csh.chat.app",
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        // More than fifty screens shows the manifest was really read, so the loop below cannot
        // pass on an empty list.
        assertTrue(info.activities.length > 50);
        for (ActivityInfo activity : info.activities) {
            // Aliases name a targetActivity and no class of their own, so only real entries are
            // loaded.
            if (activity.targetActivity == null) {
                assertTrue(activity.name, Activity.class.isAssignableFrom(Class.forName(activity.name)));
            }
        }
        for (ServiceInfo service : info.services) {
            assertTrue(service.name, Service.class.isAssignableFrom(Class.forName(service.name)));
        }
    }

    @Test
    public void theWebScreenShowsItsPageUnderItsTitle() {
        // A page served by the test backend, so the loaded URL is a real one.
        String page = TestBackend.start().url() + "h5/vip";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", page).putExtra("title", "贵族");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("贵族", ((TextView) activity.findViewById(x.lib.R.id.x_toolbar_title)).getText().toString());
        // The WebView is added at run time as web_container's first child.
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.web_container)).getChildAt(0);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }
}
