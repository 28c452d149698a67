/*
 * Shows a headwear decoration chosen by animation id. loadHead looks the id up through
 * MedalManager, then passes a format and URL to showHead. showHead adds a full-size child that
 * plays an SVGA or PAG animation, or loads a still image. clear stops and removes only the child
 * at index 1, while showHead adds a new child on every call, so calling clear before showing
 * another item keeps that index on the current decoration.
 */
package cn.calrorix.hh.base.weight

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.calrorix.hh.base.manager.MedalManager
import cn.calrorix.hh.base.utils.ImageLoader
import cn.calrorix.hh.base.weight.anim.PAGAnimView
import cn.calrorix.hh.base.weight.anim.SVGAAnimView

class HeadwearView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    /**
     * 停止并移除第二个子view
     */
    fun clear() {
        // The child at index 0 is left alone; with one child or none, nothing happens.
        if (childCount > 1) {
            val childAt = getChildAt(1)
            // SVGA playback is stopped and its content cleared before the view is detached; a PAG
            // child is only stopped.
            if (childAt is SVGAAnimView) {
                childAt.stopAnimation()
                childAt.clear()
            }
            if (childAt is PAGAnimView){
                childAt.stop()
            }
            removeView(childAt)
        }
    }

    fun loadHead(headAnimId: String, showThumb: Boolean? = false) {
        // An unknown id gives null and returns without adding anything.
        val ani = MedalManager.getInstance().getAnimationById(headAnimId) ?: return

        // A null showThumb counts as false, so only an explicit true shows the still thumbnail,
        // passed on as type -1.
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
        // Formats 1 and 5 pick the animation players; any other value, such as -1 or 3, falls
        // through to a plain ImageView. LayoutParams(-1, -1) is MATCH_PARENT in both directions,
        // so the child covers the whole view.
        when (type) {
            1 -> {
                val svgAnimView = SVGAAnimView(context)
                addView(svgAnimView, LayoutParams(-1, -1))
                svgAnimView.decodeFromURL(url, SVGAListener(svgAnimView))
            }
            5 -> {
                val pagAnimView = PAGAnimView(context)
                addView(pagAnimView, LayoutParams(-1, -1))
                pagAnimView.decodeFromURL(url, PAGListener(pagAnimView))
            }
            else -> {
                val avatarImg = ImageView(context)
                addView(avatarImg, LayoutParams(-1, -1))
                ImageLoader.loadImage(url, avatarImg, ImageLoader.defaultOptions())
            }
        }
    }
}
