/*
 * Holds app-wide flags. Most are read from or written to LocalStorageUtils under fixed keys on
 * every access, while customerUserId lives only in memory.
 */
package cn.calrorix.hh.base.utils

import com.tencent.mmkv.MMKV

object AppConfig {
    /**
     * 客服用户id
     */
    @JvmStatic
    var customerUserId: String? = null
    /**
     * 获取国家id
     */
    val countryId: String
        get() = "1"

    /**
     * 是否发布环境
     */
    val isRelease: Boolean
        get() = LocalStorageUtils.decodeBool("app_environment", true)

    /**
     * Flips the stored app_environment flag. From the default (unset, read as true), one call
     * stores false.
     */
    fun changeEnvironment() {
        if (isRelease) {
            LocalStorageUtils.encodeBool("app_environment", false)
        } else {
            LocalStorageUtils.encodeBool("app_environment", true)
        }
    }

    val isSecondPwdSet: Boolean
        get() = LocalStorageUtils.decodeBool("second_password", false)

    fun setSecondPwdSet(isSet: Boolean) {
        LocalStorageUtils.encodeBool("second_password",isSet)
    }

    fun hasIdCardPhoto(): Boolean = LocalStorageUtils.decodeBool("id_card_photo", false)

    fun setIdCardPhoto(isSet: Boolean) {
        LocalStorageUtils.encodeBool("id_card_photo",isSet)
    }

    /**
     * Removes only second_password and id_card_photo from the default MMKV instance;
     * app_environment is kept.
     */
    fun clear(){
        MMKV.defaultMMKV().removeValuesForKeys(arrayOf("second_password","id_card_photo"))
    }
}
