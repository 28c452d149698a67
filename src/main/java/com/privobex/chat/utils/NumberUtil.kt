/*
 * Shortens counts to whole ten-thousands or thousands and groups money amounts with commas for
 * display.
 */
package com.privobex.chat.utils

import android.text.TextUtils
import java.text.DecimalFormat

/**
 * desc   : 数字|货币单位
 * 生活中常用的数字拼接：1w、1k等
 * 生活中常用的货币拼接：100,234等
 */
object NumberUtil {

    /**
     * Created once on first use; the "#,###" pattern groups thousands, so 1234567 becomes
     * "1,234,567".
     */
    private val format by lazy {
        DecimalFormat("#,###")
    }

    fun scale(number: String): String {
        if (TextUtils.isEmpty(number)) {
            return "0"
        }
        // Integer division truncates, so 15800 gives "1w" and 1999 gives "1k".
        val oL = number.toLong()
        return if (oL >= 10000) {
            "${oL / 10000}w"
        } else if (oL >= 1000) {
            "${oL / 1000}k"
        } else {
            "$oL"
        }
    }

    /**
     * 货币单位拼接 xxx,xxx,xxx
     * @param money Long
     * @return String
     */
    fun scaleMoney(money: Long): String {
        return format.format(money)
    }

}
