/*
 * Checks two parts of the base layer without a backend: the local database keeping the signed-in
 * user and clearing it on sign-out, and data binding picking the generated binding class for a
 * layout.
 */
package com.csh.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.calrorix.databinding.FrMeBinding;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;

/** The base layer and the resources with their bindings. */
@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    @Test
    public void theSignedInUserIsKeptInTheLocalDatabase() {
        User user = new User();
        user.setUserId("700010");
        user.setToken("session-1");
        user.setNickName("小明");
        // updateLastLogin stores the user and getUserDao reads it back, so both values make the
        // round trip.
        GreenDaoManager.getInstance().updateLastLogin(user);
        User stored = GreenDaoManager.getInstance().getUserDao();
        assertEquals("700010", stored.getUserId());
        assertEquals("session-1", stored.getToken());
        GreenDaoManager.getInstance().loginOut();
        // After loginOut, getUserDao still returns a user object, only without an id.
        assertNull(GreenDaoManager.getInstance().getUserDao().getUserId());
    }

    @Test
    public void aScreenBindingInflatesItsLayoutThroughTheAppsMappers() {
        // Inflating through DataBindingUtil rather than the binding class proves the app's mapper
        // resolves this layout to its binding.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                R.layout.fr_me, null, false);
        assertTrue(binding instanceof FrMeBinding);
        FrMeBinding me = (FrMeBinding) binding;
        assertEquals(binding, DataBindingUtil.getBinding(me.getRoot()));
        // The root is not attached to a window, so isShown can be false; visibility alone then
        // decides.
        assertTrue(me.tvNickname.isShown() || me.tvNickname.getVisibility() == android.view.View.VISIBLE);
        assertEquals(R.id.rvMenu, me.rvMenu.getId());
    }
}
