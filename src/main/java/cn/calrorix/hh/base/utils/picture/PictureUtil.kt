package cn.calrorix.hh.base.utils.picture

import com.luck.picture.lib.entity.LocalMedia
import java.io.File

/**
 * Reads PictureSelector's results.
 */
object PictureUtil {

    /**
     * One ImageData per selected item, with its usable path; nothing for a null result.
     */
    fun obtainMultipleResult(result: List<LocalMedia?>?): ArrayList<ImageData> {
        val images = ArrayList<ImageData>()
        // The compressor's output when it made a file; else the picture's own file (a small picture is
        // left as it is, and its media-store address is no file to read).
        result?.filterNotNull()?.forEach {
            images.add(ImageData(if (File(it.availablePath).isFile || it.realPath.isNullOrEmpty()) it.availablePath else it.realPath))
        }
        return images
    }
}
