/*
 * A banner that shows one user's message with a name and avatar, slides in with an animation and
 * hides itself once a given expiry time passes. setGrabHeadInfo stores the user, room and expiry
 * and fills the views. show must come after it, since it reads expireTime, and it schedules the
 * shared runnable to set GONE once the entrance animation ends. Taps on the room area and the grab
 * button go to the listener, and detaching from the window cancels any pending hide.
 */
package com.privobex.chat.weight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import cn.calrorix.databinding.RoomGrabHeadViewBinding
import cn.calrorix.hh.base.utils.ViewAnimUtils
import cn.calrorix.hh.base.utils.ImageLoader
import com.csh.chat.app.R
import x.lib.utils.XLog

class RoomGrabHeadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val mBinding: RoomGrabHeadViewBinding
    private var expireTime: Long? = null
    private var userId: String? = null
    private var roomId: String? = null
    private var roomType: Int? = null
    /**
     * Hide task shared by show and onDetachedFromWindow, so removeCallbacks can cancel a pending
     * hide by identity.
     */
    private val runnable: Runnable
    private var onGrabActionClickListener: OnGrabActionClickListener? = null

    /**
     * Callbacks for the two tappable areas; taps are ignored while no listener is set.
     */
    interface OnGrabActionClickListener {

        fun onGrabAction()

        fun onGrabRoom(userId: String?, roomId: String?, roomType: Int?)
    }

    init {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.room_grab_head_view, this, true)

        // Passes the values from the latest setGrabHeadInfo call, which are all null if it was
        // never called.
        mBinding.llRoom.setOnClickListener {
            onGrabActionClickListener?.onGrabRoom(userId, roomId, roomType)
        }

        mBinding.tvGrab.setOnClickListener {
            onGrabActionClickListener?.onGrabAction()
        }

        runnable = Runnable {
            XLog.i("头条.隐藏")
            visibility = View.GONE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels a pending hide so it does not run after the view leaves the window.
        removeCallbacks(runnable)
    }

    /**
     * 设置抢头条基础信息
     */
    fun setGrabHeadInfo(userId: String?, roomId: String?, roomType: Int?,
                        userName: String?, userAvatar: String?,
                        message: String?, expireTime: Long?): RoomGrabHeadView {
        this.userId = userId
        this.roomId = roomId
        this.roomType = roomType
        this.expireTime = expireTime

        // 设置用户昵称
        mBinding.tvName.text = userName
        // 设置用户头像
        ImageLoader.loadImage(userAvatar, mBinding.ivAvatar, ImageLoader.placeholderOptions(R.mipmap.ic_logo))
        // 消息
        mBinding.tvContent.text = message
        // Returns this so a call can be chained, e.g. setGrabHeadInfo(...).show().
        return this
    }

    /**
     * 设置抢头条按钮点击事件
     */
    fun setOnGrabActionClickListener(listener: OnGrabActionClickListener) {
        this.onGrabActionClickListener = listener
    }

    /**
     * 显示
     */
    fun show() {
        var currentTime = System.currentTimeMillis()
        // Remaining display time in milliseconds; e.g. an expireTime 10000 ms ahead of now gives
        // diffTime 10000. An expiry already in the past gives a negative delay.
        val diffTime = expireTime!! - currentTime
        XLog.i("头条.展示，持续时间：$diffTime")
        // Clears a hide left from an earlier show, so calling show again restarts the countdown
        // instead of hiding early.
        removeCallbacks(runnable)

        // 显示动画
        ViewAnimUtils.startAnimation(this, object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
                // The countdown starts only after the animation ends, so the banner stays visible
                // for the animation's length plus diffTime.
                postDelayed(runnable, diffTime)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    /**
     * Redirects a standard click listener set on this view to the grab button, replacing the
     * listener set in init that called onGrabAction.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        mBinding.tvGrab.setOnClickListener(l)
    }

}
