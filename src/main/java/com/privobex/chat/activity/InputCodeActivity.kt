/*
 * Handles SMS code entry: initData shows phonePrivacy and requests a code, and each successful
 * send collected in initListener disables the send button and restarts a CodeCountDownTimer, which
 * writes to mBinding and re-enables the button after 60 seconds. The timer is released before
 * every restart and on destroy. A complete code opens SecondPasswordActivity with it and closes
 * this screen.
 */
package com.privobex.chat.activity

import android.content.Intent
import android.os.CountDownTimer
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import cn.calrorix.databinding.AcInputCodeBinding
import cn.calrorix.hh.base.net.State
import cn.calrorix.hh.base.BaseActivity
import cn.calrorix.hh.base.weight.verification.VerificationCodeView
import com.csh.chat.app.R
import com.gyf.immersionbar.ImmersionBar
import com.privobex.chat.vm.WalletViewModel
import kotlinx.coroutines.flow.collect
import x.lib.utils.XOnClickListener

/**
 * 输入验证码 界面
 */
class InputCodeActivity : BaseActivity<AcInputCodeBinding>(R.layout.ac_input_code) {

    private val walletViewModel: WalletViewModel by viewModels()
    private var phone: String? = null
    private var phonePrivacy: String? = null

    // 重新发送验证码定时器
    var timer: CountDownTimer? = null

    /**
     *释放定时器资源
     */
    fun releaseTimer() {
        // Cancel first so no pending tick touches the views; setting it to null makes a repeat
        // call do nothing.
        timer?.cancel()
        timer = null
    }

    override fun initBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()
    }

    override fun initClicks() {
        mBinding.ivBack.setOnClickListener {
            this.finish()
        }
        mBinding.tvSend.setOnClickListener {
            if (XOnClickListener.isFastDoubleClick()) return@setOnClickListener
            walletViewModel.sendSmsCode()
        }

        // 验证码输入完成
        mBinding.vcvCode.setOnInputVerificationCodeListener(object : VerificationCodeView.OnInputVerificationCodeListener {
            override fun onInputVerificationCodeComplete() {
                val intent = Intent(this@InputCodeActivity, SecondPasswordActivity::class.java)
                // Hands the completed digits on under the "code" extra.
                intent.putExtra("code", mBinding.vcvCode.text.toString())
                startActivity(intent)
                // Finishing drops this screen, so going back from the next screen does not return
                // to it.
                this@InputCodeActivity.finish()
            }
        })
    }

    override fun initData() {
        phone = intent.getStringExtra("phone")
        phonePrivacy = intent.getStringExtra("phonePrivacy")
        mBinding.tvHint.text = "验证码已发送至+86 $phonePrivacy"
        walletViewModel.sendSmsCode()
    }

    override fun initView() {

        var layoutParams = mBinding.ivBack.layoutParams as ConstraintLayout.LayoutParams
        // Pushes the back icon below the status bar, which the immersive bar lets content draw
        // under.
        layoutParams.topMargin =  ImmersionBar.getStatusBarHeight(this)
        mBinding.ivBack.layoutParams = layoutParams
    }

    override fun onDestroy() {
        // Cancels the countdown first so no later tick writes to this activity's views.
        releaseTimer()
        super.onDestroy()
    }

    override fun initListener() {
        // Collection starts once the activity is created and is cancelled with lifecycleScope on
        // destroy.
        lifecycleScope.launchWhenCreated {
            walletViewModel.sendSmsCodeResp.collect {
                // Only a sent code starts the countdown; a refusal or a failed request has already
                // been toasted (HttpRepository) and leaves the button as it was.
                if (it !is State.Success) return@collect
                // 验证码已发送，开始倒计时
                mBinding.tvSend.isEnabled = false
                // Cancelling any running timer first keeps a single countdown, even when a send
                // succeeds in the middle of one.
                releaseTimer()
                timer = CodeCountDownTimer(this@InputCodeActivity).start()
                // A code the server hands back (a test environment does) is filled in, as the
                // login screen does; a complete code moves on.
                it.data?.code?.takeIf { code -> code.isNotEmpty() }?.let { code -> mBinding.vcvCode.setText(code) }
            }
        }
    }
}
