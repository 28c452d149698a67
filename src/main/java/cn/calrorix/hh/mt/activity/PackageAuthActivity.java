/*
 * Lets the user pick photos of both sides of an ID card from the gallery and shows each in its
 * image view, then uploads the two photos one after the other and submits both resulting URLs for
 * review. A tap on either image stores that view in mPicking before the gallery opens, so the
 * helper's result callback knows which path to fill. Commit chains the uploads through callbacks:
 * the face upload's URL is carried into the nation upload, and that upload's completion calls
 * submit with both URLs. The loading dialog opened at commit is closed by whichever step ends the
 * chain: an upload failure, the request's answer or its error.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.WalletApi;

import cn.calrorix.hh.base.manager.ImageUploader;
import cn.calrorix.hh.base.manager.TakePhotoHelper;
import cn.calrorix.hh.base.utils.AppConfig;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.csh.chat.app.R;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/**
 * ID card authentication (needed for the package and the wallet's bank cards): photos of both
 * sides of the ID card are uploaded and submitted for review.
 */
@Route(path = "/packageAuth/PackageAuthActivity")
public class PackageAuthActivity extends BaseActivity implements TakePhotoHelper.TakePhotoCallback {

    /**
     * Created in initViews with this activity as its callback, so its startCompress, result and
     * onError calls arrive on the methods below.
     */
    private TakePhotoHelper mTakePhotoHelper;
    private ImageView mFaceView;
    private ImageView mNationView;
    /**
     * The image view whose gallery pick is in progress; pick sets it and result reads it to choose
     * both the path field and where to show the image.
     */
    private ImageView mPicking;
    /**
     * Local file paths of the chosen photos; commit refuses to start until both are non-empty.
     */
    private String mFacePath;
    private String mNationPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_auth);
        initViews();
        initClicks();
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.package_auth_toolbar).setTitle(R.string.tab_auth);
        mFaceView = findViewById(R.id.package_auth_face);
        mNationView = findViewById(R.id.package_auth_nation);
        mTakePhotoHelper = new TakePhotoHelper(this, this);
    }

    @Override
    public void initClicks() {
        mFaceView.setOnClickListener(v -> pick(mFaceView));
        mNationView.setOnClickListener(v -> pick(mNationView));
        findViewById(R.id.package_auth_commit).setOnClickListener(v -> {
            if (TextUtils.isEmpty(mFacePath) || TextUtils.isEmpty(mNationPath)) {
                XToast.showToast("请上传身份证正反面照片");
                return;
            }
            showLoadingDialog();
            // The nation upload starts only after the face upload completes, and submit only after
            // both do; if either fails, its failed handler closes the dialog and the chain stops
            // there.
            upload(mFacePath, faceUrl -> upload(mNationPath, nationUrl -> submit(faceUrl, nationUrl)));
        });
    }

    private void pick(ImageView target) {
        mPicking = target;
        mTakePhotoHelper.openGallery(false);
    }

    /**
     * One-method callback that hands an uploaded file's URL to the next step of the chain.
     */
    private interface Uploaded {
        void done(String url);
    }

    /**
     * Uploads one local file and passes its URL to next; progress is ignored, and failure ends the
     * chain with a toast and no call to next.
     */
    private void upload(String path, Uploaded next) {
        ImageUploader.upload(mContext, path, new ImageUploader.ImageUploadListener() {
            @Override
            public void progress(double percent) {
            }

            @Override
            public void complete(String fileName, String url) {
                next.done(url);
            }

            @Override
            public void failed(String err) {
                dismissLoadingDialog();
                XToast.showToast(R.string.photo_upload_faild);
            }
        });
    }

    private void submit(String faceUrl, String nationUrl) {
        RequestHelper.request(mContext, RetrofitClient.createService(WalletApi.class).uploadIdCard(faceUrl, nationUrl))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        dismissLoadingDialog();
                        // On success the ID card photo flag is set in AppConfig and the screen
                        // closes; otherwise the server message is shown and the picked paths stay,
                        // so commit can be retried.
                        if (result.isSuccess()) {
                            AppConfig.INSTANCE.setIdCardPhoto(true);
                            XToast.showToast(R.string.in_the_review);
                            finish();
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        dismissLoadingDialog();
                    }
                }, false));
    }

    @Override
    public void startCompress() {
        showLoadingDialog();
    }

    @Override
    public void result(String path, String compressPath) {
        dismissLoadingDialog();
        // Prefers the compressed file and falls back to the original path when compression
        // produced none.
        String chosen = TextUtils.isEmpty(compressPath) ? path : compressPath;
        // Any pick that was not started from the face view is stored as the nation side.
        if (mPicking == mFaceView) {
            mFacePath = chosen;
        } else {
            mNationPath = chosen;
        }
        ImageLoader.loadImage(chosen, mPicking);
    }

    @Override
    public void onError(Throwable throwable) {
        dismissLoadingDialog();
        XToast.showToast(R.string.photo_upload_faild);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is needed so the helper receives the gallery's result and can call
        // startCompress and result.
        mTakePhotoHelper.onActivityResult(requestCode, resultCode, data);
    }
}
