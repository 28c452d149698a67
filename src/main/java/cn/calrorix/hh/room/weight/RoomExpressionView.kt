/*
 * Shows one expression animation at a time and hides itself when it is done. showExpression clears
 * the previous child, makes the view visible and adds either an SVGA view or an ImageView that
 * Glide fills. Finishing or failing posts runnable, which runs clear to stop playback, release GIF
 * or WebP drawables, remove the child and set the view GONE. Detaching from the window runs the
 * same clear.
 */
package cn.calrorix.hh.room.weight

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.calrorix.hh.base.weight.anim.PAGAnimView
import cn.calrorix.hh.base.weight.anim.SVGAAnimView
import cn.calrorix.hh.base.weight.anim.VAPAnimView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class RoomExpressionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * It is posted rather than called directly, so the removal runs on a later main-thread pass
     * instead of inside an animation or Glide callback.
     */
    private val runnable = Runnable {
        clear()
    }

    fun clear() {
        visibility = View.GONE
        // This cancels a clear still queued from an earlier expression, so it cannot hide the one
        // that showExpression has just started.
        removeCallbacks(runnable)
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

            if (childAt != null && childAt is ImageView) {
                // The animated drawable is stopped and recycled so its frames are freed before the
                // ImageView is dropped.
                if (childAt.drawable != null && childAt.drawable is WebpDrawable) {
                    (childAt.drawable as WebpDrawable).stop()
                    (childAt.drawable as WebpDrawable).recycle()
                }

                if (childAt.drawable != null && childAt.drawable is GifDrawable) {
                    (childAt.drawable as GifDrawable).stop()
                    (childAt.drawable as GifDrawable).recycle()
                }
            }
            removeView(childAt)
        }
    }

    override fun onDetachedFromWindow() {
        clear()
        super.onDetachedFromWindow()
    }

    fun showExpression(url: String, playTimes: Int = 1, finalFrame: Int? = null) {
        clear()
        visibility = View.VISIBLE
        // Unlike the background view, this suffix check is case-sensitive, and every other URL
        // goes to Glide.
        if (url.endsWith("svga")) {
            val animView = SVGAAnimView(context)
            addView(animView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            animView.setCallback(object : SVGACallback {
                override fun onFinished() {
                    // When a final frame is given, the animation stops on that frame and the view
                    // stays visible until clear is called again.
                    if (finalFrame != null) {
                        animView.stepToFrame(finalFrame, false)
                    } else {
                        post(runnable)
                    }
                }

                override fun onPause() {
                }

                override fun onRepeat() {
                }

                override fun onStep(frame: Int, percentage: Double) {
                }
            })
            animView.decodeFromURL(url, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // playTimes becomes the loop count, so the default of 1 plays once before
                    // onFinished fires.
                    animView.loops = playTimes
                    animView.setVideoItem(videoItem)
                    animView.startAnimation()
                }

                override fun onError() {
                }
            })
        } else {
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            Glide.with(this).load(url).addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
                ): Boolean {
                    post(runnable)
                    // Returning false lets Glide go on with its own failure handling for the
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?, model: Any?, target: Target<Drawable>?,
                    dataSource: DataSource?, isFirstResource: Boolean
                ): Boolean {
                    // Only animated WebP and GIF drawables get a loop count. After they finish,
                    // nothing posts the clear, so the view stays visible until the next clear,
                    // showExpression or detach.
                    if (resource is WebpDrawable) {
                        resource.setLoopCount(playTimes)
                    }
                    if (resource is GifDrawable) {
                        resource.setLoopCount(playTimes)
                    }
                    // Returning false lets Glide put the drawable into imageView itself.
                    return false
                }
            }).into(imageView)
        }
    }

}
