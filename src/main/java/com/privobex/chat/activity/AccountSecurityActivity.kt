/*
 * Shows the account's security settings (bound phone, login password and second password) and
 * sends each row to the screen that changes it. initData asks the view models for the bound
 * account, the phone and the second-password status, and onResume calls it again, so values
 * changed on another screen show on return. The observers in initListener render each answer and
 * store the phone, its masked form and the password flag, which onClick later reads to choose a
 * destination. The password rows need a bound phone and otherwise show a dialog offering to bind
 * one, while the phone row goes straight to binding when none is bound.
 */
package com.privobex.chat.activity

import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout

import cn.calrorix.databinding.AcAccountSecurityBinding
import cn.calrorix.hh.base.BaseActivity
import cn.calrorix.hh.base.manager.DialogHelper
import cn.calrorix.hh.base.utils.AppConfig
import cn.calrorix.hh.base.utils.ResourceUtils
import cn.calrorix.hh.mt.activity.BindPhoneActivity
import cn.calrorix.hh.mt.activity.CancelAccountActivity
import cn.calrorix.hh.mt.activity.ChangePhoneNumActivity
import cn.calrorix.hh.mt.activity.LoginPwdActivity

import com.csh.chat.app.R
import com.gyf.immersionbar.ImmersionBar
import com.privobex.chat.vm.MeViewModel
import com.privobex.chat.vm.WalletViewModel

class AccountSecurityActivity : BaseActivity<AcAccountSecurityBinding>(R.layout.ac_account_security) {

    /**
     * Built directly with this activity on first use rather than through viewModels.
     */
    private val viewModel: MeViewModel by lazy { MeViewModel(this) }
    private val walletViewModel: WalletViewModel by viewModels()

    /**
     * Filled from accountData and passed on to LoginPwdActivity as isSetPwd.
     */
    private var isSetPwd = false
    /**
     * Bound phone from phoneData; null or empty means no phone is bound, which decides the screen
     * that the phone and password rows open.
     */
    private var phone: String? = null
    /**
     * Masked phone passed to later screens; it stays null until a non-empty phone arrives.
     */
    private var phonePrivacy: String? = null


    override fun initClicks() {
        mBinding.apply {
            ivBack.setOnClickListener(this@AccountSecurityActivity::onClick)

            llPhone.setOnClickListener(this@AccountSecurityActivity::onClick)
            llLoginPass.setOnClickListener(this@AccountSecurityActivity::onClick)
            llAccount.setOnClickListener(this@AccountSecurityActivity::onClick)
            llSecondPass.setOnClickListener(this@AccountSecurityActivity::onClick)
        }
    }

    override fun initData() {
        // The answers arrive through accountData and phoneData, which are observed in
        // initListener.
        viewModel.getBingAccount()
        viewModel.getPhone()

        // The second-password status shows the locally kept flag at once, then the server's
        // answer (settingStatus), which also updates the flag.
        showSecondPwd(AppConfig.isSecondPwdSet)
        walletViewModel.settingStatus()
    }

    /**
     * The label reads set or not set, using the main colour when set and a fixed colour otherwise.
     */
    private fun showSecondPwd(isSet: Boolean) {
        mBinding.tvSecondPass.text = if(isSet) "已设置" else "未设置"
        mBinding.tvSecondPass.setTextColor(if(isSet) ResourceUtils.getColor(R.color.main) else Color.parseColor("#8F1F2333"))
    }


    override fun initView() {
        // Moves the back button below the status bar by adding the bar's height as its top margin.
        val params = mBinding.ivBack.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = ImmersionBar.getStatusBarHeight(this)
        mBinding.ivBack.layoutParams = params
    }

    override fun initListener() {
        // Each server answer on secondPwdSetData replaces the locally kept value shown earlier in
        // initData.
        walletViewModel.secondPwdSetData.observe(this) { showSecondPwd(it) }

        viewModel.accountData.observe(this) {
            // A null account answer leaves the previous label and flag in place.
            it?.let {
                this.isSetPwd = it.isPassSet()
                mBinding.tvRemark.text = if (this.isSetPwd) "已设置" else "未设置"
                mBinding.tvRemark.setTextColor(if(this.isSetPwd) ResourceUtils.getColor(R.color.main) else Color.parseColor("#8F1F2333"))
            }
        }

        viewModel.phoneData.observe(this) {
            this.phone = it

            if (it.isNullOrEmpty()) {
                mBinding.tvPhone.text = "未绑定"
            } else {
                mBinding.tvPhone.text = it

                // Keeps the first 3 and last 4 characters, so 12345678901 becomes 123 **** 8901;
                // strings under 4 characters make substring throw, and the full number is kept
                // instead.
                try {
                    val front = it.substring(0, 3)
                    val end = it.substring(it.length - 4, it.length)
                    this.phonePrivacy = "$front **** $end"
                } catch (e: Exception) {
                    this.phonePrivacy = it
                }
            }
        }
    }

    override fun onResume() {
        // Reloads on every return, for example after binding a phone or setting a password on
        // another screen.
        super.onResume()
        initData()
    }


    private fun onClick(view: View) {
        when (view.id) {
            R.id.ivBack -> finish()
            R.id.llPhone -> {
                // With no bound phone the row opens binding; otherwise the current number goes to
                // the change screen.
                if (phone.isNullOrEmpty()) {
                    startActivity(Intent(this, BindPhoneActivity::class.java))
                } else {
                    val intent = Intent(this, ChangePhoneNumActivity::class.java)
                    intent.putExtra("phoneNum", phone)
                    startActivity(intent)
                }
            }

            R.id.llLoginPass -> {
                if (phone.isNullOrEmpty()) {
                    DialogHelper.createDialog(
                        this,
                        getString(R.string.hint),
                        getString(R.string.account_hint),
                        getString(R.string.go_bind),
                        {
                            startActivity(Intent(this, BindPhoneActivity::class.java))
                            it.dismiss()
                        },
                        getString(R.string.cancel),
                        {
                            it.dismiss()
                        }
                    ).show()
                } else {
                    val intent = Intent(this, LoginPwdActivity::class.java)
                    intent.putExtra("isSetPwd", this.isSetPwd)
                    intent.putExtra("phoneNums", this.phone)
                    intent.putExtra("userPhone", this.phonePrivacy)
                    startActivity(intent)
                }
            }

            R.id.llAccount -> {
                val intent = Intent(this, CancelAccountActivity::class.java)
                // Account cancellation opens whether or not a phone is bound, so the extra may be
                // null.
                intent.putExtra("phoneNums", this.phone)
                startActivity(intent)
            }

            R.id.llSecondPass -> {
                // Same check as the login-password row: without a phone a dialog offers binding,
                // and with one the code-input screen receives the full and masked numbers.
                if (phone.isNullOrEmpty() ) {
                    DialogHelper.createDialog(
                        this,
                        getString(R.string.hint),
                        getString(R.string.second_pass_hint),
                        getString(R.string.go_bind),
                        {
                            startActivity(Intent(this, BindPhoneActivity::class.java))
                            it.dismiss()
                        },
                        getString(R.string.cancel),
                        {
                            it.dismiss()
                        }
                    ).show()
                } else {
                    val intent = Intent(this, InputCodeActivity::class.java)
                    intent.putExtra("phone", this.phone)
                    intent.putExtra("phonePrivacy", this.phonePrivacy)
                    startActivity(intent)
                }
            }

        }
    }
}
