/*
 * Shows a user's earnings. The name, avatar and superior ID come from the launching Intent, and
 * the all-time, today and yesterday totals come from UserApi.gameIncome. onCreate sets
 * placeholders of 0, and each onResume reruns the request and replaces them, so coming back to the
 * screen refreshes the numbers.
 */
package cn.calrorix.hh.mt.activity

import android.annotation.SuppressLint
import android.os.Bundle
import app.api.RequestHelper
import app.api.RetrofitClient
import app.api.UserApi
import cn.calrorix.databinding.AcMyEarningsBinding
import cn.calrorix.hh.base.msg.EarningsMsg
import com.csh.chat.app.R
import x.lib.retrofit.HttpOnNextListener
import x.lib.retrofit.ProgressSubscriber
import x.lib.retrofit.ResultEntity
import x.lib.toast.XToast
import x.lib.view.toolbar.XToolBar

class MyEarningsActivity :
    cn.calrorix.hh.base.BaseActivity<AcMyEarningsBinding>(R.layout.ac_my_earnings) {
    override fun initView() {
        super.initView()
        XToolBar(this, mBinding.toolbar.id).mTvTitle.text = "我的收益"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras become empty strings, so the views below are never given null.
        val userName = intent.getStringExtra("name")?:""
        val gameAgentId = intent.getStringExtra("gameAgentId")?:""
        val userHeadIcon = intent.getStringExtra("head")?:""
        val animationId = intent.getStringExtra("animationId")?:""
        mBinding.tvName.text = userName
        mBinding.userHead.loadHead(userHeadIcon, animationId)
        // An empty gameAgentId and "0" both mean no superior is bound. For example, "0" shows the
        // not-bound text, while "125" shows 上级ID:125.
        mBinding.tvAgentId.text =
            if (gameAgentId.isEmpty() || gameAgentId == "0") "您还未绑定上级" else "上级ID:$gameAgentId"
        mBinding.tvAll.text = "0"
        mBinding.tvToday.text = "今日预计收益:0"
        mBinding.tvYesterday.text = "昨日收益:0"

    }

    override fun onResume() {
        super.onResume()
        // Fetched on every resume, not just once, so the figures update after returning from
        // another screen. The 0 placeholders stay until the first reply arrives.
        getEarnings()
    }



    private fun getEarnings() {
        RequestHelper
            .request(
                this,
                RetrofitClient.createService(UserApi::class.java).gameIncome
            )
            .subscribe(ProgressSubscriber(this, object : HttpOnNextListener<ResultEntity<EarningsMsg>>() {
                @SuppressLint("SetTextI18n")
                override fun onNext(result: ResultEntity<EarningsMsg>) {
                    if (result.isSuccess) {
                        // Each null field falls back to "0", matching the placeholders. A failed
                        // reply keeps the previous values and only shows a toast.
                        mBinding.tvAll.text = result.data.all ?: "0"
                        mBinding.tvToday.text = "今日预计收益:${result.data.today ?: "0"}"
                        mBinding.tvYesterday.text = "昨日收益:${result.data.yesterday ?: "0"}"
                    } else {
                        XToast.showToast(result.msg)
                    }
                }

                override fun error(e: Throwable) {
                    XToast.showToast(e.message)
                }
            }))
    }
}
