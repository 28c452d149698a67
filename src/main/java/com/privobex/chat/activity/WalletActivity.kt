/*
 * Shows the user's wallet: three balances, a game-coin amount, the first bound bank card, and
 * buttons that open record, recharge, exchange, withdrawal and transfer screens. initData asks
 * MeViewModel for the profile, the wallet and the transfer permission. The observers registered in
 * initListener write those results into the layout and into isAuth. onClick dispatches each button
 * wired in initClicks by view id, and it blocks several money actions behind a dialog until isAuth
 * equals 1. Pulling to refresh, a WALLET_OUT event or returning from any screen started for a
 * result reloads the view-model data.
 */
package com.privobex.chat.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout

import app.api.RequestHelper
import app.api.RetrofitClient
import app.api.WalletApi

import cn.calrorix.databinding.AcWalletBinding
import cn.calrorix.hh.base.BaseActivity
import cn.calrorix.hh.base.dao.GreenDaoManager
import cn.calrorix.hh.base.dao.User
import cn.calrorix.hh.base.ext.gone
import cn.calrorix.hh.base.ext.show
import cn.calrorix.hh.base.manager.DialogHelper
import cn.calrorix.hh.base.net.State
import cn.calrorix.hh.base.net.model.BankListEntity
import cn.calrorix.hh.base.net.model.UserEntity
import cn.calrorix.hh.base.net.model.WalletEntity
import cn.calrorix.hh.base.net.model.WalletTypeEnum
import cn.calrorix.hh.base.utils.AppConfig
import cn.calrorix.hh.base.utils.ImageLoader
import cn.calrorix.hh.mt.activity.FinanceRecordActivity
import cn.calrorix.hh.mt.activity.MyBankActivity
import cn.calrorix.hh.mt.activity.PackageAuthActivity
import cn.calrorix.hh.mt.activity.RechargeActivity
import cn.calrorix.hh.mt.activity.WalletOut2Activity
import cn.calrorix.hh.mt.activity.WebViewActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.csh.chat.app.R
import com.gyf.immersionbar.ImmersionBar
import com.privobex.chat.utils.NumberUtil
import com.privobex.chat.vm.MeViewModel

import config.AppStateHolder

import x.lib.eventbus.XEvent
import x.lib.retrofit.HttpOnNextListener
import x.lib.retrofit.ProgressSubscriber
import x.lib.retrofit.ResultEntity

class WalletActivity : BaseActivity<AcWalletBinding>(R.layout.ac_wallet) {
    /**
     * Created on first use, so the first call in initData builds it, with this activity passed in.
     */
    private val viewModel by lazy { MeViewModel(this) }

    /**
     * Authorization flag copied from the profile response. It stays 0 until a profile Success
     * arrives. Every gated button treats any value other than 1 as not authorized.
     */
    private var isAuth = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is added to the window before super.onCreate runs. With FLAG_SECURE, Android
        // blocks screenshots of this window and hides its content on non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onCreate(savedInstanceState)
    }

    override fun onEvent(event: XEvent) {
        // Only events whose type is exactly "WALLET_OUT" reload the data. All other event types
        // are ignored here.
        if ("WALLET_OUT" == event.eventType) {
            initData()
        }
    }

    override fun initView() {
        (mBinding.ivBack.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Pushes the back button down by the status-bar height so it sits below the status
            // bar. The modified params are assigned back in the let block so the new margin takes
            // effect.
            topMargin = ImmersionBar.getStatusBarHeight(this@WalletActivity)
        }.let {
            mBinding.ivBack.layoutParams = it
        }

        // The wallet page has a single screen of content, so only pull-to-refresh is kept.
        mBinding.refreshLayout.setEnableLoadMore(false)
        // Hidden from the start. The wallet observer shows it only when the response marks the
        // user as a family user.
        mBinding.tvWithout.setVisibility(View.GONE)
    }

    override fun initData() {
        // The three requests are fired together. Each result arrives separately through its
        // LiveData observer in initListener, so the order of their effects is not fixed by these
        // calls.
        viewModel.getProfile()
        viewModel.getWallet()
        viewModel.verifyTransfer()
    }

    override fun initListener() {
        viewModel.profileData.observe(this) {
            // Non-success states leave isAuth unchanged. A denied profile load therefore keeps the
            // gated buttons behind the authorization dialog.
            if (it is State.Success) {
                val userEntity = it.data as UserEntity?
                isAuth = userEntity?.isAuth!!
            }
        }

        viewModel.walletData.observe(this) {
            if (it is State.Success) {
                // The three main balances are read from the locally stored user record, not from
                // the wallet response. This keeps them identical to what onResume shows.
                val user: User = GreenDaoManager.getInstance().userDao
                mBinding.tvCoin.setText(NumberUtil.scaleMoney(user.coin))
                mBinding.tvStarChen.setText(NumberUtil.scaleMoney(user.starChen))
                mBinding.tvGoldBalance.setText(NumberUtil.scaleMoney(user.goldBalance))

                val data = it.data as WalletEntity?
                data?.walletItems?.forEach {
                    if (it.walletType == WalletTypeEnum.GOLD_COINS_GAME.value) {
                        mBinding.tvGameCoin.setText(it.balance.toString())
                    }
                }

                // A null data or an isFamilyUser that is not true both hide the withdrawal button.
                mBinding.tvWithout.setVisibility(if (data?.isFamilyUser == true) View.VISIBLE else View.GONE)
            } else {
                // Any state other than Success ends the pull-to-refresh spinner started by the
                // refresh listener.
                mBinding.refreshLayout.finishRefresh()
            }
        }

        viewModel.verifyTransferData.observe(this) {
            // Only an exact value of 1 shows the transfer button. A null value or any other number
            // hides it.
            if (it != null && it == 1) {
                mBinding.tvTransfer.show()
            } else {
                mBinding.tvTransfer.gone()
            }
        }
    }

    override fun initClicks() {
        // A refresh reloads all three view-model requests. The bank card is not reloaded here;
        // only onResume does that.
        mBinding.refreshLayout.setOnRefreshListener {
            initData()
        }

        // Every listener forwards to the single onClick, which picks the action by view id. A new
        // clickable view needs both a line here and a branch there.
        mBinding.ivBack.setOnClickListener { v -> onClick(v) }
        mBinding.tvDetail1.setOnClickListener { v -> onClick(v) }
        mBinding.tvRecharge.setOnClickListener { v -> onClick(v) }
        mBinding.tvTransfer.setOnClickListener { v -> onClick(v) }
        mBinding.tvDetail2.setOnClickListener { v -> onClick(v) }
        mBinding.tvExchange.setOnClickListener { v -> onClick(v) }
        mBinding.tvWithout.setOnClickListener { v -> onClick(v) }
        mBinding.tvDetail3.setOnClickListener { v -> onClick(v) }
        mBinding.tvExchangeCoin.setOnClickListener { v -> onClick(v) }
        mBinding.ivBg4.setOnClickListener { v -> onClick(v) }
        mBinding.tvDetail5.setOnClickListener { v -> onClick(v) }
        mBinding.tvExchange5.setOnClickListener { v -> onClick(v) }
    }

    private fun onClick(view: View) {
        val intent: Intent
        when (view.id) {
            // The three detail buttons and tvDetail5 all open FinanceRecordActivity. They differ
            // only in the walletType extra, which selects which ledger is listed.
            R.id.tvDetail1 -> {
                intent = Intent(this@WalletActivity, FinanceRecordActivity::class.java)
                intent.putExtra("walletType", WalletTypeEnum.STAR_DIAMOND.value)
                startActivity(intent)
            }

            R.id.tvDetail2 -> {
                intent = Intent(this@WalletActivity, FinanceRecordActivity::class.java)
                intent.putExtra("walletType", WalletTypeEnum.PINK_DIAMOND_FREEZE.value)
                startActivity(intent)
            }

            R.id.tvDetail3 -> {
                intent = Intent(this@WalletActivity, FinanceRecordActivity::class.java)
                intent.putExtra("walletType", WalletTypeEnum.GOLD_COINS_FREEZE.value)
                startActivity(intent)
            }

            R.id.ivBg4 -> {
                // The bank card screen needs authorization. Otherwise a dialog offers
                // PackageAuthActivity, and both dialog buttons dismiss it.
                if (isAuth == 1) {
                    startActivity(Intent(this@WalletActivity, MyBankActivity::class.java))
                } else {
                    DialogHelper.createDialog(
                        this@WalletActivity,
                        getString(R.string.hint),
                        getString(R.string.package_auth_hint),
                        getString(R.string.gotoauth),
                        {
                            startActivity(Intent(this@WalletActivity, PackageAuthActivity::class.java))
                            it.dismiss()
                        },
                        "放弃",
                        {
                            it.dismiss()
                        }
                    ).show()
                }
            }

            R.id.tvDetail5 -> {
                intent = Intent(this@WalletActivity, FinanceRecordActivity::class.java)
                intent.putExtra("walletType", WalletTypeEnum.GOLD_COINS_GAME.value)
                startActivity(intent)
            }

            R.id.tvWithout -> {
                // Withdrawal uses the same authorization gate. On success it opens
                // WalletOut2Activity, whose results can come back as a WALLET_OUT event.
                if (isAuth != 1) {
                    DialogHelper.createDialog(
                        this@WalletActivity,
                        getString(R.string.hint),
                        getString(R.string.need_auth_hint),
                        getString(R.string.gotoauth),
                        {
                            startActivity(Intent(this@WalletActivity, PackageAuthActivity::class.java))
                            it.dismiss()
                        },
                        getString(R.string.cancel),
                        {
                            it.dismiss()
                        }
                    ).show()
                } else {
                    startActivity(Intent(this, WalletOut2Activity::class.java))
                }
            }

            R.id.tvExchange -> {
                if (isAuth != 1) {
                    DialogHelper.createDialog(
                        this@WalletActivity,
                        getString(R.string.hint),
                        getString(R.string.need_auth_hint),
                        getString(R.string.gotoauth),
                        {
                            startActivity(Intent(this@WalletActivity, PackageAuthActivity::class.java))
                            it.dismiss()
                        },
                        getString(R.string.cancel),
                        {
                            it.dismiss()
                        }
                    ).show()
                } else {
                    // Exchange opens a web page, with its address taken from AppStateHolder's URL
                    // configuration and a localized title.
                    intent = Intent(this@WalletActivity, WebViewActivity::class.java)
                    intent.putExtra("url", AppStateHolder.UrlConfig.transDiamondUrl)
                    intent.putExtra("title", getString(R.string.exchange_xingzuan))
                    startActivity(intent)
                }
            }

            R.id.tvExchange5 -> {
                if (isAuth != 1) {
                    DialogHelper.createDialog(
                        this@WalletActivity,
                        getString(R.string.hint),
                        getString(R.string.need_auth_hint),
                        getString(R.string.gotoauth),
                        {
                            startActivity(Intent(this@WalletActivity, PackageAuthActivity::class.java))
                            it.dismiss()
                        },
                        getString(R.string.cancel),
                        {
                            it.dismiss()
                        }
                    ).show()
                } else {
                    intent = Intent(this@WalletActivity, WebViewActivity::class.java)
                    intent.putExtra("url", AppStateHolder.UrlConfig.gameCoinExchangeUrl)
                    intent.putExtra("title", getString(R.string.exchange_gamecion))
                    startActivity(intent)
                }
            }

            // Request code 1 is passed, but onActivityResult reloads the data for any request and
            // result code.
            R.id.tvRecharge -> startActivityForResult(Intent(this@WalletActivity, RechargeActivity::class.java), 1)
            R.id.ivBack -> finish()
            R.id.tvExchangeCoin -> {
                intent = Intent(this@WalletActivity, WebViewActivity::class.java)
                intent.putExtra("url", AppStateHolder.UrlConfig.urlCoinShop)
                intent.putExtra("title", R.string.tab_shop)
                startActivity(intent)
            }

            R.id.tvTransfer -> {
                // Transfer has two gates checked in order: authorization first, opened through the
                // ARouter path "/auth/AuthActivity", then a configured second password.
                // TransferActivity opens only when both pass.
                if (isAuth != 1) {
                    DialogHelper.createDialog(
                        this,
                        getString(R.string.hint),
                        getString(R.string.need_auth_hint),
                        getString(R.string.gotoauth),
                        {
                            ARouter.getInstance().build("/auth/AuthActivity").navigation()
                            it.dismiss()
                        },
                        getString(R.string.cancel),
                        {
                            it.dismiss()
                        }
                    ).show()
                } else if (!AppConfig.isSecondPwdSet) {
                    DialogHelper.createDialog(
                        this,
                        getString(R.string.hint),
                        "使用该功能需要先设置二级密码",
                        "去设置",
                        {
                            startActivity(Intent(this, AccountSecurityActivity::class.java))
                            it.dismiss()
                        },
                        getString(R.string.cancel),
                        {
                            it.dismiss()
                        }
                    ).show()
                } else {
                    startActivity(Intent(this, TransferActivity::class.java))
                }
            }
        }
    }

    private fun getBankcardList() {
        // Builds the bank card request through RequestHelper, bound to this activity. Nothing runs
        // until the subscribe call at the end of this method.
        val observable = RequestHelper.request(
            this,
            RetrofitClient.createService(WalletApi::class.java).bankcardList
        )

        val subscriber = ProgressSubscriber<ResultEntity<BankListEntity>?>(this, object : HttpOnNextListener<ResultEntity<BankListEntity>?>() {
            // Errors are swallowed, so a failed request leaves the card number and logo as they
            // were.
            override fun error(e: Throwable) {
            }

            override fun onNext(t: ResultEntity<BankListEntity>?) {
                // A null response or null data ends the callback without touching the views.
                val entity = t?.data ?: return
                // 默认显示第一个绑定的银行卡
                if (entity.list.size > 0) {
                    // Only the masked tail of the first card is shown, behind a fixed four-group
                    // prefix. For example, a cardNoMask of 1234 shows as "**** **** **** 1234".
                    mBinding.tvCardNo.text = "**** **** **** " + entity.list[0].cardNoMask

                    // The logo is loaded from the first card's bankLogo, with ic_wallet_bank used
                    // as the placeholder.
                    ImageLoader.loadImage(
                        entity.list[0].bankLogo,
                        mBinding.ivBankLogo,
                        ImageLoader.placeholderOptions(R.drawable.ic_wallet_bank)
                    )
                }
            }
        })

        observable.subscribe(subscriber)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads profile, wallet and transfer permission after any child activity started for a
        // result, such as RechargeActivity, returns.
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen. It refreshes the three balances from the local user
        // record without waiting for a network call, then fetches the bank card again.
        val user: User = GreenDaoManager.getInstance().userDao
        mBinding.tvCoin.setText(NumberUtil.scaleMoney(user.coin))
        mBinding.tvStarChen.setText(NumberUtil.scaleMoney(user.starChen))
        mBinding.tvGoldBalance.setText(NumberUtil.scaleMoney(user.goldBalance))
        getBankcardList()
    }
}
