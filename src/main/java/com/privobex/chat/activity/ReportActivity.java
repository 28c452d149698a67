/*
 * Runs the report form in three stages. onCreate reads the target and sets up a reason list and an
 * image grid. init loads the reasons, plus the target's profile when an id was passed. commit
 * checks the form, uploads the picked images one at a time, then sends the report. State lives in
 * mUserId and mRoomId, which name the target, and in the two adapters' lists. The image list ends
 * in a slot item of type -1 while there is room for more. TakePhotoHelper calls back into
 * startCompress, result and onError as images are picked.
 */
package com.privobex.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ConfigService;
import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserApi;

import cn.calrorix.hh.base.manager.ImageUploader;
import cn.calrorix.hh.base.manager.TakePhotoHelper;
import cn.calrorix.hh.base.net.model.ImgEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.ReportEntity;
import cn.calrorix.hh.base.net.model.RoomPageEntity;
import cn.calrorix.hh.base.net.model.SearchEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.adapter.ReportImgAdapter;
import cn.calrorix.hh.mt.adapter.ReportReasonAdapter;

import com.csh.chat.app.R;

import java.util.ArrayList;
import java.util.List;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/**
 * Reports a user ("USER_ID", or one picked by search together with a room): a reason, an optional
 * remark and up to three screenshots, which are uploaded before the report is sent.
 */
public class ReportActivity extends BaseActivity implements TakePhotoHelper.TakePhotoCallback {

    /**
     * Request code for the search screen. onActivityResult tells it apart from the photo helper's
     * own requests, which are forwarded unfiltered.
     */
    private static final int PICK_TARGET = 1;
    /**
     * Counts images and slot together. The grid holds at most three items, so once there are three
     * images the slot is dropped.
     */
    private static final int MAX_IMAGES = 3;

    private String mUserId;
    private String mRoomId;
    private TextView mTarget;
    private EditText mRemarks;
    private ReportReasonAdapter mReasonAdapter;
    private ReportImgAdapter mImgAdapter;
    private TakePhotoHelper mTakePhotoHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // When this extra is missing, the target must be picked through search; initClicks and
        // init both branch on it.
        mUserId = getIntent().getStringExtra("USER_ID");
        initViews();
        initClicks();
        init();
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.report_toolbar).setTitle(R.string.report);
        mTarget = findViewById(R.id.report_target);
        mRemarks = findViewById(R.id.report_remarks);
        mTakePhotoHelper = new TakePhotoHelper(this, this);

        mReasonAdapter = new ReportReasonAdapter(null);
        // Single choice is kept by hand: every reason is unchecked, the tapped one is checked, and
        // the whole list is redrawn.
        mReasonAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (ReportEntity reason : mReasonAdapter.getData()) {
                reason.set_check(false);
            }
            mReasonAdapter.getItem(position).set_check(true);
            mReasonAdapter.notifyDataSetChanged();
        });
        RecyclerView reasons = findViewById(R.id.report_reasons);
        reasons.setLayoutManager(new LinearLayoutManager(this));
        reasons.setAdapter(mReasonAdapter);

        List<ImgEntity> images = new ArrayList<>();
        // The list starts with only the add slot, which opens the gallery when tapped.
        images.add(addSlot());
        mImgAdapter = new ReportImgAdapter(images) {
            @Override
            public void doClick(int position, ImgEntity item) {
                // Removes the given image, then puts the slot back at the end unless the list
                // already ends with one. For example, removing B from [A, B, C] gives [A, C,
                // slot]; an empty list also gets a slot.
                remove(item);
                if (getData().isEmpty() || getData().get(getData().size() - 1).getType() != -1) {
                    addData(addSlot());
                }
            }
        };
        mImgAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only the slot opens the gallery; taps on image items do nothing here.
            if (mImgAdapter.getItem(position).getType() == -1) {
                mTakePhotoHelper.openGallery(false);
            }
        });
        RecyclerView imageList = findViewById(R.id.report_images);
        // At most three items, so they fit in one row of four.
        imageList.setLayoutManager(new GridLayoutManager(this, 4));
        imageList.setAdapter(mImgAdapter);
    }

    /**
     * Type -1 marks the add slot and picked images use type 1; commit, result and the click
     * handlers all rely on these two values.
     */
    private static ImgEntity addSlot() {
        ImgEntity slot = new ImgEntity();
        slot.setType(-1);
        return slot;
    }

    @Override
    public void initClicks() {
        // With a target passed in, the label is not clickable. Otherwise, tapping it opens the
        // search screen, whose pick comes back in onActivityResult.
        if (TextUtils.isEmpty(mUserId)) {
            mTarget.setOnClickListener(v -> startActivityForResult(new Intent(mContext, ReportSearchActivity.class), PICK_TARGET));
        }
        findViewById(R.id.report_commit).setOnClickListener(v -> commit());
    }

    @Override
    public void init() {
        RequestHelper.request(mContext, RetrofitClient.createService(ConfigService.class).getReportReasons())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<ReportEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<ReportEntity>> result) {
                        // A failure or null data shows the server's message and leaves the reason
                        // list as it was.
                        if (result.isSuccess() && result.getData() != null) {
                            mReasonAdapter.setNewInstance(result.getData().getList());
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }, false));
        // The profile is fetched only for a target passed in, because a target picked through
        // search already brings its name.
        if (!TextUtils.isEmpty(mUserId)) {
            RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class).getProfile(mUserId))
                    .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<UserEntity>>() {
                        @Override
                        public void onNext(ResultEntity<UserEntity> result) {
                            if (result.isSuccess() && result.getData() != null) {
                                // A failed profile call leaves the label unchanged.
                                mTarget.setText("举报用户：" + result.getData().getUserName());
                            }
                        }
                    }, false));
        }
    }

    private void commit() {
        // Either id satisfies the check; after a search, only one of the two is set.
        if (TextUtils.isEmpty(mUserId) && TextUtils.isEmpty(mRoomId)) {
            XToast.showToast("请选择举报对象");
            return;
        }
        ReportEntity reason = null;
        // If several reasons are checked, the last one wins. The click handler leaves at most one
        // checked.
        for (ReportEntity item : mReasonAdapter.getData()) {
            if (item.is_check()) {
                reason = item;
            }
        }
        if (reason == null) {
            XToast.showToast("请选择举报原因");
            return;
        }
        List<String> paths = new ArrayList<>();
        for (ImgEntity image : mImgAdapter.getData()) {
            // Type 1 keeps images and skips the slot; for example, [A, B, slot] gives two paths.
            if (image.getType() == 1) {
                paths.add(image.getPath());
            }
        }
        showLoadingDialog();
        // The loading dialog stays up across every upload and the send. Each end path (upload
        // failure, reply, error) dismisses it.
        upload(paths, 0, new ArrayList<>(), reason.getReasonId());
    }

    /**
     * Uploads paths[index], then recurses from the complete callback with index + 1, so uploads
     * run one after another and the URLs keep the pick order. Once index passes the end, the URLs
     * are joined with commas and sent. With no images this happens at once, with an empty string.
     */
    private void upload(List<String> paths, int index, List<String> urls, String reasonId) {
        if (index >= paths.size()) {
            send(reasonId, TextUtils.join(",", urls));
            return;
        }
        ImageUploader.upload(mContext, paths.get(index), new ImageUploader.ImageUploadListener() {
            @Override
            public void progress(double percent) {
            }

            @Override
            public void complete(String fileName, String url) {
                urls.add(url);
                upload(paths, index + 1, urls, reasonId);
            }

            @Override
            public void failed(String err) {
                // One failed upload stops the chain and nothing is sent. A new commit restarts all
                // uploads from the first image.
                dismissLoadingDialog();
                XToast.showToast(R.string.photo_upload_faild);
            }
        });
    }

    /**
     * Whichever of mUserId and mRoomId was not picked is null. The remark is trimmed and may be
     * empty.
     */
    private void send(String reasonId, String images) {
        RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class)
                .reportUser(mUserId, reasonId, mRemarks.getText().toString().trim(), images, mRoomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        // The dialog closes on both reply and error; only a successful reply
                        // closes the screen.
                        dismissLoadingDialog();
                        if (result.isSuccess()) {
                            XToast.showToastImage(getString(R.string.report_success), R.drawable.icon_toast_success);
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
        // Shown while TakePhotoHelper compresses the picked image; result or onError closes it.
        showLoadingDialog();
    }

    @Override
    public void result(String path, String compressPath) {
        dismissLoadingDialog();
        ImgEntity image = new ImgEntity();
        image.setType(1);
        // The compressed file is used when there is one; otherwise the original path is used.
        image.setPath(TextUtils.isEmpty(compressPath) ? path : compressPath);
        int slot = mImgAdapter.getData().size() - 1;
        // Inserts before the last item, the slot; for example, [A, slot] becomes [A, B, slot].
        mImgAdapter.addData(slot, image);
        // When the insert makes four items, as in [A, B, C, slot], the slot is removed, so no more
        // images can be added until one is deleted.
        if (mImgAdapter.getData().size() > MAX_IMAGES) {
            mImgAdapter.removeAt(mImgAdapter.getData().size() - 1);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        dismissLoadingDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the photo helper, the search screen's included.
        mTakePhotoHelper.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_TARGET && resultCode == RESULT_OK && data != null) {
            // The search screen returns one of two serializable extras, and a user wins if both
            // are present. Picking one clears the other id, so only one target is sent.
            SearchEntity user = (SearchEntity) data.getSerializableExtra("userInfo");
            RoomPageEntity room = (RoomPageEntity) data.getSerializableExtra("roomInfo");
            if (user != null) {
                mUserId = user.getUserId();
                mRoomId = null;
                mTarget.setText("举报用户：" + user.getUserName());
            } else if (room != null) {
                mRoomId = room.getRoomId();
                mUserId = null;
                mTarget.setText("举报房间：" + room.getRoomName());
            }
        }
    }
}
