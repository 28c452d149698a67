/*
 * Screen where the user types a superior ID and binds to it through UserApi.bindAgent. Typing
 * toggles the clear icon, and the bind button checks the text and sends the request. A successful
 * reply broadcasts a MODIFY_INFO event over EventBus and closes the screen. On a failure the
 * screen stays open and shows the server message or the exception text.
 */
package cn.calrorix.hh.mt.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import app.api.RequestHelper
import app.api.RetrofitClient
import app.api.UserApi
import cn.calrorix.databinding.ActivityInvitationCodeBinding
import com.csh.chat.app.R
import org.greenrobot.eventbus.EventBus
import x.lib.eventbus.XEvent
import x.lib.retrofit.HttpOnNextListener
import x.lib.retrofit.ProgressSubscriber
import x.lib.retrofit.ResultEntity
import x.lib.toast.XToast
import x.lib.utils.XKeyboardUtil
import x.lib.view.toolbar.XToolBar

class InvitationCodeActivity : cn.calrorix.hh.base.BaseActivity<ActivityInvitationCodeBinding>(R.layout.activity_invitation_code) {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The enter animation and FLAG_SECURE are set before super.onCreate, so both are in place
        // before any content of this window is shown. FLAG_SECURE keeps the window out of
        // screenshots and off non-secure displays.
        overridePendingTransition(x.lib.R.anim.translate_dialog_in, R.anim.bottom_silent)
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onCreate(savedInstanceState)

    }

    override fun onResume() {
        super.onResume()
        if (mBinding.clSearch.visibility == View.VISIBLE)
            // The keyboard request is posted to run 300 ms later instead of at once, which gives
            // the resumed window time to take focus. It is only scheduled while the search box is
            // visible.
            mBinding.clSearch.postDelayed({
                XKeyboardUtil.showKeyboard(this, mBinding.etSearch)
            }, 300)


    }

    override fun initView() {
        XToolBar(this, mBinding.toolbar.id).mTvTitle.text = "邀请码"

        mBinding.ivClear.setOnClickListener {
            mBinding.etSearch.setText("")
        }
        mBinding.etSearch.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Reads the field instead of s, so the clear icon shows for any non-empty text and
                // hides when the text is cleared, including through ivClear.
                mBinding.ivClear.visibility = if (mBinding.etSearch.text.isNotEmpty()) View.VISIBLE else View.GONE
            }
        })
        mBinding.tvBind.setOnClickListener {
            sendBind()
        }
    }
    private fun sendBind(){
        val code = mBinding.etSearch.text.toString()
        // Only empty input is rejected here. Any other text, including spaces, is sent to the
        // server to check.
        if (code.isEmpty()){
            XToast.showToast("上级ID不能为空")
            return
        }
        RequestHelper
            .request(this, RetrofitClient.createService(UserApi::class.java).bindAgent(code))
            .subscribe(ProgressSubscriber(this, object : HttpOnNextListener<ResultEntity<*>>() {
                override fun onNext(result: ResultEntity<*>) {
                    if (result.isSuccess) {
                        // MODIFY_INFO carries no payload and tells other EventBus subscribers that
                        // user info changed. It is posted before finish, while this screen is
                        // still alive.
                        EventBus.getDefault().post(XEvent("MODIFY_INFO",null))
                        XToast.showToast("绑定成功")
                        finish()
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
