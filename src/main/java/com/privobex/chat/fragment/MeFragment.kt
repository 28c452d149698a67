/*
 * Builds the "Me" tab, which shows the signed-in user's header, counters and a grid of menu
 * shortcuts. initData asks MeViewModel for profile, noble, unread-visitor data and game URLs, and
 * the observers in initListener write the results into the binding. setUserInfo fills the header
 * and adds or removes two menu tabs that depend on the profile. Header clicks go through onClick
 * by view id, and menu clicks go through dispatchToActivity by tab title. Login, logout and
 * profile events from XEvent re-run these same steps, so the screen never holds a second copy of
 * the login state.
 */
package com.privobex.chat.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import cn.calrorix.databinding.FrMeBinding
import cn.calrorix.hh.base.BaseFragment
import cn.calrorix.hh.base.dao.GreenDaoManager
import cn.calrorix.hh.base.ext.gone
import cn.calrorix.hh.base.ext.setDrawable
import cn.calrorix.hh.base.ext.show
import cn.calrorix.hh.base.net.State
import cn.calrorix.hh.base.net.model.UserEntity
import cn.calrorix.hh.base.utils.AppConfig
import cn.calrorix.hh.base.utils.ImageLoader
import cn.calrorix.hh.base.utils.ResourceUtils
import cn.calrorix.hh.mt.activity.BaseActivity
import cn.calrorix.hh.mt.activity.CertificationActivity
import cn.calrorix.hh.mt.activity.CollectActivity
import cn.calrorix.hh.mt.activity.FansFollowActivity
import cn.calrorix.hh.mt.activity.FeedbackActivity
import cn.calrorix.hh.mt.activity.InvitationCodeActivity
import cn.calrorix.hh.mt.activity.MyAudioActivity
import cn.calrorix.hh.mt.activity.MyEarningsActivity
import cn.calrorix.hh.mt.activity.OrderCenterActivity
import cn.calrorix.hh.mt.activity.PackageActivity
import cn.calrorix.hh.mt.activity.PosterActivity
import cn.calrorix.hh.mt.activity.SettingActivity
import cn.calrorix.hh.mt.activity.TaskCenterActivity
import cn.calrorix.hh.mt.activity.UserActivity
import cn.calrorix.hh.mt.activity.UserSetActivity
import cn.calrorix.hh.mt.activity.VisitorActivity
import cn.calrorix.hh.mt.activity.VowCenterActivity
import cn.calrorix.hh.mt.activity.WebViewActivity
import cn.calrorix.hh.mt.adapter.MeMenuAdapter
import cn.calrorix.hh.mt.adapter.MeMenuAdapter.MenuTab
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.privobex.chat.activity.ReportActivity
import com.privobex.chat.activity.WalletActivity
import com.privobex.chat.vm.MeViewModel
import com.privobex.chat.vm.WalletViewModel
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import config.AppStateHolder.UrlConfig
import x.lib.eventbus.XEvent
import x.lib.toast.XToast
import x.lib.utils.XNumUtils
import x.lib.utils.XSystemUtil
import org.greenrobot.eventbus.EventBus
import com.csh.chat.app.R

class MeFragment : BaseFragment<FrMeBinding>(R.layout.fr_me) {

    /**
     * Built lazily with requireContext(), so it must first be used while the fragment is attached.
     * It is a plain object owned by this fragment instance and is not obtained from a ViewModel
     * provider.
     */
    private val viewModel by lazy {
        MeViewModel(requireContext())
    }

    /**
     * Scoped to this fragment by the viewModels delegate. Only its two request methods are called
     * in this file.
     */
    private val walletViewModel by viewModels<WalletViewModel>()
    /**
     * Holds the last profile passed to setUserInfo. The ID-copy click and the earnings tab read
     * it, and while it is null the copy gets a null id and the earnings tab does nothing.
     */
    private var userInfo: UserEntity? = null

    /**
     * Switches the header between logged-in and guest looks. The logged-in branch only reveals
     * views, because their contents come later from setUserInfo. The guest branch resets the
     * avatar, the nickname prompt, every counter to "0" and the unread badge text.
     */
    private fun checkLogin() {
        if (GreenDaoManager.getInstance().isLogin) {
            mBinding.llTags.show()
            mBinding.tvSex.show()
            mBinding.tvID.show()
        } else {
            mBinding.userHead.showAvatar(R.drawable.ic_me_avatar_login)
            mBinding.userHead.clear()
            mBinding.tvNickname.text = "请登录"
            mBinding.llTags.gone()
            mBinding.tvSex.gone()
            mBinding.tvID.gone()
            mBinding.tvFollowCount.text = "0"
            mBinding.tvFansCount.text = "0"
            mBinding.tvInterviewee.text = "0"
            mBinding.tvVisit.text = "0"
            mBinding.tvUnreadVisitor.text = ""
        }
    }

    /**
     * Returns early for guests, so a logged-out user triggers no requests. The profile answer
     * comes back through the profileData observer and into setUserInfo.
     */
    override fun initData() {
        if (!GreenDaoManager.getInstance().isLogin) {
            return
        }
        viewModel.getProfile()
        viewModel.getNoble()
        viewModel.getIntervieweeUnReadCount()
        walletViewModel.settingStatus()
        walletViewModel.getWithdrawalAuthInfo()
    }

    override fun initListener() {
        // The observers use the fragment itself as the lifecycle owner.
        viewModel.profileData.observe(this) {
            if (it is State.Success) {
                setUserInfo(it.data)
            } else {
                mBinding.refreshLayout.finishRefresh()
            }
        }
        viewModel.nobleData.observe(this) {
            // The badge is shown only when noble data exists and its icon is non-empty. A null
            // object or a blank icon hides it.
            if (it != null && !it.icon.isNullOrEmpty()) {
                mBinding.ivNoble.show()
                ImageLoader.loadImage(it.icon, mBinding.ivNoble)
            } else {
                mBinding.ivNoble.gone()
            }
        }
        viewModel.intervieweeUnReadCountData.observe(this) {
            // For example, null, "" or "0" hides the badge, while "12" shows "+12".
            if (it.isNullOrEmpty() || "0" == it) {
                mBinding.tvUnreadVisitor.gone()
            } else {
                mBinding.tvUnreadVisitor.text = "+$it"
                mBinding.tvUnreadVisitor.show()
            }
        }
        viewModel.gameData.observe(this) {
            // gameData carries the URL asked for by the game menu tab through getGameUrl. A
            // non-null value opens it in WebViewActivity under the game tab title.
            if (it != null) {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", it)
                intent.putExtra("title", getString(R.string.tab_game))
                startActivity(intent)
            }
        }
    }

    override fun initView() {
        // The cast requires llTop to sit inside a LinearLayout. Setting its top margin to the
        // status bar height keeps the header below the status bar in the immersive layout.
        val layoutParams = mBinding.llTop.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this)
        mBinding.llTop.layoutParams = layoutParams
        // Sets the guest or logged-in look before any profile has arrived.
        checkLogin()
        // The shop, VIP and nice-number buttons each open their configured URL, so each button is
        // hidden when its URL is empty.
        mBinding.tvShop.visibility =
            if (TextUtils.isEmpty(UrlConfig.urlCoinShop)) View.GONE else View.VISIBLE
        mBinding.tvVip.visibility =
            if (TextUtils.isEmpty(UrlConfig.urlVip)) View.GONE else View.VISIBLE
        mBinding.tvNiceNo.visibility =
            if (TextUtils.isEmpty(UrlConfig.urlNiceNo)) View.GONE else View.VISIBLE

        // The order of adds here is the order shown on screen. dispatchToActivity finds the action
        // by title text, so the titles must be distinct strings.
        val list = mutableListOf<MenuTab>()

        list.add(
            MenuTab.create(
                ResourceUtils.getString(R.string.room_in),
                R.drawable.icon_anchor_audio
            )
        )
        list.add(
            MenuTab.create(
                ResourceUtils.getString(R.string.tab_family),
                R.drawable.tab_family
            )
        )
        list.add(
            MenuTab.create(
                ResourceUtils.getString(R.string.certification),
                R.drawable.tab_realauth
            )
        )
        list.add(
            MenuTab.create(
                ResourceUtils.getString(R.string.tab_start_live),
                R.drawable.tab_start_live
            )
        )
        list.add(
            MenuTab.create(
                ResourceUtils.getString(R.string.tab_vow_center),
                R.drawable.tab_vow
            )
        )
        list.add(
            MenuTab.create(
                ResourceUtils.getString(R.string.tab_auth),
                R.drawable.tab_auth
            )
        )
        list.add(
            MenuTab.create(
                ResourceUtils.getString(R.string.tab_order_center),
                R.drawable.tab_order_center
            )
        )
        list.add(
            MenuTab.create(
                ResourceUtils.getString(R.string.my_collect),
                R.drawable.icon_collect_tag
            )
        )
        list.add(
            MenuTab.create(
                ResourceUtils.getString(R.string.tab_sign),
                R.drawable.icon_sign_mine
            )
        )
        list.add(
            MenuTab.create(
                ResourceUtils.getString(R.string.task_center),
                R.drawable.icon_mine_task
            )
        )
        list.add(MenuTab.create(ResourceUtils.getString(R.string.tab_invite), R.drawable.tab_invite))
        list.add(MenuTab.create(ResourceUtils.getString(R.string.tab_game), R.drawable.tab_game))
        list.add(
            MenuTab.create(
                ResourceUtils.getString(R.string.tab_help),
                R.drawable.tab_help
            )
        )
        // The customer-service entry is added only when a customer user id is configured, because
        // clicking it opens a private chat with that id.
        if (!TextUtils.isEmpty(AppConfig.customerUserId)) {
            list.add(
                MenuTab.create(
                    ResourceUtils.getString(R.string.tab_customer),
                    R.drawable.tab_customer
                )
            )
        }
        // The clean entry appears only when cleanUrl is set, since its click loads that URL.
        if (!TextUtils.isEmpty(UrlConfig.cleanUrl)) {
            list.add(
                MenuTab.create(
                    ResourceUtils.getString(R.string.tab_clean),
                    R.drawable.tab_clean
                )
            )
        }
        list.add(
            MenuTab.create(
                ResourceUtils.getString(R.string.tab_report),
                R.drawable.tab_report
            )
        )
        list.add(
            MenuTab.create(
                ResourceUtils.getString(R.string.tab_earnings),
                R.drawable.tab_earnings
            )
        )
        // This adapter instance is cast back from rvMenu.adapter in setUserInfo, which adds and
        // removes tabs at run time.
        val adapter = MeMenuAdapter(R.layout.item_me_menu, list)
        mBinding.rvMenu.adapter = adapter
        // A menu click passes the tapped MenuTab to dispatchToActivity, which acts on the tab's
        // title.
        adapter.setOnItemClickListener { baseQuickAdapter, _, position ->
            val item = baseQuickAdapter.getItem(position) as MenuTab
            dispatchToActivity(item)
        }

        // Only pull-to-refresh is used; load-more is turned off.
        mBinding.refreshLayout.setEnableLoadMore(false)
        // Refresh re-runs initData. For a guest no request is sent, so no profile state would
        // arrive to stop the spinner, and it is finished here directly. The two posted events let
        // other subscribers reload wallet and family data.
        mBinding.refreshLayout.setOnRefreshListener {
            initData()
            if (!GreenDaoManager.getInstance().isLogin) {
                mBinding.refreshLayout.finishRefresh()
            }
            EventBus.getDefault().post(XEvent("REFRESH_WALLET", null))
            EventBus.getDefault().post(XEvent("REFRESH_FAMILY", null))
        }
        // Every header view hands its click to onClick, which branches on the view id.
        mBinding.ivEdit.setOnClickListener {
            onClick(it)
        }
        mBinding.ivSetting.setOnClickListener {
            onClick(it)
        }
        mBinding.userHead.setOnClickListener {
            onClick(it)
        }
        mBinding.tvNickname.setOnClickListener {
            onClick(it)
        }
        mBinding.tvID.setOnClickListener {
            onClick(it)
        }
        mBinding.llFans.setOnClickListener {
            onClick(it)
        }
        mBinding.llFocus.setOnClickListener {
            onClick(it)
        }
        mBinding.llFoot.setOnClickListener {
            onClick(it)
        }
        mBinding.llVisitor.setOnClickListener {
            onClick(it)
        }
        mBinding.tvVip.setOnClickListener {
            onClick(it)
        }
        mBinding.tvBag.setOnClickListener {
            onClick(it)
        }
        mBinding.tvWallet.setOnClickListener {
            onClick(it)
        }
        mBinding.tvShop.setOnClickListener {
            onClick(it)
        }
        mBinding.tvNiceNo.setOnClickListener {
            onClick(it)
        }
        mBinding.ivUser.setOnClickListener {
            onClick(it)
        }
    }

    /**
     * Most branches first call the host activity's checkLogin and do nothing when it returns
     * false. The edit, settings and ID branches skip that check.
     */
    private fun onClick(view: View) {
        when (view.id) {
            R.id.ivEdit -> {
                startActivity(Intent(context, UserSetActivity::class.java))
            }
            R.id.ivSetting -> {
                startActivity(Intent(context, SettingActivity::class.java))
            }
            // The avatar, nickname and user icon all open the same profile page.
            R.id.ivUser, R.id.tvNickname, R.id.userHead -> {
                val activity = context as BaseActivity
                if (activity.checkLogin()) {
                    startActivity(Intent(context, UserActivity::class.java))
                }
            }
            R.id.llFans -> {
                val activity = context as BaseActivity
                if (activity.checkLogin()) {
                    val intent = Intent(context, FansFollowActivity::class.java)
                    // FansFollowActivity shows both lists: the "type" extra is 1 for fans and 0
                    // for follows.
                    intent.putExtra("type", 1)
                    startActivity(intent)
                }
            }
            R.id.llFocus -> {
                val activity = context as BaseActivity
                if (activity.checkLogin()) {
                    val intent = Intent(context, FansFollowActivity::class.java)
                    intent.putExtra("type", 0)
                    startActivity(intent)
                }
            }
            R.id.llFoot -> {
                val activity = context as BaseActivity
                if (activity.checkLogin()) {
                    val intent = Intent(context, VisitorActivity::class.java)
                    // Footprints open VisitorActivity with position 1. The visitor counter opens
                    // the same activity without the extra, leaving the activity's default in
                    // place.
                    intent.putExtra("position", 1)
                    startActivity(intent)
                }
            }
            R.id.llVisitor -> {
                val activity = context as BaseActivity
                if (activity.checkLogin()) {
                    val intent = Intent(context, VisitorActivity::class.java)
                    startActivity(intent)
                }
            }
            R.id.tvVip -> {
                val activity = context as BaseActivity
                if (activity.checkLogin()) {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("url", UrlConfig.urlVip)
                    intent.putExtra("title", "会员中心")
                    startActivity(intent)
                }
            }
            R.id.tvBag -> {
                val activity = context as BaseActivity
                if (activity.checkLogin()) {
                    startActivity(Intent(context, PackageActivity::class.java))
                }
            }
            R.id.tvWallet -> {
                val activity = context as BaseActivity
                if (activity.checkLogin()) {
                    startActivity(Intent(context, WalletActivity::class.java))
                }
            }
            R.id.tvShop -> {
                val activity = context as BaseActivity
                if (activity.checkLogin()) {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("url", UrlConfig.urlCoinShop)
                    intent.putExtra("title", getString(R.string.tab_shop))
                    startActivity(intent)
                }
            }
            R.id.tvID -> {
                // Copies userNo even when a nice number is the text shown on tvID.
                XSystemUtil.copy(context, userInfo?.userNo)
                XToast.showToast(R.string.hint_copy)
            }
            R.id.tvNiceNo -> {
                val activity = context as BaseActivity
                if (activity.checkLogin()) {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("url", UrlConfig.urlNiceNo)
                    intent.putExtra("title", "靓号中心")
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Stores the profile, even when it is null. A null profile clears userInfo but leaves every
     * view as it was.
     */
    private fun setUserInfo(it: UserEntity?) {
        this.userInfo = it
        if (it != null) {
            mBinding.userHead.loadHead(it.userAvatar, it.headwear?.animationId)
            mBinding.tvNickname.text = it.getUserName()
            // isOfficial equal to 1 shows the official badge; any other value hides it.
            mBinding.ivOfficial.visibility = if (it.isOfficial == 1) View.VISIBLE else View.GONE
            if (it.medal != null) {
                mBinding.ivMedal.show()
                ImageLoader.loadMedal(
                    it.medal.medalImage,
                    mBinding.ivMedal,
                )
            } else {
                mBinding.ivMedal.gone()
            }
            mBinding.ivWealthLevel.setImageResource(ResourceUtils.getWealthLevelIcon(it.wealthLevel))
            // If medalShinyStatus is absent, gray mode keeps its previous value. Otherwise a
            // wealthLevel of 1 shows the icon in colour, and 0 or null makes it gray.
            it.medalShinyStatus?.apply {
                mBinding.ivWealthLevel.setGrayMode(1 != this.wealthLevel?.toInt())
            }
            mBinding.tvStarLevel.text = it.starLevel.toString()
            mBinding.tvStarLevel.setBackgroundResource(ResourceUtils.getStarLevelBackground(it.starLevel))
            mBinding.tvSex.text = it.userAge.toString()
            // userSex 1 picks the male icon and background; every other value, including 0, picks
            // the female ones.
            mBinding.tvSex.setDrawable(
                if (it.userSex == 1) R.drawable.ic_me_male else R.drawable.ic_me_female,
            )
            mBinding.tvSex.setBackgroundResource(
                if (it.userSex == 1) R.drawable.shape_me_male else R.drawable.shape_me_female,
            )
            // 判断是否为靓号
            val bNiceNo = it.userNiceNo != null && (it.userNiceNo.bindExpireTime == -1L || it.userNiceNo.bindExpireTime > System.currentTimeMillis())
            // For example, a bindExpireTime of -1 means the nice number never expires and is
            // shown. An expiry time earlier than now falls through to the plain ID branch.
            if (bNiceNo) {
                mBinding.tvID.text = it.userNiceNo.niceNo.toString()
                mBinding.tvID.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                // niceLevel 2 uses the third background and 3 uses the first; any other level uses
                // the second.
                when (it.userNiceNo.niceLevel) {
                    2 -> mBinding.tvID.background = ResourceUtils.getDrawable(R.drawable.icon_nice_no_third)
                    3 -> mBinding.tvID.background = ResourceUtils.getDrawable(R.drawable.icon_nice_no_first)
                    else -> mBinding.tvID.background =
                        ResourceUtils.getDrawable(R.drawable.icon_nice_no_second)
                }
            } else {
                // The same tvID view is reused across profile loads. This branch therefore resets
                // what the nice-number branch changed: it puts the copy icon on the right, zeroes
                // the padding, clears the background and sets text such as "ID 12345".
                mBinding.tvID.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_me_copy,
                    0
                )
                mBinding.tvID.setPadding(0, 0, 0, 0)
                mBinding.tvID.text = "ID ${it.userNo}"
                mBinding.tvID.setBackgroundResource(R.color.transparent)
            }
            mBinding.tvFollowCount.text = it.followCount.toString()
            mBinding.tvFansCount.text = it.fansCount.toString()
            // Visitor and visited counts go through the thousand-unit formatter, while the follow
            // and fan counts are shown as raw numbers.
            mBinding.tvInterviewee.text = XNumUtils.getThousandUnitsFormat(it.intervieweeCount)
            mBinding.tvVisit.text = XNumUtils.getThousandUnitsFormat(it.visitCount)

            // The dynamic tabs are appended after the fixed list. Each is found by its icon id
            // first, so repeated profile loads never add it twice.
            val adapter = mBinding.rvMenu.adapter as MeMenuAdapter
            var hzTab: MenuTab? = null
            for (t in adapter.data) {
                if (t.icon == R.drawable.tab_hz) {
                    hzTab = t
                }
            }
            // president true adds the tab_family2 entry once; false removes it if it is present.
            if (it.president) {
                if (hzTab == null) {
                    adapter.addData(
                        MenuTab.create(
                            ResourceUtils.getString(R.string.tab_family2),
                            R.drawable.tab_hz,
                        )
                    )
                }
            } else {
                if (hzTab != null) {
                    adapter.remove(hzTab)
                }
            }
            val agentId = findItem(adapter, R.drawable.tab_code)
            // A game agent id that is null or "0" adds the tab_dl entry; any other id removes it.
            if (it.getGameAgentId() == null || it.getGameAgentId() == "0") {
                if (agentId == null) {
                    adapter.addData(
                        MenuTab.create(
                            ResourceUtils.getString(R.string.tab_dl),
                            R.drawable.tab_code,
                        )
                    )
                }
            } else {
                if (agentId != null) {
                    adapter.remove(agentId)
                }
            }
        }
    }

    /**
     * Scans the whole list and returns the last tab whose icon equals id, or null when none does.
     * For the dynamic tabs, the icon resource id is what marks them.
     */
    private fun findItem(adapter: MeMenuAdapter, id: Int): MenuTab? {
        var hzTab: MenuTab? = null
        for (t in adapter.data) {
            if (t.icon == id) {
                hzTab = t
            }
        }
        return hzTab
    }

    /**
     * When the fragment is shown again after being hidden, only the unread-visitor badge is
     * refreshed, and only for a logged-in user.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && GreenDaoManager.getInstance().isLogin) {
            viewModel.getIntervieweeUnReadCount()
        }
    }

    override fun onXEventMainThread(event: XEvent) {
        when (event.eventType) {
            "event_login" -> {
                // Login first reveals the logged-in views, then loads every piece of data.
                checkLogin()
                initData()
            }
            "event_logout" -> {
                // Logout only switches the header back to the guest look.
                checkLogin()
            }
            "MODIFY_INFO", "USER_INFO" -> {
                // A profile change reloads just the profile, which re-runs setUserInfo.
                viewModel.getProfile()
            }
            "user:medal:shiny:status:changed" -> {
                // Reads the flag from the local user DAO. A value of 1 gives colour; any other
                // value, or null, gives gray, the same rule setUserInfo applies.
                mBinding.ivWealthLevel.setGrayMode(!(GreenDaoManager.getInstance()
                    .getUserDao().wealthLevelShiny?.toInt() == 1))
            }
        }
    }

    /**
     * Compares the tab title with getString for each branch in order, and the first match wins. A
     * title with no branch does nothing.
     */
    private fun dispatchToActivity(menuTab: MenuTab) {
        val title = menuTab.title
        when (title) {
            getString(R.string.tab_clean) -> {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", UrlConfig.cleanUrl)
                intent.putExtra("title", getString(R.string.tab_clean))
                startActivity(intent)
            }
            getString(R.string.tab_report) -> {
                startActivity(Intent(context, ReportActivity::class.java))
            }
            getString(R.string.tab_customer) -> {
                // Opens a private conversation with the configured customer user id through
                // RongIM.
                RongIM.getInstance().startConversation(
                    context, Conversation.ConversationType.PRIVATE, AppConfig.customerUserId, null, 0,
                )
            }
            getString(R.string.room_in) -> {
                startActivity(Intent(context, MyAudioActivity::class.java))
            }
            getString(R.string.tab_family) -> {
                // getFamily, getLiveInfo and getSignInConfig are only triggered here. Nothing in
                // this file observes their results.
                viewModel.getFamily()
            }
            getString(R.string.certification) -> {
                // Navigates through ARouter by path string, so the target is resolved by route
                // rather than by class.
                ARouter.getInstance().build("/auth/AuthActivity").navigation()
            }
            getString(R.string.tab_start_live) -> {
                val activity = context as BaseActivity
                if (activity.checkLogin()) {
                    viewModel.getLiveInfo()
                }
            }
            getString(R.string.tab_vow_center) -> {
                val activity = context as BaseActivity
                if (activity.checkLogin()) {
                    startActivity(Intent(context, VowCenterActivity::class.java))
                }
            }
            getString(R.string.tab_auth) -> {
                startActivity(Intent(context, CertificationActivity::class.java))
            }
            getString(R.string.tab_invite) -> {
                startActivity(Intent(context, PosterActivity::class.java))
            }
            getString(R.string.tab_help) -> {
                startActivity(Intent(context, FeedbackActivity::class.java))
            }
            getString(R.string.tab_game) -> {
                // Requests the game URL with "0". The answer opens in a WebView through the
                // gameData observer in initListener.
                viewModel.getGameUrl("0")
            }
            getString(R.string.tab_family2) -> {
                val intent = Intent(context, WebViewActivity::class.java)
                // Opens UrlConfig.familyUrl in the web view under the tab_family2 title.
                intent.putExtra("url", UrlConfig.familyUrl)
                intent.putExtra("title", getString(R.string.tab_family2))
                startActivity(intent)
            }
            getString(R.string.tab_dl) -> {
                startActivity(Intent(context, InvitationCodeActivity::class.java))
            }
            getString(R.string.tab_order_center) -> {
                val activity = context as BaseActivity
                if (activity.checkLogin()) {
                    startActivity(Intent(context, OrderCenterActivity::class.java))
                }
            }
            getString(R.string.my_collect) -> {
                val activity = context as BaseActivity
                if (activity.checkLogin()) {
                    startActivity(Intent(context, CollectActivity::class.java))
                }
            }
            getString(R.string.tab_sign) -> {
                viewModel.getSignInConfig()
            }
            getString(R.string.task_center) -> {
                val activity = context as BaseActivity
                if (activity.checkLogin()) {
                    startActivity(Intent(context, TaskCenterActivity::class.java))
                }
            }
            getString(R.string.tab_earnings) -> {
                // Acts only once a profile is loaded. A missing game agent id or headwear
                // animation id is passed as "".
                userInfo?.apply {
                    val intent = Intent(context, MyEarningsActivity::class.java)
                    intent.putExtra("name", this.getUserName())
                    intent.putExtra("gameAgentId", this.getGameAgentId() ?: "")
                    intent.putExtra("head", this.userAvatar)
                    intent.putExtra("animationId", this.headwear?.animationId ?: "")
                    startActivity(intent)
                }
            }
        }
    }
}
