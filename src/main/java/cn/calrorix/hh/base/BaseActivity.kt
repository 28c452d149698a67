/*
 * Sets up every data-binding screen and gives it one loading dialog. Subclasses hook in through
 * initView, initListener, initData and onEvent, because initViews and onXEventMainThread are
 * final. handlerLoading turns a State.Loading into showing or hiding the CustomDialog that
 * CustomDialog.getInstance gives for this activity.
 */
package cn.calrorix.hh.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.calrorix.hh.base.net.State
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import x.lib.base.activity.XBaseActivity
import x.lib.base.dialog.CustomDialog
import x.lib.eventbus.XEvent

/**
 * Base of the data-binding screens: fills the @Autowired extras, binds the layout into mBinding,
 * then runs initBar, initView, initClicks, initListener and initData; XEvents arrive in onEvent on
 * the main thread.
 */
abstract class BaseActivity<VB : ViewDataBinding>(@LayoutRes private val layoutId: Int) : XBaseActivity() {
    lateinit var mBinding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the layout is bound and before any init hook, so the hooks can
        // already read the injected fields.
        ARouter.getInstance().inject(this)
        mBinding = DataBindingUtil.setContentView(this, layoutId)
        initBar()
        initViews()
        initClicks()
        initListener()
        initData()
    }

    override fun onDestroy() {
        dismissLoadingDialog()
        super.onDestroy()
    }

    /**
     * Transparent status bar with dark icons; the screens put their top views below it.
     */
    open fun initBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
    }

    final override fun initViews() {
        initView()
    }

    open fun initView() {
    }

    open fun initListener() {
    }

    open fun initData() {
    }

    final override fun onXEventMainThread(event: XEvent) {
        onEvent(event)
    }

    open fun onEvent(event: XEvent) {
    }

    fun handlerLoading(state: State.Loading) {
        if (state.isLoading) showLoadingDialog() else dismissLoadingDialog()
    }

    fun showLoadingDialog() {
        // Nothing is shown once the activity is finishing or destroyed, so a Loading state that
        // arrives after the user leaves the screen opens no dialog.
        if (!isFinishing && !isDestroyed) {
            CustomDialog.getInstance(this).show()
        }
    }

    fun dismissLoadingDialog() {
        if (!isFinishing) {
            CustomDialog.getInstance(this).dismiss()
        }
    }
}
