/*
 * Lists room activities in a four-column grid and opens the tapped one in a web dialog.
 * newInstance packs the list and room ID into the arguments, createView unpacks them, and
 * initViews builds the grid, showing the empty view when the list is empty. Each cell reuses the
 * gift grid item with its gift-only parts hidden. Tapping the icon opens a sized bottom dialog for
 * type 1005, or otherwise a plain dialog with the activityId added to the URL. Either dialog opens
 * only after the host activity's login check passes.
 */
package cn.calrorix.hh.mt.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.calrorix.hh.base.net.model.ActivityEntity
import cn.calrorix.hh.base.utils.ImageLoader
import cn.calrorix.hh.base.weight.MarqueeTextView
import cn.calrorix.hh.mt.activity.BaseActivity
import cn.calrorix.hh.mt.audio.RtcRoomActivity
import cn.calrorix.hh.mt.widget.CustomTextSwitcher
import cn.calrorix.hh.mt.widget.dialog.PigSizeWebDialog
import cn.calrorix.hh.mt.widget.dialog.PigWebDialog
import cn.calrorix.hh.mt.widget.include.IncludeEmpty
import com.csh.chat.app.R
import x.lib.utils.XAppUtils

class TreasureBoxFragment : BaseFragment() {
    var mRecyclerView: RecyclerView? = null
    private var mEmpty: IncludeEmpty? = null

    /**
     * Filled from the arguments in createView and shared by initViews and the adapter.
     */
    private var activityEntityList: MutableList<ActivityEntity>? = null
    private var roomId = ""

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) {
        // arguments must be set, as newInstance does. A fragment created without them throws here.
        val bundle = arguments!!
        activityEntityList = bundle.getParcelableArrayList<ActivityEntity>("giftList") as MutableList<ActivityEntity>
        roomId = bundle.getString("roomID", "")
        initViews()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initViews() {
        mEmpty = IncludeEmpty(mView, R.id.gift_tab_empty).setEmptyImage(R.drawable.ic_empty)
            .setEmptyText(getString(R.string.empty))
        // A null list does not count as empty here, so the empty view stays hidden and no adapter
        // is attached below.
        mEmpty!!.view.visibility = if (activityEntityList?.isEmpty() == true) View.VISIBLE else View.GONE

        mRecyclerView = mView.findViewById(R.id.gift_tab_pager)
        // Four cells per row.
        mRecyclerView!!.layoutManager = GridLayoutManager(mContext, 4)
        activityEntityList?.let {
            mRecyclerView!!.adapter = MyAdapter(it)
            mRecyclerView!!.adapter!!.notifyDataSetChanged()
        }
    }
    inner class MyAdapter(private val dataList: List<ActivityEntity>) :
        RecyclerView.Adapter<MyAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gift_grid, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val data = dataList[position]


            ImageLoader.loadImage(data.activityIcon, holder.imageView, ImageLoader.defaultOptions())
            holder.name.text = data.activityName
            // Only the icon is clickable, not the whole cell.
            holder.imageView.setOnClickListener {
                openWeb(data)
            }
            // Every optional part of the gift item is hidden on each bind, so a recycled holder
            // shows only the icon and the name.
            holder.itemView.setBackgroundResource(R.color.transparent)
            holder.price.visibility = View.GONE
            holder.score.visibility = View.GONE
            holder.tag.visibility = View.GONE
            holder.count.visibility = View.GONE
            holder.name2.visibility = View.GONE
            holder.tips.visibility = View.GONE

        }
        private fun openWeb(item: ActivityEntity) {
            // An entry without a URL does nothing when tapped.
            if (TextUtils.isEmpty(item.activityUrl)) {
                return
            }
            if (item.activityType == 1005) {
                showPigSizeDialog(item.activityUrl)
            } else {
                // The id is added with & when the URL already has a query and with ? otherwise.
                // For example, with id 7, page becomes page?activityId=7 and page?t=1 becomes
                // page?t=1&activityId=7.
                showPigDialog(item.activityUrl + (if (item.activityUrl.contains("?")) "&activityId=" else "?activityId=") + item.activityId)
            }
        }
        override fun getItemCount(): Int {
            return dataList.size
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val name: MarqueeTextView = view.findViewById(R.id.item_gift_grid_tv_name)
            val imageView: ImageView = view.findViewById(R.id.item_gift_grid_iv_icon)
            val name2: CustomTextSwitcher = view.findViewById(R.id.item_gift_grid_tv_name_switcher)
            val price: TextView = view.findViewById(R.id.item_gift_grid_tv_price)
            val tips: TextView = view.findViewById(R.id.tv_tips)
            val count: TextView = view.findViewById(R.id.item_gift_grid_tv_count)
            val score: TextView = view.findViewById(R.id.item_gift_grid_rtc_score)
            val tag: ImageView = view.findViewById(R.id.item_gift_grid_iv_tag)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_gift
    }


    /**
     * Acts only when the host is RtcRoomActivity. In any other host it does nothing.
     */
    private fun dismiss() {
        val activity = activity
        if (activity is RtcRoomActivity) {
            activity.dismissGift()
        }
    }
    private fun showPigDialog(url: String) {
        // mContext must be the app's BaseActivity or this cast throws. When checkLogin returns
        // false, no dialog opens.
        if (!(mContext as BaseActivity).checkLogin()) {
            return
        }
        if (TextUtils.isEmpty(url)) {
            return
        }
        // Uses this fragment's own fragmentManager, while showPigSizeDialog uses the activity's.
        // If it is null, no dialog is shown.
        val fm = fragmentManager
        if (fm != null) {
            PigWebDialog.getInstance(url).show(fm, "activity")
        }
    }
    private fun showPigSizeDialog(url: String) {
        if (!(mContext as BaseActivity).checkLogin()) {
            return
        }
        if (TextUtils.isEmpty(url)) {
            return
        }
        // The width is 80% of the screen and the height is 16/9 of that width. A 1080 px screen
        // gives 864 x 1536, and the dialog is anchored to the bottom.
        val width = (XAppUtils.getScreenWidth(mContext) * 0.8).toInt()
        val height = (width * 1.7777778f).toInt()
        PigSizeWebDialog.getInstance(url, width, height, Gravity.BOTTOM).show((mContext as BaseActivity).supportFragmentManager, "activity")
        // After the sized dialog is shown, the host is asked to dismissGift. The plain dialog path
        // does not do this.
        dismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance(data: List<ActivityEntity>, roomID: String): TreasureBoxFragment {
            val fragment = TreasureBoxFragment()
            val bundle = Bundle()
            // The cast needs data to be an ArrayList at runtime. Any other List type throws
            // ClassCastException.
            bundle.putParcelableArrayList("giftList", data as ArrayList<ActivityEntity>)
            bundle.putString("roomID", roomID)
            fragment.arguments = bundle
            return fragment
        }
    }
}
