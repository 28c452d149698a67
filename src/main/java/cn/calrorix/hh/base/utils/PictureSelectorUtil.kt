/*
 * Configures PictureSelector to pick images or videos and returns the chosen media as ImageData
 * lists. Each entry point builds a PictureSelectionModel and sets its media type, then ends in
 * launch. In image mode, launch adds optional UCrop cropping and Luban compression before
 * registering the result listener. Callers get three hooks: startBlock when compression begins,
 * completeBlock when the picker finishes or is cancelled, and resultBlock with the converted list.
 */
package cn.calrorix.hh.base.utils

import android.content.Context

import cn.calrorix.hh.base.utils.picture.ImageData
import cn.calrorix.hh.base.utils.picture.MUCropImageEngine
import cn.calrorix.hh.base.utils.picture.PictureGlideEngine
import cn.calrorix.hh.base.utils.picture.PictureUtil

import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.yalantis.ucrop.UCrop

import java.io.File

import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

import x.lib.utils.XLog

/**
 * 相册工具类
 */
object PictureSelectorUtil {
    /**
     * Receives the selection after PictureUtil.obtainMultipleResult has converted it.
     */
    interface OnPictureResultListener {
        fun onPictureResult(images: java.util.ArrayList<ImageData>)
    }

    /**
     * Shared tail of every entry point. Crop and compression engines are installed only when
     * imageMode is true. Cropping is added only when crop is exactly true, because crop is
     * nullable and null counts as no crop.
     */
    private fun launch(
        model: PictureSelectionModel,
        context: Context,
        imageMode: Boolean = true, // 是否图片模式
        crop: Boolean? = false, // 是否裁剪
        cropRatioX: Float = 1f, // 裁剪x比例
        cropRatioY: Float = 1f, // 裁剪y比例
        startBlock: (() -> Unit)? = null,
        completeBlock: (() -> Unit)? = null,
        resultBlock: OnPictureResultListener,
    ) {
        if (imageMode) {
            if (crop == true) {
                // Starts UCrop from the selector's source and destination URIs with the requested
                // aspect ratio; for example, cropRatioX 16f and cropRatioY 9f give a 16:9 frame.
                model.setCropEngine { fragment, srcUri, destUri, dataSource, requestCode ->
                    val uCrop = UCrop.of(srcUri, destUri, dataSource)
                        .withAspectRatio(cropRatioX, cropRatioY)
                    uCrop.setImageEngine(MUCropImageEngine())
                    uCrop.start(context, fragment, requestCode)
                }
            }
            // Luban skips files under 100 KB (ignoreBy works in KB) and compresses the rest.
            model.setCompressEngine(CompressFileEngine { context, source, call ->
                Luban.with(context).load(source).ignoreBy(100)
                    .setCompressListener(object : OnNewCompressListener {
                        // startBlock is tied to Luban's start event, so it never fires in video
                        // mode, where no compression engine is set.
                        override fun onStart() {
                            startBlock?.invoke()
                        }

                        override fun onSuccess(source: String?, compressFile: File?) {
                            call.onCallback(source, compressFile?.absolutePath)
                        }

                        // A failed compression still answers the selector, with null as the
                        // compressed path, so that source is not left without a reply.
                        override fun onError(source: String?, e: Throwable?) {
                            call.onCallback(source, null)
                        }

                    }).launch()
            })
        }

        model.forResult(object : OnResultCallbackListener<LocalMedia?> {
            override fun onResult(result: java.util.ArrayList<LocalMedia?>?) {
                XLog.i(result.toString())
                // completeBlock runs before the result is converted and delivered, on both success
                // and cancel, so a loading indicator can be closed on either path.
                completeBlock?.invoke()
                val list = PictureUtil.obtainMultipleResult(result)
                resultBlock.onPictureResult(list)
            }

            override fun onCancel() {
                completeBlock?.invoke()
            }
        })
    }

    /**
     * Opens the image gallery rather than a capture screen, setting no image engine or selection
     * mode here. It always passes imageMode true, so crop and compression apply.
     */
    fun openCamera(
        context: Context,
        crop: Boolean? = false, // 是否裁剪
        cropRatioX: Float = 1f, // 裁剪x比例
        cropRatioY: Float = 1f, // 裁剪y比例
        startBlock: (() -> Unit)? = null,
        completeBlock: (() -> Unit)? = null,
        resultBlock: OnPictureResultListener,
    ) {
        val model = PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
        launch(
            model,
            context,
            true,
            crop,
            cropRatioX,
            cropRatioY,
            startBlock,
            completeBlock,
            resultBlock
        )
    }

    /**
     * 打开相册（单选，不裁剪）
     */
    fun openGallery(
        context: Context,
        imageMode: Boolean = true,
        resultBlock: OnPictureResultListener,
    ) {
        // The positional false can only bind to crop, so this call, like the next two overloads,
        // reaches the full overload.
        openGallery(context, imageMode, 1, false, resultBlock = resultBlock)
    }

    /**
     * 打开相册（不裁剪）
     */
    fun openGallery(
        context: Context,
        imageMode: Boolean = true,
        maxNum: Int = 1,
        resultBlock: OnPictureResultListener,
    ) {
        openGallery(context, imageMode, maxNum, false, resultBlock = resultBlock)
    }

    /**
     * 打开相册（不裁剪，带开始/结束回调）
     */
    fun openGallery(
        context: Context,
        imageMode: Boolean = true,
        maxNum: Int = 1,
        startBlock: (() -> Unit)? = null,
        completeBlock: (() -> Unit)? = null,
        resultBlock: OnPictureResultListener,
    ) {
        openGallery(
            context,
            imageMode,
            maxNum,
            false,
            startBlock = startBlock,
            completeBlock = completeBlock,
            resultBlock = resultBlock
        )
    }

    /**
     * 打开相册
     *
     * @param context
     * @property imageMode 是否图片模式
     * @param maxNum 最大选择数量
     * @property crop 是否裁剪
     * @property cropRatioX 裁剪x比例
     * @property cropRatioY 裁剪y比例
     * @param startBlock
     * @param completeBlock
     * @param resultBlock
     */
    fun openGallery(
        context: Context,
        imageMode: Boolean = true,
        maxNum: Int = 1,
        crop: Boolean? = false, // 是否裁剪
        cropRatioX: Float = 1f, // 裁剪x比例
        cropRatioY: Float = 1f, // 裁剪y比例
        startBlock: (() -> Unit)? = null,
        completeBlock: (() -> Unit)? = null,
        resultBlock: OnPictureResultListener,
    ) {
        val model = PictureSelector.create(context)
            .openGallery(if (imageMode) SelectMimeType.ofImage() else SelectMimeType.ofVideo())
            .setImageEngine(PictureGlideEngine.createGlideEngine())
        // Exactly 1 gives single selection. Any other value, for example 9, switches to multiple
        // selection capped at that number.
        if (maxNum == 1) {
            model.setSelectionMode(SelectModeConfig.SINGLE)
        } else {
            model.setSelectionMode(SelectModeConfig.MULTIPLE)
            model.setMaxSelectNum(maxNum)
        }
        // GIF and WebP files can be picked but bypass cropping, and the camera entry inside the
        // gallery is hidden.
        model.isGif(true)
            .isDisplayCamera(false)
            .isWebp(true)
            .setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP())

        launch(
            model,
            context,
            imageMode,
            crop,
            cropRatioX,
            cropRatioY,
            startBlock,
            completeBlock,
            resultBlock
        )
    }

}
