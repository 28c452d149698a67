/*
 * Runs a voice room screen on top of RtcRoomActivity by building one RoomSeatLayout and routing
 * each seat callback from the base class to the matching sub-layout. Seat 0 goes to the host
 * layout and seat 9 to the VIP layout. Other seat numbers go to the regular seat layout, and
 * usually also to the cross-room battle layout. Live PK scores and VIP lists arrive as EventBus
 * events on the main thread. Per-seat scores are kept in mScoreMap, which onHeadCapShow scans on a
 * worker thread to move the head cap to the top-scoring seat.
 */
package cn.calrorix.hh.mt.audio;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.calrorix.hh.base.event.Event;
import cn.calrorix.hh.base.manager.MedalManager;
import cn.calrorix.hh.base.msg.RtcBattleRoomInScoreChangeMsg;
import cn.calrorix.hh.base.msg.RtcBattleRoomInStatusMsg;
import cn.calrorix.hh.base.net.model.DiamondMvpEntity;
import cn.calrorix.hh.base.net.model.GiftAnimationEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.net.model.SeatUserEntity;
import cn.calrorix.hh.base.net.model.UserSimpleInfo;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.widget.BattleRoomCrossLayout;
import cn.calrorix.hh.mt.widget.PkSettlementDialog;
import cn.calrorix.hh.mt.widget.RoomSeatLayout;
import cn.calrorix.hh.mt.widget.dialog.RoomHostFragment;
import cn.calrorix.hh.mt.widget.dialog.RoomVipDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.csh.chat.app.R;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import x.lib.task.BackgroundTasks;
import x.lib.utils.XLog;
import x.lib.utils.XOnClickListener;

@Route(path = "/room/RoomActivity", name = "语音房")
public class AudioRoomActivity extends RtcRoomActivity {

    /**
     * Built in initViews before super.initViews is called. Most methods below dereference it
     * without a null check, so it must exist before any seat callback arrives. It is placed into
     * mSeatFrame by addCommonView.
     */
    protected RoomSeatLayout mRoomSeatLayout;

    @Override
    public void initViews() {
        mRoomSeatLayout = new RoomSeatLayout(mContext);
        mRoomSeatLayout.getBattleRoomCrossLayout().addSmallSeatItemLayouts(0);

        // The frame is emptied here and filled again in addCommonView, so at most one copy of the
        // seat layout is attached.
        mSeatFrame.removeAllViews();
        super.initViews();

        // 设置排麦按钮的爱心图标
        mRequestQueueButton.setColIcon(R.drawable.icon_audio_herat);

        // 设置PK监听
        mRoomSeatLayout.getSeatLayout().setOnPkListener(new SeatLayout.PkListener() {
            @Override
            public void onPkEnd(RtcBattleRoomInStatusMsg msg) {
                // Seats are reloaded from the presenter whenever a PK ends. The settlement dialog
                // is only created when the message names an MVP user.
                mAudioPresenter.refreshSeats(mRoomId);

                // 显示PK结算弹窗
                if (msg.getMvpUser() != null) {
                    mPkSettlementDialog = new PkSettlementDialog(mContext, false);
                    mPkSettlementDialog.setBattleInfo(msg.getMvpUser(), msg.getLeftCampVip(), msg.getRightCampVip());
                    // Tapping a VIP in the settlement dialog opens that user's profile, passing
                    // the id as a string extra. A null VIP or a VIP without a user card does
                    // nothing.
                    mPkSettlementDialog.setOnPkSettleListener(vip -> {
                        if (vip != null && vip.getUserCardVO() != null) {
                            Intent intent = new Intent(mContext, UserActivity.class);
                            intent.putExtra("USER_ID", String.valueOf(vip.getUserCardVO().getUserId()));
                            startActivity(intent);
                        }
                    });
                    mPkSettlementDialog.show();
                }
            }
        });
    }

    /**
     * Runs only for room type 0 with room scoring set to 1. The scan runs on the worker handler
     * and finds the seat with the strictly highest score, so a tie keeps the seat met first and no
     * positive score leaves no at -1. If that seat already holds the cap, nothing is redrawn.
     * Otherwise the main handler clears every cap and shows the cap on the new seat. Example:
     * scores 5 on seat 0 and 12 on seat 3 give no = 3, so the cap appears on seat 3 in both the
     * seat layout and the cross-room layout.
     */
    @Override
    public void onHeadCapShow() {
        super.onHeadCapShow();
        if (mRoomInfo == null) {
            return;
        }
        if (mRoomInfo.getRoomType() != 0) {
            return;
        }
        if (mRoomInfo.getRoomScoreEnabled() != 1) {
            return;
        }
        BackgroundTasks.getInstance().getWorkHandler().post(() -> {
            score = 0L;
            int no = -1;
            for (int i = 0; i < mScoreMap.size(); i++) {
                if (mScoreMap.valueAt(i) > score) {
                    score = mScoreMap.valueAt(i);
                    no = mScoreMap.keyAt(i);
                }
            }
            if (seatLastNo == no) {
                return;
            }
            seatLastNo = no;
            BackgroundTasks.getInstance().getHandler().post(() -> {
                mRoomSeatLayout.getVipLayout().showHeadCap(false);
                mRoomSeatLayout.getHostLayout().showHeadCap(false);
                mRoomSeatLayout.getSeatLayout().clearHeadCap();

                if (seatLastNo == 0) {
                    mRoomSeatLayout.getHostLayout().showHeadCap(true);
                } else if (seatLastNo == 9) {
                    mRoomSeatLayout.getVipLayout().showHeadCap(true);
                } else {
                    mRoomSeatLayout.getSeatLayout().showHeadCap(seatLastNo, true);
                    mRoomSeatLayout.getBattleRoomCrossLayout().showHeadCap(seatLastNo, true);
                }
            });
        });
    }

    /**
     * Shared by the worker scan and the main-thread redraw in onHeadCapShow. seatLastNo starts at
     * -1, so a first scan that finds no positive score changes nothing on screen.
     */
    long score = 0;
    int seatLastNo = -1;

    /**
     * Both branches show a RoomHostFragment. The full sheet is tagged "SEAT_MAIN"; the
     * per-position sheet is tagged "SEAT" and gets the clicked position.
     */
    @Override
    public void QueueClick(int position) {
        if (mRole > 1) {
            (new RoomHostFragment(mContext, mRoomId)).setSeatList(mSeatList).show(getSupportFragmentManager(), "SEAT_MAIN");
        } else {
            // A user counts as an alternate when the presenter reports a seat index for them, i.e.
            // they already sit on a seat; the sheet then hides the queue button. Roles above 1 get
            // the full queue-management sheet with the seat list.
            boolean isAlternateUser = mAudioPresenter.getSeatIndex() == null ? false : true;
            (new RoomHostFragment(mContext, mRoomId, position, isAlternateUser)).show(getSupportFragmentManager(), "SEAT");
        }
    }

    /**
     * Only the value 1 turns scores on; any other value hides them on the host, VIP and seat
     * layouts and clears every head cap, including those on the cross-room layout. Turning scores
     * on reruns onHeadCapShow, which still returns early unless the room type is 0.
     */
    @Override
    public void setScoreEnabled(int enable) {
        super.setScoreEnabled(enable);
        mRoomSeatLayout.getHostLayout().setScoreVisibility(enable == 1);
        mRoomSeatLayout.getVipLayout().setScoreVisibility(enable == 1);
        mRoomSeatLayout.getSeatLayout().setScoreVisibility(enable == 1);
        if (enable != 1) {
            mRoomSeatLayout.getHostLayout().showHeadCap(false);
            mRoomSeatLayout.getVipLayout().showHeadCap(false);
            mRoomSeatLayout.getSeatLayout().clearHeadCap();
            mRoomSeatLayout.getBattleRoomCrossLayout().clearHeadCap();
        } else {
            onHeadCapShow();
        }
    }

    /**
     * mvp is dereferenced without a check, so it must be non-null. addCommonView hides the MVP
     * layout again, so it stays visible only when this runs after setRoomData.
     */
    @Override
    public void setYesterdayMvp(DiamondMvpEntity mvp) {
        super.setYesterdayMvp(mvp);
        mRoomSeatLayout.getMvpLayout().setMvpSeat();
        mRoomSeatLayout.getMvpLayout().setAvatar(mvp.getUserAvatar(), mvp.getUserSex());
        mRoomSeatLayout.getMvpLayout().setContent(mvp.getUserName());
        mRoomSeatLayout.getMvpLayout().setVisibility(View.VISIBLE);
    }

    /**
     * A regular seat's speaking animation goes only to the seat layout, not to the cross-room
     * layout.
     */
    @Override
    public void playingVolume(int seatNo, String uid) {
        super.playingVolume(seatNo, uid);
        if (seatNo == 0) {
            mRoomSeatLayout.getHostLayout().playingAnim(uid);
        } else if (seatNo == 9) {
            mRoomSeatLayout.getVipLayout().playingAnim(uid);
        } else {
            mRoomSeatLayout.getSeatLayout().playing(seatNo, uid);
        }
    }

    /**
     * The VIP layout is only ever made visible here, when someone sits on seat 9; hiding it is
     * left to onSeatLeave and onVipSeatVisible.
     */
    @Override
    public void onSeatSit(int seatNo, SeatUserEntity user) {
        super.onSeatSit(seatNo, user);
        if (seatNo == 9) {
            if (user != null) {
                mRoomSeatLayout.getVipLayout().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The mic state is mirrored on the seat layout and the cross-room layout for every seat
     * number, with no special case for 0 or 9.
     */
    @Override
    public void onMicSelect(int seatNo, boolean isSelected) {
        super.onMicSelect(seatNo, isSelected);
        mRoomSeatLayout.getSeatLayout().setMicClose(seatNo, isSelected);
        mRoomSeatLayout.getBattleRoomCrossLayout().setMicClose(seatNo, isSelected);
    }

    /**
     * 999 means every seat: the host, the VIP seat and all regular seats are checked or unchecked
     * together. Any other number marks only that seat.
     */
    @Override
    public void onSeatGiftTag(int seatNo, boolean isSelected) {
        super.onSeatGiftTag(seatNo, isSelected);
        if (seatNo == 999) {
            mRoomSeatLayout.getHostLayout().setSeatChecked(isSelected);
            mRoomSeatLayout.getVipLayout().setSeatChecked(isSelected);
            mRoomSeatLayout.getSeatLayout().setSeatCheckedAll(isSelected);
        } else if (seatNo == 0) {
            mRoomSeatLayout.getHostLayout().setSeatChecked(isSelected);
        } else if (seatNo == 9) {
            mRoomSeatLayout.getVipLayout().setSeatChecked(isSelected);
        } else {
            mRoomSeatLayout.getSeatLayout().setSeatChecked(seatNo, isSelected);
        }
    }

    /**
     * Love choices are shown only on the regular seat layout.
     */
    @Override
    public void onLoveChose(int seatNo, int chooseId) {
        super.onLoveChose(seatNo, chooseId);
        mRoomSeatLayout.getSeatLayout().setLoveChose(seatNo, chooseId);
    }

    /**
     * The local user's own seat comes from the presenter's seat index, and the mic state comes
     * from the bottom bar.
     */
    @Override
    public void onMacSelected() {
        super.onMacSelected();
        mRoomSeatLayout.getSeatLayout().setMicClose(mAudioPresenter.getSeatIndex(), mRoomBottomLayout.getMacSelected());
        mRoomSeatLayout.getBattleRoomCrossLayout().setMicClose(mAudioPresenter.getSeatIndex(), mRoomBottomLayout.getMacSelected());
    }

    /**
     * GONE rather than INVISIBLE, so the VIP seat gives up its space when hidden.
     */
    @Override
    public void onVipSeatVisible(boolean show) {
        super.onVipSeatVisible(show);
        mRoomSeatLayout.getVipLayout().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Seat 0 and seat 9 get the emoji on their own layout. Any other seat shows it on both the
     * seat layout and the cross-room layout.
     */
    @Override
    public void showEmoji(int seatNo, String emoji, int isType, Integer isSelf) {
        super.showEmoji(seatNo, emoji, isType, isSelf);
        if (seatNo == 0) {
            mRoomSeatLayout.getHostLayout().setEmoji(emoji, isType, isSelf);
        } else if (seatNo == 9) {
            mRoomSeatLayout.getVipLayout().setEmoji(emoji, isType, isSelf);
        } else {
            mRoomSeatLayout.getSeatLayout().setEmoji(seatNo, emoji, isType, isSelf);
            mRoomSeatLayout.getBattleRoomCrossLayout().setEmoji(seatNo, emoji, isType, isSelf);
        }
    }

    /**
     * The gift image URL is routed the same way as emojis.
     */
    @Override
    public void onSeatGiftShow(int seatNo, String url) {
        super.onSeatGiftShow(seatNo, url);
        if (seatNo == 0) {
            mRoomSeatLayout.getHostLayout().showAnim(url);
        } else if (seatNo == 9) {
            mRoomSeatLayout.getVipLayout().showAnim(url);
        } else {
            mRoomSeatLayout.getSeatLayout().showAnim(seatNo, url);
            mRoomSeatLayout.getBattleRoomCrossLayout().showAnim(seatNo, url);
        }
    }

    /**
     * The loop covers seats 0 to 8: seat 0 stops the host's gift animation, and seats 1 to 8 stop
     * it on both regular layouts. The VIP seat is not stopped here.
     */
    @Override
    public void onSeatGiftAnimoStop() {
        super.onSeatGiftAnimoStop();
        for (int i = 0; i < 9; i++) {
            if (i == 0) {
                mRoomSeatLayout.getHostLayout().stopFunGiftAnim();
            } else {
                mRoomSeatLayout.getSeatLayout().stopGiftAnim(i);
                mRoomSeatLayout.getBattleRoomCrossLayout().stopGiftAnim(i);
            }
        }
    }

    /**
     * The gift id is resolved to an animation through MedalManager. An empty id, or an id it does
     * not know, stops here with nothing shown. Seat 0 queues the animation on the host layout with
     * putGiftAnim.
     */
    @Override
    public void onSeatGiftAnimoShow(int seatNo, String giftId) {
        super.onSeatGiftAnimoShow(seatNo, giftId);
        if (TextUtils.isEmpty(giftId)) {
            return;
        }
        GiftAnimationEntity bind = MedalManager.getInstance().getGiftAnimation(giftId);
        if (bind == null) {
            return;
        }
        if (seatNo == 0) {
            mRoomSeatLayout.getHostLayout().putGiftAnim(bind);
        } else if (seatNo != 9) {
            mRoomSeatLayout.getSeatLayout().setGiftAnim(seatNo, bind);
            // A regular seat's gift animation is bound on the seat layout and on the cross-room
            // battle layout; a seat-9 event is dropped.
            mRoomSeatLayout.getBattleRoomCrossLayout().setGiftAnim(seatNo, bind);
        }
    }

    /**
     * Leaving a seat clears its caps, stops its gift animation, zeroes its battle and seat scores,
     * clears its mute flag and removes its user. It then redraws the seat as empty through
     * setSeatInfo.
     */
    @Override
    public void onSeatLeave(int seat) {
        super.onSeatLeave(seat);
        if (mSeatList == null || mSeatList.isEmpty()) {   //如果座位列表为null或者空，不再执行后续
            return;
        }
        if (seat == 9) {
            mRoomSeatLayout.getVipLayout().setVisibility(View.GONE);
        }
        mRoomSeatLayout.getSeatLayout().clearUserCap(seat);
        mRoomSeatLayout.getBattleRoomCrossLayout().clearUserCap(seat);
        // The list is indexed by seat number, so list position must equal seat number and seat
        // must be below the list size, or get throws.
        SeatInfo stub = mSeatList.get(seat);
        if (stub == null)   //如果座位信息为null，不执行下方代码，避免空指针异常
            return;
        if (seat == 0) {
            mRoomSeatLayout.getHostLayout().stopFunGiftAnim();
        } else if (seat != 9) {
            mRoomSeatLayout.getSeatLayout().stopGiftAnim(seat);
            mRoomSeatLayout.getBattleRoomCrossLayout().stopGiftAnim(seat);
        }

        // These fields are reset on the shared SeatInfo object held in mSeatList, so the list
        // itself now shows the seat as free.
        stub.setBattleScore(0);
        stub.setSeatScore(0);

        stub.setMicSilenced(0);

        stub.setUser(null);

        // 清除麦位
        setSeatInfo(stub);
    }

    /**
     * Only seat 0 uses the host timer. Every other number, including 9, goes to the seat layout.
     */
    @Override
    public void onSeatTimerFinish(int seat) {
        super.onSeatTimerFinish(seat);
        if (seat == 0) {
            mRoomSeatLayout.getHostLayout().stopTimer();
        } else {
            mRoomSeatLayout.getSeatLayout().stopTimer(Integer.valueOf(seat));
        }
    }

    /**
     * A positive pulling value starts that seat's countdown with that value. Zero or a negative
     * value ends the timer through onSeatTimerFinish.
     */
    @Override
    public void onSeatTimer(int seatNo, int pulling) {
        super.onSeatTimer(seatNo, pulling);
        if (pulling > 0) {
            if (seatNo == 0) {
                mRoomSeatLayout.getHostLayout().startTimer(seatNo, pulling);
            } else {
                mRoomSeatLayout.getSeatLayout().startTimer(seatNo, pulling);
            }
        } else {
            onSeatTimerFinish(seatNo);
        }
    }

    /**
     * Uses the same routing as setSeatInfo but also calls the base class. The host tag is shown
     * only while seat 0 has a user, and mLoveStage is passed through to the seat views.
     */
    @Override
    public void onSetSeatUser(SeatInfo stub) {
        super.onSetSeatUser(stub);
        if (stub.getSeatNo() == 0) {
            mRoomSeatLayout.getHostLayout().setSeatInfo(stub, mLoveStage);
            mRoomSeatLayout.getHostLayout().setHostTag(stub.getUser() != null);
        } else if (stub.getSeatNo() == 9) {
            mRoomSeatLayout.getVipLayout().setSeatInfo(stub, mLoveStage);
        } else {
            mRoomSeatLayout.getSeatLayout().setUserInfo(mLoveStage, stub);
            mRoomSeatLayout.getBattleRoomCrossLayout().setUserInfo(stub);
        }
    }

    /**
     * Click wiring for the host, VIP, regular and MVP seats. Each handler looks up the seat's
     * current user by scanning mSeatList, so it reflects the latest seat data.
     */
    @Override
    public void initClicks() {
        super.initClicks();
        mRoomSeatLayout.getHostLayout().setOnClickListener(v -> showSeat(0));

        // Content taps act only in room type 101, and load the score of the user on seat 0 if one
        // is seated.
        mRoomSeatLayout.getHostLayout().setContentClickListener(v -> {
            if (mRoomInfo.getRoomType() != 101) {
                return;
            }
            for (SeatInfo seatInfo : mSeatList) {
                if (seatInfo.getSeatNo() == 0 && seatInfo.getUser() != null) {
                    mAudioPresenter.loadSeatScore(mRoomId, seatInfo.getUser().getUserId(), seatInfo.getUser().getUserName());
                    break;
                }
            }
        });

        // While the gift fragment is visible, a tap goes straight to showSeat(9) and skips the
        // double-click guard. Otherwise a fast repeat tap is dropped. A seated user opens their
        // profile, and an empty seat opens the VIP purchase dialog.
        mRoomSeatLayout.getVipLayout().setOnClickListener(v -> {
            if (mGiftFragment != null && mGiftFragment.isVisible()) {
                showSeat(9);
                return;
            }
            if (XOnClickListener.isFastDoubleClick()) {
                return;
            }
            for (SeatInfo seatInfo : mSeatList) {
                if (seatInfo.getSeatNo() == 9 && seatInfo.getUser() != null) {
                    mAudioPresenter.showUserInfo(9, seatInfo.getUser().getUserId(), seatInfo.getUser().getRoomRole());
                    return;
                }
            }
            // 座位无人时弹出开通会员弹窗
            new RoomVipDialog(mContext).show();
        });

        // Same rule as the host content tap, for the user on seat 9.
        mRoomSeatLayout.getVipLayout().setContentClickListener(v -> {
            if (mRoomInfo.getRoomType() != 101) {
                return;
            }
            for (SeatInfo seatInfo : mSeatList) {
                if (seatInfo.getSeatNo() == 9 && seatInfo.getUser() != null) {
                    mAudioPresenter.loadSeatScore(mRoomId, seatInfo.getUser().getUserId(), seatInfo.getUser().getUserName());
                    break;
                }
            }
        });

        // Seat number 100 is ignored by the click handler. Score taps load the score of whichever
        // user sits at that position.
        mRoomSeatLayout.getSeatLayout().setOnSeatClick(new SeatLayout.OnClickListener() {
            @Override
            public void onClick(int seatNo) {
                if (seatNo != 100)
                    showSeat(seatNo);
            }

            @Override
            public void onClickVipUser(String uid) {
                mAudioPresenter.showUserInfo(null, uid, 1);
            }

            @Override
            public void onClickScore(int pos) {
                for (SeatInfo seatInfo : mSeatList) {
                    if (seatInfo.getSeatNo() == pos && seatInfo.getUser() != null) {
                        mAudioPresenter.loadSeatScore(mRoomId, seatInfo.getUser().getUserId(), seatInfo.getUser().getUserName());
                        break;
                    }
                }
            }
        });

        // Does nothing until mDiamondMvpInfo has been set.
        mRoomSeatLayout.getMvpLayout().setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                if (mDiamondMvpInfo == null)
                    return;

                mAudioPresenter.showUserInfo(null, mDiamondMvpInfo.getUserId(), mDiamondMvpInfo.getRole());
            }
        });
    }

    /**
     * Redraws one seat from its SeatInfo, using the same routing as onSetSeatUser. It also redraws
     * a seat emptied by onSeatLeave.
     */
    @Override
    public void setSeatInfo(SeatInfo seatInfo) {
        if (seatInfo.getSeatNo() == 0) {
            mRoomSeatLayout.getHostLayout().setSeatInfo(seatInfo, mLoveStage);
            mRoomSeatLayout.getHostLayout().setHostTag(seatInfo.getUser() != null);
        } else if (seatInfo.getSeatNo() == 9) {
            mRoomSeatLayout.getVipLayout().setSeatInfo(seatInfo, mLoveStage);
        } else {
            mRoomSeatLayout.getSeatLayout().setUserInfo(mLoveStage, seatInfo);
            mRoomSeatLayout.getBattleRoomCrossLayout().setUserInfo(seatInfo);
        }
    }

    /**
     * Quietly skipped if the seat layout or its cross-room layout does not exist yet.
     */
    @Override
    public void setBattleRoomCrossLayoutListener(BattleRoomCrossLayout.OnClickListener listener) {
        if (mRoomSeatLayout != null && mRoomSeatLayout.getBattleRoomCrossLayout() != null) {
            mRoomSeatLayout.getBattleRoomCrossLayout().setListener(listener);
        }
    }

    /**
     * Always passes false, so seat loading inside addCommonView is not triggered from here.
     */
    @Override
    public void setRoomData() {
        super.setRoomData();
        addCommonView(false);
    }

    /**
     * Needs mRoomInfo to be set. The activity strip is shown only when there are right-side
     * activities. The seat layout replaces whatever was in mSeatFrame, and the gift combo layout
     * is pinned to the top of space_4. In room type 101 the VIP seat is shown and all seat scores
     * are hidden. In other room types the VIP seat is hidden, and scores show only when room
     * scoring equals 1.
     */
    private void addCommonView(boolean isHost) {
        XLog.v("Audio", "添加了普通view");

        mActivityView.setVisibility(mRightActivityList == null || mRightActivityList.isEmpty() ? View.GONE : View.VISIBLE);

        mSeatFrame.removeAllViews();

        mBackgroundFrame.setVisibility(View.VISIBLE);
        mSeatFrame.addView(mRoomSeatLayout);
        mRoomSeatLayout.getMvpLayout().setVisibility(View.GONE);

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mGiftComboLayout.getLayoutParams();
        lp.topToTop = R.id.space_4;
        mGiftComboLayout.setLayoutParams(lp);
        mRoomSeatLayout.getHostLayout().setSeatConfig(mRoomInfo.getRoomType(), 1);
        mRoomSeatLayout.getVipLayout().setSeatConfig(mRoomInfo.getRoomType(), 2);
        mRoomSeatLayout.getMvpLayout().setSeatConfig(mRoomInfo.getRoomType(), 3);
        mRoomSeatLayout.getVipLayout().setVisibility(mRoomInfo.getRoomType() == 101 ? View.VISIBLE : View.GONE);
        mRoomSeatLayout.getVipLayout().setScoreVisibility(mRoomInfo.getRoomType() != 101 && mRoomInfo.getRoomScoreEnabled() == 1);
        mRoomSeatLayout.getHostLayout().setScoreVisibility(mRoomInfo.getRoomType() != 101 && mRoomInfo.getRoomScoreEnabled() == 1);
        mRoomSeatLayout.getSeatLayout().setRole(mRoomInfo.getRoomType());
        mRoomSeatLayout.getBattleRoomCrossLayout().setRole(mRoomInfo.getRoomType(), 0);
        mRoomSeatLayout.getSeatLayout().setScoreVisibility(mRoomInfo.getRoomType() != 101 && mRoomInfo.getRoomScoreEnabled() == 1);

        // Seat info is loaded with a null second argument only for a host call with a presenter
        // present.
        if (isHost && mAudioPresenter != null) {
            mAudioPresenter.loadSeatInfo(mRoomId, null);
        }
    }

    /**
     * 设置PK进度
     *
     * @param leftProgress  左侧进度
     * @param rightProgress 右侧进度
     */
    private void setPkProgress(long leftProgress, long rightProgress) {
        if (mRoomSeatLayout != null) {
            BattleRoomCrossLayout battle = mRoomSeatLayout.getBattleRoomCrossLayout();
            if (battle != null) {
                battle.setPkProgress(leftProgress, rightProgress);
            }
        }
    }

    /**
     * 设置PK VIP用户
     *
     * @param leftUsers  左侧用户VIP信息
     * @param rightUsers 右侧用户VIP信息
     */
    private void setPkVipUsers(Map<String, UserSimpleInfo> leftUsers, Map<String, UserSimpleInfo> rightUsers) {
        if (mRoomSeatLayout != null) {
            BattleRoomCrossLayout battle = mRoomSeatLayout.getBattleRoomCrossLayout();
            if (battle != null) {
                battle.setPkVipUsers(leftUsers, rightUsers);
            }
        }
    }

    /**
     * PK比分更新事件
     *
     * @param event 包含左右两侧分数的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkScoreChanged(Event.PkCampScoreEvent event) {
        if (event.getLeftScore() > 0 || event.getRightScore() > 0) {
            if (mRoomInfo.getRoomPkIsOpen() == 1) {
                if (roomInfo.getBattleRoomIn() != null) {
                    roomInfo.getBattleRoomIn().setLeftCampScore(event.getLeftScore());
                    roomInfo.getBattleRoomIn().setRightCampScore(event.getRightScore());
                }
                if (mRoomSeatLayout != null) {
                    mRoomSeatLayout.getSeatLayout().setPkProgress(event.getLeftScore(), event.getRightScore());
                }
            } else if (mRoomInfo.getRoomPkIsOpen() == 2) {
                if (isBattleSponsor) {
                    setPkProgress(event.getLeftScore(), event.getRightScore());
                } else {
                    setPkProgress(event.getRightScore(), event.getLeftScore());
                }
            }
        }
    }

    /**
     * PK麦位分数变化事件
     *
     * @param event 包含各用户分数的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkSeatScoreChanged(Event.PkSeatScoreChangeEvent event) {
        // Each reported user score is matched to seats by string user id. The inner loop does not
        // stop at the first match, so every seat holding that user gets the score. Seated users
        // must have a non-null id, since equals is called on it.
        if (event.getRtcBattleRoomInScoreChangeMsg().getUserScoreList() != null) {
            for (RtcBattleRoomInScoreChangeMsg.CampUserScore userScore : event.getRtcBattleRoomInScoreChangeMsg().getUserScoreList()) {
                for (SeatInfo seatInfo : mSeatList) {
                    if (seatInfo.getUser() != null && seatInfo.getUser().getUserId().equals(userScore.getUserId())) {
                        mRoomSeatLayout.getSeatLayout().setSeatPkScore(userScore.getScore(), seatInfo.getSeatNo());
                    }
                }
            }
        }
    }

    /**
     * PK VIP用户变化事件
     *
     * @param event 包含左右两侧VIP用户信息的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkVipUserChanged(Event.PkCampVipEvent event) {
        // Mode 1 sends the lists to the seat layout. Mode 2 sends them to the cross-room layout,
        // swapped for a non-sponsor room in the same way as the scores.
        if (mRoomInfo.getRoomPkIsOpen() == 1) {
            mRoomSeatLayout.getSeatLayout().setPkVipUsers(event.getLeftUsers(), event.getRightUsers());
        }

        if (mRoomInfo.getRoomPkIsOpen() == 2) {
            if (isBattleSponsor) {
                setPkVipUsers(event.getLeftUsers(), event.getRightUsers());
            } else {
                setPkVipUsers(event.getRightUsers(), event.getLeftUsers());
            }
        }

    }


    /**
     * Timers and pending tasks are stopped on the host, VIP and seat layouts after the base
     * teardown. The cross-room layout is not touched here.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (mRoomSeatLayout.getHostLayout() != null) {
            mRoomSeatLayout.getHostLayout().stopTimer();
            mRoomSeatLayout.getHostLayout().clearTask();
        }
        if (mRoomSeatLayout.getVipLayout() != null) {
            mRoomSeatLayout.getVipLayout().stopTimer();
            mRoomSeatLayout.getVipLayout().clearTask();
        }
        if (mRoomSeatLayout.getSeatLayout() != null) {
            mRoomSeatLayout.getSeatLayout().stopTimer();
            mRoomSeatLayout.getSeatLayout().clearTask();
        }
    }

    @Override
    public void setCrossRoomPkDefaultMuteVoice(boolean defaultMuteVoice) {
        if (mRoomSeatLayout != null) {
            BattleRoomCrossLayout battle = mRoomSeatLayout.getBattleRoomCrossLayout();
            if (battle != null) {
                battle.setDefaultMuteVoice(defaultMuteVoice);
            }
        }
    }

    /**
     * The cross-room view is started with both rooms' details and only then made visible, and only
     * if it exists.
     */
    @Override
    public void onCrossRoomPkStart(String leftRoomId, String leftRoomAvatar, String leftRoomName, String rightRoomId, String rightRoomAvatar, String rightRoomName, long duration, boolean joinPkIsEnabled, boolean isPkSponsor) {
        if (mRoomSeatLayout != null) {
            BattleRoomCrossLayout battle = mRoomSeatLayout.getBattleRoomCrossLayout();
            if (battle != null) {
                battle.startPk(leftRoomId, leftRoomAvatar, leftRoomName, rightRoomId, rightRoomAvatar, rightRoomName, duration, joinPkIsEnabled, isPkSponsor);
                mRoomSeatLayout.showBattleRoomCrossLayout();
            }
        }
    }


    @Override
    public void onCrossRoomPkResult(boolean isWin, RtcBattleRoomInStatusMsg bean) {
        if (mRoomSeatLayout != null) {
            BattleRoomCrossLayout battle = mRoomSeatLayout.getBattleRoomCrossLayout();
            if (battle != null) {
                battle.setResult(isWin, bean);
            }
        }
    }

    @Override
    public void hideBattleRoomCrossLayout() {
        if (mRoomSeatLayout != null) {
            mRoomSeatLayout.hideBattleRoomCrossLayout();
        }
    }

    @Override
    public void setCrossRoomPkHostSeat(boolean isHost) {
        if (mRoomSeatLayout != null) {
            BattleRoomCrossLayout battle = mRoomSeatLayout.getBattleRoomCrossLayout();
            if (battle != null) {
                battle.setHostSeat(isHost);
            }
        }
    }

    /**
     * Reports the cross-room layout's own visibility when it exists. Otherwise the base class
     * answers.
     */
    @Override
    public boolean isCrossRoomPkViewVisible() {
        if (mRoomSeatLayout != null) {
            View battle = mRoomSeatLayout.getBattleRoomCrossLayout();
            if (battle != null) {
                return battle.getVisibility() == View.VISIBLE;
            }
        }
        return super.isCrossRoomPkViewVisible();
    }

    /**
     * A uid of -1 pushes the given score to every seat display and sets each key already in
     * mScoreMap to 0. Any other uid updates the first seat whose user id parses to that number,
     * and also records it in mScoreMap for onHeadCapShow. A seated user id that is not numeric
     * makes Long.parseLong throw NumberFormatException.
     */
    @Override
    public void onSeatScoreChanged(long uid, long score) {
        super.onSeatScoreChanged(uid, score);
        if (uid != -1) {
            if (mSeatList == null) {
                return;
            }
            for (SeatInfo item : mSeatList) {
                if (item.getUser() != null) {
                    long sUid = Long.parseLong(item.getUser().getUserId());
                    if (sUid == uid) {
                        if (item.getSeatNo() == 0) {
                            mRoomSeatLayout.getHostLayout().setScoreValue(score);
                        } else if (item.getSeatNo() == 9) {
                            mRoomSeatLayout.getVipLayout().setScoreValue(score);
                        } else {
                            mRoomSeatLayout.getSeatLayout().setScoreValue(item.getSeatNo(), score);
                        }
                        mScoreMap.put(item.getSeatNo(), score);
                        return;
                    }
                }
            }
        } else {
            mRoomSeatLayout.getVipLayout().setScoreValue(score);
            mRoomSeatLayout.getHostLayout().setScoreValue(score);
            mRoomSeatLayout.getSeatLayout().setAllScoreValue(score);
            for (int i = 0; i < mScoreMap.size(); i++) {
                // Only existing keys are overwritten, so the map's size and order stay the same
                // while the loop runs.
                mScoreMap.put(mScoreMap.keyAt(i), 0);
            }
        }
    }

    /**
     * The host's score is hidden for the length of the PK; onPkResult brings it back.
     */
    @Override
    public void onPkStart(String pkTaskId, long duration) {
        super.onPkStart(pkTaskId, duration);
        mRoomSeatLayout.getSeatLayout().startPk(pkTaskId, duration);
        mRoomSeatLayout.getHostLayout().setScoreVisibility(false);
    }

    /**
     * The host score returns only when room scoring equals 1, matching the rule in
     * setScoreEnabled.
     */
    @Override
    public void onPkResult(RtcBattleRoomInStatusMsg bean) {
        super.onPkResult(bean);
        mRoomSeatLayout.getSeatLayout().setResult(bean);
        if (mRoomInfo.getRoomScoreEnabled() == 1) {
            mRoomSeatLayout.getHostLayout().setScoreVisibility(true);
        }
    }
}
