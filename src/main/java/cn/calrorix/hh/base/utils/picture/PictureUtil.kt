package cn.calrorix.hh.base.utils.picture

import com.luck.picture.lib.entity.LocalMedia

/**
 * Reads PictureSelector's results.
 */
object PictureUtil {

    /**
     * One ImageData per selected item, with its usable path; nothing for a null result.
     */
    fun obtainMultipleResult(result: List<LocalMedia?>?): ArrayList<ImageData> {
        val images = ArrayList<ImageData>()
        result?.filterNotNull()?.forEach { images.add(ImageData(it.availablePath)) }
        return images
    }
}
