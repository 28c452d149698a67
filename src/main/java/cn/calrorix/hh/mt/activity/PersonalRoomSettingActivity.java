/*
 * Lets a host set up and start a live room. On creation it binds the views, builds the toolbar and
 * an underlined, clickable agreement link, then asks the server for the host's current live setup.
 * For pass type 1 the response fills the cover, title, family, category list and cover-audit
 * badge; types 2 to 5 each show a dialog instead. A camera or gallery dialog can replace the
 * cover, and the compressed file comes back through the TakePhotoCallback methods into mCoverPath.
 * Starting live needs the agreement box, a non-empty title, a chosen category and microphone
 * permission; an optional cover upload comes first, and success opens the room and closes this
 * screen.
 */
package cn.calrorix.hh.mt.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.manager.DialogHelper;
import cn.calrorix.hh.base.manager.ImageUploader;
import cn.calrorix.hh.base.manager.RoomRouter;
import cn.calrorix.hh.base.manager.TakePhotoHelper;
import cn.calrorix.hh.base.net.model.LiveCategory;
import cn.calrorix.hh.base.net.model.LiveSettingEntity;
import cn.calrorix.hh.base.net.model.LiveSettingInfo;
import cn.calrorix.hh.base.net.model.StartLiveEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.widget.dialog.TakeOptionDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.csh.chat.app.R;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.RoomApi;

import com.bumptech.glide.Glide;

import com.tbruyelle.rxpermissions2.Permission;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import io.reactivex.functions.Consumer;

import com.bigkoo.pickerview.view.OptionsPickerView;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XLog;
import x.lib.utils.XOnClickListener;
import x.lib.utils.XPermissionUtil;
import x.lib.view.toolbar.XToolBar;
import x.lib.viewtext.XClickableSpan;

/**
 * 创建直播 界面
 */
public class PersonalRoomSettingActivity extends BaseActivity implements TakePhotoHelper.TakePhotoCallback {

    /**
     * Badge over the cover for the cover's audit state; getLive shows it only for status 0 or 2
     * and hides it otherwise.
     */
    @BindView(R.id.room_setting_cover_audit)
    TextView mAuditResult;
    @BindView(R.id.room_setting_cover)
    ImageView mCover; // 封面
    @BindView(R.id.room_setting_edit)
    EditText mEditText; // 标题
    @BindView(R.id.room_setting_category)
    TextView mCategory; // 分类
    @BindView(R.id.room_setting_family)
    TextView mFamily;
    @BindView(R.id.room_setting_check)
    CheckBox mCheckBox;
    @BindView(R.id.room_setting_agreement)
    TextView mAgreement;
    private XToolBar mToolBar;
    private TakePhotoHelper mTakePhotoHelper;
    private TakeOptionDialog mTakePhotoDialog;
    /**
     * Loaded from the local DAO in init; its avatar is the fallback cover, both for display and
     * when starting live with no cover of its own.
     */
    private User mUser;
    /**
     * Stays null until getLive receives a non-empty category list or the user picks from the
     * wheel; the start button refuses to continue while it is null.
     */
    private LiveCategory mCategoryInfo;//分类信息
    /**
     * Assigned only in the pass type 1 branch of getLive; the start path with no new cover reads
     * it.
     */
    private LiveSettingInfo mLiveSettingInfo; //请求的直播初始设置信息;
    private List<LiveCategory> mCategoryList;//分类列表
    /**
     * Compressed local path from the photo helper; when non-empty it is uploaded before starting,
     * and the uploaded path is sent as the cover.
     */
    private String mCoverPath;

    /**
     * Shows a single-wheel picker over mCategoryList and does nothing before getLive has filled a
     * non-empty list, so no picker appears with nothing to choose.
     */
    private void showCategoryOptions() {
        if (mCategoryList == null || mCategoryList.isEmpty()) {
            return;
        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                XLog.d(this, "options1: " + options1 + ", options2: " + options2 + ", options3: " + options3);

                // Only the first wheel is used. setPicker() is given null for the second and third levels,
                // so options2 and options3 carry no meaning here.
                mCategoryInfo = mCategoryList.get(options1);
                // Updates both the stored category sent by startLive and the visible label, so
                // they cannot drift apart.
                mCategory.setText(mCategoryInfo.getCategoryName());
            }
        }).setCancelColor(ResourceUtils.getColor(R.color.txt_white_60))
                .setSubmitColor(ResourceUtils.getColor(R.color.txt_yellow))
                .setTitleText(ResourceUtils.getString(R.string.room_tag))
                .setTitleBgColor(ResourceUtils.getColor(R.color.bg181818))
                .setBgColor(ResourceUtils.getColor(R.color.bg1B1B1B))
                .setTextColorCenter(ResourceUtils.getColor(R.color.txt_yellow))
                .setTextColorOut(ResourceUtils.getColor(R.color.txt_white_60))
                .setContentTextSize(16)
                .setTitleColor(ResourceUtils.getColor(R.color.txt_white))
                .build();
        pickerView.setPicker(mCategoryList, null, null);
        pickerView.show();
    }

    /**
     * The dialog is built once and reused. Option one opens the camera and option two the gallery;
     * results come back through onActivityResult, which hands them to mTakePhotoHelper, and then
     * through startCompress and result.
     */
    private void showTakePhoto() {
        if (mTakePhotoDialog == null) {
            mTakePhotoDialog = new TakeOptionDialog(mContext) {
                @Override
                public void optionOne() {
                    mTakePhotoHelper.openCamera();
                }

                @Override
                public void optionTwo() {
                    mTakePhotoHelper.openGallery();
                }
            };
        }
        mTakePhotoDialog.show();
    }

    /**
     * password and position are passed through to startLive as given. Every call in this
     * class passes null for both.
     */
    private void startLive(String roomName, String categoryId, String roomCover, String password, Integer position) {
        // Both outcomes close the loading dialog that was opened in the permission callback before
        // any upload, so it never stays on screen after the request ends.
        HttpOnNextListener<ResultEntity<StartLiveEntity>> listener = new HttpOnNextListener<ResultEntity<StartLiveEntity>>() {
            @Override
            public void onNext(ResultEntity<StartLiveEntity> entity) {
                dismissLoadingDialog();
                if (entity.isSuccess()) {
                    // On success the returned room id opens the room, and finish() removes this
                    // screen so going back does not return to the setup form.
                    RoomRouter.enterRoom(mContext, entity.getData().getRoomId(), 302);
                    finish();
                } else {
                    // On failure the server's message is shown and the form stays open, so the
                    // user can correct it and tap start again.
                    XToast.showToast(entity.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {
                dismissLoadingDialog();
            }
        };

        RoomApi api = RetrofitClient.createService(RoomApi.class);
        RequestHelper.request(mContext, api
                .startLive(
                        roomName
                        , categoryId
                        , roomCover
                        , password
                        , position))
                .subscribe(new ProgressSubscriber<ResultEntity<StartLiveEntity>>(mContext, listener, false));

    }

    /**
     * Loads the host's live setup. Only responses with isSuccess are handled: pass type 1 fills
     * the form, and 2, 3, 4 and 5 each open a dialog. Any other value leaves the form untouched.
     */
    private void getLive() {
        HttpOnNextListener<ResultEntity<LiveSettingEntity>> listener = new HttpOnNextListener<ResultEntity<LiveSettingEntity>>() {
            @Override
            public void onNext(ResultEntity<LiveSettingEntity> entity) {
                if (entity.isSuccess()) {
                    if (entity.getData().getPassType() == 1) {
                        mLiveSettingInfo = entity.getData().getSingleRtcRoom();

                        // Uses the server cover when it has one, otherwise the user's avatar; the
                        // same fallback is sent as the cover when starting without a new image.
                        if (!TextUtils.isEmpty(mLiveSettingInfo.getRoomCover())) {
                            ImageLoader.loadImage(mLiveSettingInfo.getRoomCover(), mCover);
                        } else {
                            ImageLoader.loadImage(mUser.getAvatar(), mCover);
                        }

                        mEditText.setText(mLiveSettingInfo.getRoomName() == null ? "" : mLiveSettingInfo.getRoomName());
                        mFamily.setText(mLiveSettingInfo.getFamilyName() != null ? mLiveSettingInfo.getFamilyName() : "");
                        // A null list becomes an empty list so that showCategoryOptions and the
                        // size check never dereference null; when categories exist, the first one
                        // is preselected.
                        mCategoryList = mLiveSettingInfo.getRtcRoomCategories();
                        if (mCategoryList == null) {
                            mCategoryList = new ArrayList<>();
                        }
                        if (mCategoryList.size() > 0) {
                            mCategoryInfo = mCategoryList.get(0);
                            mCategory.setText(mCategoryList.get(0).getCategoryName());
                        }

                        // Audit status 0 shows the failed badge, 2 shows the under-review badge,
                        // and any other value hides it.
                        if (mLiveSettingInfo.getRoomCoverAuditStatus() == 0) {
                            mAuditResult.setBackgroundResource(R.drawable.shape_c02f2f_t60_c4_t);
                            mAuditResult.setText(R.string.photo_audit_failed);
                            mAuditResult.setVisibility(View.VISIBLE);
                        } else if (mLiveSettingInfo.getRoomCoverAuditStatus() == 2) {
                            mAuditResult.setBackgroundResource(R.drawable.shape_e89c38_t60_c4_t);
                            mAuditResult.setText(R.string.photo_under_review);
                            mAuditResult.setVisibility(View.VISIBLE);
                        } else {
                            mAuditResult.setVisibility(View.GONE);
                        }
                    } else if (entity.getData().getPassType() == 2) {
                        // Confirm closes the dialog and opens phone binding; cancel has a null
                        // listener and only closes it.
                        DialogHelper.createDialog(mContext, getString(R.string.tips), getString(R.string.for_the_security_of_your_account_information_please_bind_phone)
                                , getString(R.string.go_bind), dialog -> {
                                    dialog.dismiss();
                                    startActivity(new Intent(mContext, BindPhoneActivity.class));
                                }, getString(R.string.cancel), null)
                                .setConfirmBtnBg(ResourceUtils.getDrawable(R.drawable.btn_auction))
                                .setCancelBtnBg(ResourceUtils.getDrawable(R.drawable.shape_cancel_btn_bg))
                                .show();

                    } else if (entity.getData().getPassType() == 3) {
                        DialogHelper.createDialog(mContext, getString(R.string.tips), getString(R.string.for_the_security_of_your_account_information_please_auth)
                                , getString(R.string.gotoauth), dialog -> {
                                    dialog.dismiss();
                                    ARouter.getInstance()
                                            .build("/auth/AuthActivity")
                                            .navigation();
                                }, getString(R.string.cancel), null)
                                .setConfirmBtnBg(ResourceUtils.getDrawable(R.drawable.btn_auction))
                                .setCancelBtnBg(ResourceUtils.getDrawable(R.drawable.shape_cancel_btn_bg))
                                .show();
                    } else if (entity.getData().getPassType() == 4) {
                        DialogHelper.createDialog(mContext, getString(R.string.tips), getString(R.string.for_the_security_of_your_account_information_please_join_family)
                                , getString(R.string.goto_join), dialog -> {
                                    dialog.dismiss();
                                    startActivity(new Intent(mContext, FamilySignActivity.class));
                                }, getString(R.string.cancel), null)
                                .setConfirmBtnBg(ResourceUtils.getDrawable(R.drawable.btn_auction))
                                .setCancelBtnBg(ResourceUtils.getDrawable(R.drawable.shape_cancel_btn_bg))
                                .show();
                    } else if (entity.getData().getPassType() == 5) {
                        // Both buttons have null listeners, so this dialog only informs and
                        // navigates nowhere.
                        DialogHelper.createDialog(mContext, getString(R.string.tips), getString(R.string.for_the_security_of_your_account_information_please_contact_custom)
                                , getString(R.string.ok), null, getString(R.string.cancel), null)
                                .setConfirmBtnBg(ResourceUtils.getDrawable(R.drawable.btn_auction))
                                .setCancelBtnBg(ResourceUtils.getDrawable(R.drawable.shape_cancel_btn_bg))
                                .show();
                    }
                }
            }

            // Errors are ignored, so mCategoryInfo stays null and the start button keeps refusing
            // with the category toast.
            @Override
            public void error(Throwable e) {
            }
        };

        RoomApi api = RetrofitClient.createService(RoomApi.class);
        RequestHelper.request(mContext, api
                .getAnchor())
                .subscribe(new ProgressSubscriber<ResultEntity<LiveSettingEntity>>(mContext, listener));
    }


    /**
     * onCreate calls this after initViews. The photo helper is created here, before any click can
     * reach showTakePhoto, and the agreement box starts checked. getLive runs last because its
     * callback writes into the bound views and reads mUser.
     */
    @Override
    public void init() {
        mUser = GreenDaoManager.getInstance()
                .getUserDao();

        mTakePhotoHelper = new TakePhotoHelper(this, this);
        mCheckBox.setChecked(true);
        getLive();
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.room_setting_toolbar)
                .setTitle(getString(R.string.start_live_title), -1)
                .setEditText(getString(R.string.start_live_record), ResourceUtils.getColor(R.color.txt_white_60));
        mToolBar.space.setImageResource(R.drawable.icon_user_back_white);
        mToolBar.getView().setBackgroundResource(R.color.transparent);
        // A transparent highlight stops the link text from flashing a background color when
        // tapped.
        mAgreement.setHighlightColor(Color.TRANSPARENT);
        // The agreement name is put into a format string and then found with indexOf, so the
        // underline and click spans cover exactly that substring and not the surrounding sentence.
        final String showTxt = getString(R.string.live_agreement, getString(R.string.tab_agreement));
        SpannableStringBuilder appInfo = new SpannableStringBuilder();
        appInfo.append(showTxt);
        appInfo.setSpan(new UnderlineSpan(), showTxt.indexOf(getString(R.string.tab_agreement)), showTxt.indexOf(getString(R.string.tab_agreement)) + getString(R.string.tab_agreement).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//setSpan效果只能用于需要富文本显示的控件
        // The tap opens the in-app web view with the agreement page's address and the agreement
        // name as its title.
        appInfo.setSpan(new XClickableSpan(mContext, R.color.white, new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", "https://res.app.example/agreementNew/user.html");
                intent.putExtra("title", getString(R.string.tab_agreement));
                startActivity(intent);
            }
        }), showTxt.indexOf(getString(R.string.tab_agreement)), showTxt.indexOf(getString(R.string.tab_agreement)) + getString(R.string.tab_agreement).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAgreement.setText(appInfo);
        // LinkMovementMethod is what passes taps on to the ClickableSpan; without it the link text
        // cannot be clicked.
        mAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initClicks() {
        // The toolbar's text action opens the live record screen.
        mToolBar.mTvEdit.setOnClickListener(v -> startActivity(new Intent(mContext, LiveRecordActivity.class)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes camera and gallery results to the helper, which compresses them and reports back
        // through startCompress, result or onError.
        mTakePhotoHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ButterKnife.bind must run before initViews, because initViews uses mAgreement, and init uses
     * mCheckBox and starts the request that fills the bound views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_room_setting);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .transparentStatusBar()
                .init();
        initViews();
        init();
        initClicks();
    }

    /**
     * Closes the loading dialog opened by startCompress when compression fails.
     */
    @Override
    public void onError(Throwable e) {
        dismissLoadingDialog();
    }

    @Override
    public void startCompress() {
        showLoadingDialog();
    }

    /**
     * The preview loads the original local image, while the compressed path is kept for the upload
     * at start time.
     */
    @Override
    public void result(String localPath, String compressPath) {
        dismissLoadingDialog();
        mCoverPath = compressPath;
        Glide.with(this).load(localPath).apply(ImageLoader.defaultOptions()).into(mCover);
    }

    /**
     * For the start button the checks run in order (agreement, title, category) and each failure
     * shows one toast and stops, so the permission request runs only once all three pass.
     */
    @OnClick({R.id.room_setting_cover, R.id.room_setting_category, R.id.room_setting_start_live})
    public void onViewClick(View v) {
        int i = v.getId();
        if (i == R.id.room_setting_cover) {
            showTakePhoto();

        } else if (i == R.id.room_setting_category) {
            showCategoryOptions();

        } else if (i == R.id.room_setting_start_live) {// 开始直播
            if (!mCheckBox.isChecked()) {
                XToast.showToast(R.string.login_check_agreement);

            } else if (TextUtils.isEmpty(getRoomName())) {
                XToast.showToast(R.string.live_title);

            } else if (mCategoryInfo == null) {
                XToast.showToast(R.string.live_category_h);

            } else {
                // requestEach emits one Permission per requested permission; only RECORD_AUDIO is
                // asked for, so accept runs once per tap.
                XPermissionUtil.getRxPermission(this).requestEach(Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Consumer<Permission>() { // 音频权限
                            @Override
                            public void accept(Permission permission) {
                                if (permission.granted) {
                                    XLog.d(this, "同意：" + permission.name);
                                    showLoadingDialog();
                                    // With a new cover the upload comes first and startLive runs
                                    // only on complete; failed closes the loading dialog, and
                                    // progress updates are ignored.
                                    if (!TextUtils.isEmpty(mCoverPath)) {
                                        ImageUploader.upload(mContext, mCoverPath, new ImageUploader.ImageUploadListener() {
                                            @Override
                                            public void complete(String localPath, String uploadPath) {
                                                startLive(getRoomName(), mCategoryInfo.getCategoryId(), uploadPath, null, null);
                                            }

                                            @Override
                                            public void progress(double percent) {
                                            }

                                            @Override
                                            public void failed(String e) {
                                                dismissLoadingDialog();
                                            }
                                        });
                                    } else {
                                        // With no new cover the server cover is sent, or the
                                        // avatar if it is empty. mLiveSettingInfo is non-null here
                                        // because mCategoryInfo can only be set once the pass type
                                        // 1 branch has assigned it.
                                        startLive(getRoomName(), mCategoryInfo.getCategoryId(),
                                                TextUtils.isEmpty(mLiveSettingInfo.getRoomCover()) ? mUser.getAvatar() : mLiveSettingInfo.getRoomCover(), null, null);
                                    }
                                } else {
                                    XLog.d(this, "拒绝：" + permission.name);
                                    XToast.showToast(R.string.please_authorize_relevant_permissions_and_try_again);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Returns the text as typed, with no trimming, so the emptiness check rejects only a
     * zero-length title.
     */
    private String getRoomName() {
        return mEditText.getText().toString();
    }
}
