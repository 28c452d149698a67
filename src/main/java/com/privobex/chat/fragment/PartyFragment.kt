/*
 * Shows a row of room-list pages under tabs, with a banner carousel above them. `initView` reads a
 * cached category list and builds three things from it: the tab titles (a hot tab first, then one
 * per category), a `ViewPager2` adapter that creates an `RtcRoomFragment` for each page, and a
 * MagicIndicator navigator bound to that pager. Banners load once in `initData`, then again each
 * time a page is selected, with a category id chosen by position; `setBanners` sets looping, a
 * fade effect and click routing. `mTitles` and `mCategoryList` are shared: a page index p above 0
 * maps to `mCategoryList[p - 1]`. Lifecycle callbacks start and stop banner turning, and certain
 * events switch pages by matching tab titles.
 */
package com.privobex.chat.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.calrorix.databinding.FrPartyBinding
import cn.calrorix.hh.base.BaseFragment
import cn.calrorix.hh.base.net.model.BannerEntity
import cn.calrorix.hh.base.net.model.ListEntity
import cn.calrorix.hh.base.net.model.LiveCategory
import cn.calrorix.hh.base.utils.SpUtils
import net.lucode.hackware.magicindicator.ViewPagerHelper
import cn.calrorix.hh.mt.activity.WebViewActivity
import cn.calrorix.hh.mt.adapter.TabTitleAdapter
import cn.calrorix.hh.mt.fragment.RtcRoomFragment
import cn.calrorix.hh.mt.helper.PagerHelper
import cn.calrorix.hh.mt.widget.banner.ImageHolderView
import com.csh.chat.app.R
import com.google.gson.reflect.TypeToken
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import app.api.ConfigService
import app.api.RequestHelper
import app.api.RetrofitClient
import x.lib.eventbus.XEvent
import x.lib.retrofit.HttpOnNextListener
import x.lib.retrofit.ProgressSubscriber
import x.lib.retrofit.ResultEntity
import x.lib.utils.XJSONUtils
import x.lib.utils.XStringUtils

/**
 * 派对
 */
class PartyFragment : BaseFragment<FrPartyBinding>(R.layout.fr_party) {

    /**
     * Created on the first banner click whose action is 201, using the context available at that
     * moment.
     */
    private val mPagerHelper: PagerHelper by lazy {
        PagerHelper(context)
    }

    /**
     * Holds one more slot than there are categories, with index 0 for the hot tab; it stays null
     * until `initView` runs, and `setCurrentItem` returns early while it is null.
     */
    private var mTitles: Array<String?>? = null
    /**
     * Stays empty unless the cache holds category JSON, which leaves only the hot page.
     */
    private var mCategoryList: List<LiveCategory> = emptyList()

    override fun initData() {
        // The first load uses category id "-2", the same id that selecting position 1 later
        // requests.
        getBanners("-2")
    }

    /**
     * Requests the banner list with a fixed first argument of 102 and the given category id;
     * failures are ignored, so the banners already shown stay in place.
     */
    private fun getBanners(categoryId: String) {
        RequestHelper.request(
            context,
            RetrofitClient.createService(ConfigService::class.java).getBanners(102, categoryId)
        )
            .subscribe(ProgressSubscriber(object :
                HttpOnNextListener<ResultEntity<ListEntity<BannerEntity>>>() {
                override fun onNext(o: ResultEntity<ListEntity<BannerEntity>>) {
                    // An unsuccessful result changes nothing on screen.
                    if (o.isSuccess) {
                        setBanners(o.data.list)
                    }
                }

                override fun error(e: Throwable) {

                }
            }))
    }

    private fun setBanners(datas: List<BannerEntity>?) {
        // Only a non-null empty list hides the banner; a null list leaves visibility untouched at
        // VISIBLE and returns before any pages are set.
        mBinding.banner.visibility =
            if (datas?.isEmpty() == true) View.GONE else View.VISIBLE

        if (datas == null) {
            return
        }
        // Looping and the dot indicator apply only with two or more banners; a single banner is
        // shown without looping.
        if (datas.size > 1) {
            mBinding.banner.setCanLoop(true)
            mBinding.banner.setPageIndicator(intArrayOf(R.drawable.dot_white_t25, R.drawable.dot_white))
        } else {
            mBinding.banner.setCanLoop(false)
        }
        // Opacity is 1 at the centre and falls linearly to 0.5 at ±1, staying 0.5 beyond that; for
        // example, position -0.4 gives 0.5 + 0.6 × 0.5 = 0.8, and so does 0.4.
        mBinding.banner.setPageTransformer { page, position ->
            if (position < -1 || position > 1) {
                page.alpha = 0.5f
            } else if (position < 0) {
                page.alpha = 0.5f + (position + 1) * (1 - 0.5f)
            } else {
                page.alpha = 0.5f + (1 - position) * (1 - 0.5f)
            }
        }
        // Each page gets a new `ImageHolderView`, and the click listener captures this call's
        // list, so every reload rebinds clicks to the latest banners.
        mBinding.banner.setPages({ ImageHolderView() }, datas)
            .setOnItemClickListener { position ->
                if (datas.size < position) {
                    return@setOnItemClickListener
                }
                val bean = datas[position]
                // Action 101 opens a non-empty URL in `WebViewActivity` under the "url" extra,
                // action 201 hands the URL to `PagerHelper.navigate`, and any other action does
                // nothing.
                if (bean.bannerAction == 101) {
                    if (XStringUtils.isEmpty(bean.bannerUrl)) {
                        return@setOnItemClickListener
                    }
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("url", bean.bannerUrl)
                    startActivity(intent)
                } else if (bean.bannerAction == 201) {
                    mPagerHelper.navigate(bean.bannerUrl)
                }
            }
    }

    /**
     * The category list is read from the JSON cached under "RTC_ROOM_CATEGORY". The tabs are built
     * from it, so the category order defines the page order; with none cached, only the hot tab shows.
     */
    override fun initView() {
        // Defaults to an empty string, which skips parsing and keeps the category list empty.
        val roomCategory = SpUtils.get(context, "RTC_ROOM_CATEGORY", "")
        if (!TextUtils.isEmpty(roomCategory)) {
            mCategoryList = XJSONUtils.fromJson(
                roomCategory,
                object : TypeToken<List<LiveCategory?>?>() {}.type
            )
        }
        // With 3 cached categories this makes 4 titles: the hot tab at 0 and the categories at 1
        // to 3.
        mTitles = arrayOfNulls(mCategoryList.size + 1)
        mTitles!![0] = getString(R.string.hot)

        for (i in 0 until mCategoryList.size) {
            mTitles!![i + 1] = mCategoryList.get(i).categoryName
        }

        // The page count always equals the title count, so tabs and pages stay aligned.
        mBinding.viewPager.adapter = object : FragmentStateAdapter(this@PartyFragment) {
            override fun createFragment(position: Int): Fragment {
                return if (position == 0)
                    // The hot page passes no category id and a makeFriend value of 0; every other
                    // page passes the id and makeFriend of category position - 1.
                    RtcRoomFragment.newInstance(null, null, 41, 0,0)
                else RtcRoomFragment.newInstance(
                    mCategoryList.get(position - 1).categoryId,
                    null,
                    41,
                    mCategoryList.get(position - 1).makeFriend,0
                )
            }

            override fun getItemCount(): Int {
                return mTitles!!.size
            }
        }
        val navigator = CommonNavigator(context)
        // Each tab inflates `item_magic_layout` and takes its label from `mTitles` at the same
        // index.
        navigator.adapter = object : TabTitleAdapter(context, mTitles) {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val pagerTitleView = CommonPagerTitleView(context)
                // load custom layout
                pagerTitleView.setContentView(R.layout.item_magic_layout)
                val tvTitle = pagerTitleView.findViewById<TextView>(R.id.item_tab)
                tvTitle.text = mTitles!![index]
                // 切换选中与未选中样式
                pagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        // Selected and unselected tabs share a text size and differ only in colour
                        // and background; `onLeave` and `onEnter` are empty, so the style switches
                        // with no gradual change.
                        override fun onSelected(index: Int, totalCount: Int) {
                            tvTitle.textSize = 14f
                            tvTitle.setTextColor(Color.parseColor("#1B1B1B"))
                            tvTitle.setBackgroundResource(R.drawable.shape_indicator_selected)
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            tvTitle.textSize = 14f
                            tvTitle.setTextColor(Color.parseColor("#AEAEAE"))
                            tvTitle.setBackgroundResource(R.drawable.shape_indicator_normal)
                        }

                        override fun onLeave(
                            index: Int,
                            totalCount: Int,
                            leavePercent: Float,
                            leftToRight: Boolean
                        ) {
                        }

                        override fun onEnter(
                            index: Int,
                            totalCount: Int,
                            enterPercent: Float,
                            leftToRight: Boolean
                        ) {
                        }
                    }
                // Tapping a title jumps the pager directly to that index, as `onTabClicked` also
                // does.
                pagerTitleView.setOnClickListener {
                    mBinding.viewPager.currentItem = index
                }
                return pagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // No indicator is drawn; the selection shows only through the title styling.
                return null
            }

            override fun onTabClicked(position: Int) {
                mBinding.viewPager.currentItem = position
            }
        }

        mBinding.indicator.navigator = navigator
        // Forwards pager scroll and selection events to the indicator, so the tab styling follows
        // swipes.
        ViewPagerHelper.bind(mBinding.indicator, mBinding.viewPager)
        mBinding.viewPager.currentItem = 0
    }

    override fun initListener() {
        // This callback is removed again in `onDestroy`.
        mBinding.viewPager.registerOnPageChangeCallback(onPagerChanged)
    }

    private val onPagerChanged =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Position 0 requests "-1" and position 1 requests "-2", ignoring that page's own
                // category id; from position 2 on, the id of `mCategoryList[position - 1]` is
                // used, so with 4 tabs, position 2 uses `mCategoryList[1]`.
                when (position) {
                    0 -> {
                        getBanners("-1")
                    }
                    1 -> {
                        getBanners("-2")
                    }
                    else -> {
                        getBanners(mCategoryList.get(position - 1).categoryId)
                    }
                }
            }
        }

    override fun onDestroy() {
        mBinding.viewPager.unregisterOnPageChangeCallback(onPagerChanged)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Turning stops while the fragment is paused.
        mBinding.banner.stopTurning()
    }

    override fun onResume() {
        super.onResume()
        // Resumes turning every 3000 ms only when the banner is visible, so a hidden, empty banner
        // stays idle.
        if (mBinding.banner.visibility == View.VISIBLE) {
            mBinding.banner.startTurning(3000L)
        }
    }

    override fun onXEventMainThread(event: XEvent) {
        // 切换对应fragment
        var type = event.eventType
        // Only these five event types switch pages; all other events are ignored.
        when (type) {
            "SWITCH_HOT_ROOM", "SWITCH_BLIND_DATE_ROOM", "SWITCH_DELIVERY_HALL", "SWITCH_AUCTION_TAB", "SWITCH_GAME_TAB" -> {
                setCurrentItem(type)
            }
        }
    }

    /**
     * Finds the target page by comparing localized title strings with `mTitles`; the first match
     * wins, and when nothing matches, the current page stays as it is.
     */
    private fun setCurrentItem(type: String?) {
        if (type == null) {
            return
        }
        if (mTitles == null) {
            return;
        }
        for (i in mTitles!!.indices) {
            if (type == "SWITCH_HOT_ROOM" && getString(R.string.hot) == mTitles!![i]) {
                // The hot tab is always page 0, so its match jumps to 0 rather than to the matched
                // index.
                mBinding.viewPager.currentItem = 0
                return
            }

            if (type == "SWITCH_BLIND_DATE_ROOM" && getString(R.string.blind_date) == mTitles!![i]) {
                mBinding.viewPager.currentItem = i
                return
            }

            if (type == "SWITCH_DELIVERY_HALL" && getString(R.string.dispatch_hall) == mTitles!![i]) {
                mBinding.viewPager.currentItem = i
                return
            }

            if (type == "SWITCH_AUCTION_TAB" && getString(R.string.auction) == mTitles!![i]) {
                mBinding.viewPager.currentItem = i
                return
            }

            if (type == "SWITCH_GAME_TAB" && getString(R.string.tab_game) == mTitles!![i]) {
                mBinding.viewPager.currentItem = i
                return
            }
        }
    }
}
