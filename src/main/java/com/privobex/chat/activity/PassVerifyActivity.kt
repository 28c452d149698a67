/*
 * Confirms a currency gift with a payment password: the target user and amount from the intent go
 * with the completed code to MeViewModel.transferCurrency. A result of 1 toasts success and closes
 * TransferActivity and this screen, and loading states drive the loading dialog. The screen uses
 * paired transitions in onCreate and finish, and onResume raises the keyboard on the code view.
 */
package com.privobex.chat.activity

import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import cn.calrorix.databinding.AcPassVerifyBinding
import cn.calrorix.hh.base.BaseActivity
import cn.calrorix.hh.base.net.State
import cn.calrorix.hh.base.weight.verification.VerificationCodeView
import com.csh.chat.app.R
import com.gyf.immersionbar.ImmersionBar
import com.privobex.chat.vm.MeViewModel
import x.lib.toast.XToast
import x.lib.utils.XAppManager
import x.lib.utils.XKeyboardUtil

/**
 * 支付密码验证
 */
class PassVerifyActivity : BaseActivity<AcPassVerifyBinding>(R.layout.ac_pass_verify) {

    private var targetUserId: String? = null
    private var money: String? = null
    private val viewModel by lazy { MeViewModel(this@PassVerifyActivity) }

    override fun finish() {
        super.finish()
        // Runs after super.finish so this exit animation replaces the default; the back button and
        // the success path both end here.
        overridePendingTransition(R.anim.bottom_silent, x.lib.R.anim.translate_dialog_out)
    }

    override fun initBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.background).init()
    }

    override fun initClicks() {
        mBinding.ivBack.setOnClickListener {
            this.finish()
        }
        mBinding.tvForget.setOnClickListener { startActivity(Intent(this, AccountSecurityActivity::class.java)) }
        mBinding.vcvCode.setOnInputVerificationCodeListener(object :
            VerificationCodeView.OnInputVerificationCodeListener {
            override fun onInputVerificationCodeComplete() {
                // Both extras must be present, since the non-null assertions throw when either is
                // missing.
                viewModel.transferCurrency(targetUserId!!, money!!, mBinding.vcvCode.text.toString())
            }
        })
    }

    override fun initData() {
        targetUserId = intent.getStringExtra("targetUserId")
        money = intent.getStringExtra("money")
    }

    override fun initView() {

        var layoutParams = mBinding.ivBack.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this)
        mBinding.ivBack.layoutParams = layoutParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Pairs translate_dialog_in for this screen with bottom_silent for the one beneath,
        // mirrored in finish.
        overridePendingTransition(x.lib.R.anim.translate_dialog_in, R.anim.bottom_silent);
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Delays the keyboard request by 300 ms, and repeats it each time the screen resumes.
        mBinding.vcvCode.postDelayed({
            XKeyboardUtil.showKeyboard(this@PassVerifyActivity, mBinding.vcvCode)
        }, 300)
    }

    override fun initListener() {
        viewModel.transferCurrencyData.observe(this) {
            when (it) {
                is State.Success -> {
                    // Only a data value of 1 counts as success; any other value toasts failure and
                    // leaves the screen open.
                    if (it.data!! == 1) {
                        XToast.showToast("赠送成功")
                        XAppManager.getAppManager().finishActivity(TransferActivity::class.java)
                        finish()
                    } else {
                        XToast.showToast("赠送失败")
                    }
                }
                is State.Loading -> handlerLoading(it)
                else -> dismissLoadingDialog()
            }
        }
    }
}
