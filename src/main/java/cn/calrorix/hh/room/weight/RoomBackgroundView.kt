/*
 * Plays a room background chosen by URL suffix. loadBackground first calls clear, then adds one
 * full-size child, which is an SVGA, VAP or PAG animation view or a plain ImageView, and starts
 * playback once decoding completes. clear stops and removes whatever child sits at index 0, so
 * while children are added only through loadBackground the view holds at most one background.
 */
package cn.calrorix.hh.room.weight

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import cn.calrorix.hh.base.utils.ImageLoader
import cn.calrorix.hh.base.weight.anim.PAGAnimView
import cn.calrorix.hh.base.weight.anim.SVGAAnimView
import cn.calrorix.hh.base.weight.anim.VAPAnimView
import cn.calrorix.hh.room.R
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class RoomBackgroundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Only the first child is handled, and the type checks pick the matching stop call before it
     * is detached.
     */
    fun clear() {
        if (childCount > 0) {
            val childAt = getChildAt(0)
            if (childAt != null && childAt is SVGAAnimView) {
                childAt.stopAnimation()
                childAt.clear()
            }
            if (childAt != null && childAt is PAGAnimView) {
                childAt.stop()
            }
            if (childAt != null && childAt is VAPAnimView) {
                childAt.stopPlay()
            }
            removeView(childAt)
        }
    }

    fun loadBackground(url: String?, @DrawableRes placeholder: Int = R.drawable.icon_audio_bg) {
        // Clearing first keeps the old animation from playing behind the new one and leaves the
        // new child at index 0 for the next clear.
        clear()

        // 1 = SVGA, 4 = VAP (mp4), 5 = PAG, -1 = static image
        when (when {
            // The suffix test ignores case, so "bg.SVGA" maps to 1, while a null or empty URL
            // falls through to -1.
            !url.isNullOrEmpty() && url.lowercase().endsWith("svga") -> {
                1
            }
            !url.isNullOrEmpty() && url.lowercase().endsWith("mp4") -> {
                4
            }
            !url.isNullOrEmpty() && url.lowercase().endsWith("pag") -> {
                5
            }
            else -> -1
        }) {
            1 -> {
                val animView = SVGAAnimView(context)
                addView(animView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                // The url!! cannot fail here, because each animated branch is chosen only for a
                // non-empty URL.
                animView.decodeFromURL(url!!, object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        animView.setVideoItem(videoItem)
                        animView.startAnimation()
                    }

                    override fun onError() {
                    }
                })
            }

            4 -> {
                val animView = VAPAnimView(context)
                addView(animView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                animView.decodeFromURL(url!!) { animView.startPlay(it) }
            }

            5 -> {
                val animView = PAGAnimView(context)
                addView(animView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                animView.decodeFromURL(url!!) { animView.play() }
            }
            else -> {
                val backgroundView = ImageView(context)
                backgroundView.scaleType = ImageView.ScaleType.CENTER_CROP
                addView(backgroundView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                // Null, empty and unrecognised URLs reach this branch and are passed as they are
                // to ImageLoader along with the placeholder.
                ImageLoader.loadImage(url, backgroundView, ImageLoader.placeholderOptions(placeholder))
            }
        }
    }
}
