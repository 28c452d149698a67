/*
 * Sets up data-binding fragments and keeps an EventBus subscription for the fragment's whole life.
 * Registration happens in onCreate, guarded against registering twice, and ends in onDestroy, so
 * events keep arriving while the view is torn down and rebuilt. Subclasses receive them by
 * overriding onXEventMainThread. The init hooks run in onViewCreated, so they run again whenever
 * the view is recreated, and mBinding then refers to the new view.
 */
package cn.calrorix.hh.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import x.lib.base.activity.XBaseFragment
import x.lib.eventbus.XEvent

/**
 * Base of the data-binding fragments: inflates the layout into mBinding, then runs initArgs,
 * initView, initClicks, initListener and initData once the view exists; XEvents arrive in
 * onXEventMainThread on the main thread.
 */
abstract class BaseFragment<VB : ViewDataBinding>(@LayoutRes private val layoutId: Int) : XBaseFragment() {
    lateinit var mBinding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArgs()
        initView()
        initClicks()
        initListener()
        initData()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    open fun initArgs() {
    }

    open fun initView() {
    }

    open fun initClicks() {
    }

    open fun initListener() {
    }

    open fun initData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onXEventMainThread(event: XEvent) {
    }
}
