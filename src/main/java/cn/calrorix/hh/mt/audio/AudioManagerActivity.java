/*
 * Lets the user view and edit one room's settings: its name, welcome text, play rules, category,
 * the two cover images and a set of member counts. The RoomInfo read from the launching Intent is
 * the shared state. The rows are filled from it at start, and editRoom writes confirmed changes
 * back into it. Each edit goes through editRoom, which sends a single changed field to
 * RoomApi.setRoomInfo. Cover changes follow a fixed chain: the click sets mRoomCoverType,
 * TakePhotoHelper returns a path to result(), and the upload completes into editRoom. The back key
 * and the toolbar both hand the possibly edited RoomInfo back with RESULT_OK.
 */
package cn.calrorix.hh.mt.audio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.RoomApi;

import cn.calrorix.hh.base.manager.ImageUploader;
import cn.calrorix.hh.base.manager.TakePhotoHelper;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.LiveCategory;
import cn.calrorix.hh.base.net.model.MasterNumsEntity;
import cn.calrorix.hh.base.net.model.MyRoomEntity;
import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.activity.BigTurntableActivity;
import cn.calrorix.hh.mt.activity.WebViewActivity;
import cn.calrorix.hh.mt.widget.dialog.RoomHostFragment;
import cn.calrorix.hh.mt.widget.dialog.TakeOptionDialog;
import cn.calrorix.hh.mt.widget.include.IncludeSetTxt;

import com.csh.chat.app.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import config.AppStateHolder;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XJSONUtils;
import x.lib.utils.XLog;
import x.lib.view.image.round.CustomRoundAngleImageView;
import x.lib.view.toolbar.XToolBar;

public class AudioManagerActivity extends BaseActivity implements TakePhotoHelper.TakePhotoCallback {

    private XToolBar mToolBar;
    /**
     * ButterKnife binds this in onCreate. It shows the room cover and is replaced by a local
     * preview in result() when type 1 is picked.
     */
    @BindView(R.id.manager_iv_avatar)
    CustomRoundAngleImageView managerIvAvatar;
    /**
     * Preview for the horizontal cover. At start it falls back to the room cover when no
     * horizontal cover is set.
     */
    @BindView(R.id.iv_horizontal_picture_cover)
    CustomRoundAngleImageView mIvHorizontalCover;
    /**
     * Setting rows are built in initViews from included layouts. Several are also click targets in
     * onViewClicked.
     */
    private IncludeSetTxt mName;
    private IncludeSetTxt mTag;
    private IncludeSetTxt mWanFa;
    private IncludeSetTxt mHost;
    private IncludeSetTxt mManager;
    private IncludeSetTxt mForbidden;
    private IncludeSetTxt mProhibition;
    private IncludeSetTxt mWelcome;
    /**
     * Shared room state taken from the Intent. editRoom updates it only after the server reports
     * success, and both exit paths return it to the caller under "RoomInfo".
     */
    private RoomInfo mRoomInfo;
    private IncludeSetTxt mBg;
    private IncludeSetTxt mRoomWater;
    private IncludeSetTxt mRoomBigadventure;

    // 封面类型：1 表示房间封面，2 表示横图封面
    private int mRoomCoverType;

    /**
     * Created on the first showTakePhoto call and reused afterwards, so the camera and gallery
     * callbacks are bound only once.
     */
    private TakeOptionDialog mTakePhotoDialog;
    private TakePhotoHelper mTakePhotoHelper;
    /**
     * Filled in init and never null after it. The picker shows this list, so a picker index maps
     * straight to an element here; editRoom also searches it by id.
     */
    private List<LiveCategory> mCategoryList;
    /**
     * Set in init to the id of the category that matches the room's category, when one matches.
     */
    private String mCategoryId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_manager);
        ButterKnife.bind(this);
        // Must be read before initViews and init, because both read mRoomInfo. initViews runs
        // before init because init writes into mTag.
        mRoomInfo = (RoomInfo) getIntent().getSerializableExtra("roomInfo");
        initViews();
        init();
        initClicks();
    }

    @Override
    public void init() {
        String roomCategoryJson;
        // Room type 302 reads its categories from the SINGLE_CHAT_CATEGORY preference and all
        // other types read RTC_ROOM_CATEGORY. The "" default means nothing cached and leaves the
        // list empty.
        if(mRoomInfo.getRoomType() == 302) {
            roomCategoryJson = SpUtils.get(mContext, "SINGLE_CHAT_CATEGORY", "");
        }else {
            roomCategoryJson = SpUtils.get(mContext, "RTC_ROOM_CATEGORY", "");
        }
        if(!TextUtils.isEmpty(roomCategoryJson)) {
            mCategoryList = XJSONUtils.fromJson(roomCategoryJson, new TypeToken<List<LiveCategory>>() {
            }.getType());
        }
        // Falls back to an empty list when nothing is stored or parsing yields null, so the loop
        // below, the picker and editRoom can iterate without null checks.
        if(mCategoryList == null) {
            mCategoryList = new ArrayList<>();
        }
        // The loop does not break. If two entries share the room's id, the later one decides
        // mCategoryId and the tag text. With no match the tag row stays blank.
        for (int i = 0; i < mCategoryList.size(); i++) {
            if(mRoomInfo.getCategoryId().equals(mCategoryList.get(i).getCategoryId())) {
                mCategoryId = mCategoryList.get(i).getCategoryId();
                mTag.setContent(mCategoryList.get(i).getCategoryName(), R.color.txt_cac);
            }
        }
    }


    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.manager_toolbar);
        mToolBar.setTitle(getString(R.string.room_management));
        mName = new IncludeSetTxt(this, R.id.manager_name).setTitle(getString(R.string.room_name));
        mBg = new IncludeSetTxt(this, R.id.manager_bg).setTitle(getString(R.string.room_bg));
        mWelcome = new IncludeSetTxt(this, R.id.manager_welcome).setTitle(getString(R.string.welcome));
        mTag = new IncludeSetTxt(this, R.id.manager_tag).setTitle(getString(R.string.room_tag));
        mWanFa = new IncludeSetTxt(this, R.id.manager_wf).setTitle(getString(R.string.wanfa));
        mHost = new IncludeSetTxt(this, R.id.manager_host).setTitle(getString(R.string.room_host));
        mManager = new IncludeSetTxt(this, R.id.manager_manager).setTitle(getString(R.string.room_manager));
        mForbidden = new IncludeSetTxt(this, R.id.manager_forbidden_list).setTitle(getString(R.string.room_forbidden));
        mProhibition = new IncludeSetTxt(this, R.id.manager_prohibition_list).setTitle(getString(R.string.room_prohibition));
        //查看流水
        mRoomWater = new IncludeSetTxt(this, R.id.manager_room_water).setTitle(getString(R.string.room_water));
        mRoomBigadventure = new IncludeSetTxt(this, R.id.manager_room_big_adventure).setTitle(getString(R.string.big_adventure_config));

        if(mRoomInfo != null) {
            // Room type 303 hides the play-rules row. Every other type shows it.
            mWanFa.getView().setVisibility(mRoomInfo.getRoomType() == 303 ? View.GONE: View.VISIBLE);
            // Missing values are shown as empty text instead of null.
            mName.setContent(TextUtils.isEmpty(mRoomInfo.getRoomName()) ? "" : mRoomInfo.getRoomName(), R.color.txt_white);
            mWelcome.setContent(TextUtils.isEmpty(mRoomInfo.getRoomWelcome()) ? "" : mRoomInfo.getRoomWelcome(), R.color.txt_white);
            mWanFa.setContentSingle(TextUtils.isEmpty(mRoomInfo.getRoomRule()) ? "" : mRoomInfo.getRoomRule(), R.color.txt_white);
            mBg.setContent(TextUtils.isEmpty(mRoomInfo.getBackgroundName()) ? "" : mRoomInfo.getBackgroundName(), R.color.txt_white);
            ImageLoader.loadImage(mRoomInfo.getRoomCover(), managerIvAvatar, ImageLoader.defaultOptions());
            // The horizontal cover preview uses the room cover when the horizontal cover is empty.
            // For example, an empty horizontal cover and cover "a.jpg" load "a.jpg" into both
            // views.
            ImageLoader.loadImage(TextUtils.isEmpty(mRoomInfo.getRoomHorizontalCover()) ? mRoomInfo.getRoomCover() : mRoomInfo.getRoomHorizontalCover(), mIvHorizontalCover, ImageLoader.defaultOptions());
        }
        // Passes this activity as the callback, so a picked or captured image arrives in result().
        mTakePhotoHelper = new TakePhotoHelper(mContext, this);
        // Keeps a long welcome message to one line, cut off with an ellipsis at the end.
        mWelcome.mTvContent.setSingleLine();
        mWelcome.mTvContent.setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void initClicks() {
        // Tapping the toolbar space returns mRoomInfo with RESULT_OK, so the caller receives edits
        // that editRoom confirmed.
        mToolBar.space.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("RoomInfo", mRoomInfo);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the request-code check, so camera and gallery results reach the helper
        // whatever their code is.
        mTakePhotoHelper.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Codes 1, 2 and 3 are the ones onViewClicked uses for the name, welcome and
            // play-rules screens. The row is updated at once, while mRoomInfo changes only when
            // the server call succeeds.
            if (requestCode == 1) {
                //房间名字
                String roomName = (String) data.getSerializableExtra("name");
                mName.setContent(roomName, R.color.txt_cac);
                editRoom(mRoomInfo.getRoomId(), roomName, null, null, null, null, null);
            } else if (requestCode == 2) {
                //欢迎语
                String roomWelcome = (String) data.getSerializableExtra("WelcomeName");
                editRoom(mRoomInfo.getRoomId(), null, null, null, roomWelcome, null, null);
                mWelcome.setContent(roomWelcome, R.color.txt_cac);
            } else if (requestCode == 3) {
                //玩法
                String roomWF = (String) data.getSerializableExtra("WfName");
                editRoom(mRoomInfo.getRoomId(), null, null, null, null, roomWF, null);
                mWanFa.setContentSingle(roomWF, R.color.txt_cac);
            }
        }
    }

    /**
     * 编辑房间
     */
    private void editRoom(String roomId, String roomName, String roomCover
            , String roomHorizontalCover, String welcome, String rule, String categoryId) {
        // Each caller passes exactly one non-null field plus the room id. The response goes
        // through ProgressSubscriber, and the captured arguments decide which RoomInfo fields
        // onNext updates.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).setRoomInfo(roomId, roomName,
                roomCover, roomHorizontalCover, welcome, rule, categoryId)).subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<MyRoomEntity>>>() {
            @Override
            public void onNext(ResultEntity<ListEntity<MyRoomEntity>> entity) {
                if (entity.isSuccess()) {
                    // Only non-empty arguments are copied, so the null fields of a single-field
                    // call leave the other RoomInfo values as they were.
                    if (!TextUtils.isEmpty(roomName)) {
                        mRoomInfo.setRoomName(roomName);
                    }
                    if (!TextUtils.isEmpty(roomCover)) {
                        mRoomInfo.setRoomCover(roomCover);
                    }
                    if (!TextUtils.isEmpty(roomHorizontalCover)) {
                        mRoomInfo.setRoomHorizontalCover(roomHorizontalCover);
                    }
                    if (!TextUtils.isEmpty(welcome)) {
                        mRoomInfo.setRoomWelcome(welcome);
                    }
                    if (!TextUtils.isEmpty(rule)) {
                        mRoomInfo.setRoomRule(rule);
                    }
                    // For a category change, the name of the matching list entry is stored in
                    // mRoomInfo. For example, id "7" stores the name of the entry whose id is "7".
                    if (!TextUtils.isEmpty(categoryId)) {
                        for (int i = 0; i < mCategoryList.size(); i++) {
                            if (mCategoryList.get(i).getCategoryId().equals(categoryId)) {
                                mRoomInfo.setCategoryName(mCategoryList.get(i).getCategoryName());
                            }
                        }
                    }
                } else {
                    // On a failed result the server's message is shown as a toast, and mRoomInfo
                    // keeps its old values.
                    XToast.showToast(entity.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {

            }
        }));
    }

    private void getRoomMangers(String roomId) {
        // Loads the four member counts for the room and writes each one into its row.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).getMasterNum(roomId)).subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<MasterNumsEntity>>() {
            @Override
            public void onNext(ResultEntity<MasterNumsEntity> entity) {
                if (entity.isSuccess()) {
                    // Each count gets the suffix 人. For example, a host count of 3 displays as
                    // "3人".
                    mHost.setContent(entity.getData().getHostNum() + "人", R.color.txt_cac);
                    mManager.setContent(entity.getData().getMasterNum() + "人", R.color.txt_cac);
                    mForbidden.setContent(entity.getData().getForbiddenNum() + "人", R.color.txt_cac);
                    mProhibition.setContent(entity.getData().getBlackNum() + "人", R.color.txt_cac);
                } else {
                    XToast.showToast(entity.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {

            }
        }));
    }

    private void setRoomTag() {
        com.bigkoo.pickerview.view.OptionsPickerView pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(mContext, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                XLog.d(this, "options1: " + options1 + ", options2: " + options2 + ", options3: " + options3);
                // With no categories the picker has nothing to choose, so the selection is
                // ignored.
                if (mCategoryList == null || mCategoryList.size() == 0) {
                    return;
                }

                // options1 is an index into mCategoryList, the same list given to setPicker. Only
                // the first picker level is used.
                mTag.setContent(mCategoryList.get(options1).getCategoryName());
                editRoom(mRoomInfo.getRoomId(), null, null, null, null, null, mCategoryList.get(options1).getCategoryId());
            }
        }).setCancelColor(ResourceUtils.getColor(R.color.txt_white_60)).setSubmitColor(ResourceUtils.getColor(R.color.txt_yellow)).setTitleText(ResourceUtils.getString(R.string.room_tag)).setBgColor(ResourceUtils.getColor(R.color.bg1B1B1B)).setTextColorCenter(ResourceUtils.getColor(R.color.txt_yellow)).setTextColorOut(ResourceUtils.getColor(R.color.txt_white_60)).setTitleBgColor(ResourceUtils.getColor(R.color.bg181818)).setTitleColor(ResourceUtils.getColor(R.color.txt_white)).build();
        // The second and third levels are null, so the picker shows a single column.
        pvOptions.setPicker(mCategoryList, null, null);
        pvOptions.show();
    }




    @OnClick({R.id.manager_tag, R.id.manager_host, R.id.manager_manager,
            R.id.manager_name, R.id.manager_welcome,
            R.id.manager_wf, R.id.manager_prohibition_list, R.id.manager_avatar, R.id.manager_bg, R.id.manager_forbidden_list,
            R.id.manager_room_water, R.id.manager_room_big_adventure, R.id.manager_horizontal_picture_cover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.manager_tag: //房间分类
                setRoomTag();
                break;
            // These four cases open the same dialog for this room and differ only in the tag
            // string: HOST, MASTER, FORBIDDEN or BLACK.
            case R.id.manager_host:
                new RoomHostFragment(mContext, mRoomInfo.getRoomId()).show(getSupportFragmentManager(), "HOST");
                break;
            case R.id.manager_manager: //管理员
                new RoomHostFragment(mContext, mRoomInfo.getRoomId()).show(getSupportFragmentManager(), "MASTER");
                break;
            case R.id.manager_forbidden_list:
                new RoomHostFragment(mContext, mRoomInfo.getRoomId()).show(getSupportFragmentManager(), "FORBIDDEN");
                break;
            case R.id.manager_prohibition_list:
                new RoomHostFragment(mContext, mRoomInfo.getRoomId()).show(getSupportFragmentManager(), "BLACK");
                break;
            case R.id.manager_room_water://查看流水
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // Appends the room id as a query parameter to the configured flow URL. For
                // example, room id 88 gives rtcRoomStreamUrl + "?roomId=88".
                intent.putExtra("url", AppStateHolder.UrlConfig.rtcRoomStreamUrl + "?roomId=" + mRoomInfo.getRoomId());
                intent.putExtra("title", getString(R.string.room_water));
                startActivity(intent);
                break;
            case R.id.manager_room_big_adventure://大冒险配置
                Intent intentBigturntable = new Intent(mContext, BigTurntableActivity.class);
                intentBigturntable.putExtra("roomId", mRoomInfo.getRoomId());
                startActivity(intentBigturntable);
                break;
            case R.id.manager_bg: //房间背景
                // Room types 301 and 303 get a toast instead of the background screen. Returning
                // here skips the screen launch below.
                if(mRoomInfo.getRoomType() == 301) {
                    XToast.showToast(R.string.auction_background_hint);
                    return;
                }
                if(mRoomInfo.getRoomType() == 303) {
                    XToast.showToast(R.string.marriage_room_not_support);
                    return;
                }
                // Started without a request code, so a background chosen there is not written back
                // into mRoomInfo here.
                Intent intent2 = new Intent(mContext, RoomBgActivity.class);
                intent2.putExtra("roomId", mRoomInfo.getRoomId());
                startActivity(intent2);
                break;
            case R.id.manager_avatar: //房间封面
                // The cover type is recorded before the picker opens, so result() and the upload
                // callback know which cover slot to fill.
                mRoomCoverType = 1;
                showTakePhoto();
                break;
            case R.id.manager_horizontal_picture_cover: //房间横图封面
                mRoomCoverType = 2;
                showTakePhoto();
                break;
            case R.id.manager_name: //房间名称
                Intent intent0 = new Intent(mContext, SetRoomNameActivity.class);
                intent0.putExtra("name", mRoomInfo.getRoomName());
                // Request code 1 matches the name branch in onActivityResult. The current value is
                // passed under "name" so the edit screen can show it.
                startActivityForResult(intent0, 1);
                break;
            case R.id.manager_welcome: //欢迎语
                Intent intent1 = new Intent(mContext, SetRoomWelcomeActivity.class);
                intent1.putExtra("name", mRoomInfo.getRoomWelcome());
                startActivityForResult(intent1, 2);
                break;
            case R.id.manager_wf: //房间玩法
                Intent intent3 = new Intent(mContext, SetRoomWanFaActivity.class);
                intent3.putExtra("name", mRoomInfo.getRoomRule());
                startActivityForResult(intent3, 3);
                break;

            default:
                break;
        }
    }

    private void showTakePhoto() {
        if (mTakePhotoDialog == null) {
            // Option one captures a new photo with the camera and option two picks an existing one
            // from the gallery.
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

    @Override
    public void result(String key, String path) {
        // Shows the local file as a preview before the upload finishes. Any type other than 2
        // previews in the room cover view.
        if (mRoomCoverType == 1) {
            ImageLoader.loadImage(path, managerIvAvatar, ImageLoader.defaultOptions());
        } else if (mRoomCoverType == 2) {
            ImageLoader.loadImage(path, mIvHorizontalCover, ImageLoader.defaultOptions());
        } else {
            ImageLoader.loadImage(path, managerIvAvatar, ImageLoader.defaultOptions());
        }

        // The uploaded URL goes to editRoom as the room cover for type 1, as the horizontal cover
        // for type 2, and otherwise as the room cover.
        ImageUploader.upload(mContext, path, new ImageUploader.ImageUploadListener() {
            @Override
            public void progress(double fractions) {

            }

            @Override
            public void complete(String md5, String resUrl) {
                if (mRoomCoverType == 1) {
                    editRoom(mRoomInfo.getRoomId(), null, resUrl, null, null, null, null);
                } else if (mRoomCoverType == 2) {
                    editRoom(mRoomInfo.getRoomId(), null, null, resUrl, null, null, null);
                } else {
                    editRoom(mRoomInfo.getRoomId(), null, resUrl, null, null, null, null);
                }
            }

            @Override
            public void failed(String msg) {
                // A failed upload dismisses the loading dialog and sends no edit, so only the
                // local preview changes.
                dismissLoadingDialog();
            }
        });

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void startCompress() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns mRoomInfo the same way the toolbar does.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            intent.putExtra("RoomInfo", mRoomInfo);
            setResult(RESULT_OK, intent);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The counts are reloaded on every resume, so changes made in the host dialogs or other
        // screens show up when the user returns.
        getRoomMangers(mRoomInfo.getRoomId());
    }

    @Override
    public void onXEventMainThread(XEvent mXEvent) {
        super.onXEventMainThread(mXEvent);
        // The AUDIO_MANAGER_NUMS event triggers the same count reload while the activity is open.
        if (mXEvent.eventType.equals("AUDIO_MANAGER_NUMS")) {
            getRoomMangers(mRoomInfo.getRoomId());
        }
    }

}
