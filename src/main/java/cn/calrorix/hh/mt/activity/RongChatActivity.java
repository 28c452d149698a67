/*
 * Shows a one-to-one chat with the user whose id arrives in the targetId extra. It hosts
 * RongChatFragment in chat_container and adds a header toolbar, a skill banner and a slide-in gift
 * panel. onCreate binds views, builds a RongChatModel with that id and this activity as its
 * callback, sets up the views, then starts three requests: the profile through the model, the
 * user's bag gifts and the target's skills. Results come back through the Callback methods, which
 * fill the toolbar, the follow state and the mIsBlack flag that the more-options dialog reads. The
 * gift panel lives in chat_frame; showGiftDialog and dismissGift toggle it, and the back key
 * closes it before leaving the screen.
 */
package cn.calrorix.hh.mt.activity;

import com.privobex.chat.activity.ReportActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.api.BagApi;
import app.api.FamilyService;
import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.RoomApi;

import cn.calrorix.hh.base.manager.MedalManager;
import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.net.model.SkillAuthEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.mt.activity.model.RongChatModel;
import cn.calrorix.hh.mt.fragment.RongChatFragment;
import cn.calrorix.hh.mt.widget.SkillHolderView;
import cn.calrorix.hh.mt.widget.animation.AnimationView;
import cn.calrorix.hh.mt.widget.dialog.InputRoomPwdDialog;
import cn.calrorix.hh.mt.widget.dialog.TakeOptionDialog;
import cn.calrorix.hh.mt.widget.dialog.TextMsgInputDialog;
import cn.calrorix.hh.mt.widget.dialog.VoiceChatDialogFragment;
import cn.calrorix.hh.mt.widget.include.ChatToolbar;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.csh.chat.app.R;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import config.AppStateHolder;
import ui.HolderFactory;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XKeyboardUtil;
import x.lib.utils.XStringUtils;

public class RongChatActivity extends BaseActivity implements RongChatModel.Callback {

    /**
     * Container for the gift panel; onKeyDown checks its visibility to decide whether back closes
     * the panel or the screen.
     */
    @BindView(R.id.chat_frame)
    View mFrameView;

    /**
     * Created by the first showGiftDialog and kept afterwards, so later calls reuse it and
     * showInputMsgDialog can pass a number to it.
     */
    private VoiceChatDialogFragment mGiftFragment;

    /**
     * Fragment last shown in chat_frame; it stays null until the first switchContent, which is
     * what makes that call add instead of hide and show.
     */
    private Fragment mFragment;

    @BindView(R.id.chat_skill_banner)
    ConvenientBanner mConvenientBanner;
    @BindView(R.id.chat_animation)
    AnimationView mAnimationView;

    private TextMsgInputDialog mInputDialog;

    private ChatToolbar mToolBar;

    /**
     * Id of the other user, read from the targetId extra and used for the model, the skill
     * request, the gift fragment, the report and the user pages.
     */
    String targetId;
    private RongChatModel model;
    /**
     * Blacklist flag set through setIsBlack; it picks both the second option's label and whether
     * that option adds or removes.
     */
    private boolean mIsBlack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rong_chat);
        ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(true).init();
        // Binding comes before the model and initView so the banner and frame fields are set
        // before anything touches them.
        ButterKnife.bind(this);
        targetId = getIntent().getStringExtra("targetId");
        model = new RongChatModel(this, targetId, this);
        // initView runs before initData so mToolBar exists when the profile callback onTagerUser
        // fills it, since that method uses it without a null check.
        initView();
        initData();
    }

    private void initChatFragment() {
        RongChatFragment fragment = new RongChatFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.chat_container, fragment);
        ft.commit();
    }

    private void initData() {
        model.getProfile();
        initPackageGift();
        getSkillsAuth();
    }

    private void initView() {
        initChatFragment();
        //标题工具栏
        (mToolBar = new ChatToolbar(this, R.id.chat_toolbar) {
            @Override
            public void onBack() {
                finish();
            }

            // true calls unFollowUser and false calls followUser, so the flag is read as the
            // follow state before the tap.
            @Override
            public void onFocus(boolean isFocus) {
                if (isFocus) {
                    model.unFollowUser();
                } else {
                    model.followUser();
                }
            }

            @Override
            public void onMore() {
                // Both options first require checkLogin; the second option's label is chosen from
                // mIsBlack when the dialog is built, and its action from mIsBlack when it is
                // tapped.
                TakeOptionDialog optionDialog = new TakeOptionDialog(RongChatActivity.this.mContext) {
                    @Override
                    public void optionOne() {
                        if (!((BaseActivity) mContext).checkLogin()) {
                            return;
                        }
                        Intent intent = new Intent(mContext, ReportActivity.class);
                        intent.putExtra("USER_ID", targetId);
                        startActivity(intent);
                    }

                    @Override
                    public void optionTwo() {
                        if (!((BaseActivity) mContext).checkLogin()) {
                            return;
                        }
                        if (mIsBlack) {
                            model.delBlack();
                        } else {
                            model.addBlack();
                        }
                    }

                };
                optionDialog.setOptions(getString(R.string.report), getString(mIsBlack ? R.string.blacklist_remove : R.string.blacklist));
                optionDialog.setDrawableStart(R.drawable.ic_report_icon_1, R.drawable.ic_report_icon_2);
                optionDialog.show();
            }

            @Override
            public void onUser() {
                // Tapping the header does nothing when the chat target is the signed-in user; an
                // empty targetId still goes on to open UserActivity.
                if (!XStringUtils.isEmptyStr(targetId) && targetId.equals(AppStateHolder.currentUserId)) {
                    return;
                }
                Intent intent = new Intent(RongChatActivity.this.mContext, UserActivity.class);
                intent.putExtra("USER_ID", targetId);
                startActivity(intent);
            }
        }).setUserId(targetId);
    }

    /**
     * Looping and the two-dot page indicator are enabled only for more than one skill. Pages fade
     * as they scroll, each skill gets a SkillHolderView, and a click opens UserPeiActivity for
     * that skill.
     */
    private void setConvenientBanner(List<SkillAuthEntity> skillList) {
        if (skillList.size() > 1) {
            mConvenientBanner.setCanLoop(true);
            //设置指示器图标
            mConvenientBanner.setPageIndicator(new int[]{R.drawable.dot_skill, R.drawable.dot_skill_red});
        } else {
            mConvenientBanner.setCanLoop(false);
        }
        //设置翻页透明度效果
        mConvenientBanner.setPageTransformer(new ViewPager.PageTransformer() {
            private static final float MIN_ALPHA = 0.5F;

            @Override
            public void transformPage(@NonNull View page, float position) {
                // Pages more than one page away stay at half alpha; within range alpha rises
                // linearly to 1 at the centre, e.g. position -0.5 gives 0.5 + 0.5 * 0.5 = 0.75,
                // position 0 gives 1 and position 1 gives 0.5.
                if (position < -1 || position > 1) {
                    page.setAlpha(MIN_ALPHA);
                } else if (position < 0) {
                    float alphaFactor = MIN_ALPHA + (1 + position) * (1 - MIN_ALPHA);
                    page.setAlpha(alphaFactor);
                } else {
                    float alphaFactor = MIN_ALPHA + (1 - position) * (1 - MIN_ALPHA);
                    page.setAlpha(alphaFactor);
                }
            }

        });

        mConvenientBanner.setPages(new HolderFactory<SkillHolderView>() {
            @Override
            public SkillHolderView createHolder() {
                return new SkillHolderView();
            }
        }, skillList).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // position indexes the same list given to setPages, so it maps straight to the
                // clicked skill.
                SkillAuthEntity authEntity = skillList.get(position);
                Intent intent = new Intent(mContext, UserPeiActivity.class);
                intent.putExtra("USER_ID", targetId);
                intent.putExtra("SKILL_ID", authEntity.getSkillId());
                startActivity(intent);
            }
        });

    }


    /**
     * Loads the target's skills through FamilyService; a successful reply with a null or empty
     * list hides the banner, and a non-empty one shows and fills it. Failed replies and errors
     * leave the banner as it was.
     */
    private void getSkillsAuth() {
        RequestHelper.request(mContext, RetrofitClient.createService(FamilyService.class)
                .getSkillsAuthIgnoreVoiceMatch(targetId))
                .subscribe(
                        new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<SkillAuthEntity>>>() {
                            @Override
                            public void onNext(ResultEntity<ListEntity<SkillAuthEntity>> result) {
                                if (result.isSuccess()) {
                                    if (result.getData().getList() == null || result.getData().getList().isEmpty()) {
                                        mConvenientBanner.setVisibility(View.GONE);
                                    } else {
                                        mConvenientBanner.setVisibility(View.VISIBLE);
                                        setConvenientBanner(result.getData().getList());
                                    }
                                }
                            }

                            @Override
                            public void error(Throwable e) {
                            }
                        }, false)
                );
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled, not auto-repeats; when the gift panel is open it
        // is closed and the event consumed, otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mFrameView.getVisibility() == View.VISIBLE) {
                dismissGift();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the gift fragment only if it is showing, but always hides the frame; mFragment still
     * points to the gift fragment afterwards.
     */
    public void dismissGift() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mGiftFragment != null && mGiftFragment.isVisible()) {
            transaction.hide(mGiftFragment).commitAllowingStateLoss();
        }
        mFrameView.setVisibility(View.GONE);
    }

    /**
     * Profile callback from the model; null is ignored. Online and follow states are true only for
     * the integer 1, and the intimacy value is turned into a string for the intimacy_value_format
     * resource.
     */
    @Override
    public void onTagerUser(UserEntity mTagerUser) {
        if (mTagerUser == null) return;
        mToolBar.setTitle(mTagerUser.getUserName());
        mToolBar.setAvatar(mTagerUser.getUserAvatar());
        mToolBar.setOnlineStat(mTagerUser.getIsOnline() == 1);
        mToolBar.setFocusStat(mTagerUser.getIsFollower() == 1);
        mToolBar.setIntimacy(getString(R.string.intimacy_value_format, mTagerUser.getIntimacyValue() + ""));
    }

    @Override
    public void setFocusStat(boolean isFocus) {
        // Guards against a call arriving before initView has created the toolbar.
        if (mToolBar != null) mToolBar.setFocusStat(isFocus);
    }


    /**
     * The first call creates the gift fragment for targetId with an empty first argument and adds
     * it. Later calls find mFragment already equal to it, so switchContent hides and then shows
     * that same fragment.
     */
    public void showGiftDialog() {
        if (mGiftFragment == null) {
            mGiftFragment = VoiceChatDialogFragment.getInstance("", targetId);
        }
        mFrameView.setVisibility(View.VISIBLE);
        switchContent(mFragment, mGiftFragment, false);
    }

    /**
     * 切换界面
     *
     * @param cur   要消失的
     * @param next  要显示的
     * @param isXIn 为 true 时使用 more_dialog 动画，否则使用 translate_dialog 动画
     */
    private void switchContent(Fragment cur, Fragment next, boolean isXIn) {
        // mFragment is updated before the transaction, so it names next even when cur is null.
        mFragment = next;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isXIn) {
            transaction.setCustomAnimations(x.lib.R.anim.more_dialog_in, x.lib.R.anim.more_dialog_out);
        } else {
            transaction.setCustomAnimations(x.lib.R.anim.translate_dialog_in, x.lib.R.anim.translate_dialog_out);
        }
        // With no current fragment there is nothing to hide, so next is only added.
        if (cur == null) {
            // commitAllowingStateLoss lets the change run even after state has been saved, at the
            // cost that it may be lost if the activity is later restored.
            transaction.add(R.id.chat_frame, next).commitAllowingStateLoss();
            return;
        }

        if (!next.isAdded()) {
            transaction.hide(cur).add(R.id.chat_frame, next).commitAllowingStateLoss();
        } else {
            transaction.hide(cur).show(next).commitAllowingStateLoss();
        }

    }


    /**
     * Each call builds a new input dialog. Its send action clears and closes it, then reads the
     * text as a whole number for the gift fragment's count. Nothing reaches the fragment if it was
     * never created or the text is empty.
     */
    public void showInputMsgDialog() {
        mInputDialog = new TextMsgInputDialog(mContext) {
            @Override
            public void onClickSendMessage(String msg, String mentionUid) {
                mEditText.setText("");
                XKeyboardUtil.hideKeyboard(mEditText);
                dismiss();
                if (mGiftFragment != null && !XStringUtils.isEmptyStr(msg)) {
                    try {
                        // Integer.valueOf throws for input such as "2a" or a value above
                        // Integer.MAX_VALUE, and the catch below swallows it.
                        mGiftFragment.setNumber(Integer.valueOf(msg));
                    } catch (Exception e) {
                        // 非数字输入时忽略
                    }
                }
            }
        };

        // Asks for the soft keyboard to open as soon as the dialog window shows.
        mInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputDialog.setInputType(true);
        mInputDialog.setEditText(null);
        mInputDialog.show();
    }


    /**
     * If the room needs a password and pwd is false, a dialog asks for one and its confirm repeats
     * the request with pwd true. With pwd true, or when no password is needed, the room data goes
     * to startAudioRoom. So the dialog appears at most once per chain, cancel just drops it, and a
     * failed reply shows the server message.
     */
    @Override
    public void getRoomInfo(String mRoomId, String roomPwd, boolean pwd) {
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).getRoomInfo(mRoomId, roomPwd))
                .subscribe(
                        new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<RoomInfoEntity>>() {
                            @Override
                            public void onNext(ResultEntity<RoomInfoEntity> result) {
                                if (result.isSuccess()) {
                                    if (result.getData().isNeedPass()) {
                                        if (!pwd) {

                                            new InputRoomPwdDialog(mContext).setCancelClickListener( dialog -> {

                                            }).setConfirmClickListener((dialog, inputPwd) -> {
                                                getRoomInfo(mRoomId, inputPwd, true);
                                            }).show();
                                        } else {
                                            startAudioRoom(result.getData());
                                        }
                                    } else {
                                        startAudioRoom(result.getData());
                                    }
                                } else {
                                    XToast.showToast(result.getMsg());
                                }
                            }

                            @Override
                            public void error(Throwable e) {
                            }
                        })
                );
    }

    /**
     * Left empty; setup is done by the private initView that onCreate calls.
     */
    @Override
    public void initViews() {
    }

    /**
     * The parameter becomes the blacklist flag as is, so the model's value is taken as the new
     * state.
     */
    @Override
    public void setIsBlack(boolean success) {
        mIsBlack = success;
    }

    /**
     * Flattens the user's bag into gifts. Each BagItem's quantity is copied onto its GiftEntity,
     * items without a gift are skipped, and the list goes to setPackageGifts on the MedalManager
     * instance. Two bag items, one empty and one with quantity 3, yield a one-item list whose gift
     * has quantity 3.
     */
    public void initPackageGift() {
        RequestHelper.request(mContext, RetrofitClient.createService(BagApi.class).getGiftList())
                .subscribe(
                        new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<BagItem<GiftEntity>>>>() {
                            @Override
                            public void onNext(ResultEntity<ListEntity<BagItem<GiftEntity>>> result) {
                                if (result.isSuccess()) {
                                    List<GiftEntity> list = new ArrayList<>();
                                    for (BagItem<GiftEntity> giftEntity : result.getData().getList()) {
                                        GiftEntity item = giftEntity.getItem();
                                        if (item == null) {
                                            continue;
                                        }
                                        item.setQuantity(giftEntity.getQuantity());
                                        list.add(item);
                                    }
                                    MedalManager.getInstance().setPackageGifts(list);
                                } else {
                                    XToast.showToast(result.getMsg());
                                }
                            }

                            @Override
                            public void error(Throwable e) {
                            }
                        }, false)
                );
    }

}
