/*
 * Shows a voice room as three swipeable pages: a left page, the main room page and a right page.
 * The room model injected by the router is passed to each page and to the title bar. After that,
 * the title bar is kept current by observing RoomManager's live room info, name, popularity and
 * favourite state. Page changes update the dot indicator and store the visible page in
 * RoomManager.currentPage. The favourite button calls the view model.
 */
package cn.calrorix.hh.room.activity

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.calrorix.hh.base.BaseActivity
import cn.calrorix.hh.base.manager.RoomManager
import cn.calrorix.hh.base.net.model.RoomModel
import cn.calrorix.hh.room.R
import cn.calrorix.hh.room.databinding.AcRoomBinding
import cn.calrorix.hh.room.fragment.RoomFragment
import cn.calrorix.hh.room.fragment.RoomLeftFragment
import cn.calrorix.hh.room.fragment.RoomRightFragment
import cn.calrorix.hh.room.vm.RoomViewModel
import cn.calrorix.hh.room.weight.RoomTitleView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import me.jessyan.autosize.utils.AutoSizeUtils

@Route(path = "/roomNew/RoomActivity", name = "语音房")
class RoomActivity : BaseActivity<AcRoomBinding>(R.layout.ac_room) {
    /**
     * Filled by ARouter from the "roomModel" extra, which RoomJoinActivity sets when it reopens
     * the current room. It can stay null, and then every page gets a null model.
     */
    @Autowired
    @JvmField
    var roomModel: RoomModel? = null


    private val viewModel by viewModels<RoomViewModel>()

    /**
     * Styles the indicator dots in llIndex. The dot at currentIndex becomes an 18dp white pill and
     * the others become 6dp dark dots. For example, position 1 with three dots gives widths 6, 18
     * and 6. This assumes llIndex has one child per page.
     */
    private fun initPagerIndex(currentIndex: Int) {
        val count = mBinding.llIndex.childCount
        for (i in 0 until count) {
            mBinding.llIndex.getChildAt(i)
                .setBackgroundResource(if (i == currentIndex) R.drawable.shape_white_c20 else R.drawable.index_dark)
            val layoutParams = mBinding.llIndex.getChildAt(i).layoutParams
            layoutParams.width = AutoSizeUtils.dp2px(this, if (i == currentIndex) 18f else 6f)
            // The layout params are set again so the new width is applied.
            mBinding.llIndex.getChildAt(i).layoutParams = layoutParams
        }
    }

    override fun initListener() {
        RoomManager.run {
            roomInfoChanged.observe(this@RoomActivity) {
                // A non-empty dynamicFile takes priority over backgroundUrl. A roomType of 303
                // uses bg_marriage_room as the fallback drawable, and every other type uses
                // bg_room_default.
                mBinding.roomBackground.loadBackground(
                    if (it.dynamicFile.isNullOrEmpty()) it.backgroundUrl else it.dynamicFile,
                    if (it.roomType == 303) R.drawable.bg_marriage_room else R.drawable.bg_room_default
                )
            }

            roomNameChanged.observe(this@RoomActivity) {
                mBinding.roomTitle.roomTitle = it
            }
            roomHotChanged.observe(this@RoomActivity) {
                mBinding.roomTitle.roomHot = it
            }
            roomCollectChanged.observe(this@RoomActivity) {
                mBinding.roomTitle.roomCollectd = it
            }
        }
    }

    override fun initView() {
        val layoutParams = mBinding.roomTitle.layoutParams as ConstraintLayout.LayoutParams
        // Pushes the title bar down by the status bar height so it sits below the status bar drawn
        // by the immersive bar.
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this)
        mBinding.roomTitle.layoutParams = layoutParams
        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                initPagerIndex(position)
                // Other code can read RoomManager.currentPage to know which of the three pages is
                // visible.
                RoomManager.currentPage = position
            }
        })
        // The page order is fixed: 0 is the left fragment, 2 is the right fragment, and any other
        // position, which means 1, is the main RoomFragment.
        mBinding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return 3
            }

            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> {
                        RoomLeftFragment.newInstance(roomModel)
                    }
                    2 -> {
                        RoomRightFragment.newInstance(roomModel)
                    }
                    else -> {
                        RoomFragment.newInstance(roomModel)
                    }
                }
            }
        }
        // Opens on the middle, main room page without a scroll animation, so the user can swipe
        // left or right from it.
        mBinding.viewPager.setCurrentItem(1, false)
    }

    override fun initClicks() {
        mBinding.roomTitle.roomTitleListener = object : RoomTitleView.RoomTitleListener {
            override fun onRoomCollect(isCollect: Boolean) {
                // isCollect is the current state, so a favourited room is removed and any other
                // room is added. The visible state then changes through roomCollectChanged.
                if (isCollect) {
                    viewModel.removeRoomFav(RoomManager.roomId)
                } else {
                    viewModel.addRoomFav(RoomManager.roomId)
                }
            }

            override fun onRoomMenu() {
            }
        }
    }

    override fun initData() {
        // Sets up the title bar from the injected model before any RoomManager update arrives; a
        // null model passes null.
        mBinding.roomTitle.roomInfo = roomModel?.room
    }
}
