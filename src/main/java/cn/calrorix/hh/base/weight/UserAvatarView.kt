/*
 * Shows a user's avatar image with an optional headwear decoration layered in headLayout, both
 * taken from the inflated layout_user_avatar binding. loadHead always loads the avatar first, with
 * ic_logo as its placeholder. It then resolves the headwear id through MedalManager and hands the
 * format and URL to showHead, which adds an SVGA, PAG or image child to headLayout. clear stops
 * and removes the child at index 1 of headLayout. Once the view has a width, the avatar's margins
 * are set from it so the avatar sits inset within the view.
 */
package cn.calrorix.hh.base.weight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import cn.calrorix.hh.base.R
import cn.calrorix.hh.base.databinding.LayoutUserAvatarBinding
import cn.calrorix.hh.base.manager.MedalManager
import cn.calrorix.hh.base.utils.ImageLoader
import cn.calrorix.hh.base.weight.anim.PAGAnimView
import cn.calrorix.hh.base.weight.anim.SVGAAnimView
import com.blankj.utilcode.util.SizeUtils

class UserAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * With attachToRoot set to true, the inflated layout becomes a child of this view during
     * construction.
     */
    private val mBinding = DataBindingUtil.inflate<LayoutUserAvatarBinding>(
        LayoutInflater.from(context),
        R.layout.layout_user_avatar, this, true
    )

    init {
        // post defers the sizing until after construction, once the view is attached and laid out.
        post {
            //计算头像四周的外边距
            val size = SizeUtils.getMeasuredWidth(this) / 1.5 / 4
            // The cast relies on ivAvatar's parent giving it ConstraintLayout params. Assigning
            // the params back makes the new margins take effect.
            val params = mBinding.ivAvatar.layoutParams as LayoutParams
            params.setMargins(size.toInt(), size.toInt(), size.toInt(), size.toInt())
            mBinding.ivAvatar.layoutParams = params
        }
    }


    /**
     * 停止并移除头饰容器中的第二个子view
     */
    fun clear() {
        // Only headLayout's child at index 1 is touched; with fewer than two children, nothing
        // happens.
        if (mBinding.headLayout.childCount > 1) {
            val childAt = mBinding.headLayout.getChildAt(1)
            if (childAt is SVGAAnimView) {
                childAt.stopAnimation()
                childAt.clear()
            }
            if (childAt is PAGAnimView) {
                childAt.stop()
            }
            mBinding.headLayout.removeView(childAt)
        }
    }

    fun loadHead(avatarUrl: String, headAnimId: String? = null, showThumb: Boolean? = false) {
        // The avatar loads on every call, even when no headwear follows.
        ImageLoader.loadImage(
            avatarUrl,
            mBinding.ivAvatar,
            ImageLoader.placeholderOptions(R.mipmap.ic_logo)
        )
        // A null id and an id MedalManager cannot resolve both end the call here, leaving just the
        // avatar.
        val ani = headAnimId?.let {
            MedalManager.getInstance().getAnimationById(it)
        } ?: return

        // Only an explicit true shows the still thumbnail via type -1; null counts as false.
        if (showThumb == true) {
            showHead(-1, ani.animationThumb)
        } else {
            showHead(
                ani.animationFormat,
                ani.animationFile
            )
        }
    }

    /**
     * type: -1图片，1：svg，5：pag
     */
    fun showHead(type: Int, url: String) {
        // As the type note says, 1 and 5 select the animation players and any other value loads an
        // image. Each branch adds a new match-parent child to headLayout.
        when (type) {
            1 -> {
                val svgAnimView = SVGAAnimView(context)
                mBinding.headLayout.addView(svgAnimView, LayoutParams(-1, -1))
                svgAnimView.decodeFromURL(url, SVGAListener(svgAnimView))
            }
            5 -> {
                val pagAnimView = PAGAnimView(context)
                mBinding.headLayout.addView(pagAnimView, LayoutParams(-1, -1))
                pagAnimView.decodeFromURL(url, PAGListener(pagAnimView))
            }
            else -> {
                val avatarImg = ImageView(context)
                mBinding.headLayout.addView(avatarImg, LayoutParams(-1, -1))
                ImageLoader.loadImage(url, avatarImg, ImageLoader.defaultOptions())
            }
        }
    }

    /**
     * Sets the avatar from a local resource and leaves the headwear untouched.
     */
    fun showAvatar(drawableRes: Int) {
        mBinding.ivAvatar.setImageResource(drawableRes)
    }
}
