/*
 * Lets the user search for another user, pick one from the results, enter a whole amount and pass
 * it on to PassVerifyActivity, while showing the current user's coin balance from the local user
 * DAO. The screen switches between two panels: llSearch, which holds the search box and a paged
 * result list, and llTransfer, which holds the chosen user's avatar, name and amount box. Tapping
 * a row's transfer button opens llTransfer and sets targetUserId, and ivDelete goes back and
 * clears it. Every search goes through MeViewModel.search with the shared page counter, and the
 * searchData observer reads that counter to decide whether to replace or append results.
 */
package com.privobex.chat.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout

import cn.calrorix.databinding.AcTransferBinding
import cn.calrorix.hh.base.BaseActivity
import cn.calrorix.hh.base.dao.GreenDaoManager
import cn.calrorix.hh.base.ext.gone
import cn.calrorix.hh.base.ext.show
import cn.calrorix.hh.base.net.State
import cn.calrorix.hh.base.net.model.SearchEntity
import cn.calrorix.hh.base.utils.ImageLoader
import cn.calrorix.hh.mt.activity.UserActivity
import cn.calrorix.hh.mt.widget.include.IncludeEmpty

import com.csh.chat.app.R
import com.gyf.immersionbar.ImmersionBar
import com.privobex.chat.adpter.TransferUserAdapter
import com.privobex.chat.utils.NumberUtil
import com.privobex.chat.vm.MeViewModel

import x.lib.toast.XToast
import x.lib.utils.XKeyboardUtil
import x.lib.utils.XOnClickListener
import x.lib.view.recycler.CustomLinearLayoutManager

class TransferActivity : BaseActivity<AcTransferBinding>(R.layout.ac_transfer) {
    private val viewModel by lazy {
        MeViewModel(this)
    }

    private val transferUserAdapter by lazy {
        TransferUserAdapter()
    }

    /**
     * One-based page of search results. The enter or search key and pull-to-refresh reset it to 1,
     * load-more raises it, and the observer reads it. It must be set before the search call it
     * belongs to.
     */
    private var page = 1
    /**
     * Set when a row's transfer button is tapped and cleared by ivDelete. While it is null or
     * empty, tvTransfer does nothing.
     */
    private var targetUserId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(x.lib.R.anim.translate_dialog_in, R.anim.bottom_silent);
        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onCreate(savedInstanceState)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so this pair replaces the default close transition and
        // mirrors the entry animation.
        overridePendingTransition(R.anim.bottom_silent, x.lib.R.anim.translate_dialog_out);
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is reopened only while the search panel is showing. Returning with
        // llTransfer open leaves it closed.
        if (mBinding.llSearch.visibility == View.VISIBLE) {
            mBinding.llSearch.postDelayed({
                XKeyboardUtil.showKeyboard(this, mBinding.etSearch)
            }, 300)
        }
    }

    override fun initView() {
        fun initStatusBar() {
            val params: ConstraintLayout.LayoutParams =
                mBinding.ivBack.layoutParams as ConstraintLayout.LayoutParams
            // Offsets the back button by the status bar height so it sits below the status bar.
            params.topMargin = ImmersionBar.getStatusBarHeight(this)
            mBinding.ivBack.layoutParams = params
        }

        initStatusBar()
        mBinding.recyclerView.layoutManager = CustomLinearLayoutManager(this)

        mBinding.recyclerView.adapter = transferUserAdapter
        transferUserAdapter.setEmptyView(
            IncludeEmpty(this, R.layout.empty_live)
                .setEmptyText(getString(R.string.empty))
                .setEmptyImage(R.drawable.ic_empty).view
        )
    }

    override fun initData() {
        GreenDaoManager.getInstance().userDao.let {
            // The balance text comes from the cached user record's coin field as formatted by
            // NumberUtil.scaleMoney. It is not fetched from the network here.
            mBinding.tvBalance.text = "全部钻石 ${NumberUtil.scaleMoney(it.coin)}"
        }
    }

    override fun initListener() {
        viewModel.searchData.observe(this) {
            when (it) {
                is State.Success -> {
                    // Page 1 replaces the whole list, and any later page appends. A null body on a
                    // later page appends nothing.
                    if (page == 1) {
                        transferUserAdapter.setNewInstance(it.data as MutableList<SearchEntity>?)
                    } else {
                        it.data?.let { data -> transferUserAdapter.addData(data) }
                    }
                    // This fires on any page, including page 1, so a search with no hits also puts
                    // the list into the no-more-data state.
                    it.data.let { data ->
                        if (data.isNullOrEmpty()) {
                            mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                        }
                    }
                }
                else -> {
                    // Only non-success states stop the refresh and load-more spinners; a failed
                    // load-more steps the page back, so the next one asks for it again.
                    if (it is State.Error && page > 1) page--
                    mBinding.refreshLayout.finishRefresh()
                    mBinding.refreshLayout.finishLoadMore()
                }
            }
        }
    }

    override fun initClicks() {
        fun onClick(v: View) {
            when (v.id) {
                R.id.ivBack -> {
                    finish()
                }
                R.id.ivClear -> {
                    mBinding.etSearch.setText("")
                }
                R.id.ivDelete -> {
                    XKeyboardUtil.hideKeyboard(this)
                    targetUserId = null
                    mBinding.etMoney.setText("")
                    mBinding.llSearch.show()
                    mBinding.llTransfer.gone()
                }
                R.id.ivDetail -> {
                    startActivity(Intent(this, TransferRecordActivity::class.java))
                }
                R.id.tvTransfer -> {
                    XKeyboardUtil.hideKeyboard(this)
                    // Hides the keyboard first, then ignores the tap if no user is chosen or it
                    // follows the previous tap too quickly. This keeps a double tap from opening
                    // two verify screens.
                    if (targetUserId.isNullOrEmpty() || XOnClickListener.isFastDoubleClick()) {
                        return
                    }
                    // Empty text or a zero value shows a toast. Otherwise the raw text is sent
                    // rather than the parsed number, so an input of "007" passes the check as 7
                    // but is sent as "007".
                    mBinding.etMoney.text.toString().let { money ->
                        if (money.isEmpty() || money.toLong() == 0L) {
                            XToast.showToast("请输入有效整数")
                        } else {
                            Intent(this, PassVerifyActivity::class.java).let {
                                it.putExtra("targetUserId", targetUserId)
                                it.putExtra("money", mBinding.etMoney.text.toString())
                                startActivity(it)
                            }
                        }

                    }
                }
            }
        }
        mBinding.ivBack.setOnClickListener {
            onClick(it)
        }
        mBinding.ivClear.setOnClickListener {
            onClick(it)
        }
        mBinding.ivDetail.setOnClickListener {
            onClick(it)
        }
        mBinding.ivDelete.setOnClickListener {
            onClick(it)
        }
        mBinding.tvTransfer.setOnClickListener {
            onClick(it)
        }

        // Only afterTextChanged does work. It shows ivClear while the box has text and hides it
        // once the box is empty.
        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(mBinding.etSearch.text.toString())) {
                    mBinding.ivClear.gone()
                } else {
                    mBinding.ivClear.show()
                }
            }
        })
        // Only ACTION_UP triggers the search, so one key press sends one request rather than one
        // for down and one for up. Returning true consumes the key.
        mBinding.etSearch.setOnKeyListener { v, keyCode, event ->
            if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH)
                && event.action == KeyEvent.ACTION_UP
            ) {
                page = 1
                viewModel.search(mBinding.etSearch.text.toString(), page)
                return@setOnKeyListener true
            }
            false
        }

        // A refresh starts again from page 1 and clears the no-more-data flag that an empty result
        // had set.
        mBinding.refreshLayout.setOnRefreshListener {
            page = 1
            viewModel.search(mBinding.etSearch.text.toString(), page)
            mBinding.refreshLayout.resetNoMoreData()
        }

        mBinding.refreshLayout.setOnLoadMoreListener {
            // The page is raised before the request, and the observer lowers it again if that
            // request fails.
            page++
            viewModel.search(mBinding.etSearch.text.toString(), page)
        }

        // A tap on the row's tvTransfer chooses the transfer target. A tap elsewhere on the row is
        // handled by the item listener below, which opens the user's profile.
        transferUserAdapter.addChildClickViewIds(R.id.tvTransfer)
        transferUserAdapter.setOnItemChildClickListener { _, _, position ->
            XKeyboardUtil.hideKeyboard(this)
            transferUserAdapter.getItem(position).let {
                targetUserId = it.userId
                ImageLoader.loadAvatar(it.userAvatar, mBinding.ivHead)
                mBinding.tvUserName.text = it.userName
                mBinding.llSearch.gone()
                mBinding.llTransfer.show()
                // Shows the keyboard on the amount box 200 ms after llTransfer is made visible.
                mBinding.llTransfer.postDelayed({
                    XKeyboardUtil.showKeyboard(this, mBinding.etMoney);
                }, 200)
            }
        }
        transferUserAdapter.setOnItemClickListener { _, _, position ->
            transferUserAdapter.getItem(position).let { user ->
                Intent(this, UserActivity::class.java).let {
                    // The profile screen receives the user id under the key "USER_ID".
                    it.putExtra("USER_ID", user.userId)
                    startActivity(it)
                }
            }
        }
    }
}
