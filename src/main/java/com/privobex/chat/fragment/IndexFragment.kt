/*
 * Builds the home screen from IndexViewModel: several room lists, a banner, a flash ticker, a
 * navigation bar and a first-recharge countdown. initData fires all requests at once, and each
 * LiveData observer in initListener updates one section when its result arrives, mostly hiding
 * that section when the data is null or empty. Pull-to-refresh and a login event both rerun
 * initData. Taps on any room list or on the navigation bar's banner open rooms through RoomRouter,
 * while other taps go through onClick. The banner, navigation bar and flash ticker are started and
 * stopped with resume and pause, but only while they are visible.
 */
package com.privobex.chat.fragment

import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import config.AppStateHolder
import cn.calrorix.databinding.FrIndexBinding
import cn.calrorix.hh.base.BaseFragment
import cn.calrorix.hh.base.ext.gone
import cn.calrorix.hh.base.ext.show
import cn.calrorix.hh.base.manager.RoomRouter
import cn.calrorix.hh.base.net.State
import cn.calrorix.hh.base.net.model.BannerEntity
import cn.calrorix.hh.base.net.model.EnterEntity
import cn.calrorix.hh.base.net.model.FlashEntity
import cn.calrorix.hh.base.net.model.RoomPageEntity
import cn.calrorix.hh.base.net.model.RoomSuggestEntity
import cn.calrorix.hh.base.utils.SpUtils
import cn.calrorix.hh.mt.activity.BaseActivity
import cn.calrorix.hh.mt.activity.HeadlineActivity
import cn.calrorix.hh.mt.activity.MainActivity
import cn.calrorix.hh.mt.activity.RelaAndBroadWallActivity
import cn.calrorix.hh.mt.activity.SearchActivity
import cn.calrorix.hh.mt.activity.WebViewActivity
import cn.calrorix.hh.mt.helper.ModuleHelper
import cn.calrorix.hh.mt.helper.PagerHelper
import cn.calrorix.hh.mt.widget.banner.ImageHolderView
import cn.calrorix.hh.mt.widget.dialog.FirstChargeDialog
import com.csh.chat.app.R
import com.gyf.immersionbar.ImmersionBar
import com.privobex.chat.adpter.IndexVoiceAdapter
import com.privobex.chat.adpter.RecommendRoomAdapter
import com.privobex.chat.adpter.RoomAdapter
import com.privobex.chat.adpter.RoomGridAdapter
import com.privobex.chat.vm.IndexViewModel
import com.privobex.chat.weight.IndexNavigationBar
import x.lib.eventbus.XEvent
import x.lib.utils.XDateUtils
import x.lib.utils.XStringUtils
import x.lib.view.recycler.CustomGridLayoutManager
import java.util.ArrayList

class IndexFragment : BaseFragment<FrIndexBinding>(R.layout.fr_index) {

    /**
     * Holds the running first-recharge countdown so that a new firstRechargeData result can cancel
     * it before another starts.
     */
    private var timer: CountDownTimer? = null

    /**
     * Built lazily with requireContext(), so it must first be touched while the fragment is
     * attached. The requests in initData and the observers in initListener share this one
     * instance.
     */
    private val viewModel: IndexViewModel by lazy {
        IndexViewModel(requireContext())
    }

    private val roomHotAdapter: RoomGridAdapter by lazy { RoomGridAdapter() }


    private val roomVoiceAdapter: IndexVoiceAdapter by lazy { IndexVoiceAdapter() }


    private val roomAdapter: RoomAdapter by lazy { RoomAdapter() }


    /**
     * Used only by the banner's in-app jump when a banner has no extra id.
     */
    private val pagerHelper: PagerHelper by lazy {
        PagerHelper(context)

    }

    private val roomRecommendAdapter: RecommendRoomAdapter by lazy { RecommendRoomAdapter() }

    override fun initClicks() {

        // Pull-to-refresh reruns every request. Load-more is turned off in initView, so only the
        // refresh gesture leads here.
        mBinding.refreshLayout.setOnRefreshListener {
            initData()
        }
        // Each room adapter looks up the tapped item and opens it by roomId and roomType through
        // RoomRouter.
        roomHotAdapter.setOnItemClickListener { _, _, position ->
            val item = roomHotAdapter.getItem(position)
            RoomRouter.enterRoom(context, item.roomId, item.roomType)
        }

        roomRecommendAdapter.setOnItemClickListener { _, _, position ->
            val item = roomRecommendAdapter.getItem(position)
            RoomRouter.enterRoom(context, item.roomId, item.roomType)
        }

        roomVoiceAdapter.setOnItemClickListener { _, _, position ->
            val item = roomVoiceAdapter.getItem(position)
            RoomRouter.enterRoom(context, item.roomId, item.roomType)


        }

        roomAdapter.setOnItemClickListener { _, _, position ->
            val item = roomAdapter.getItem(position)
            RoomRouter.enterRoom(context, item.roomId, item.roomType)
        }

        mBinding.indexNavigationBar.setOnClickListener(object : IndexNavigationBar.OnClickListener {
            override fun onBannerListener(roomSuggestEntity: RoomSuggestEntity?) {
                // A banner entry opens a room only when it carries a non-empty roomId. Any other
                // tap on it is ignored.
                if (roomSuggestEntity != null && !TextUtils.isEmpty(roomSuggestEntity.roomId)) {
                    RoomRouter.enterRoom(context, roomSuggestEntity.roomId, roomSuggestEntity.roomType)
                }
            }

            override fun onEntryListener(enterEntity: EnterEntity?) {
                if (enterEntity != null) {
                    // Entries open a module chosen by actionType and moduleType, passing the
                    // entry's name and H5 url as parameters.
                    ModuleHelper.openModule(context, enterEntity.actionType,
                        enterEntity.moduleType, ModuleHelper.ModuleParams(enterEntity.entranceName, enterEntity.h5Url)
                    )

                }

            }
        })


        // All these views share onClick, which dispatches on the view id.
        mBinding.tvSearch.setOnClickListener { onClick(it) }
        mBinding.ivRank.setOnClickListener { onClick(it) }
        mBinding.indexFlash.setOnClickListener { onClick(it) }
        mBinding.tvFirstRecharge.setOnClickListener { onClick(it) }

        mBinding.indexTopLine.setOnClickListener { onClick(it) }
        mBinding.ivSearch.setOnClickListener { onClick(it) }

    }

    override fun initData() {
        // The nine requests run independently, in no set order. Each answers through its own
        // LiveData observed in initListener, so the sections fill in as their results arrive.
        viewModel.getRtcRoomSuggestList(1)
        viewModel.getRtcEnterList()
        viewModel.getRtcRecommendRoomList()
        viewModel.getHotRoomList()
        viewModel.getBanners()
        viewModel.getFeedActivityInfoList()
        viewModel.getRtcLiveRoomList()
        viewModel.getMainPageRoomList()
        viewModel.getFirstRechargeEntry()
    }

    override fun initListener() {

        // The observers use the fragment as lifecycle owner, so LiveData delivers updates only
        // while it is started.
        viewModel.indexNavigationRoomData.observe(this) { list ->
            mBinding.indexNavigationBar.setEntryBanner(list)
        }

        viewModel.recommendRoomData.observe(this) { rtcRecommendRooms ->
            if (rtcRecommendRooms == null || rtcRecommendRooms.isEmpty()) {
                mBinding.tvRecommendTitle.gone()
                mBinding.rvRecommendRoom.gone()
            } else {
                mBinding.tvRecommendTitle.show()
                mBinding.rvRecommendRoom.show()

                // Each result hands the adapter a new mutable copy of the list.
                roomRecommendAdapter.setNewInstance(rtcRecommendRooms.toMutableList())
            }

        }

        viewModel.indexNavigationConfigData.observe(this) { list ->
            mBinding.indexNavigationBar.setEntry(list)
        }
        viewModel.hotRoomData.observe(this) { state ->
            if (state is State.Success) {
                // An empty result hides only the title. The list is left as it was unless a
                // non-null list arrives.
                if (state.data.isNullOrEmpty()) {
                    mBinding.tvHotTitle.gone()
                } else {
                    mBinding.tvHotTitle.show()
                }
                state.data?.let { roomHotAdapter.setNewInstance(it.toMutableList()) }

            } else {
                // Only a state other than Success ends the refresh and load-more indicators here.
                mBinding.refreshLayout.finishRefresh()
                mBinding.refreshLayout.finishLoadMore()
            }
        }


        viewModel.bannerData.observe(this) { bannerList ->
            if (bannerList.isNullOrEmpty()) {
                mBinding.banner.gone()
            } else {
                mBinding.banner.show()
                // setBanner runs on every non-empty result and rebuilds the pages and click
                // handling from the new list.
                setBanner(bannerList)
            }
        }


        viewModel.flashData.observe(this) { flashList ->

            if (flashList.isNullOrEmpty()) {
                mBinding.indexFlash.gone()
            } else {
                mBinding.indexFlash.show()
                // The flipper receives the whole list. onClick later reads the item currently
                // shown through getCurrentTag().
                mBinding.indexFlash.setFlashFlipper(flashList)
            }
        }

        viewModel.voiceRoomData.observe(this) { rooms ->
            if (rooms.isNullOrEmpty()) {
                mBinding.rvVoiceRoom.gone()
            } else {
                mBinding.rvVoiceRoom.show()
                // Lists longer than three are cut to the first three items, one row of the grid.
                if (rooms.size > 3) {
                    roomVoiceAdapter.setNewInstance(rooms.subList(0, 3).toMutableList())
                } else {
                    roomVoiceAdapter.setNewInstance(rooms.toMutableList())
                }
            }
        }

        viewModel.indexRoomData.observe(this) { mainRoomList ->
            if (mainRoomList.isNullOrEmpty()) {
                mBinding.rvRoom.gone()
            } else {
                mBinding.rvRoom.show()
                val roomEntityList: MutableList<RoomPageEntity> = ArrayList()
                // Flattens the rtcRoomList of every page into one list and skips pages whose list
                // is null or empty. For example, pages with [a, b], null and [c] give [a, b, c].
                for (item in mainRoomList) {
                    if (item.rtcRoomList == null || item.rtcRoomList!!.isEmpty()) {
                        continue
                    }
                    for (mainRoom in item.rtcRoomList!!) {
                        roomEntityList.add(mainRoom)
                    }
                }
                roomAdapter.setNewInstance(roomEntityList)
            }
        }

        // Cancels any running countdown first, so repeated results never leave two timers writing
        // to the same text view.
        viewModel.firstRechargeData.observe(this) { datum ->
            timer?.cancel()
            if (null == datum || datum.display != true) {
                mBinding.tvFirstRecharge.gone()
            } else {
                mBinding.tvFirstRecharge.show()
                // The remaining time is endTimestamp minus systemTimestamp, which CountDownTimer
                // reads as milliseconds. For example, 90000 minus 30000 gives 60000, which ticks
                // once a second for a minute and then hides the label.
                val remaining = datum.endTimestamp - datum.systemTimestamp
                timer = object : CountDownTimer(remaining, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        mBinding.tvFirstRecharge.text = XDateUtils.formatSecond(millisUntilFinished)
                    }

                    override fun onFinish() {
                        mBinding.tvFirstRecharge.gone()

                    }
                }.start()
                //触发首冲
                val lastTime = SpUtils.get(context, "HOME_FIRST_RECHARGE_TIME", 0) as Int
                // The popup request fires only while recharge is enabled and the stored value is
                // below 20240524. The value starts at 0, so the first result triggers the request.
                // Once the dialog observer stores 20240524, the comparison fails and later results
                // skip it.
                if (!AppStateHolder.isFirstRechargeDisabled && lastTime < 20240524) {
                    viewModel.getFirstRechargePackageGrade()
                }
            }
        }

        viewModel.firstRechargeConfigData.observe(this) { datum ->
            if (!datum.isNullOrEmpty()) {
                // Storing this value before the dialog shows is what stops the firstRechargeData
                // observer from requesting the popup again.
                SpUtils.put(context, "HOME_FIRST_RECHARGE_TIME", 20240524)
                val dialog = FirstChargeDialog(requireContext())
                dialog.show()
                dialog.setData(datum)
            }
        }



    }

    override fun initView() {

        // Pushes the top bar down by the status bar height so that it sits below the status bar.
        val params = mBinding.topLayout.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = ImmersionBar.getStatusBarHeight(this)
        mBinding.topLayout.layoutParams = params

        // The three columns match the three items that the voice room observer keeps.
        mBinding.rvVoiceRoom.layoutManager = CustomGridLayoutManager(context, 3)
        mBinding.rvHotRoom.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL, false
        )

        mBinding.rvHotRoom.adapter = roomHotAdapter
        mBinding.rvVoiceRoom.adapter = roomVoiceAdapter
        mBinding.rvRoom.adapter = roomAdapter

        mBinding.rvRecommendRoom.adapter = roomRecommendAdapter
        mBinding.refreshLayout.setEnableLoadMore(false)

        mBinding.rvRecommendRoom.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL, false
        )

    }


    override fun onPause() {
        super.onPause()
        // Only visible widgets are paused or resumed. A section that its observer has hidden is
        // left alone.
        if (mBinding.indexNavigationBar.visibility == View.VISIBLE) {
            mBinding.indexNavigationBar.stopTurning()
        }
        if (mBinding.banner.visibility == View.VISIBLE) {
            mBinding.banner.stopTurning()
        }
        if (mBinding.indexFlash.visibility == View.VISIBLE) {
            mBinding.indexFlash.stopFlipping()
        }
    }

    override fun onResume() {
        super.onResume()
        if (mBinding.indexNavigationBar.visibility == View.VISIBLE) {
            mBinding.indexNavigationBar.startTurning()
        }
        if (mBinding.banner.visibility == View.VISIBLE) {
            mBinding.banner.startTurning(4000L)
        }

        if (mBinding.indexFlash.visibility == View.VISIBLE) {
            mBinding.indexFlash.startFlipping()
        }
    }


    override fun onXEventMainThread(event: XEvent) {
        when (event.eventType) {
            "event_login" -> {
                // A login event reruns every request in initData. Other event types are ignored.
                initData()
            }
        }


    }

    private fun onClick(view: View) {

        when (view.id) {
            R.id.tvFirstRecharge -> {
                // Tapping the countdown asks for the first-recharge packages directly, without the
                // stored-value check that the observer applies.
                viewModel.getFirstRechargePackageGrade()
            }

            R.id.tvSearch, R.id.ivSearch -> {
                val intent = Intent(context, SearchActivity::class.java)
                intent.putExtra("where", 1)
                startActivity(intent)
            }
            R.id.indexTopLine -> {
                // Casts the host to BaseActivity and stops here when its checkLogin() returns
                // false.
                if (!(context as BaseActivity).checkLogin()) {
                    return
                }
                startActivity(Intent(context, HeadlineActivity::class.java))
            }
            R.id.indexFlash -> {
                // Opens the web page of the flash item currently shown. Nothing happens when there
                // is no tag or its targetUrl is empty.
                val tag: FlashEntity? = mBinding.indexFlash.getCurrentTag()
                if (null != tag && !TextUtils.isEmpty(tag.targetUrl)) {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("url", tag.targetUrl)
                    startActivity(intent)
                }
            }
            R.id.ivRank -> {
                startActivity(Intent(context, RelaAndBroadWallActivity::class.java))
            }

        }
    }

    private fun setBanner(banners: List<BannerEntity>) {
        // Looping and the two indicator dots are set only when there is more than one banner. A
        // single banner does not loop.
        if (banners.size > 1) {
            mBinding.banner.setCanLoop(true)
            mBinding.banner.setPageIndicator(
                intArrayOf(
                    R.drawable.dot_white_t25,
                    R.drawable.dot_white
                )
            )
        } else {
            mBinding.banner.setCanLoop(false)
        }
        mBinding.banner.setPages({ ImageHolderView() }, banners)
            .setOnItemClickListener { position ->
                if (banners.size < position) {
                    return@setOnItemClickListener
                }
                val item: BannerEntity = banners[position]
                // Action values other than 101 and 201 do nothing.
                when (item.bannerAction) {
                    // web page
                    101 -> {
                        if (XStringUtils.isEmpty(item.bannerUrl)) {
                            return@setOnItemClickListener
                        }

                        val intent = Intent(context, WebViewActivity::class.java)
                        intent.putExtra(
                            "url",
                            item.bannerUrl
                        )
                        startActivity(intent)
                    }

                    // in-app jump: room if an id is given, otherwise the url route
                    201 -> {
                        // This branch needs the host activity to be MainActivity, because it casts
                        // context to MainActivity to start the room by bannerExtId.
                        if (!TextUtils.isEmpty(item.bannerExtId)) {
                            (context as MainActivity).startRtcRoom(item.bannerExtId, null)
                        } else {
                            pagerHelper.navigate(item.bannerUrl)
                        }
                    }
                }
            }
    }
}
