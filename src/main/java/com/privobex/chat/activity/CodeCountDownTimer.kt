/*
 * Counts 60 seconds down in one-second ticks on InputCodeActivity's send button, showing the
 * seconds left, then re-enables it with resend text.
 */
package com.privobex.chat.activity

import android.graphics.Color
import android.os.CountDownTimer

/**
 * 重新发送倒计时
 */
class CodeCountDownTimer(private val activity: InputCodeActivity): CountDownTimer(60000,1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 59400 ms shows 59s.
        activity.mBinding.tvSend.text = "${(millisUntilFinished/1000).toString()}s"
        activity.mBinding.tvSend.setTextColor(Color.parseColor("#3D1F2333"))
    }

    override fun onFinish() {
        activity.mBinding.tvSend.isEnabled=true
        activity.mBinding.tvSend.text = "重新发送验证码"
        activity.mBinding.tvSend.setTextColor(Color.parseColor("#8F1F2333"))
    }
}
