/*
 * Shows up to three top-ranked avatars. The binding is inflated and attached in the constructor,
 * and setRank loads each of the first three list entries into the image that matches its position.
 */
package cn.calrorix.hh.room.weight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import cn.calrorix.hh.base.net.model.RoomRankModel
import cn.calrorix.hh.base.utils.ImageLoader
import cn.calrorix.hh.room.R
import cn.calrorix.hh.room.databinding.RoomRankBinding

class RoomRankView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val mBinding: RoomRankBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.room_rank, this, true)

    fun setRank(rankList: List<RoomRankModel?>) {
        // Entries past index 2 are ignored, and a null entry passes a null avatar along with the
        // logo placeholder. Slots past the end of a short list keep their earlier image, so a
        // two-item list leaves the third avatar unchanged.
        rankList.forEachIndexed { index, roomRankModel ->
            when (index) {
                0 -> ImageLoader.loadAvatar(roomRankModel?.userAvatar, mBinding.ivRankFirst, ImageLoader.placeholderOptions(R.mipmap.ic_logo))
                1 -> ImageLoader.loadAvatar(roomRankModel?.userAvatar, mBinding.ivRankSecond, ImageLoader.placeholderOptions(R.mipmap.ic_logo))
                2 -> ImageLoader.loadAvatar(roomRankModel?.userAvatar, mBinding.ivRankThird, ImageLoader.placeholderOptions(R.mipmap.ic_logo))
            }
        }
    }
}
