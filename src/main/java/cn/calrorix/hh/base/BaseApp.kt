/*
 * Holds the single application object and the state that must outlive every screen. The static app
 * field is filled in onCreate, and both instance and getInstance read it. The SDKs are started in
 * two stages: onCreate and initThird. reLogin and logout each clear the stored user and the
 * request token before posting their XEvent, so screens that react to the event already see a
 * signed-out state. logout also clears AppConfig. AppViewModel sits in the companion, so its
 * requests run in its own viewModelScope rather than a screen's.
 */
package cn.calrorix.hh.base

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.calrorix.hh.base.dao.GreenDaoManager
import cn.calrorix.hh.base.manager.RoomManager
import cn.calrorix.hh.base.manager.RtcManager
import cn.calrorix.hh.base.manager.SvgaLoader
import cn.calrorix.hh.base.net.State
import cn.calrorix.hh.base.net.model.ZegoAuthModel
import cn.calrorix.hh.base.net.room.RoomRepository
import cn.calrorix.hh.base.utils.AppConfig
import cn.calrorix.hh.mt.im.ITextMessageProvider
import cn.calrorix.hh.mt.im.SystemMessageDispatcher
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.laylib.security.lib.SecurityLib
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import io.rong.imkit.config.RongConfigCenter
import config.AppStateHolder
import config.ServerConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import x.lib.XLibrary
import x.lib.eventbus.XEvent

/**
 * The application. onCreate starts what every screen needs; the third-party SDKs start in
 * initThird, which the launcher calls once the user has accepted the privacy policy.
 */
class BaseApp : Application() {

    companion object {
        /**
         * Reading instance or getInstance before onCreate has run throws, because this lateinit is
         * still unset.
         */
        private lateinit var app: BaseApp

        /**
         * Java sees this getter as instance() on the companion, while getInstance below is the
         * static form on BaseApp itself.
         */
        @get:JvmName("instance")
        val instance: BaseApp
            get() = app

        @JvmStatic
        fun getInstance(): BaseApp = app

        /**
         * Room requests of the new room path that outlive a screen (enter, leave, RTC token renewal).
         */
        val viewModel: AppViewModel by lazy { AppViewModel() }
    }

    /**
     * Set on the first initThird call, so the SDKs start at most once per process.
     */
    private var thirdStarted = false

    override fun onCreate() {
        super.onCreate()
        // Set before the libraries below start, so any code they call that reaches
        // BaseApp.instance already finds it.
        app = this
        XLibrary.init(this)
        Utils.init(this)
        MMKV.initialize(this)
        ServerConfig.init()
        ARouter.init(this)
        SystemMessageDispatcher.register()
        RongConfigCenter.conversationConfig().addMessageProvider(ITextMessageProvider())
        // a user signed in on an earlier run keeps the session: its token goes with every request
        SecurityLib.instance.setToken(GreenDaoManager.getInstance().userDao.token)
    }

    /**
     * Starts the SDKs that may only run after consent: the device id, crash reports, the SVGA parser
     * and the RTC engine. Later calls do nothing.
     */
    fun initThird() {
        if (thirdStarted) {
            return
        }
        thirdStarted = true
        AppStateHolder.imei = SecurityLib.instance.getDeviceId(this)
        CrashReport.initCrashReport(this)
        SvgaLoader.instance.init(this)
        RtcManager.init(this)
    }

    /**
     * The server refused the session token: the local user is signed out and the screens are told
     * that the session expired (eventObject false; true would mean a login elsewhere).
     */
    fun reLogin() {
        GreenDaoManager.getInstance().loginOut()
        // With the token cleared, later requests no longer carry the old session.
        SecurityLib.instance.setToken(null)
        EventBus.getDefault().post(XEvent("event_repeat_login", false))
    }

    /**
     * Signs the local user out, forgets the user's flags and tells the screens.
     */
    fun logout() {
        GreenDaoManager.getInstance().loginOut()
        SecurityLib.instance.setToken(null)
        AppConfig.clear()
        EventBus.getDefault().post(XEvent("event_logout", null))
    }
}

class AppViewModel : ViewModel() {
    private val roomRepository by lazy { RoomRepository() }

    /**
     * No replay: a collector only sees results emitted after it starts. With no collector, emit
     * drops the value instead of suspending. With a slow collector, one extra value is buffered
     * before emit suspends.
     */
    val zegoAuthResp = MutableSharedFlow<State<ZegoAuthModel>>(extraBufferCapacity = 1)

    /**
     * Tells the server the user entered RoomManager's current room.
     */
    fun enterRoom() {
        // The room id is read when enterRoom is called, not when the coroutine runs, so a later
        // change of room does not redirect this request.
        val roomId = RoomManager.roomId
        viewModelScope.launch {
            // collect() with no action runs the request flow and discards what it emits.
            roomRepository.enterRoom(roomId).collect()
        }
    }

    /**
     * Frees the user's seat, if any, in the room being left.
     */
    fun leaveRoom() {
        // When the user holds no seat, no request is sent at all.
        if (!RoomManager.isInWheat()) {
            return
        }
        val roomId = RoomManager.roomId
        viewModelScope.launch {
            roomRepository.leaveSeat(roomId, false).collect()
        }
    }

    fun getRefreshToken(roomId: String) {
        viewModelScope.launch {
            // Every State the repository emits for this room is passed on to zegoAuthResp for
            // whoever is collecting it.
            roomRepository.getRefreshToken(roomId).collect { zegoAuthResp.emit(it) }
        }
    }
}
