/*
 * Shows the signed-in user's profile and saves edits to the avatar, sex and birthday here, with
 * the nickname, intro and avatar screens started for a result, the bound phone and a
 * server-supplied profile list alongside. The User that GreenDaoManager stores is what the rows
 * display: updateUser rereads it and fills every row, and the sex, birthday and avatar saves each
 * end by calling it, whether or not the server accepts the change. An OK result from a child
 * screen rereads the store and getUserData reloads the RecyclerView list. Picked photos go through
 * TakePhotoHelper, which calls startCompress, then result or onError; result uploads the file and
 * saves its URL.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.manager.APIHelper;
import cn.calrorix.hh.base.manager.TakePhotoHelper;
import cn.calrorix.hh.base.manager.ImageUploader;
import cn.calrorix.hh.base.net.model.BingAccountInfo;
import cn.calrorix.hh.base.net.model.OtherSetingEntity;
import cn.calrorix.hh.base.net.model.UserDataEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.EdInfoAdapter;
import cn.calrorix.hh.mt.widget.dialog.OptionsDialog;
import cn.calrorix.hh.mt.widget.dialog.TakeOptionDialog;
import cn.calrorix.hh.mt.widget.include.IncludeSetTxt;

import com.csh.chat.app.R;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.api.FamilyService;
import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserApi;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XDateUtils;
import x.lib.utils.XOnClickListener;
import x.lib.view.toolbar.XToolBar;
import x.lib.viewtext.XTextViewSetSpan;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements TakePhotoHelper.TakePhotoCallback so the helper's compression and result callbacks
 * land here; the helper sees camera and gallery results only because onActivityResult passes every
 * result on to it.
 */
public class UserSetActivity extends BaseActivity implements TakePhotoHelper.TakePhotoCallback {

    /**
     * Filled from the stored avatar URL by updateUser, and from the local compressed file by
     * result before the upload finishes.
     */
    @BindView(R.id.set_iv_avatar)
    ImageView mIvAvatar;
    /**
     * Shows the stored intro; tapping it opens IntroActivity under request code 8.
     */
    @BindView(R.id.intro_edit)
    TextView mEditTextSign;
    /**
     * Lists the entries of the server profile that getUserData loads, through mEdInfoAdapter.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRvInfo;
    private XToolBar mToolBar;
    /**
     * Rows built in initViews from included layouts; updateUser writes their contents, so they
     * must exist before it runs.
     */
    private IncludeSetTxt mNick;
    private IncludeSetTxt mSex;
    private IncludeSetTxt mTvBirthday;
    private IncludeSetTxt mPhone;
    /**
     * Replaced by the stored user on each updateUser call; getBingAccount writes the phone into it
     * and saves it back.
     */
    private User user;
    /**
     * Created on first use by showTakePhoto and reused afterwards.
     */
    private TakeOptionDialog mTakePhotoDialog;
    private TakePhotoHelper mTakePhotoHelper;
    /**
     * Twelve zodiac names built by initList, all unselected.
     */
    private List<OtherSetingEntity> mList;
    private EdInfoAdapter mEdInfoAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set);
        // Views must be bound before initViews and updateUser touch them.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .transparentStatusBar()
                .init();
        // Loaded before init, which reads its user id; initViews runs first because updateUser
        // writes into the rows it creates.
        user = GreenDaoManager.getInstance().getUserDao();
        initViews();
        init();
        // Fetches the bound phone on its own; its reply saves the phone and redraws the rows.
        getBingAccount();
    }

    /**
     * Fills the rows from the stored user, then loads the server list for that user's id.
     */
    @Override
    public void init() {
        initList();
        updateUser();
        getUserData(user.getUserId());
    }

    /**
     * On success the phone is written into the user, saved through GreenDaoManager and only then
     * redrawn, because updateUser rereads the store and would drop an unsaved phone. A refusal is
     * toasted; an error only closes the loading dialog.
     */
    private void getBingAccount() {
        RequestHelper.request(mContext,
                RetrofitClient.createService(UserApi.class)
                        .getBingAccount())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<BingAccountInfo>>() {
                    @Override
                    public void onNext(ResultEntity<BingAccountInfo> resultEntity) {
                        dismissLoadingDialog();
                        if (resultEntity.isSuccess()) {
                            user.setPhone(resultEntity.getData().getUserPhone());
                            GreenDaoManager.getInstance().updateUser(user);
                            updateUser();
                        } else XToast.showToast(resultEntity.getMsg());
                    }

                    @Override
                    public void error(Throwable e) {
                        dismissLoadingDialog();
                    }
                }));
    }


    /**
     * Builds the entries in zodiac order, Aries to Pisces, from string resources.
     */
    private void initList() {
        mList = new ArrayList<>();
        mList.add(new OtherSetingEntity(getString(R.string.aries), false));
        mList.add(new OtherSetingEntity(getString(R.string.taurus), false));
        mList.add(new OtherSetingEntity(getString(R.string.gemini), false));
        mList.add(new OtherSetingEntity(getString(R.string.cancer), false));
        mList.add(new OtherSetingEntity(getString(R.string.leo), false));
        mList.add(new OtherSetingEntity(getString(R.string.virgo), false));

        mList.add(new OtherSetingEntity(getString(R.string.libra), false));
        mList.add(new OtherSetingEntity(getString(R.string.scorpio), false));
        mList.add(new OtherSetingEntity(getString(R.string.sagittarius), false));
        mList.add(new OtherSetingEntity(getString(R.string.capricornus), false));
        mList.add(new OtherSetingEntity(getString(R.string.aquarius), false));
        mList.add(new OtherSetingEntity(getString(R.string.pisces), false));

    }

    /**
     * Redraws every row from the store, so a value a row showed early is replaced by whatever was
     * actually saved.
     */
    private void updateUser() {
        // The stored user, as the last saved edit left it.
        user = GreenDaoManager.getInstance().getUserDao();
        ImageLoader.loadImage(user.getAvatar(), mIvAvatar, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        // No birthday yet (0) shows nothing rather than the epoch's date.
        mTvBirthday.setContent(user.getBornTime() > 0 ? XDateUtils.formatMillisToDate(user.getBornTime(), "yyyy-MM-dd") : "");

        mNick.setContent(user.getNickName());
        // Stored sex 1 shows man, 2 woman, and any other value, 0 included, shows secrecy.
        mSex.setContent(getString(user.getSex() == 1 ? R.string.man : user.getSex() == 2 ? R.string.woman : R.string.secrecy));
        // An empty intro leaves whatever text the view already holds.
        if (!TextUtils.isEmpty(user.getIntro())) {
            mEditTextSign.setText(user.getIntro());
        }

        initListener();

        // Unbound shows the unbound label; bound shows the bound label, a space and at most the
        // last four digits, so a number ending in 1234 shows the label then " 1234" and a
        // three-digit number shows in full. Characters 0 to 2 of that text are coloured red and
        // hideTurn is called.
        if (TextUtils.isEmpty(user.getPhone())) mPhone.setContent(getString(R.string.un_bind));
        else {
            String str = getString(R.string.binded) + " " + (user.getPhone().length() > 4 ? user.getPhone().substring(user.getPhone().length() - 4) : user.getPhone());
            new XTextViewSetSpan(mPhone.mTvContent, str)
                    .setForegroundColorSpan(0, 3, ResourceUtils.getColor(R.color.txt_red))
                    .show();
            mPhone.hideTurn();
        }
    }

    private void initListener() {
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.set_toolbar);
        mToolBar.setTitle(getString(R.string.title_modity_info));
        mNick = new IncludeSetTxt(this, R.id.set_nick).setTitle(getString(R.string.nick));
        mSex = new IncludeSetTxt(this, R.id.set_sex).setTitle(getString(R.string.sex));
        mTvBirthday = new IncludeSetTxt(this, R.id.set_birthday).setTitle(getString(R.string.birthday));
        mPhone = new IncludeSetTxt(this, R.id.set_phone).setTitle(getString(R.string.bind_phone)).hideLine();
        mTakePhotoHelper = new TakePhotoHelper(mContext, this);

        // The phone row is hidden here although updateUser still fills it and its tap is still
        // handled.
        mPhone.getView().setVisibility(View.GONE);

        // The list stays empty until getUserData returns.
        mEdInfoAdapter = new EdInfoAdapter(this);
        mRvInfo.setLayoutManager(new LinearLayoutManager(this));
        mRvInfo.setAdapter(mEdInfoAdapter);
    }

    /**
     * Each row either opens an editor screen under a request code that onActivityResult checks
     * (avatar 1, nickname 2, intro 8) or edits in place (sex dialog, birthday picker).
     */
    @OnClick({R.id.set_avatar, R.id.set_nick, R.id.set_sex, R.id.set_birthday, R.id.set_phone, R.id.intro_edit})
    public void onViewClicked(View view) {
        // A tap that comes too soon after the previous one is dropped, so a screen or dialog isn't
        // opened twice.
        if (XOnClickListener.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.intro_edit:
                startActivityForResult(new Intent(mContext, IntroActivity.class), 8);
                break;
            case R.id.set_avatar: {
                // Reads the avatar from the store, not the cached user; with none yet the photo
                // chooser opens directly instead of the avatar screen.
                if (TextUtils.isEmpty(GreenDaoManager.getInstance().getUserDao().getAvatar())) {
                    showTakePhoto();
                    return;
                }
                startActivityForResult(new Intent(mContext, AvatarActivity.class), 1);
                break;
            }
            case R.id.set_nick: {
                startActivityForResult(new Intent(mContext, NickActivity.class), 2);
                break;
            }
            case R.id.set_birthday: {
                showTimePicker();
                break;
            }


            case R.id.set_phone: {
                // Only an unbound phone opens the bind screen; it is not started for a result, so
                // onActivityResult does nothing when it closes.
                if (!TextUtils.isEmpty(user.getPhone())) return;
                startActivity(new Intent(mContext, BindPhoneActivity.class));
                break;
            }
            case R.id.set_sex: {
                new OptionsDialog<String>(mContext) {
                    @Override
                    public void option(int optionIndex) {
                        // The dialog index is sent as the sex code: index 1 sends "1", which
                        // updateUser shows as man, index 2 sends "2" for woman, and index 0 sends
                        // "0", shown as secrecy.
                        int sex = optionIndex;
                        mSex.setContent(getString(sex == 0 ? R.string.secrecy : sex == 1 ? R.string.man : R.string.woman));
                        // The row shows the choice at once; the stored user decides it in the end: a
                        // refused change (the server's message is toasted) puts the stored sex back.
                        APIHelper.newBuilder(mContext)
                                .setSex(String.valueOf(sex))
                                .setCallback(new APIHelper.ResultCallback() {
                                    @Override
                                    public void onNext(Object data) {
                                        updateUser();
                                        getUserData(user.getUserId());
                                    }

                                    @Override
                                    public void error(Throwable e) {
                                        updateUser();
                                    }
                                })
                                .build()
                                .modifyUserInfo();
                    }
                }.setData(new String[]{getString(R.string.secrecy), getString(R.string.man), getString(R.string.woman)}).show();
                break;
            }
        }
    }



    /**
     * Offers year, month and day only; the latest selectable day is exactly eighteen years before
     * today, so on day D of year Y the wheels stop at day D of year Y minus 18, and no earliest
     * day is set here.
     */
    private void showTimePicker() {
        Calendar starDate = Calendar.getInstance();
        starDate.setTime(new Date(System.currentTimeMillis()));
        starDate.add(Calendar.YEAR, -18);

        new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The age is worked out first but used only once the date passes the future check
                // below.
                int age = XDateUtils.getAge(date);
                // A future date is refused with a toast, and nothing is shown or sent.
                if (date.getTime() > System.currentTimeMillis()) {
                    XToast.showToast(getString(R.string.please_input_sure_ques));
                    return;
                }
                mTvBirthday.setContent(XDateUtils.formatMillisToDate(date.getTime(), "yyyy-MM-dd"));

                // Both values go as strings: the birth time in epoch milliseconds and the age in
                // years.
                Map map = new ArrayMap();
                map.put("userBornTime", String.valueOf(date.getTime()));
                map.put("userAge", String.valueOf(age));

                // The birth time and age are passed apart from the map so they can be written to
                // the store once the server accepts them.
                editUserNew(map, date.getTime(), age);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(null, starDate)
                .setBgColor(ResourceUtils.getColor(R.color.bg181818))
                .setTextColorCenter(ResourceUtils.getColor(R.color.txt_yellow))
                .setTextColorOut(ResourceUtils.getColor(R.color.txt_white_60))
                .setTitleBgColor(ResourceUtils.getColor(R.color.bg181818))
                .setCancelColor(ResourceUtils.getColor(R.color.txt_white_60))
                .setSubmitColor(ResourceUtils.getColor(R.color.txt_yellow))
                .build()
                .show();
    }

    /**
     * Option one opens the camera and option two the gallery; TakePhotoHelper then reports through
     * startCompress and result or onError.
     */
    private void showTakePhoto() {
        if (null == mTakePhotoDialog) {
            mTakePhotoDialog = new TakeOptionDialog(mContext) {
                @Override
                public void optionOne() {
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
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Codes 3 and 4 are accepted here though no launch in this class uses them. An edit
            // saved by the avatar, nickname or intro screen also reloads the server's profile list.
            if (requestCode == 1 || requestCode == 2 || requestCode == 3 || requestCode == 4) {
                updateUser();
                getUserData(user.getUserId());
            }
            // Code 7 only reloads the server list and leaves the rows as they are.
            if (requestCode == 7) {
                getUserData(user.getUserId());
            }
            if (requestCode == 8) {
                updateUser();
                getUserData(user.getUserId());
            }
        }
        // Every result, OK or not and whatever its code, is passed on to the photo helper.
        mTakePhotoHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the loading dialog; the upload callbacks started from result and onError each close
     * it.
     */
    @Override
    public void startCompress() {
        showLoadingDialog();
    }

    @Override
    public void result(String originImgPath, String destImgPath) {
        // The compressed file shows at once as a preview while it uploads.
        ImageLoader.loadImage(destImgPath, mIvAvatar, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        // Upload progress is ignored; the loading dialog stays until the avatar save answers or
        // the upload fails.
        ImageUploader.upload(mContext, destImgPath, new ImageUploader.ImageUploadListener() {
            @Override
            public void progress(double percent) {

            }

            @Override
            public void complete(String originPath, String remoteUrl) {
                // The uploaded file's remote URL is saved as the avatar, with the dialog from
                // startCompress still open.
                APIHelper.newBuilder(mContext)
                        .setAvatar(remoteUrl)
                        .setShowProgress(false)
                        .setCallback(new APIHelper.ResultCallback() {
                            @Override
                            public void onNext(Object data) {
                                dismissLoadingDialog();
                                // updateUser redraws the avatar from the store, replacing the
                                // local preview.
                                updateUser();
                            }

                            @Override
                            public void error(Throwable e) {
                                // The server kept the old avatar: show it again.
                                dismissLoadingDialog();
                                updateUser();
                            }
                        })
                        .build()
                        .modifyUserInfo();
            }

            @Override
            public void failed(String error) {
                // Upload failed: the error is toasted and the stored avatar replaces the local
                // preview.
                dismissLoadingDialog();
                XToast.showToast(error);
                updateUser();
            }
        });
    }

    /**
     * Compression failed: the loading dialog that startCompress opened is closed.
     */
    @Override
    public void onError(Throwable e) {
        dismissLoadingDialog();
    }


    /**
     * Saves the intro under its own loading dialog; success redraws the rows and shows a success
     * toast, failure only closes the dialog.
     */
    private void editSign(String s) {
        showLoadingDialog();
        APIHelper.newBuilder(mContext)
                .setIntro(s)
                .setCallback(new APIHelper.ResultCallback() {
                    @Override
                    public void onNext(Object data) {
                        updateUser();
                        dismissLoadingDialog();
                        XToast.showToastImage(getString(R.string.hint_modify_success), R.drawable.icon_toast_success);

                    }

                    @Override
                    public void error(Throwable e) {
                        dismissLoadingDialog();
                    }
                })
                .build()
                .modifyUserInfo();
    }

    /**
     * The birthday row already shows the choice. Once the server saved it, the stored user takes
     * it and other screens are told (MODIFY_INFO; told earlier, a screen reloading the profile
     * would read the old birthday back into the stored user); the list then shows the age the
     * server worked out. A refusal is toasted and the row shows the stored birthday again.
     */
    private void editUserNew(Map<String, String> map, long bornTime, int age) {
        RequestHelper.request(mContext, RetrofitClient.createService(FamilyService.class).editUser(map))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<UserDataEntity>>() {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        if (!resultEntity.isSuccess()) {
                            XToast.showToast(resultEntity.getMsg());
                            updateUser();
                            return;
                        }
                        // Reads the store afresh rather than the cached user, so only age and
                        // birth time change in the saved record.
                        User stored = GreenDaoManager.getInstance().getUserDao();
                        stored.setAge(age);
                        stored.setBornTime(bornTime);
                        GreenDaoManager.getInstance().updateUser(stored);
                        EventBus.getDefault().post(new XEvent("MODIFY_INFO", null));
                        updateUser();
                        getUserData(user.getUserId());
                    }

                    @Override
                    public void error(Throwable e) {
                        XToast.showToast(e.getMessage());
                        updateUser();
                    }
                }));
    }

    /**
     * Fetches the profile for the given id and hands its list to the adapter, replacing what it
     * showed; a refusal is toasted, and an error leaves the list as it was without a message.
     */
    public void getUserData(String userId) {
        RequestHelper.request(mContext, RetrofitClient.createService(FamilyService.class).getProfile(userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<UserDataEntity>>() {
                    @Override
                    public void onNext(ResultEntity<UserDataEntity> resultEntity) {
                        if (resultEntity.isSuccess()) {
                            UserDataEntity userDataEntity = resultEntity.getData();
                            mEdInfoAdapter.setNewInstance(userDataEntity.getList());
                        } else {
                            XToast.showToast(resultEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }

}
