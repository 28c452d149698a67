/*
 * Shows the transfer history in a list paged by cursor, with lastId passed to
 * MeViewModel.getTransferOtherHis as the cursor. A null lastId asks for the first batch. After
 * each non-empty success, lastId becomes the last row's hisId so load-more continues from there.
 * Pull-to-refresh clears it to start over.
 */
package com.privobex.chat.activity

import android.os.Bundle
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout

import cn.calrorix.databinding.AcTransferRecordBinding
import cn.calrorix.hh.base.BaseActivity
import cn.calrorix.hh.base.net.State
import cn.calrorix.hh.base.net.model.TransferModel
import cn.calrorix.hh.mt.widget.include.IncludeEmpty

import com.csh.chat.app.R
import com.gyf.immersionbar.ImmersionBar
import com.privobex.chat.adpter.TransferRecordAdapter
import com.privobex.chat.vm.MeViewModel

import x.lib.view.recycler.CustomLinearLayoutManager

class TransferRecordActivity : BaseActivity<AcTransferRecordBinding>(R.layout.ac_transfer_record) {
    private val viewModel by lazy {
        MeViewModel(this)
    }

    private val transferRecordAdapter by lazy {
        TransferRecordAdapter()
    }
    /**
     * Paging cursor: the hisId of the last row received so far, or null before the first batch.
     */
    private var lastId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        fun initStatusBar() {
            val params = mBinding.ivBack.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = ImmersionBar.getStatusBarHeight(this)
            mBinding.ivBack.layoutParams = params
        }
        initStatusBar()
        mBinding.recyclerView.layoutManager = CustomLinearLayoutManager(this)
        mBinding.recyclerView.adapter = transferRecordAdapter
        transferRecordAdapter.setEmptyView(
            IncludeEmpty(this, R.layout.empty_live)
                .setEmptyText(getString(R.string.empty))
                .setEmptyImage(R.drawable.ic_empty).view
        )
    }

    override fun initData() {
        // The first load passes a null cursor, so the observer treats the result as a fresh list.
        viewModel.getTransferOtherHis(lastId)
    }

    override fun initListener() {
        viewModel.transferHisData.observe(this) {
            it.let {
                when (it) {
                    is State.Success -> {
                        // An empty cursor means this is the first batch, so it replaces the list.
                        // Later batches are appended, and an empty appended batch ends load-more.
                        // An empty first batch does not set the no-more-data state.
                        if (lastId.isNullOrEmpty()) {
                            transferRecordAdapter.setNewInstance(it.data as MutableList<TransferModel>?)
                        } else {
                            transferRecordAdapter.addData(it.data ?: emptyList())
                            //加载过但没有数据
                            if (it.data?.isEmpty() == true)
                                mBinding.refreshLayout.finishLoadMoreWithNoMoreData()

                        }
                        // The cursor only moves on a non-empty batch, so an empty one leaves
                        // lastId unchanged. For example, if a batch ends with a row whose hisId is
                        // 42, the next load-more passes 42.
                        if (it.data != null && it.data?.isNotEmpty() == true) {
                            lastId = it.data?.last()?.hisId
                        }
                    }
                    else -> {
                        // Only non-success states stop the refresh and load-more spinners.
                        mBinding.refreshLayout.finishRefresh()
                        mBinding.refreshLayout.finishLoadMore()
                    }
                }
            }
        }
    }

    override fun initClicks() {
        mBinding.ivBack.setOnClickListener { finish() }
        mBinding.refreshLayout.setOnRefreshListener {
            // The cursor is cleared before the request so the result replaces the list, and the
            // no-more-data flag is reset afterwards.
            lastId = null
            viewModel.getTransferOtherHis(lastId)
            mBinding.refreshLayout.resetNoMoreData()
        }
        mBinding.refreshLayout.setOnLoadMoreListener {
            viewModel.getTransferOtherHis(lastId)
        }
    }
}
