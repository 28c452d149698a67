/*
 * Extension helpers that hide a view without keeping its space, make it visible again, or set a
 * TextView's leading drawable.
 */
package cn.calrorix.hh.base.ext

import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes

fun View.gone() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Puts the drawable at the start of the text, at its own size.
 */
fun TextView.setDrawable(@DrawableRes resId: Int) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0)
}
