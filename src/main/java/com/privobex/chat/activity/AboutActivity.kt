/*
 * Drives the About screen: it wires each row's click to one shared handler, shows the version with
 * the build channel, and reveals the customer-service row only when a customer user id is
 * configured. Most taps open another screen or the browser. The website row first checks for an
 * ID-card photo and then asks MeViewModel for a web token; the answer arrives through the flow
 * collected in initListener, which opens the browser. The version row starts an update check
 * through UpdateHelper, which also receives activity results and the install and download-progress
 * events passed on by onEvent. Five quick logo taps switch the app environment and end the
 * process.
 */
package com.privobex.chat.activity

import android.content.Intent

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope

import cn.calrorix.databinding.AcAboutBinding
import cn.calrorix.hh.base.BaseActivity
import cn.calrorix.hh.base.ext.gone
import cn.calrorix.hh.base.ext.show
import cn.calrorix.hh.base.manager.DialogHelper
import cn.calrorix.hh.base.net.State
import cn.calrorix.hh.base.net.model.WebTokenModel
import cn.calrorix.hh.base.utils.AppConfig
import cn.calrorix.hh.me.vm.MeViewModel
import cn.calrorix.hh.mt.activity.FeedbackActivity
import cn.calrorix.hh.mt.activity.WebViewActivity
import cn.calrorix.hh.mt.helper.UpdateHelper

import com.alibaba.android.arouter.launcher.ARouter
import com.csh.chat.app.R
import com.gyf.immersionbar.ImmersionBar

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

import java.io.File

import android.view.View

import kotlinx.coroutines.flow.collect

import config.AppStateHolder

import x.lib.eventbus.XEvent
import x.lib.toast.XToast
import x.lib.utils.XAppManager

class AboutActivity : BaseActivity<AcAboutBinding>(R.layout.ac_about) {

    private val viewModel: MeViewModel by viewModels()
    private var windowStartTime: Long = 0 //窗口开始计时的时间
    /**
     * Logo taps counted inside the timing window; reaching exactly 5 triggers the environment
     * switch.
     */
    private var clickCount = 0

    /**
     * Created on first use, so the helper is only built once a version check, activity result or
     * update event needs it.
     */
    private val updateHelper: UpdateHelper by lazy { UpdateHelper(this) }


    /**
     * Every clickable view shares onClick, which picks its action by view id.
     */
    override fun initClicks() {
        mBinding.apply {
            ivBack.setOnClickListener(this@AboutActivity::onClick)
            tvUserAgreement.setOnClickListener(this@AboutActivity::onClick)
            tvPolicyAgreement.setOnClickListener(this@AboutActivity::onClick)
            tvProvider.setOnClickListener(this@AboutActivity::onClick)
            ivLogo.setOnClickListener(this@AboutActivity::onClick)
            flWebsite.setOnClickListener(this@AboutActivity::onClick)
            flVersion.setOnClickListener(this@AboutActivity::onClick)
            flFeedback.setOnClickListener(this@AboutActivity::onClick)
            flCustomer.setOnClickListener(this@AboutActivity::onClick)
        }
    }

    override fun initView() {

        // Pushes the back button down by the status-bar height so it does not overlap the status
        // bar.
        val params = mBinding.ivBack.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = ImmersionBar.getStatusBarHeight(this)
        mBinding.ivBack.layoutParams = params

        // The version label is a fixed string with the build channel appended.
        mBinding.tvVersionName.text =
            "1.0.8 (20240524) " + AppStateHolder.channel

        val customerUserId = AppConfig.customerUserId
        // Null and empty ids both hide the customer-service row, so its click handler only runs
        // while a non-empty id is set.
        if (customerUserId.isNullOrEmpty()) {
            mBinding.flCustomer.gone()
        } else {
            mBinding.flCustomer.show()
        }

        mBinding.flWebsite.gone()
    }

    private fun onClick(view: View) {
        when (view.id) {
            R.id.ivBack -> finish()
            R.id.ivLogo -> {
                // The window starts at the first logo tap and is always measured from that tap.
                if (windowStartTime == 0L) {
                    windowStartTime = System.currentTimeMillis()
                }
                // A tap counts only while less than 2000 ms have passed since the first tap; for
                // example, taps at 0, 400, 900, 1300 and 1800 ms bring the count to 5, and a tap
                // at 2100 ms adds nothing.
                if (System.currentTimeMillis() - windowStartTime < 2000) {
                    clickCount++
                }

                // five taps within the window switch the environment and quit
                if (clickCount == 5) {
                    XToast.showToast("环境切换，请重启应用")
                    AppConfig.changeEnvironment()
                    // All activities are finished and the process exits, so the app has to be
                    // started again under the new environment, as the toast asks.
                    XAppManager.getAppManager().finishAllActivity()
                    System.exit(0)
                }
            }

            R.id.tvUserAgreement -> {
                startActivity(Intent(this, WebViewActivity::class.java).apply {
                    putExtra("url", "https://docs.example/agreementNew/user.html")
                    putExtra("title", getString(R.string.user_agreement))
                })
            }

            R.id.tvPolicyAgreement -> {
                startActivity(Intent(this, WebViewActivity::class.java).apply {
                    putExtra("url", "https://docs.example/agreementNew/privacy.html")
                    putExtra("title", getString(R.string.privacy_agreement))
                })
            }
            R.id.tvProvider -> {
                startActivity(Intent(Intent.ACTION_VIEW, "https://beian.miit.gov.cn".toUri()))
            }

            R.id.flVersion -> {
                updateHelper.checkUpdate(true)
            }

            R.id.flFeedback -> {
                startActivity(Intent(this, FeedbackActivity::class.java))
            }

            R.id.flCustomer -> {
                // Opens a private chat with the configured customer-service user; the row is only
                // visible when that id is non-empty.
                RongIM.getInstance().startConversation(
                    this,
                    Conversation.ConversationType.PRIVATE,
                    AppConfig.customerUserId,
                    null,
                    0
                )
            }

            R.id.flWebsite -> {
                // Without an ID-card photo a dialog appears instead and no token is requested; its
                // confirm button routes to the auth screen and its cancel button only closes the
                // dialog.
                if (!AppConfig.hasIdCardPhoto()) {
                    DialogHelper.createDialog(
                        this,
                        getString(R.string.hint),
                        "使用该功能，需要上传身份证进行实名认证",
                        getString(R.string.gotoauth),
                        {
                            ARouter.getInstance().build("/packageAuth/PackageAuthActivity").navigation()
                            it.dismiss()
                        },
                        getString(R.string.cancel),
                        {
                            it.dismiss()
                        }
                    ).show()
                    return
                }

                // The token comes back through webTokenResp and is handled by the collector in
                // initListener.
                viewModel.getWebToken()

            }
        }
    }

    override fun initListener() {

        // Collects web-token states for this activity's lifecycle: a success opens the browser at
        // the token URL with authCode added as a query parameter, loading shows the loading UI,
        // and any other state dismisses the loading dialog.
        lifecycleScope.launchWhenCreated {
            viewModel.webTokenResp.collect {
                when (it) {
                    is State.Success -> {
                        val data = it.data as WebTokenModel?
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                "${AppStateHolder.UrlConfig.webTokenUrl}?authCode=${data?.authCode}".toUri()
                            )
                        )
                    }

                    is State.Loading -> handlerLoading(it)
                    else -> {
                        dismissLoadingDialog()
                    }
                }
            }
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to UpdateHelper first, then to the base class.
        updateHelper.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onEvent(event: XEvent) {
        // The event object must be a File for EVENT_INSTALL and an Int for DOWNLOAD_PROGRESS, or
        // the cast throws; other event types are ignored.
        when (event.eventType) {
            "EVENT_INSTALL" -> {
                updateHelper.install(event.eventObject as File)
            }

            "DOWNLOAD_PROGRESS" -> updateHelper.updateProgress(event.eventObject as Int)
        }
    }


}
