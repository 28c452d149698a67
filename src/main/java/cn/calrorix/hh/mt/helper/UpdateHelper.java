/*
 * Checks the server for a newer app version, shows an update dialog, downloads the package through
 * DownloadService and installs it. checkUpdate leads to showUpdateDialog when data comes back. The
 * dialog's confirm button either posts EVENT_INSTALL for an already downloaded file or calls
 * startDownload after a storage-permission request. Static downloadProgress and downloadedFile
 * carry download state between calls, and updateProgress forwards progress to the open dialog. On
 * Android O and later, install checks the unknown-sources permission and sends the user to
 * settings when it is missing; onActivityResult then resumes from pendingFile.
 */
package cn.calrorix.hh.mt.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import cn.calrorix.hh.base.dialog.MainDialog;
import cn.calrorix.hh.base.manager.DialogHelper;
import cn.calrorix.hh.base.net.model.VersionEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.service.DownloadService;
import cn.calrorix.hh.mt.widget.dialog.UpdateDialog;

import com.csh.chat.app.R;

import java.io.File;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserAuthService;

import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XLog;
import x.lib.utils.XPermissionUtil;

import org.greenrobot.eventbus.EventBus;

public class UpdateHelper {
    /**
     * Cast to Activity for the permission and settings requests, so those paths need an activity
     * context.
     */
    public Context context;
    /**
     * The last dialog shown by showUpdateDialog; updateProgress does nothing until it is set and
     * showing.
     */
    public UpdateDialog dialog;

    public UpdateHelper(Context context) {
        this.context = context;
    }

    /**
     * @param isShowToast 是否提示未发现新版本
     */
    public void checkUpdate(final boolean isShowToast) {
        // The isShowToast flag is also passed as ProgressSubscriber's last argument.
        RequestHelper.request(context,
                RetrofitClient.createService(UserAuthService.class).getAppVersion(20240524)
        ).subscribe(new ProgressSubscriber<ResultEntity<VersionEntity>>(context, new HttpOnNextListener<ResultEntity<VersionEntity>>() {
            @Override
            public void onNext(ResultEntity<VersionEntity> resultEntity) {
                // A successful response with data opens the dialog. Success with null data and an
                // unsuccessful response are both treated as no new version, with the toast shown
                // only when isShowToast is true.
                if (resultEntity.isSuccess()) {
                    if (resultEntity.getData() != null) {
                        // 需要升级弹框
                        showUpdateDialog(resultEntity.getData());
                    } else {
                        //不需要升级
                        if (isShowToast) {
                            XToast.showToast(ResourceUtils.getString(R.string.no_new_version_found));
                        }
                    }
                } else {
                    if (isShowToast) {
                        XToast.showToast(ResourceUtils.getString(R.string.no_new_version_found));
                    }
                }
            }

            @Override
            public void error(Throwable e) {
                // Request errors are only printed; no toast is shown even when isShowToast is
                // true.
                e.printStackTrace();
            }
        }, isShowToast));
    }

    /**
     * Static, so download state outlives this helper; startDownload resets it to 0, and the
     * confirm button treats 100 with an existing downloadedFile as ready to install.
     */
    public static int downloadProgress;
    public static File downloadedFile;

    /**
     * 开始下载
     */
    @SuppressLint("CheckResult")
    public final void startDownload(final VersionEntity entity) {
        XPermissionUtil.getRxPermission((Activity) context)
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        // requestEach emits one Permission per requested name, so this runs once
                        // for the single storage permission.
                        if (permission.granted) {
                            // 用户已经同意该权限
                            XLog.d(this, ResourceUtils.getString(R.string.agree_colon) + permission.name);
                            // Resetting before the service starts keeps a stale 100 from an
                            // earlier download from making the confirm button skip straight to
                            // install.
                            downloadProgress = 0;

                            Intent intent = new Intent(context, DownloadService.class);
                            // DownloadService receives the package URL under the key_url extra.
                            intent.putExtra("key_url", entity.getVersionDownloadUrl());
                            context.startService(intent);
                        } else {
                            // 用户拒绝了该权限
                            XLog.d(this, ResourceUtils.getString(R.string.refuse_colon) + permission.name);
                            XToast.showToast(ResourceUtils.getString(R.string.please_authorize_relevant_permissions_and_try_again));
                        }
                    }
                });
    }

    /**
     * Progress that arrives when no dialog exists, or after it was dismissed, is dropped.
     */
    public void updateProgress(int progress) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setProgress(progress);
        }
    }

    /**
     * 显示升级弹框
     */
    public final void showUpdateDialog(final VersionEntity entity) {
        // Force mode is set only when versionIsForce equals 1; any other value gives an optional
        // update.
        dialog = UpdateDialog.getInstance(context);
        dialog.setVersion(entity.getVersionCode(), entity.getVersionFileSize(), entity.getVersionRemarks())
                .setForce(entity.getVersionIsForce() == 1)
                .setConfirmClickListener(new UpdateDialog.OnMitClickListener() {
                    @Override
                    public void onClick(UpdateDialog dialog) {
                        // A finished download is reused: progress 100 with a file that still
                        // exists posts EVENT_INSTALL instead of downloading again. Otherwise,
                        // including when the file was deleted, a fresh download starts.
                        if (downloadProgress == 100 && downloadedFile != null && downloadedFile.exists()) {
                            EventBus.getDefault().post(new XEvent("EVENT_INSTALL", downloadedFile));
                            return;
                        }

                        startDownload(entity);
                    }
                })
                .setCancelClickListener(new UpdateDialog.OnMitClickListener() {
                    @Override
                    public void onClick(UpdateDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .showDialog();
    }

    /**
     * The file waiting to be installed, kept so that onActivityResult can retry install after the
     * settings screen returns.
     */
    public File pendingFile;

    /**
     * Opens the system package installer for the file. From Android N it uses a content URI from
     * the FileProvider authority com.csh.chat.app.FileProvider, which must match the provider
     * declared for the app; older versions use a plain file URI. The read-grant flag lets the
     * installer open the content URI.
     */
    public final void installApk(File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 如果在Android7.0以上,使用FileProvider获取Uri
            uri = FileProvider.getUriForFile(context, "com.csh.chat.app.FileProvider", file);
        } else {
            // 否则使用Uri.fromFile(file)方法获取Uri
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * A null file is ignored. On Android O and later, if the app may not request package installs,
     * a confirm dialog opens the unknown-sources settings screen with request code 1. Below O the
     * install starts at once.
     */
    public void install(File file) {
        if (file == null) {
            return;
        }
        XLog.i("install: " + file.getAbsolutePath());
        pendingFile = file;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageManager manager = context.getPackageManager();
            boolean b = manager.canRequestPackageInstalls();
            if (b) {
                installApk(pendingFile);
            } else {
                //请求安装未知应用来源的权限
                DialogHelper.showConfirmDialog(context, context.getString(R.string.installation_permission_required), false, new MainDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(MainDialog dialog) {
                        Uri packageURI = Uri.parse("package:" + context.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                });
            }
        } else {
            installApk(pendingFile);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the settings screen opened by install. RESULT_OK retries install
        // with pendingFile, and any other result shows a no-permission toast; the hosting activity
        // must forward its results here.
        if (requestCode == 1) {
            //申请未知应用安装的权限
            if (resultCode == Activity.RESULT_OK) {
                install(pendingFile);
            } else {
                XToast.showToast(ResourceUtils.getString(R.string.no_authority));
            }
        }
    }
}
