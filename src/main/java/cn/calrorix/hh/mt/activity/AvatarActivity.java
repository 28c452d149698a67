/*
 * Shows the signed-in user's stored avatar full screen and lets the user replace it from the
 * camera or gallery. At start it loads the avatar from the local user DAO and asks the nobility
 * API for privileges, which decide whether GIF images may be used. The toolbar's more icon opens a
 * two-option dialog that hands off to TakePhotoHelper, and activity results are passed back to
 * that helper, which reports through startCompress, result and onError. A chosen image is
 * previewed, uploaded with ImageUploader, saved as the avatar through APIHelper and pushed into
 * the Rong user-info cache, and the screen then finishes with RESULT_OK.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.manager.APIHelper;
import cn.calrorix.hh.base.manager.TakePhotoHelper;
import cn.calrorix.hh.base.manager.ImageUploader;
import cn.calrorix.hh.base.net.model.NobilityPrivilegeData;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.utils.MimeTypeUtils;
import cn.calrorix.hh.mt.widget.dialog.TakeOptionDialog;

import com.csh.chat.app.R;
import com.gyf.immersionbar.ImmersionBar;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.List;

import app.api.NobilityApi;
import app.api.RequestHelper;
import app.api.RetrofitClient;

import x.lib.retrofit.ApiCallback;
import x.lib.retrofit.ProgressApiSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XStringUtils;
import x.lib.utils.XFileUtils;
import x.lib.view.image.photo.PhotoView;
import x.lib.view.toolbar.XToolBar;

public class AvatarActivity extends BaseActivity implements TakePhotoHelper.TakePhotoCallback {

    /**
     * Filled by ButterKnife.bind in onCreate through AvatarActivity_ViewBinding; it shows the
     * stored avatar, then the local preview, or the stored avatar again after a failure.
     */
    @BindView(R.id.avatar_photo)
    PhotoView mPhotoView;

    private XToolBar mToolBar;
    private TakePhotoHelper mTakePhotoHelper;
    /**
     * Stays false until getAvatarPrivilege succeeds with the code "9" in its list, so a GIF picked
     * before that reply, or after a failed request, is refused.
     */
    private boolean isHasGift = false;
    /**
     * Created on the first tap and reused after that.
     */
    private TakeOptionDialog mTakePhotoDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar);
        // Binding has to come before initViews, which loads an image into mPhotoView.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.black)
                .init();
        initViews();
        initClicks();
        // The privilege request runs once per onCreate, and its answer is kept only in isHasGift.
        getAvatarPrivilege();
    }

    private void getAvatarPrivilege() {
        RequestHelper.request(this, RetrofitClient.createService(NobilityApi.class).getNobilityPrivilege())
                .subscribe(new ProgressApiSubscriber<>(this, new ApiCallback<ResultEntity<NobilityPrivilegeData>>() {
                    @Override
                    public void onSuccess(ResultEntity<NobilityPrivilegeData> obj) {
                        super.onSuccess(obj);
                        // Only the presence of "9" matters; an empty or null list leaves isHasGift
                        // false.
                        List<String> list = obj.getData().privileges;
                        if (list != null && list.size() > 0) {
                            if (list.contains("9")) {
                                isHasGift = true;
                            }
                        }

                    }
                }));
    }

    private void showTakePhoto() {
        if (mTakePhotoDialog == null) {
            mTakePhotoDialog = new TakeOptionDialog(mContext) {
                @Override
                public void optionOne() {
                    // Both options go through mTakePhotoHelper, which answers later through this
                    // class's TakePhotoCallback methods.
                    mTakePhotoHelper.openCamera(true);
                }

                @Override
                public void optionTwo() {
                    mTakePhotoHelper.openGallery(true);
                }
            };
        }
        mTakePhotoDialog.show();
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.avatar_toolbar);
        mToolBar.setTitle(getString(R.string.title_self_avatar));
        mToolBar.mTvTitle.setTextColor(ResourceUtils.getColor(R.color.white));
        mToolBar.space.setImageResource(R.drawable.icon_back_white);
        mToolBar.mIvImage.setImageResource(R.drawable.icon_more_white);
        mToolBar.mIvImage.setVisibility(View.VISIBLE);
        mToolBar.getView().setBackgroundResource(R.color.transparent);
        ImageLoader.loadImage(GreenDaoManager.getInstance().getUserDao().getAvatar(), mPhotoView, ImageLoader.defaultOptions());
        // showTakePhoto and onActivityResult both use this helper, so initViews has to run before
        // either of them.
        mTakePhotoHelper = new TakePhotoHelper(mContext, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each activity result, camera and gallery ones included, goes to the helper after the
        // base handling.
        mTakePhotoHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initClicks() {
        mToolBar.mIvImage.setOnClickListener(v -> showTakePhoto());
    }

    @Override
    public void startCompress() {
        // Opens the loading dialog that the early returns and callbacks in result, and onError,
        // close again.
        showLoadingDialog();
    }

    @Override
    public void result(String imagePath, String outImagePath) {
        // The type is read from the original imagePath, while the preview and the upload use
        // outImagePath.
        String mimeType = MimeTypeUtils.getMimeType(imagePath);
        // Any type containing "gif", such as "image/gif", takes the animated-avatar checks; other
        // types go straight on to the preview and upload.
        if(!XStringUtils.isEmptyStr(mimeType) && mimeType.contains("gif")){
            if(!isHasGift){
                dismissLoadingDialog();
                XToast.showToast("权限不足，无法上传动态头像");
                return;
            }
            // animated avatars larger than 1M are rejected
           long sizeKb = XFileUtils.getFileSizeKb(new File(imagePath));
            // Size is in kilobytes: a 1500 KB GIF is refused, while a file of exactly 1024 KB
            // passes.
            if(sizeKb > 1024){
                dismissLoadingDialog();
                XToast.showToast("上传失败，图片大小大于1M");
                return;
            }
        }
        // Shows the new image before the server accepts it; the failure paths call
        // showStoredAvatar to take this preview back.
        ImageLoader.loadImage(outImagePath, mPhotoView, ImageLoader.defaultOptions());
        ImageUploader.upload(mContext, outImagePath, new ImageUploader.ImageUploadListener() {
            // Upload progress is ignored, so the loading dialog is the only sign of work.
            @Override
            public void progress(double percent) {

            }

            @Override
            public void complete(String fileName, String path) {
                // The uploaded file's path becomes the new avatar value; APIHelper's own progress
                // is off, so the loading dialog stays the only indicator until onNext or error
                // closes it.
                APIHelper.newBuilder(mContext)
                        .setAvatar(path)
                        .setShowProgress(false)
                        .setCallback(new APIHelper.ResultCallback<ResultEntity>() {
                            @Override
                            public void onNext(ResultEntity entity) {
                                if (entity.isSuccess()) {
                                    // Rebuilds Rong's cached UserInfo from the stored id and
                                    // nickname plus the new path, so chat views get the new
                                    // avatar.
                                    RongUserInfoManager.getInstance().refreshUserInfoCache(new UserInfo(GreenDaoManager.getInstance().getUserDao().getUserId(), GreenDaoManager.getInstance().getUserDao().getNickName(), Uri.parse(path)));
                                }
                                // APIHelper calls onNext only for a saved change (the
                                // stored user already holds the new avatar): the screen closes
                                // with RESULT_OK.
                                dismissLoadingDialog();
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void error(Throwable e) {
                                // On a refusal or a network error the screen stays open, showing
                                // the stored avatar again, so the user can try again.
                                dismissLoadingDialog();
                                showStoredAvatar();
                            }
                        }).build().modifyUserInfo();
            }

            @Override
            public void failed(String msg) {
                // On an upload failure the uploader's message is shown and the preview is
                // reverted, and the screen stays open.
                dismissLoadingDialog();
                XToast.showToast(msg);
                showStoredAvatar();
            }
        });
    }

    /**
     * Reloads whatever avatar the local user DAO holds, which undoes any preview that was not
     * saved.
     */
    private void showStoredAvatar() {
        ImageLoader.loadImage(GreenDaoManager.getInstance().getUserDao().getAvatar(), mPhotoView, ImageLoader.defaultOptions());
    }

    /**
     * Compression failed: the loading dialog that startCompress opened is closed.
     */
    @Override
    public void onError(Throwable throwable) {
        dismissLoadingDialog();
    }
}
