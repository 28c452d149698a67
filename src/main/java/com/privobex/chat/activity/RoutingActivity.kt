/*
 * Acts as the launch screen and decides where the app goes. onCreate first finishes duplicate
 * launches. On first run it shows the policy dialog, and accepting it stores the AGREEMENT flag
 * and continues to initData. initData restores saved login app ids and then fetches the remote
 * config. doConfig copies the config into shared static holders and SharedPreferences. When the
 * request completes or fails, enterMain opens the main or youth-mode screen and closes this one.
 */
package com.privobex.chat.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import cn.calrorix.hh.base.BaseApp
import cn.calrorix.hh.base.manager.FraudManager
import cn.calrorix.hh.base.net.model.ConfigInfo
import cn.calrorix.hh.base.utils.AppConfig
import cn.calrorix.hh.base.utils.LocalStorageUtils
import cn.calrorix.hh.base.utils.ResourceUtils
import cn.calrorix.hh.base.utils.SpUtils
import cn.calrorix.hh.mt.activity.MainActivity
import cn.calrorix.hh.mt.activity.WebViewActivity
import cn.calrorix.hh.mt.activity.YouthModeActivity
import cn.calrorix.hh.mt.helper.QqHelper
import cn.calrorix.hh.mt.helper.WeiboHelper
import cn.calrorix.hh.mt.helper.WeixinHelper

import com.csh.chat.app.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.privobex.chat.dialog.PolicyDialog
import com.sina.weibo.sdk.WbSdk
import com.sina.weibo.sdk.auth.AuthInfo

import config.ServerConfig

import app.api.ConfigService
import app.api.RetrofitClient

import config.AppStateHolder

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import x.lib.retrofit.HttpListener
import x.lib.retrofit.ProgressSubscriber
import x.lib.retrofit.ResultEntity
import x.lib.toast.XToast
import x.lib.utils.XJSONUtils
import x.lib.utils.XLog

import com.chuanglan.shanyan_sdk.OneKeyLoginManager

@SuppressLint("CustomSplashScreen")
class RoutingActivity : AppCompatActivity() {
    private var policyDialog: PolicyDialog? = null
    /**
     * Type 0 opens the user agreement and any other value opens the privacy page. Both go to
     * WebViewActivity through the "url" and "title" extras.
     */
    private fun agreement(type: Int) {
        val intent = Intent(this, WebViewActivity::class.java)
        val url = if (type == 0) "https://policy.example/agreementNew/user.html" else "https://policy.example/agreementNew/privacy.html"
        val title = getString(if (type == 0) R.string.user_agreement else R.string.privacy_agreement)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        startActivity(intent)
    }

    /**
     * Runs on the main thread from onNext. If any step throws, the remaining assignments are
     * skipped and onNext shows a toast, but values already set stay in place. The full config is
     * also cached as JSON under INIT_CONFIG.
     */
    private fun doConfig(info: ConfigInfo) {
        // The fraud manager is initialized only when the config carries a shumei section.
        val shumei = info.channelConfig.shumei
        if (shumei != null)
            FraudManager.getInstance().initialize(applicationContext, shumei)
        SpUtils.put(this, "INIT_CONFIG", XJSONUtils.toJson(info))
        ServerConfig.timestamp = info.zegoConfig.appId
        ServerConfig.token = info.zegoConfig.appSign
        val channelConfig = info.channelConfig
        AppConfig.customerUserId = channelConfig.customerUserId
        AppStateHolder.nobilityCustomerId = info.nobilityCustomerId
        AppStateHolder.wxAppService = info.channelConfig.wxAppService
        AppStateHolder.wxSalesService = info.channelConfig.wxSalesService

        AppStateHolder.UrlConfig.safetyNetUrl = info.safetyNetUrl // 安全网络
        AppStateHolder.UrlConfig.officialWebsiteUrl = info.officialWebsiteUrl
        AppStateHolder.UrlConfig.rtcRankUrl = info.rtcRankUrl
        AppStateHolder.UrlConfig.giftRankUrl = info.giftRankUrl // 礼物排行
        AppStateHolder.UrlConfig.giftWallUrl = info.giftWallUrl // 礼物墙


        AppStateHolder.UrlConfig.rtcRoomStreamUrl = info.rtcRoomStreamUrl // rtc房间流
        AppStateHolder.UrlConfig.transDiamondUrl = info.transDiamondUrl
        AppStateHolder.UrlConfig.musicUrl = info.musicUrl
        AppStateHolder.UrlConfig.productDetailsUrl = info.productDetailsUrl
        AppStateHolder.UrlConfig.productOrdersUrl = info.productOrdersUrl
        AppStateHolder.UrlConfig.rtcHlRankUrl = info.rtcHlRankUrl
        AppStateHolder.UrlConfig.activityRuleUrl = info.activityRuleUrl
        AppStateHolder.UrlConfig.watchRankUrl = info.watchRankUrl
        AppStateHolder.UrlConfig.loveValueRankUrl = info.loveValueRankUrl
        AppStateHolder.UrlConfig.familyUrl = info.familyUrl

        AppStateHolder.UrlConfig.currencyUrl = info.currencyUrl
        AppStateHolder.honorWallShowAble = info.honorWallShowAble

        TextUtils.isEmpty(channelConfig.coinName)
        AppStateHolder.UrlConfig.urlNoble = channelConfig.urlNoble
        AppStateHolder.UrlConfig.urlNiceNo = channelConfig.urlNiceNo
        AppStateHolder.UrlConfig.urlVip = channelConfig.urlVip
        AppStateHolder.UrlConfig.urlLevel = channelConfig.urlLevel
        AppStateHolder.UrlConfig.urlVirtualCoin = channelConfig.urlVirtualCoin
        AppStateHolder.UrlConfig.urlCoinShop = channelConfig.urlCoinShop
        AppStateHolder.UrlConfig.urlRechargeRewards = channelConfig.urlRechargeRewards
        AppStateHolder.UrlConfig.urlChatTimeWallet = channelConfig.urlChatTimeWallet
        AppStateHolder.UrlConfig.rankAddress = channelConfig.rankAddress
        AppStateHolder.marketStatus = channelConfig.marketStatus

        // Limits are copied only when switchStatus is 1. For any other status only the status is
        // stored, and the earlier limit values in AppStateHolder are left as they were.
        if (channelConfig.auditInfo != null) {
            val auditInfo = channelConfig.auditInfo
            AppStateHolder.auditSwitchStatus = auditInfo.switchStatus
            if (auditInfo.switchStatus == 1) {
                // 限制开启
                AppStateHolder.roomSpeakLevelLimit = auditInfo.roomSpeakLevelLimit
                AppStateHolder.privateSpeakLevelLimit = auditInfo.privateSpeakLevelLimit
                AppStateHolder.privateSpeakReceiveLevelLimit =
                    auditInfo.privateSpeakReceiveLevelLimit
                // The user id limit arrives as a JSON array string and is parsed into a
                // List<String>. A parse failure is only printed, and the previous list is kept.
                if (!TextUtils.isEmpty(auditInfo.privateChatUserIdsLimit)) {
                    try {
                        AppStateHolder.privateChatUserIdsLimit = Gson().fromJson(
                            auditInfo.privateChatUserIdsLimit,
                            object : TypeToken<List<String>>() {}.type
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // Each oauth entry is matched by its type number. Its app id goes both to the helper and
        // to SharedPreferences, so the next launch's initData can restore the WX and QQ ids before
        // the config arrives.
        if (channelConfig.oauths != null) {
            for (oauth in channelConfig.oauths) {
                if (oauth.type == 21) {
                    WeixinHelper.appId = oauth.appId
                    SpUtils.put(this, "App_ID_WX", oauth.appId)
                }
                if (oauth.type == 31) {
                    QqHelper.appId = oauth.appId
                    SpUtils.put(this, "App_ID_QQ", oauth.appId)
                }
                if (oauth.type == 41) {
                    WeiboHelper.appId = oauth.appId
                    SpUtils.put(this, "App_ID_WEIBO", oauth.appId)
                    // The Weibo SDK is installed with the id from each type-41 entry.
                    WbSdk.install(
                        this, AuthInfo(
                        this, WeiboHelper.appId, "",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"
                    )
                    )
                }
            }
            // The one-key login app id is read only when the oauths list is non-null. onComplete
            // uses it later to decide whether to pre-fetch the phone number.
            channelConfig.oneKeyLogin?.let { config ->
                AppStateHolder.oneKeyLoginAppId = config.appId
            }
        }
        // The fans team price is updated only when a price config is present.
        info.priceConfig?.let {
            AppStateHolder.fansTeamPrice = it.fansTeamPrice
        }

        // Each category or rate list is stored as JSON only when present. An absent list leaves
        // the value stored on an earlier launch.
        if (channelConfig.liveCategories != null) { //线上直播间分类
            SpUtils.put(this, "LIVE_CATEGORY", XJSONUtils.toJson(channelConfig.liveCategories))
        }
        if (info.liveRates != null) {
            SpUtils.put(this, "LIVE_RATE", XJSONUtils.toJson(info.liveRates))
        }
        if (channelConfig.singleChatCategories != null) {
            SpUtils.put(
                this, "SINGLE_CHAT_CATEGORY",
                XJSONUtils.toJson(channelConfig.singleChatCategories)
            )
        }

        if (channelConfig.rtcRoomCategories != null) { //rtc房间分类
            SpUtils.put(this, "RTC_ROOM_CATEGORY", XJSONUtils.toJson(channelConfig.rtcRoomCategories))
        }

        if (channelConfig.singleRtcRoomCategories != null) {
            // Unlike the other lists, this one is written through LocalStorageUtils instead of
            // SpUtils.
            LocalStorageUtils.put(
                "single_rtc_room_categories",
                XJSONUtils.toJson(channelConfig.singleRtcRoomCategories)
            )
        }

        if (info.forbiddenWordOptions != null) {
            SpUtils.put(this, "FORBIDDEN", XJSONUtils.toJson(info.forbiddenWordOptions))
        }

        // Tips and the socket URL are saved only when non-empty, so an empty value keeps the
        // earlier stored one.
        if (!TextUtils.isEmpty(channelConfig.liveTips)) {
            SpUtils.put(this, "LIVE_TIPS", channelConfig.liveTips)
        }
        if (!TextUtils.isEmpty(channelConfig.liveMsgServer)) {
            SpUtils.put(this, "LIVE_SOCKET_URL", channelConfig.liveMsgServer)
        }
    }

    /**
     * A non-empty stored YOUTH_MODE_PWD sends the user to YouthModeActivity instead of
     * MainActivity. finish() keeps Back from returning to this screen.
     */
    private fun enterMain() {
        val pwd = SpUtils.get(BaseApp.instance, "YOUTH_MODE_PWD", "")
        if (TextUtils.isEmpty(pwd)) {
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            startActivity(Intent(this, YouthModeActivity::class.java))
        }
        finish()
    }

    /**
     * The check stops a second dialog from stacking over one already showing. The callbacks open
     * the user agreement, open the privacy page, close the app on refusal, or on acceptance store
     * the flag and continue with initData.
     */
    private fun initAgreePolicy() {
        if (policyDialog != null) { //隐私
            if (policyDialog!!.isShowing) return
        }
        policyDialog = PolicyDialog(this, { agreement(0) }, { agreement(1) }, { finish() }, {
            SpUtils.put(this, "AGREEMENT", true)
            initData()
        }).apply { show() }
    }

    @SuppressLint("CheckResult")
    private fun initConfig() {
        // onNext only applies the config or shows a toast. Navigation happens in onComplete on
        // success and in error() on failure, so each path opens the next screen once.
        RetrofitClient.createService(ConfigService::class.java).initConfig
            .subscribeOn(Schedulers.io()) //subscribeOn io() 代表事件产生在io线程
            .observeOn(AndroidSchedulers.mainThread()) //observeOn mainThread() 代表消费事件在主线程
            .subscribe(ProgressSubscriber(object : HttpListener<ResultEntity<ConfigInfo>>() {
                override fun onNext(t: ResultEntity<ConfigInfo>?) {
                    if (t?.isSuccess == true) {
                        try {
                            doConfig(t.data)
                        } catch (e: Exception) {
                            XToast.showToast("发生异常")
                        }
                    } else XToast.showToast(t?.msg)
                }

                override fun error(e: Throwable?) {
                    XToast.showToast("发生异常")
                    enterMain()
                }

                // onComplete runs only when the stream completes; after error() it is not called,
                // so error() opens the next screen itself.
                override fun onComplete() {
                    // Pre-fetching the phone number starts only when a one-key app id was
                    // configured, and getPhoneInfo runs only inside the init callback. Both
                    // results are only logged, and enterMain does not wait for them.
                    if (!TextUtils.isEmpty(AppStateHolder.oneKeyLoginAppId)) { //预取号
                        OneKeyLoginManager.getInstance().init(
                            applicationContext, AppStateHolder.oneKeyLoginAppId
                        ) { i, s ->
                            XLog.i(
                                "ShanYanHelper",
                                AppStateHolder.oneKeyLoginAppId + " + , init=" + i + ", result=" + s + " @@@@@@@@@@@@@"
                            )
                            OneKeyLoginManager.getInstance().getPhoneInfo { i, s ->
                                XLog.i("ShanYanHelper", "getPhoneInfo预取号=$i, result=$s")
                            }
                        }
                    }
                    enterMain()
                }
            }))
    }

    /**
     * Third-party init runs before the config request. The WX and QQ ids come from values stored
     * by an earlier doConfig and default to empty on first run.
     */
    private fun initData() {
        BaseApp.instance.initThird()
        WeixinHelper.appId = SpUtils.get(this, "App_ID_WX", "")
        QqHelper.appId = SpUtils.get(this, "App_ID_QQ", "")
        initConfig()
    }

    /**
     * Returns true when the activity has already been finished, so onCreate stops. A launch with
     * FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes, and when this is not the task root every branch
     * finishes.
     */
    private fun isResumeApp(): Boolean {
        // 判断应用是否是被系统双开了
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return true
        }
        // 不是最顶层的Activity时直接结束
        if (!isTaskRoot) {
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null) {
                if (action == Intent.ACTION_MAIN) {
                    finish()
                    return true
                }
            }
            finish()
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen() //需要在super之前执行
        super.onCreate(savedInstanceState)
        if (isResumeApp()) return
        setContentView(R.layout.ac_routing)
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true)
            .transparentStatusBar().init()
        // The currency names are reloaded from resources on every launch, before any config is
        // fetched.
        AppStateHolder.coinName = ResourceUtils.getString(R.string.coin_name) //虚拟货币名称
        AppStateHolder.coinBi = ResourceUtils.getString(R.string.coin_bi) //虚拟货币（币）
        AppStateHolder.coinYuan = ResourceUtils.getString(R.string.coin_yuan) //虚拟货币（元）
        // The AGREEMENT flag defaults to false, so a fresh install always sees the policy dialog
        // first.
        val agreed = SpUtils.get(this, "AGREEMENT", false)
        if (agreed) {
            initData()
        } else {
            initAgreePolicy()
        }
    }

    /**
     * Dismissing the dialog here keeps it from outliving the activity's window.
     */
    override fun onDestroy() {
        super.onDestroy()
        policyDialog?.dismiss()
        policyDialog = null
    }
}
