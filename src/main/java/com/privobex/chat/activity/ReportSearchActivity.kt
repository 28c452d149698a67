/*
 * Runs a search screen for picking a user or a room. Pressing Enter or the search key reveals a
 * two-tab pager and starts a search in both result fragments. The fragments hand back a choice
 * through onUserResult or onRoomResult, which return it to the caller as the activity result and
 * close the screen. getSearchKey lets callers read the current query.
 */
package com.privobex.chat.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import cn.calrorix.databinding.AcReportSearchBinding
import cn.calrorix.hh.base.BaseActivity
import cn.calrorix.hh.base.ext.gone
import cn.calrorix.hh.base.ext.show
import cn.calrorix.hh.base.net.model.RoomPageEntity
import cn.calrorix.hh.base.net.model.SearchEntity
import cn.calrorix.hh.me.vm.MeViewModel
import cn.calrorix.hh.mt.adapter.TabTitleAdapter
import cn.calrorix.hh.mt.fragment.SearchRoomFragment
import cn.calrorix.hh.mt.fragment.SearchUserFragment

import com.csh.chat.app.R
import com.gyf.immersionbar.ImmersionBar

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import net.lucode.hackware.magicindicator.ViewPagerHelper

import x.lib.utils.XKeyboardUtil

class ReportSearchActivity : BaseActivity<AcReportSearchBinding>(R.layout.ac_report_search) {
    private val viewModel: MeViewModel by viewModels()
    /**
     * Looks up the fragment by the tag FragmentPagerAdapter gives page 0, so after recreation the
     * restored instance is reused instead of building a second, detached one. A new fragment is
     * created only when no tagged fragment exists.
     */
    private val userFragment: SearchUserFragment by lazy {
        supportFragmentManager.findFragmentByTag("android:switcher:${mBinding.vpResult.id}:0") as? SearchUserFragment
            ?: SearchUserFragment()
    }
    /**
     * Same tag lookup for page 1, the room page returned by getItem for any position other than 0.
     */
    private val roomFragment: SearchRoomFragment by lazy {
        supportFragmentManager.findFragmentByTag("android:switcher:${mBinding.vpResult.id}:1") as? SearchRoomFragment
            ?: SearchRoomFragment()
    }


    private fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivClear -> mBinding.etSearch.setText("")
            R.id.tvCancel -> {
                finish()
            }
        }
    }

    /**
     * The indicator and pager stay hidden until the first search and are never hidden again. Both
     * fragment calls are posted to the edit text's queue, so they run after the key listener has
     * returned.
     */
    private fun search() {
        mBinding.magicIndicator.show()
        mBinding.vpResult.show()
        mBinding.etSearch.post {
            userFragment.doSearch()
            roomFragment.initSearchKey()
        }
    }

    override fun initData() {
    }

    override fun initClicks() {
        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The clear button is shown only while the field holds at least one character, and an
            // empty or null text hides it.
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) mBinding.ivClear.gone() else mBinding.ivClear.show()
            }
        })

        // Only the key-up event runs search(), so one press searches once, and that event is
        // consumed. The key-down and all other keys return false and keep their default handling.
        mBinding.etSearch.setOnKeyListener { v, keyCode, event ->
            if ((keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) && event.action == KeyEvent.ACTION_UP) {
                search()
                return@setOnKeyListener true
            }
            false
        }
        mBinding.ivClear.setOnClickListener { view -> onClick(view) }
        mBinding.tvCancel.setOnClickListener { view -> onClick(view) }
    }

    override fun initView() {
        // Pushes the cancel button below the status bar by using the bar's height as the top
        // margin.
        val params = mBinding.tvCancel.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = ImmersionBar.getStatusBarHeight(this)
        mBinding.tvCancel.layoutParams = params
        // The two titles set both the page count (2) and the tab labels. Index 0 is users and
        // index 1 is rooms, matching getItem and the fragment tags.
        val string = arrayOf(getString(R.string.search_user), getString(R.string.search_room))
        mBinding.vpResult.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return string.size
            }

            override fun getItem(position: Int): Fragment {
                return when (position) {
                    0 -> userFragment
                    else -> roomFragment
                }
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return string[position]
            }
        }
        val navigator = CommonNavigator(this)
        navigator.isAdjustMode = true
        // A tab click moves the pager. ViewPagerHelper.bind below keeps the indicator in step when
        // the pager is swiped.
        val titleAdapter = object : TabTitleAdapter(this, string) {
            override fun onTabClicked(index: Int) {
                mBinding.vpResult.currentItem = index
            }
        }
        titleAdapter.setTextSize(16, 16)
        titleAdapter.setColors(R.color.txt_white_60, R.color.txt_white)
        titleAdapter.setIndicatorSize(0,0,0)
        navigator.adapter = titleAdapter
        navigator.isAdjustMode = true
        mBinding.magicIndicator.setNavigator(navigator)
        ViewPagerHelper.bind(mBinding.magicIndicator, mBinding.vpResult)
    }

    override fun initListener() {
    }

    override fun onResume() {
        super.onResume()

        // Opens the keyboard 300 ms after every resume, not only the first one.
        mBinding.etSearch.postDelayed({ XKeyboardUtil.showKeyboard(this, mBinding.etSearch) }, 300)
    }

    /**
     * Returns the chosen user under the "userInfo" extra with RESULT_OK and closes the screen.
     */
    fun onUserResult(userInfo: SearchEntity) {
        val intent = android.content.Intent()
        intent.putExtra("userInfo", userInfo)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Returns the chosen room under the "roomInfo" extra with RESULT_OK and closes the screen.
     */
    fun onRoomResult(roomInfo: RoomPageEntity) {
        val intent = android.content.Intent()
        intent.putExtra("roomInfo", roomInfo)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Returns the raw field text, which may be empty.
     */
    fun getSearchKey(): String {
        return mBinding.etSearch.text.toString()
    }
}
