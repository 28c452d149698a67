/*
 * Lets a screen get one image from the camera, a gallery or an album picker, optionally crop it to
 * a set aspect ratio, and compress it, with outcomes reported through TakePhotoCallback.
 * openCamera and openGallery run inside PictureSelector: the library calls the crop and compress
 * engines installed here, then the forResult listener. checkPermissionAndPick instead starts an
 * album activity with request code 51, so the host must forward its onActivityResult here.
 * cropEnabled, aspectX and aspectY are shared state written by each entry point and read later
 * when the result or crop arrives, so they always hold the values of the most recent call.
 */
package cn.calrorix.hh.base.manager;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import album.AlbumCreator;

import cn.calrorix.hh.base.R;
import cn.calrorix.hh.base.utils.MimeTypeUtils;
import cn.calrorix.hh.base.utils.PathUtils;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.utils.StorageUtils;
import cn.calrorix.hh.base.utils.picture.ImageData;
import cn.calrorix.hh.base.utils.picture.MUCropImageEngine;
import cn.calrorix.hh.base.utils.picture.PictureGlideEngine;
import cn.calrorix.hh.base.utils.picture.PictureUtil;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.luck.picture.lib.basic.PictureSelectionCameraModel;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

import io.reactivex.functions.Consumer;

import x.lib.toast.XToast;
import x.lib.utils.XLog;
import x.lib.utils.XPermissionUtil;
import x.lib.utils.XStringUtils;

public class TakePhotoHelper {

    /**
     * Cast to RxAppCompatActivity by the picker entry points and to Activity when starting UCrop,
     * so it must be an activity of that type, not an application context.
     */
    public Context context;
    /**
     * Read when a result arrives rather than when the picker starts, so it reflects the last entry
     * point called.
     */
    public boolean cropEnabled = false;

    /**
     * Read only by the request code 34 branch of onActivityResult; a null value there makes that
     * branch report onError(null) and stop.
     */
    public File outputFile;


    /**
     * Ratio handed to UCrop.withAspectRatio together with aspectY; the constructor sets 1:1.
     */
    public float aspectX;
    public float aspectY;

    /**
     * 选择结果回调对象
     */
    public TakePhotoCallback callback;

    /**
     * On compressed paths startCompress fires before result. GIF paths in onActivityResult call
     * result(path, path) without startCompress. The picker paths pass the same path as both
     * arguments.
     */
    public interface TakePhotoCallback {

        /**
         * 开始压缩
         */
        void startCompress();

        /**
         * 获取结果
         *
         * @param path 原图路径
         * @param compressPath 压缩图路径
         */
        void result(String path, String compressPath);

        /**
         * 出错
         *
         * @param throwable the throwable
         */
        void onError(Throwable throwable);
    }

    /**
     * Starts with cropping off and a 1:1 ratio until an entry point overrides them.
     */
    public TakePhotoHelper(Context context, TakePhotoCallback callback) {
        this.context = context;
        cropEnabled = false;
        this.callback = callback;
        aspectX = 1;
        aspectY = 1;
    }

    /**
     * @param useCamera 是否使用相机
     */
    public void checkPermissionAndPick(boolean useCamera,boolean cropEnabled, float aspectX, float aspectY) {
        // Stored before the permission request so that the request code 51 branch of
        // onActivityResult crops with these settings.
        this.cropEnabled = cropEnabled;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        // requestEach emits one Permission per requested permission, here only
        // WRITE_EXTERNAL_STORAGE. If granted, the album opens with code 51, matching the branch in
        // onActivityResult. If denied, only a toast is shown and the callback hears nothing.
        XPermissionUtil.getRxPermission((RxAppCompatActivity) context)
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permissionResult) throws Exception {
                if (permissionResult.granted) {
                    AlbumCreator.createAlbum((RxAppCompatActivity) context, useCamera, StorageUtils.getAlbumSetting()).start(51);
                } else {
                    XToast.showToast(R.string.please_authorize_relevant_permissions_and_try_again);
                }
            }
        });
    }

    /**
     * 打开相机
     */
    public void openCamera() {
        // Shorthand for no crop; the ratio still resets to 1:1 through the overload below.
        openCamera(false);
    }

    public void openCamera(boolean cropEnabled) {
        // Fixes the ratio at 1:1, overwriting any ratio left by an earlier call.
        openCamera(cropEnabled, 1, 1);
    }

    /**
     * Camera variant run entirely by PictureSelector. The crop engine is attached only when
     * cropEnabled is true; without it the library returns the uncropped shot straight to
     * compression.
     */
    public void openCamera(boolean cropEnabled, float aspectX, float aspectY){
        this.cropEnabled = cropEnabled;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        PictureSelectionCameraModel pictureSelectionCameraModel = PictureSelector.create((RxAppCompatActivity) context).openCamera(SelectMimeType.ofImage());
        if (cropEnabled) {
            pictureSelectionCameraModel.setCropEngine(new CropFileEngine() {
                @Override
                public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
                    UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
                    // This reads the fields at crop time rather than the method arguments. A later
                    // openCamera, openGallery or checkPermissionAndPick call therefore changes
                    // the ratio of a crop still pending.
                    uCrop.withAspectRatio(TakePhotoHelper.this.aspectX, TakePhotoHelper.this.aspectY);
                    uCrop.setImageEngine(new MUCropImageEngine());
                    uCrop.start(fragment.getActivity(), fragment, requestCode);
                }
            });
        }
        // Luban skips files under the ignoreBy threshold of 100 KB. Each result is handed back to
        // PictureSelector keyed by its source. A failure passes null as the compressed path, and
        // startCompress is raised when Luban begins.
        pictureSelectionCameraModel.setCompressEngine(new CompressFileEngine() {
            @Override
            public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {
                        if(callback != null){
                            callback.startCompress();
                        }
                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        if (call != null) {
                            call.onCallback(source, compressFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        if (call != null) {
                            call.onCallback(source, null);
                        }
                    }
                }).launch();
            }
        }).forResult(new OnResultCallbackListener<LocalMedia>() {


            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                XLog.e(result);
                // Only the first converted item is used. A null or empty list leaves the callback
                // uncalled, just like a cancel.
                List<ImageData> resultImg = PictureUtil.INSTANCE.obtainMultipleResult(result);
                if (resultImg != null && resultImg.size() > 0){
                    if(callback != null){
                        // Both arguments get the same path from the first ImageData, so on this
                        // route the caller cannot tell the original from the compressed file by
                        // argument position.
                        callback.result(resultImg.get(0).getPath(), resultImg.get(0).getPath());
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 打开相册
     */
    public void openGallery() {
        openGallery(false);
    }

    public void openGallery(boolean cropEnabled) {
        openGallery(cropEnabled, 1, 1);
    }

    /**
     * Single-selection gallery without a camera tile. GIF and WEBP are listed for display but
     * excluded from cropping by setSkipCropMimeType, so such picks reach compression uncropped
     * even with cropEnabled true.
     */
    public void openGallery(boolean cropEnabled, float aspectX, float aspectY) {
        this.cropEnabled = cropEnabled;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        // 进入相册
        PictureSelectionModel pictureSelectionModel = PictureSelector.create((RxAppCompatActivity) context).openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureGlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isGif(true)
                .isDisplayCamera(false)
                .isWebp(true)
                .setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP());
        if (cropEnabled) {
            pictureSelectionModel.setCropEngine(new CropFileEngine() {
                @Override
                public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
                    UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
                    // Reads the shared fields when cropping starts, the same as the camera engine.
                    uCrop.withAspectRatio(TakePhotoHelper.this.aspectX, TakePhotoHelper.this.aspectY);
                    uCrop.setImageEngine(new MUCropImageEngine());
                    uCrop.start(fragment.getActivity(), fragment, requestCode);
                }
            });
        }
        // Same compression steps as the camera engine: under 100 KB is left as is, and failures
        // return null for that source.
        pictureSelectionModel.setCompressEngine(new CompressFileEngine() {
            @Override
            public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {
                        if(callback != null){
                            callback.startCompress();
                        }
                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        if (call != null) {
                            call.onCallback(source, compressFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        if (call != null) {
                            call.onCallback(source, null);
                        }
                    }
                }).launch();
            }
        }).forResult(new OnResultCallbackListener<LocalMedia>() {

            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                XLog.e(result);
                // Single selection means at most one item is expected; as with the camera, an
                // empty result is silent.
                List<ImageData> resultImg = PictureUtil.INSTANCE.obtainMultipleResult(result);
                if (resultImg != null && resultImg.size() > 0){
                    if(callback != null){
                        callback.result(resultImg.get(0).getPath(), resultImg.get(0).getPath());
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 图片压缩
     *
     * @param path 图片路径
     */
    @SuppressLint("CheckResult")
    public void compressImage(String path) {
        // Shared end point of every onActivityResult route. Output goes to PathUtils.getImageDir,
        // and success yields result(original path, compressed path).
        Luban.with(context)
                .load(new File(path))
                .ignoreBy(100)
                .setTargetDir(PathUtils.getImageDir())
                .setCompressListener(new OnNewCompressListener() {

                    @Override
                    public void onStart() {
                        XLog.i("Luban.onStart");
                        if(callback != null){
                            callback.startCompress();
                        }
                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        // The compressed file is logged before being reported.
                        XLog.i("Luban.onSuccess: " + compressFile.getAbsolutePath());
                        if(callback != null){
                            // Uses the path given to this method, not Luban's source string, as
                            // the original. After a crop that path is the crop file, not the first
                            // picked image.
                            callback.result(path, compressFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        // The throwable is only logged when present; it is forwarded to onError
                        // unchanged, even if null.
                        if (e != null) {
                            XLog.e("Luban.onError" + e.getMessage());
                        }

                        if(callback != null){
                            callback.onError(e);
                        }
                    }
                }).launch();
    }

    /**
     * 结果回调
     *
     * @param requestCode  请求码
     * @param resultCode   结果码
     * @param data         返回的值
     */
    @SuppressLint("CheckResult")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK results are routed by request code: 17 is a picked image, 34 is a camera shot
        // in outputFile, 51 is the album from checkPermissionAndPick, and UCrop.REQUEST_CROP is a
        // finished crop. A crop started here returns through UCrop.REQUEST_CROP back into this
        // method, which then compresses.
        if (resultCode == RESULT_OK) {
            // 选择图片
            if (requestCode == 17) {
                Uri uri = data.getData();
                String path = MimeTypeUtils.getPath(context, uri);
                XLog.v("path: " + path);
                String mimeType = MimeTypeUtils.getMimeType(path);
                // GIFs skip both crop and compress so animation is kept. "image/gif" contains
                // "gif" and goes straight to result, while "image/png", an empty type or an
                // unknown type goes to crop or compress.
                if(XStringUtils.isEmptyStr(mimeType) || !mimeType.contains("gif")){
                    // 是否需要裁剪
                    if (cropEnabled) {
                        UCrop.Options options = new UCrop.Options();
                        options.setHideBottomControls(true);
                        options.setStatusBarColor(ResourceUtils.getColor(R.color.white));
                        // Each crop writes a new crop_<millis>.png in the image dir, capped at
                        // 800x800 with bottom controls hidden. start((Activity) context) delivers
                        // the result as UCrop.REQUEST_CROP to the host, which must pass it back
                        // here.
                        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(PathUtils.getImageDir(), "crop_" + System.currentTimeMillis() + ".png")));
                        uCrop.withAspectRatio(aspectX, aspectY);
                        uCrop.withMaxResultSize(800, 800);
                        uCrop.withOptions(options);
                        uCrop.start((Activity) context);
                    } else {
                        compressImage(path);
                    }
                }else{
                    if(callback != null){
                        callback.result(path, path);
                    }
                }

            }
            // 拍照
            else if (requestCode == 34) {

                // Covers a camera return without a known output file; onError receives null, so
                // callbacks must accept a null throwable.
                if (outputFile == null) {
                    // 未拍摄任何图片
                    if(callback != null){
                        callback.onError(null);
                    }
                    return;
                }

                String path = outputFile.getAbsolutePath();
                XLog.v("path: " + path);
                String mimeType = MimeTypeUtils.getMimeType(path);
                if(XStringUtils.isEmptyStr(mimeType) || !mimeType.contains("gif")){
                    Uri uri;
                    // Android 7.0 及以上通过 FileProvider 获取 Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // On API 24 and later a content Uri from FileProvider is used, since file
                        // Uris cannot be shared with other apps there. The authority must match a
                        // provider declared in the manifest, or getUriForFile throws
                        // IllegalArgumentException.
                        uri = FileProvider.getUriForFile(context, "com.csh.chat.app" + ".FileProvider", outputFile);
                    } else {
                        uri = Uri.fromFile(outputFile);
                    }

                    // 是否需要裁剪
                    if (cropEnabled) {
                        UCrop.Options options = new UCrop.Options();
                        options.setHideBottomControls(true);
                        options.setStatusBarColor(ResourceUtils.getColor(R.color.white));
                        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(PathUtils.getImageDir(), "crop_" + System.currentTimeMillis() + ".png")));
                        uCrop.withAspectRatio(aspectX, aspectY);
                        uCrop.withMaxResultSize(800, 800);
                        uCrop.withOptions(options);
                        uCrop.start((Activity) context);
                    } else {
                        // Without cropping, the file path rather than the Uri is compressed, so
                        // the Uri built above is used only for UCrop.
                        compressImage(path);
                    }
                }else {
                    if(callback != null){
                        callback.result(path, path);
                    }
                }

            }
            // 多功能相册
            else if (requestCode == 51) {
                // Unlike codes 17 and 34 there is no GIF check here, so a GIF from the album is
                // cropped or compressed like any other image. The crop uses photo.uri, while
                // compression uses photo.path.
                Photo photo = data.getParcelableExtra("keyOfEasyPhotosResult");
                // 是否需要裁剪
                if (cropEnabled) {
                    UCrop.Options options = new UCrop.Options();
                    options.setHideBottomControls(true);
                    options.setStatusBarColor(ResourceUtils.getColor(R.color.white));
                    UCrop uCrop = UCrop.of(photo.uri, Uri.fromFile(new File(PathUtils.getImageDir(), "crop_" + System.currentTimeMillis() + ".png")));
                    uCrop.withAspectRatio(aspectX, aspectY);
                    uCrop.withMaxResultSize(800, 800);
                    uCrop.withOptions(options);
                    uCrop.start((Activity) context);
                } else {
                    compressImage(photo.path);
                }
            }
            // 裁剪
            else if (requestCode == UCrop.REQUEST_CROP) {
                // The cropped file is compressed next, so the callback's original path is the crop
                // output and not the first picked image.
                Uri output = UCrop.getOutput(data);
                String path = MimeTypeUtils.getPath(context, output);
                XLog.v("crop.path: " + path);
                compressImage(path);
            }
        }

        // Checked apart from RESULT_OK, so a UCrop failure is reported for any request code. Other
        // result codes such as a cancel reach neither branch and report nothing.
        if (resultCode == UCrop.RESULT_ERROR) {
            Throwable throwable = UCrop.getError(data);
            XLog.e("crop: " + throwable.getMessage());
            if(callback != null){
                callback.onError(throwable);
            }
        }
    }


}
