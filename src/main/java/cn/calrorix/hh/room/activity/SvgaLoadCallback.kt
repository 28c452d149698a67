/*
 * Receives the parsed join animation from SVGAParser and plays it in the join screen's svgaLoading
 * view, with the cover bitmap swapped into the image slot keyed "avatar". A parse error is
 * ignored, so the view stays as it was.
 */
package cn.calrorix.hh.room.activity

import android.graphics.Bitmap
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * Plays the decoded join animation on the join screen with the room cover put into its
 * "avatar" image; does nothing once the screen is finishing.
 */
class SvgaLoadCallback(
    private val cover: Bitmap,
    private val activity: RoomJoinActivity,
) : SVGAParser.ParseCompletion {

    override fun onComplete(videoItem: SVGAVideoEntity) {
        // Parsing completes asynchronously, so the screen may already be closing; the animation is
        // then not set or started.
        if (activity.isFinishing) return
        val dynamic = SVGADynamicEntity()
        dynamic.setDynamicImage(cover, "avatar")
        activity.mBinding.svgaLoading.setImageDrawable(SVGADrawable(videoItem, dynamic))
        activity.mBinding.svgaLoading.startAnimation()
    }

    override fun onError() {
    }
}
