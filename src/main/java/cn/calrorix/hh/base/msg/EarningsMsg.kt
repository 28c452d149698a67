/*
 * Carries three nullable earnings strings: all-time, today and yesterday.
 */
package cn.calrorix.hh.base.msg

import androidx.annotation.Keep

@Keep
data class EarningsMsg(
    val all: String?,
    val today: String?,
    val yesterday: String?
)
