/*
 * A header bar that requests a list of rooms when it is built and maps five image taps to entries
 * 0 to 4 of that list. Each tap opens the matching room through RoomRouter. The bar starts hidden
 * and becomes visible only when a successful response carries a non-empty list. That response is
 * stored in mData, which onClick reads later, so taps that arrive before any response do nothing.
 */
package com.privobex.chat.weight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import cn.calrorix.databinding.IndexNavigationRoomBarBinding
import cn.calrorix.hh.base.manager.RoomRouter
import cn.calrorix.hh.base.net.model.ListEntity
import cn.calrorix.hh.base.net.model.RoomPageEntity
import com.csh.chat.app.R
import app.api.RequestHelper
import app.api.RetrofitClient
import app.api.RoomApi
import x.lib.retrofit.HttpOnNextListener
import x.lib.retrofit.ProgressSubscriber
import x.lib.retrofit.ResultEntity

class IndexNavigationRoomBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var mBinding: IndexNavigationRoomBarBinding
    /**
     * Null until the first successful response; written only by onNext in getData and read by
     * onClick.
     */
    private var mData: ListEntity<RoomPageEntity>? = null

    /**
     * initView runs first so the binding exists and the bar is already GONE before the request is
     * made.
     */
    init {
        initView()
        getData()
    }

    private fun initView() {
        mBinding = DataBindingUtil.inflate<IndexNavigationRoomBarBinding>(
            LayoutInflater.from(getContext()), R.layout.index_navigation_room_bar,
            this, true
        )

        // Stays hidden until the fetch reports at least one room, so an empty bar never shows.
        visibility = View.GONE

        // Each image maps to a fixed list index; e.g. tapping ivRoom3 calls onClick(2), which
        // opens the third room when the list has three or more entries.
        mBinding.ivRoom1.setOnClickListener({ v -> onClick(0) })

        mBinding.ivRoom2.setOnClickListener({ v -> onClick(1) })

        mBinding.ivRoom3.setOnClickListener({ v -> onClick(2) })

        mBinding.ivRoom4.setOnClickListener({ v -> onClick(3) })

        mBinding.ivRoom5.setOnClickListener({ v -> onClick(4) })

    }

    private fun onClick(postion: Int) {
        // Bounds check against the stored list: with two rooms, onClick(3) fails the check and
        // nothing happens.
        if (mData != null && postion < mData!!.list.size) {
            val entity = mData!!.list[postion]
            RoomRouter.enterRoom(getContext(), entity!!.roomId, entity!!.roomType)
        }
    }

    /**
     * Public, so it can be called again to refresh; each successful call replaces mData and
     * recomputes visibility.
     */
    fun getData() {
        RequestHelper.request(context, RetrofitClient.createService(RoomApi::class.java).fiveList)
            .subscribe(ProgressSubscriber<ResultEntity<ListEntity<RoomPageEntity>>>(object :
                HttpOnNextListener<ResultEntity<ListEntity<RoomPageEntity>>>() {
                override fun onNext(o: ResultEntity<ListEntity<RoomPageEntity>>) {
                    // A failed result leaves both mData and the current visibility unchanged.
                    if (o.isSuccess) {
                        mData = o.data
                        val roomPageEntityArrayList = o.data.list
                        visibility = if (roomPageEntityArrayList.isEmpty())
                            View.GONE
                        else
                            View.VISIBLE
                    }
                }

                override fun error(e: Throwable) {

                }
            }))
    }

}
