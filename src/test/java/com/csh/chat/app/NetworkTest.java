/*
 * Checks that requests built by RetrofitClient reach the test backend and come back as
 * ResultEntity values the app can read. The config test reads the startup config. The session test
 * asks for an SMS code, shows that a wrong code is refused, signs in with the right one, and puts
 * the token on SecurityLib so the profile request carries it. The refused-session test sets a
 * token the backend does not know, sends the profile call through RequestHelper.request, and
 * watches the EventBus through Recorder. SecurityLib's token is shared static state, so every test
 * that sets it resets it to null in a finally block.
 */
package com.csh.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.laylib.security.lib.SecurityLib;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.api.ConfigService;
import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserApi;
import app.api.UserAuthService;
import cn.calrorix.hh.base.net.model.CodeEntity;
import cn.calrorix.hh.base.net.model.ConfigInfo;
import cn.calrorix.hh.base.net.model.LoginEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import x.lib.eventbus.XEvent;
import x.lib.retrofit.ResultEntity;

/**
 * The network stack as the app joins it: Retrofit with the RxJava call adapter and the
 * Gson converter, the request headers the SecurityLib and Rong MD5 stand-ins fill, the session token,
 * and RequestHelper's handling of a refused session.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    @org.junit.Before
    public void backend() {
        // Runs before every test so the services created below have a backend to answer them.
        TestBackend.start();
    }

    /** Records the app's events. */
    public static class Recorder {
        /**
         * Each entry is "eventType:eventObject", so an event of type event_repeat_login with
         * object false is recorded as "event_repeat_login:false", the string the refused-session
         * test looks for.
         */
        public final List<String> events = new ArrayList<>();

        @Subscribe
        public void on(XEvent event) {
            events.add(event.eventType + ":" + event.eventObject);
        }
    }

    @Test
    public void theConfigArrivesThroughTheAppsNetworkStack() {
        // blockingFirst waits on the RxJava observable for its first emission, so the assertions
        // run only after the answer has been parsed.
        ResultEntity<ConfigInfo> result = RetrofitClient.createService(ConfigService.class).getInitConfig().blockingFirst();
        assertTrue(result.isSuccess());
        assertEquals(3, result.getData().getChannelConfig().getRtcRoomCategories().size());
        assertEquals(1234567890L, result.getData().getZegoConfig().getAppId());
    }

    @Test
    public void aSignedInSessionTravelsWithEveryRequest() {
        UserAuthService auth = RetrofitClient.createService(UserAuthService.class);
        String phone = "13912345678";
        ResultEntity<CodeEntity> code = auth.sendSmsCode(phone, 101, true, "86", null, null, null, null).blockingFirst();
        assertTrue(code.getMsg(), code.isSuccess());
        // The wrong code is picked so it can never equal the real one: if the server sent "000000"
        // the test tries "111111", otherwise "000000".
        ResultEntity<LoginEntity> wrong = auth.loginBySmsCode(phone, "000000".equals(code.getData().getCode()) ? "111111" : "000000",
                null, null, "86").blockingFirst();
        assertFalse(wrong.isSuccess());
        ResultEntity<LoginEntity> login = auth.loginBySmsCode(phone, code.getData().getCode(), null, null, "86").blockingFirst();
        assertTrue(login.getMsg(), login.isSuccess());
        // The token goes on the shared SecurityLib instance, and the profile call below passes
        // only if the request carries it.
        SecurityLib.instance.setToken(login.getData().getToken());
        try {
            ResultEntity<UserEntity> me = RetrofitClient.createService(UserApi.class).getProfile(null).blockingFirst();
            assertTrue(me.getMsg(), me.isSuccess());
            assertEquals(login.getData().getUserId(), me.getData().getUserId());
        } finally {
            SecurityLib.instance.setToken(null);
        }
    }

    @Test
    public void aRefusedSessionSignsTheUserOut() {
        Context context = RuntimeEnvironment.getApplication();
        Recorder recorder = new Recorder();
        EventBus.getDefault().register(recorder);
        SecurityLib.instance.setToken("not-a-session");
        try {
            List<ResultEntity<UserEntity>> answers = new ArrayList<>();
            // The answer arrives asynchronously through the subscription, which is why the next
            // line polls instead of reading the list at once.
            RequestHelper.request(context, RetrofitClient.createService(UserApi.class).getProfile(null)).subscribe(answers::add);
            TestBackend.await(() -> !answers.isEmpty());
            assertEquals("TOKEN_INVALID", answers.get(0).getCode());
            assertTrue(recorder.events.contains("event_repeat_login:false"));
        } finally {
            // Unregistered before leaving so this recorder does not keep receiving events posted
            // by later tests.
            EventBus.getDefault().unregister(recorder);
            SecurityLib.instance.setToken(null);
        }
        assertNotNull(recorder);
    }
}
