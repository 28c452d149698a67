/*
 * Checks under Robolectric that the app's manifest and resources, and those of its library AARs,
 * were linked into one resource table.
 */
package com.csh.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build: the app's manifest and resources, linked by aapt with the AARs' resources, under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void appAndLibraryResourcesLinkIntoOneTable() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.csh.chat.app", context.getPackageName());
        assertEquals("语音聊天室", context.getString(R.string.app_name));
        // the app theme's parent and the attribute it sets come from the material and appcompat AARs
        Context themed = new ContextThemeWrapper(context, R.style.AppTheme);
        TypedValue value = new TypedValue();
        // The attribute is looked up by the library's id, so it resolves only if theme and library
        // share one table; true follows references to the final value.
        assertTrue(themed.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true));
        // The resolved colour must equal the app's own colour resource, not a library default.
        assertEquals(context.getColor(R.color.colorPrimary), value.data);
    }
}
