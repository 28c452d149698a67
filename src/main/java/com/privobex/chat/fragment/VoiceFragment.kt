/*
 * Hosts two RtcRoomFragment pages in a ViewPager2. The FragmentStateAdapter is tied to this
 * fragment; it creates each page on demand and may destroy and recreate it as the user swipes.
 */
package com.privobex.chat.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.calrorix.databinding.FrVoiceBinding
import cn.calrorix.hh.base.BaseFragment
import cn.calrorix.hh.mt.fragment.RtcRoomFragment
import com.csh.chat.app.R

/**
 * The voice tab: page 0 the rooms the user collected, page 1 the hot rooms. The empty favourites
 * page sends the user on to page 1.
 */
class VoiceFragment : BaseFragment<FrVoiceBinding>(R.layout.fr_voice) {

    override fun initView() {
        mBinding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 2

            // Only the first page passes "fav"; the second passes null, and the remaining
            // arguments are the same for both.
            override fun createFragment(position: Int): Fragment = RtcRoomFragment.newInstance(
                if (position == 0) "fav" else null, null, 41, 0, 0
            )
        }
    }
}
