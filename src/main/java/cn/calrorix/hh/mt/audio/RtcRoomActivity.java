/*
 * Holds the logic every voice room shares; a subclass per room type supplies a seat layout and
 * draws seats through the hook methods. onCreate binds the views, builds the RoomPresenter, runs
 * initViews and initClicks, then takes the room from the intent or fetches it; onRoomInfo stores
 * the room state, starts the room session and starts the timers and loads. The presenter answers
 * through the RoomView callbacks and room messages arrive as XEvents on the main thread, both
 * updating the same fields: mSeatList, mRole, mRoomInfo and the combo state. Leaving for good goes
 * through exitRoom, which stops RtcRoomService; finish alone keeps the session running.
 */
package cn.calrorix.hh.mt.audio;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseLongArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.RoomApi;
import app.chat.ChatActionListener;
import app.pk.PkBattleManager;
import app.chat.ChatItemProvider;
import app.chat.ChatNoticeProvider;
import app.rtc.ReverbPresetMapper;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.manager.DialogHelper;
import cn.calrorix.hh.base.manager.MusicManager;
import cn.calrorix.hh.base.manager.RoomRouter;
import cn.calrorix.hh.base.msg.LiveUserProfile;
import cn.calrorix.hh.base.msg.RtcBattleRoomInStatusMsg;
import cn.calrorix.hh.base.net.model.ActivityEntity;
import cn.calrorix.hh.base.net.model.AnniversarEntity;
import cn.calrorix.hh.base.net.model.AudioRankEntity;
import cn.calrorix.hh.base.net.model.BalanceEntity;
import cn.calrorix.hh.base.net.model.BigadventureConfigEntity;
import cn.calrorix.hh.base.net.model.BottomRechargeEntity;
import cn.calrorix.hh.base.net.model.ChatEntity;
import cn.calrorix.hh.base.net.model.DiamondMvpEntity;
import cn.calrorix.hh.base.net.model.EmojiEntity;
import cn.calrorix.hh.base.net.model.FirstReConfigEntity;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.GiftListConfigEntity;
import cn.calrorix.hh.base.net.model.GiftPavilionEntity;
import cn.calrorix.hh.base.net.model.GuardEntity;
import cn.calrorix.hh.base.net.model.HourRankEntity;
import cn.calrorix.hh.base.net.model.LotteryGameEntity;
import cn.calrorix.hh.base.net.model.LuckyDrawEntity;
import cn.calrorix.hh.base.net.model.MusicEntity;
import cn.calrorix.hh.base.net.model.ReportEntity;
import cn.calrorix.hh.base.net.model.RewardResultEntity;
import cn.calrorix.hh.base.net.model.TurntableResultEntity;
import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.net.model.RoomMenuTab;
import cn.calrorix.hh.base.net.model.ScoreEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.net.model.SeatUserEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.net.model.VoiceChatDetailEntity;
import cn.calrorix.hh.base.net.model.WishEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.PathUtils;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.activity.BigTurntableActivity;
import cn.calrorix.hh.mt.activity.TaskCenterActivity;
import cn.calrorix.hh.mt.fragment.PkRecordFragment;
import cn.calrorix.hh.mt.activity.LoversHomeActivity;
import cn.calrorix.hh.mt.activity.RoomShareActivity;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.activity.WebViewActivity;
import cn.calrorix.hh.mt.adapter.RoomMenuAdapter;
import cn.calrorix.hh.mt.adapter.ScoreAdapter;
import cn.calrorix.hh.mt.service.RtcRoomService;
import cn.calrorix.hh.mt.widget.BattleRoomCrossLayout;
import cn.calrorix.hh.mt.widget.PkRecordDialog;
import cn.calrorix.hh.mt.widget.PkSettlementDialog;
import cn.calrorix.hh.mt.widget.RankHoursLayout;
import cn.calrorix.hh.mt.widget.RoomBottomLayout;
import cn.calrorix.hh.mt.widget.RoomControlButton;
import cn.calrorix.hh.mt.widget.RoomTopLayout;
import cn.calrorix.hh.mt.widget.MarqueeNoticeLayout;
import cn.calrorix.hh.base.net.model.RoomNoticeInfo;
import cn.calrorix.hh.mt.widget.dialog.AudioGiftDialogFragment;
import cn.calrorix.hh.mt.widget.dialog.AudioMoreDialogFragment;
import cn.calrorix.hh.mt.widget.dialog.AudioUserDialog;
import cn.calrorix.hh.mt.widget.dialog.FirstChargeDialog;
import cn.calrorix.hh.mt.widget.dialog.InputRoomPwdDialog;
import cn.calrorix.hh.mt.widget.dialog.TextMsgInputDialog;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.csh.chat.app.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.privobex.chat.activity.ReportActivity;
import com.tbruyelle.rxpermissions2.Permission;

import config.AppStateHolder;

import io.reactivex.Observable;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import room.presenter.RoomPresenter;
import room.presenter.RoomView;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.task.BackgroundTasks;
import x.lib.toast.XToast;
import x.lib.utils.XPermissionUtil;

/**
 * The base of every voice-room screen. It opens the room from the "roomInfo" extra (or fetches
 * room "ROOM_ID"), starts the room session (RtcRoomService) through RoomPresenter and shows the
 * room: top bar, seats (drawn by the subclass in mSeatFrame), chat, gift panel, user cards and
 * the room's activities, ranks and games. The seat and PK methods without a body here are the
 * hooks the subclasses draw their seat layouts in; they call super first.
 */
public abstract class RtcRoomActivity extends BaseActivity implements RoomView, ChatActionListener {

    /**
     * The level a volume report must reach before a user's seat shows them speaking; lower values
     * are skipped.
     */
    private static final float SPEAKING = 5f;
    /**
     * Request code for AudioManagerActivity, matched in onActivityResult.
     */
    private static final int AUDIO_MANAGER = 11;

    protected String mRoomId;
    /**
     * The user's role in this room from the room info; throughout, a role above 1 unlocks the
     * staff options (seat lock, management, PK start, invites), and whether it is 4 or more is
     * passed on to the user card.
     */
    protected int mRole;
    protected RoomInfo mRoomInfo;
    /**
     * The whole room response (role, seats, profile, auction, favourite), while mRoomInfo is its
     * room part; both are set in onRoomInfo, and mRoomInfo may later be replaced by the manager
     * screen's result.
     */
    protected RoomInfoEntity roomInfo;
    /**
     * Replaced, never merged, by every seat refresh; every lookup by user id or seat number scans
     * this list.
     */
    protected List<SeatInfo> mSeatList = new ArrayList<>();
    protected int mLoveStage;
    protected SparseLongArray mScoreMap = new SparseLongArray();
    /**
     * True when this room started the PK against another room; set by the cross-PK status handler
     * and by onCrossRoomPkStart.
     */
    protected boolean isBattleSponsor;
    protected RoomPresenter mAudioPresenter;

    protected FrameLayout mSeatFrame;
    protected View mBackgroundFrame;
    protected View mActivityView;
    protected View mGiftComboLayout;
    protected RoomControlButton mRequestQueueButton;
    protected RoomBottomLayout mRoomBottomLayout;
    /**
     * Created on the first gift-panel open, then only hidden and shown again; whether it is
     * visible decides whether a seat tap picks a gift recipient.
     */
    protected AudioGiftDialogFragment mGiftFragment;
    protected PkSettlementDialog mPkSettlementDialog;
    protected DiamondMvpEntity mDiamondMvpInfo;
    protected List<ActivityEntity> mRightActivityList;

    private RoomTopLayout mTopLayout;
    private MarqueeNoticeLayout mMarqueeNoticeLayout;
    private RankHoursLayout mRankHoursLayout;
    private TextView mLotteryView;
    private BaseProviderMultiAdapter<ChatEntity> mChatAdapter;
    private RecyclerView mChatList;
    private AudioUserDialog mUserDialog;
    private List<ActivityEntity> mBottomActivityList;
    private LuckyDrawEntity mLuckyDraw;
    /**
     * Created once so the same Runnable can be removed and posted again; a new instance each time
     * would leave the earlier hide pending.
     */
    private Runnable mComboHide;
    /**
     * The last sent gift, its comma-separated recipient ids, count, seat flag and bag flag, kept
     * so the combo button can repeat the send; mCombo counts repeats of the same gift to the same
     * recipients.
     */
    private GiftEntity mComboGift;
    private String mComboUserIds;
    private int mComboNumber;
    private boolean mComboInSeat;
    private boolean mComboFromBag;
    private int mCombo;
    /**
     * Pause state of the room music as this screen tracks it; it picks the pause button's label
     * and whether a tap pauses or resumes.
     */
    private boolean mMusicPaused;
    /**
     * Follow state of the user on the open card; it decides whether the card's follow action
     * follows or unfollows.
     */
    private boolean mUserFollowed;
    private PkBattleManager mPkBattleManager;
    /**
     * The other room in a running cross-room PK, passed when staff reopen the PK dialog.
     */
    private String mPkOpponentRoomId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the lookups below, which would otherwise return
        // null.
        setContentView(R.layout.activity_rtc_room);
        mSeatFrame = findViewById(R.id.room_seat_frame);
        mBackgroundFrame = findViewById(R.id.room_background);
        mActivityView = findViewById(R.id.room_activity);
        mGiftComboLayout = findViewById(R.id.room_gift_combo);
        mRequestQueueButton = findViewById(R.id.room_queue);
        mRoomBottomLayout = findViewById(R.id.room_bottom);
        mTopLayout = findViewById(R.id.room_top);
        mRankHoursLayout = findViewById(R.id.room_rank_hours);
        mMarqueeNoticeLayout = findViewById(R.id.room_marquee);
        mLotteryView = findViewById(R.id.room_lottery);
        mChatList = findViewById(R.id.room_chat);
        // Built before initViews and initClicks, because subclass overrides of those and the click
        // handlers call it.
        mAudioPresenter = new RoomPresenter(this, this);

        roomInfo = (RoomInfoEntity) getIntent().getSerializableExtra("roomInfo");
        // The id inside the passed room info wins over the ROOM_ID extra.
        mRoomId = roomInfo != null && roomInfo.getRoom() != null ? roomInfo.getRoom().getRoomId() : getIntent().getStringExtra("ROOM_ID");
        // Both run before any room data exists, so subclasses create their seat layouts here; the
        // layout enters the frame only in setRoomData.
        initViews();
        initClicks();
        // Entering another room through the router closes this screen; the room session moves to
        // the new room.
        LiveEventBus.get("exit_room", Boolean.class).observe(this, exit -> finish());
        if (roomInfo != null) {
            onRoomInfo(roomInfo);
        } else if (!TextUtils.isEmpty(mRoomId)) {
            mAudioPresenter.fetchRoomInfo(mRoomId, null, this::onRoomInfo);
        } else {
            // With neither a room nor an id there is nothing to show, so the screen closes at
            // once.
            finish();
        }
    }

    @Override
    public void initViews() {
        mChatAdapter = new BaseProviderMultiAdapter<ChatEntity>(new ArrayList<>()) {
            @Override
            protected int getItemType(List<? extends ChatEntity> data, int position) {
                // Gift, expression, text, gift-settlement and lottery lines use the chat bubble;
                // every other type, seat and role changes included, is drawn as a notice.
                switch (data.get(position).getType()) {
                    case "live:gift:comment":
                    case "rtc:facial:expression":
                    case "live:msg:text":
                    case "rtc:gift:settle":
                    case "live:lottery:comment:integrate":
                        return ChatEntity.TYPE_CHAT;
                    default:
                        return ChatEntity.TYPE_NOTICE;
                }
            }
        };
        mChatAdapter.addItemProvider(new ChatItemProvider(this));
        mChatAdapter.addItemProvider(new ChatNoticeProvider(this));
        mChatList.setLayoutManager(new LinearLayoutManager(this));
        mChatList.setAdapter(mChatAdapter);
        // Both start hidden; the custom entry appears once a bottom activity or a recharge entry
        // arrives.
        mRoomBottomLayout.setMsgViewVisible(View.GONE);
        mRoomBottomLayout.setCustomVisibility(View.GONE);
    }

    @Override
    public void initClicks() {
        // The queue button always asks for position 0.
        mRequestQueueButton.setOnClickListener(v -> QueueClick(0));
        findViewById(R.id.room_combo).setOnClickListener(v -> sendCombo());
        mActivityView.setOnClickListener(v -> {
            if (mRightActivityList != null && !mRightActivityList.isEmpty()) {
                // Only the first right-side activity can be opened from this view.
                openActivity(mRightActivityList.get(0));
            }
        });
        mLotteryView.setOnClickListener(v -> {
            if (mLuckyDraw != null) {
                // Does nothing until one of the lottery callbacks has stored a draw.
                mAudioPresenter.loadLotteryGame(mRoomId, mLuckyDraw.getSnapId());
            }
        });
        mRankHoursLayout.setCallback(new RankHoursLayout.Callback() {
            @Override
            public void dismiss() {
                mRankHoursLayout.setVisibility(View.GONE);
            }

            @Override
            public void onCurRankClick() {
                mRankHoursLayout.dismiss();
            }

            @Override
            public void onItemClick(HourRankEntity hourRankEntity) {
                mRankHoursLayout.dismiss();
                // Tapping the current room in the hour rank only closes the list; another room is
                // entered through the presenter.
                if (!TextUtils.equals(hourRankEntity.getRoomId(), mRoomId)) {
                    mAudioPresenter.enterRoom(hourRankEntity.getRoomId(), null, false);
                }
            }
        });
        mTopLayout.setOnClickListener(new RoomTopLayout.OnClickListener() {
            @Override
            public void onMore() {
                showMore();
            }

            @Override
            public void onCollect(boolean collect) {
                // The state before the tap: a room not collected yet is collected.
                if (!collect) {
                    mAudioPresenter.favoriteRoom(mRoomId);
                } else {
                    mAudioPresenter.unfavoriteRoom(mRoomId);
                }
            }

            @Override
            public void onUser() {
                // Opens the card of whoever sits on seat 0, with that user's room role; with seat
                // 0 empty the tap does nothing.
                for (SeatInfo seat : mSeatList) {
                    if (seat.getSeatNo() == 0 && seat.getUser() != null) {
                        mAudioPresenter.showUserInfo(0, seat.getUser().getUserId(), seat.getUser().getRoomRole());
                    }
                }
            }

            @Override
            public void onRank() {
                mAudioPresenter.loadHourRank(true);
            }

            @Override
            public void onRule() {
                // Without room info the rule dialog shows an empty text.
                DialogHelper.showTipDialog(mContext, getString(R.string.wanfa),
                        mRoomInfo == null ? "" : mRoomInfo.getRoomRule(), dialog -> dialog.dismiss());
            }
        });
        mRoomBottomLayout.setOnClickListener(new RoomBottomLayout.OnClickListener() {
            @Override
            public void onChat() {
                showInputMsgDialog(null, null, null, false, false);
            }

            @Override
            public void onSound() {
                // Toggled first, then read: selected means sound on, so the mute flag is its
                // negation.
                mRoomBottomLayout.setSoundSelectChanged();
                mAudioPresenter.muteVoice(!mRoomBottomLayout.getSoundSelected());
            }

            @Override
            public void onMac() {
                mRoomBottomLayout.setMacSelectChanged();
                // Here the new selected state is passed straight through as the mute flag, then
                // subclasses get onMacSelected.
                mAudioPresenter.muteMic(mRoomBottomLayout.getMacSelected());
                onMacSelected();
            }

            @Override
            public void onEmoji() {
                showEmojiPicker();
            }

            @Override
            public void onMenu() {
                showRoomMenu();
            }

            @Override
            public void onCustom(int action, String url) {
                // The action code is not read; only the URL is opened, and an empty one is ignored
                // by openWeb.
                openWeb(url, null);
            }

            @Override
            public void onGift() {
                showGift(null, null, null, null);
            }

            @Override
            public void onMsg() {
                showInputMsgDialog(null, null, null, false, false);
            }
        });
    }

    /**
     * The room as the server knows it: drawn, and its session started (publishing when the user is
     * already on a seat).
     */
    private void onRoomInfo(RoomInfoEntity info) {
        roomInfo = info;
        mRoomInfo = info.getRoom();
        // The id now comes from the server's room, replacing whatever the intent gave.
        mRoomId = mRoomInfo.getRoomId();
        mRole = info.getRole();
        mLoveStage = info.getStage();
        // Null seats become an empty list so every later scan can iterate without a null check.
        mSeatList = info.getSeats() == null ? new ArrayList<>() : info.getSeats();
        // The room this screen opens is the one a pending switch was waiting for.
        AppStateHolder.pendingRoomInfo = null;
        RoomRouter.currentRoomId = mRoomId;
        mAudioPresenter.setRoomId(mRoomId);
        // Runs before the session starts and before the seats are drawn, so the subclass's seat
        // layout is in the frame before the first setSeatInfo draws into it.
        setRoomData();
        mTopLayout.setTitle(mRoomInfo.getRoomName()).setId(mRoomId).setCollect(info.isFav());
        // The first argument tells the session whether the user already sits on a seat, decided
        // from the seats in this response.
        mAudioPresenter.startRtcService(ownSeat() != null, false, mRoomInfo.getRoomWelcome(), info.getAuthInfo(), info);
        // The seats are drawn after the session starts, so the presenter has them for its seat
        // index and client role.
        setSeatInfo(mSeatList);
        mAudioPresenter.startActivityTimer(mRoomId);
        mAudioPresenter.startRankTimer(mRoomId);
        mAudioPresenter.loadYesterdayMvp(mRoomId);
        mAudioPresenter.loadQueueCount(mRoomId);
        mAudioPresenter.loadBottomRecharge();
        mAudioPresenter.loadRoomLuck();
    }

    /**
     * Puts the room's type-dependent parts in place; subclasses add their seat layout.
     */
    public void setRoomData() {
        // Only the base part: the queue button reads as up-mic until seatWaiting changes its text;
        // subclasses call super and then put their seat layout in the frame.
        mRequestQueueButton.setVisibility(View.VISIBLE);
        mRequestQueueButton.setColText(getString(R.string.up_mic));
    }

    /**
     * The seat whose user id equals the logged-in user's, or null when they sit nowhere; the first
     * match wins.
     */
    private SeatInfo ownSeat() {
        String userId = GreenDaoManager.getInstance().getUserDao().getUserId();
        for (SeatInfo seat : mSeatList) {
            if (seat.getUser() != null && TextUtils.equals(seat.getUser().getUserId(), userId)) {
                return seat;
            }
        }
        return null;
    }

    /**
     * Builds the sender identity for chat and gift lines: when the room info carries a profile,
     * that object's fields are overwritten with the local user's id, name, avatar, wealth level
     * and the current role; otherwise a new profile is filled.
     */
    private LiveUserProfile selfProfile() {
        User user = GreenDaoManager.getInstance().getUserDao();
        // the server's identity of the user in this room (medal, activity medals, bubble), when the room info has one
        LiveUserProfile profile = roomInfo != null && roomInfo.getProfile() != null ? roomInfo.getProfile() : new LiveUserProfile();
        profile.setUserId(user.getUserId());
        profile.setUserName(user.getNickName());
        profile.setUserAvatar(user.getAvatar());
        profile.setWealthLevel(user.getWealthLevel());
        profile.setUserRole(mRole);
        return profile;
    }

    // ---------------------------------------------------------------- seats

    /**
     * A tap on seat seatNo: with the gift panel open it picks the gift's target; a taken seat opens
     * its user's card (one's own seat offers leaving it first); a free seat is taken (or, for room staff, managed).
     */
    public void showSeat(int seatNo) {
        // No break: if a seat number appeared twice, the last entry would be used.
        SeatInfo seat = null;
        for (SeatInfo item : mSeatList) {
            if (item.getSeatNo() == seatNo) {
                seat = item;
            }
        }
        // The own seat gets leave-or-card only while the gift panel is closed; with it open the
        // tap falls through and picks oneself as the gift target like any taken seat.
        if (seat != null && seat == ownSeat() && (mGiftFragment == null || !mGiftFragment.isVisible())) {
            new AlertDialog.Builder(this).setItems(new String[]{getString(R.string.down_mic), "个人资料"}, (dialog, which) -> {
                if (which == 0) {
                    mAudioPresenter.leaveSeat(mRoomId);
                } else {
                    mAudioPresenter.showUserInfo(seatNo, ownSeat().getUser().getUserId(), mRole);
                }
            }).show();
            return;
        }
        if (seat != null && seat.getUser() != null) {
            if (mGiftFragment != null && mGiftFragment.isVisible()) {
                mGiftFragment.setTargetUser(seatNo, seat.getUser().getUserId(), null, null);
            } else {
                mAudioPresenter.showUserInfo(seatNo, seat.getUser().getUserId(), seat.getUser().getRoomRole());
            }
            return;
        }
        // A seat missing from the list counts as unlocked, so it is still offered for taking.
        boolean locked = seat != null && seat.getSeatLocked() == 1;
        // Roles above 1 always get the take-or-lock dialog, even on a locked seat; other users are
        // stopped by the lock.
        if (mRole > 1) {
            String[] options = {getString(R.string.up_mic), locked ? "解锁麦位" : "锁麦"};
            new AlertDialog.Builder(this).setItems(options, (dialog, which) -> {
                if (which == 0) {
                    takeSeat(seatNo);
                } else if (locked) {
                    mAudioPresenter.unlockSeat(mRoomId, seatNo);
                } else {
                    mAudioPresenter.lockSeat(mRoomId, seatNo);
                }
            }).show();
        } else if (locked) {
            XToast.showToast("麦位已锁定");
        } else {
            takeSeat(seatNo);
        }
    }

    private void takeSeat(int seatNo) {
        // The seat request is sent only once RECORD_AUDIO is granted; a denial only shows a toast.
        XPermissionUtil.getRxPermission(this).requestEach(Manifest.permission.RECORD_AUDIO)
                .subscribe((Permission permission) -> {
                    if (permission.granted) {
                        mAudioPresenter.applySeat(mRoomId, seatNo);
                    } else {
                        XToast.showToast(R.string.please_authorize_relevant_permissions_and_try_again);
                    }
                });
    }

    /**
     * The mic-queue button: joins the queue for the seat.
     */
    public void QueueClick(int position) {
        mAudioPresenter.joinQueue(mRoomId, position);
    }

    @Override
    public void setSeatInfo(List<SeatInfo> seatList) {
        // The list is used as given, not copied; null becomes empty so the loop and later scans
        // stay safe.
        mSeatList = seatList == null ? new ArrayList<>() : seatList;
        boolean vipTaken = false;
        for (SeatInfo seat : mSeatList) {
            // Every seat is drawn, empty ones too, so a subclass can clear a seat that was left.
            setSeatInfo(seat);
            if (seat.getUser() != null) {
                onSeatSit(seat.getSeatNo(), seat.getUser());
                onMicSelect(seat.getSeatNo(), seat.getMicSilenced() == 1 || seat.getMicDisabled() == 1);
                String userId = seat.getUser().getUserId();
                // Scores are reported by numeric user id; an id that is empty or has non-digit
                // characters gets no score call, which keeps parseLong from throwing on it.
                if (!TextUtils.isEmpty(userId) && TextUtils.isDigitsOnly(userId)) {
                    onSeatScoreChanged(Long.parseLong(userId), seat.getSeatScore());
                }
                // |= keeps the flag true once any user on seat 9 is seen; an empty seat 9 does not
                // count.
                vipTaken |= seat.getSeatNo() == 9;
            }
            if (seat.getLoveChoseSeatNo() != null) {
                onLoveChose(seat.getSeatNo(), seat.getLoveChoseSeatNo());
            }
            // Called for every seat, zero counts included, so a zero reaches the subclass and can
            // end a seat's countdown.
            onSeatTimer(seat.getSeatNo(), (int) seat.getCountDownSeconds());
        }
        // The VIP seat shows when someone sits on seat 9 or when the room type is 101, whatever
        // seat 9 holds.
        onVipSeatVisible(vipTaken || (mRoomInfo != null && mRoomInfo.getRoomType() == 101));
        onHeadCapShow();
        SeatInfo own = ownSeat();
        // The presenter's seat index, its client role and the mic button all follow the own seat:
        // null, audience and hidden when the user sits nowhere.
        mAudioPresenter.setSeatIndex(own == null ? null : own.getSeatNo());
        mAudioPresenter.setClientRole(own != null);
        mRoomBottomLayout.setMacVisibility(own == null ? View.GONE : View.VISIBLE);
        if (mGiftFragment != null) {
            // An open or hidden gift panel gets the new seats so its recipient list stays current.
            mGiftFragment.setSeatUser(mSeatList);
        }
    }

    /**
     * Draws one seat; each subclass draws it in its own seat layout.
     */
    public abstract void setSeatInfo(SeatInfo seatInfo);

    /**
     * Empty hooks: the base calls them while drawing seats and handling events, and each room type
     * overrides only the ones its layout shows.
     */
    public void onSetSeatUser(SeatInfo seat) {
    }

    public void onSeatSit(int seatNo, SeatUserEntity user) {
    }

    public void onSeatLeave(int seat) {
    }

    public void onMicSelect(int seatNo, boolean isSelected) {
    }

    public void onMacSelected() {
    }

    public void onSeatGiftTag(int seatNo, boolean isSelected) {
    }

    public void onLoveChose(int seatNo, int chooseId) {
    }

    public void onVipSeatVisible(boolean show) {
    }

    public void showEmoji(int seatNo, String emoji, int isType, Integer isSelf) {
    }

    public void onSeatGiftShow(int seatNo, String url) {
    }

    public void onSeatGiftAnimoShow(int seatNo, String giftId) {
    }

    public void onSeatGiftAnimoStop() {
    }

    public void onSeatTimer(int seatNo, int pulling) {
    }

    public void onSeatTimerFinish(int seat) {
    }

    public void playingVolume(int seatNo, String uid) {
    }

    public void onHeadCapShow() {
    }

    public void onSeatScoreChanged(long uid, long score) {
    }

    public void setBattleRoomCrossLayoutListener(BattleRoomCrossLayout.OnClickListener listener) {
    }

    public void setCrossRoomPkDefaultMuteVoice(boolean defaultMuteVoice) {
    }

    public void onCrossRoomPkStart(String leftRoomId, String leftRoomAvatar, String leftRoomName, String rightRoomId,
                                   String rightRoomAvatar, String rightRoomName, long duration, boolean joinPkIsEnabled, boolean isPkSponsor) {
        // Records the sponsor side even when a subclass draws nothing for the PK; overrides should
        // call super to keep it set.
        isBattleSponsor = isPkSponsor;
    }

    public void onCrossRoomPkResult(boolean isWin, RtcBattleRoomInStatusMsg bean) {
    }

    public void hideBattleRoomCrossLayout() {
    }

    public void setCrossRoomPkHostSeat(boolean isHost) {
    }

    public boolean isCrossRoomPkViewVisible() {
        // No cross-room PK view, the answer for rooms that do not draw one.
        return false;
    }

    public void onPkStart(String pkTaskId, long duration) {
    }

    public void onPkResult(RtcBattleRoomInStatusMsg bean) {
    }

    @Override
    public void onAudioVolumeIndication(HashMap<String, Float> volumes) {
        if (volumes == null) {
            return;
        }
        for (Map.Entry<String, Float> entry : volumes.entrySet()) {
            // Keys are user ids; null values and values under SPEAKING are skipped, so a report of
            // 4.9 shows nothing while 5.0 lights the speaker's seat.
            if (entry.getValue() == null || entry.getValue() < SPEAKING) {
                continue;
            }
            for (SeatInfo seat : mSeatList) {
                // Every seat holding that user is lit; users not on a seat are ignored.
                if (seat.getUser() != null && TextUtils.equals(seat.getUser().getUserId(), entry.getKey())) {
                    playingVolume(seat.getSeatNo(), entry.getKey());
                }
            }
        }
    }

    @Override
    public void leaveSeat() {
        // The client role is set back to audience first, then the seats are fetched again to
        // redraw.
        mAudioPresenter.setClientRole(false);
        mAudioPresenter.refreshSeats(mRoomId);
    }

    @Override
    public void seatWaiting() {
        // The label changes to queued and the queue count is fetched again with it.
        mRequestQueueButton.setColText("排麦中");
        mAudioPresenter.loadQueueCount(mRoomId);
    }

    @Override
    public void setQueue(int count) {
        mRequestQueueButton.setColNumber(count);
        // The count badge is hidden at zero or below.
        mRequestQueueButton.showNumber(count > 0);
    }

    @Override
    public void setMicFree(Integer seatNo) {
        XToast.showToast(R.string.operation_success);
        mAudioPresenter.refreshSeats(mRoomId);
    }

    @Override
    public void setScoreEnabled(int enable) {
        // Only records the flag on the room; subclasses override to redraw and call super so the
        // room menu reads the new value.
        if (mRoomInfo != null) {
            mRoomInfo.setRoomScoreEnabled(enable);
        }
    }

    @Override
    public void setSeatScore(String userName, List<ScoreEntity> list) {
        // A new list and dialog per call, titled with the user's name.
        RecyclerView scores = new RecyclerView(this);
        scores.setLayoutManager(new LinearLayoutManager(this));
        scores.setAdapter(new ScoreAdapter(list));
        new AlertDialog.Builder(this).setTitle(userName).setView(scores).show();
    }

    @Override
    public void setYesterdayMvp(DiamondMvpEntity mvp) {
        mDiamondMvpInfo = mvp;
    }

    // ---------------------------------------------------------------- session and chat

    @Override
    public void setOfflineMessage(List<ChatEntity> chatList) {
        if (chatList != null) {
            // Copied into a new list that replaces the shown chat; a null list keeps the current
            // chat.
            mChatAdapter.setNewInstance(new ArrayList<>(chatList));
            scrollChat();
        }
    }

    @Override
    public void setVoiceMute(boolean mute) {
        // Sound selected means sound on, the inverse of mute.
        mRoomBottomLayout.setSoundSelected(!mute);
    }

    private void scrollChat() {
        if (mChatAdapter.getItemCount() > 0) {
            // Scrolls to the last line; an empty chat is left alone.
            mChatList.scrollToPosition(mChatAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        // Room messages go to onRoomMessage; the other event types carry their payload in
        // eventObject and are cast to that event's message type.
        if (RtcRoomService.EVENT_MESSAGE.equals(event.eventType) && event.eventObject instanceof ChatEntity) {
            onRoomMessage((ChatEntity) event.eventObject);
        } else if ("rtc:gift:notice".equals(event.eventType)) {
            mMarqueeNoticeLayout.put((RoomNoticeInfo) event.eventObject);
        } else if ("rtc:battle:roomin:status".equals(event.eventType)) {
            RtcBattleRoomInStatusMsg pk = (RtcBattleRoomInStatusMsg) event.eventObject;
            // The room's PK flag follows the message status; status 1 starts the in-room PK and
            // any other value ends it.
            mRoomInfo.setRoomPkIsOpen(pk.getStatus());
            if (pk.getStatus() == 1) {
                onPkStart(pk.getBattleId(), pk.getDuration());
            } else {
                onPkResult(pk);
            }
        } else if ("rtc:battle:roomcross:invite".equals(event.eventType) && mRole > 1) {
            RtcBattleRoomInStatusMsg pk = (RtcBattleRoomInStatusMsg) event.eventObject;
            showPkCrossInviteDialog(pk.getLeftRoomAvatar(), pk.getLeftRoomId(), pk.getBattleId(), pk.getLeftRoomName());
        } else if ("rtc:battle:roomcross:status".equals(event.eventType)) {
            onCrossPkStatus((RtcBattleRoomInStatusMsg) event.eventObject);
        } else if ("AUDIO_GET_QUEUE".equals(event.eventType)) {
            // A queue event refetches both the seats and the queue count.
            mAudioPresenter.refreshSeats(mRoomId);
            mAudioPresenter.loadQueueCount(mRoomId);
        }
    }

    /**
     * A PK against another room: it starts (each room shows itself on the left), ends (the result, the settlement
     * with this room's givers as the home side, then the seats again), or the wait for it is over.
     */
    private void onCrossPkStatus(RtcBattleRoomInStatusMsg pk) {
        // This room sponsored the PK when it is the message's left room; the side that draws first
        // and the camp used in the settlement both follow from this.
        boolean sponsor = TextUtils.equals(mRoomId, pk.getLeftRoomId());
        if (pk.getStatus() == 1) {
            if (mPkBattleManager != null) {
                // Any PK dialogs opened from the menu close as the PK starts.
                mPkBattleManager.dismissAll();
            }
            // 2 marks a cross-room PK as running; showRoomMenu reads it to give staff the running
            // PK's dialog.
            mRoomInfo.setRoomPkIsOpen(2);
            isBattleSponsor = sponsor;
            mPkOpponentRoomId = sponsor ? pk.getRightRoomId() : pk.getLeftRoomId();
            if (sponsor) {
                // The duration arrives in seconds and is passed in milliseconds: 300 becomes
                // 300000.
                onCrossRoomPkStart(pk.getLeftRoomId(), pk.getLeftRoomAvatar(), pk.getLeftRoomName(), pk.getRightRoomId(),
                        pk.getRightRoomAvatar(), pk.getRightRoomName(), pk.getDuration() * 1000, true, true);
            } else {
                onCrossRoomPkStart(pk.getRightRoomId(), pk.getRightRoomAvatar(), pk.getRightRoomName(), pk.getLeftRoomId(),
                        pk.getLeftRoomAvatar(), pk.getLeftRoomName(), pk.getDuration() * 1000, true, false);
            }
        } else if (pk.getStatus() == 0) {
            mRoomInfo.setRoomPkIsOpen(0);
            // The result is a win when this room's id equals the winning room id.
            onCrossRoomPkResult(TextUtils.equals(mRoomId, pk.getWinRoomId()), pk);
            if (pk.getMvpUser() != null) {
                mPkSettlementDialog = new PkSettlementDialog(mContext, true);
                // The settlement's home camp is this room's: left camp for the sponsor, right
                // otherwise, with the other camp as the opponent.
                mPkSettlementDialog.setBattleInfo(pk.getMvpUser(), sponsor ? pk.getLeftCampVip() : pk.getRightCampVip(),
                        sponsor ? pk.getRightCampVip() : pk.getLeftCampVip());
                mPkSettlementDialog.show();
            }
            // The PK view is hidden 3000 ms later so the result stays visible meanwhile;
            // mSeatFrame only provides the handler for the delay.
            mSeatFrame.postDelayed(this::hideBattleRoomCrossLayout, 3000);
        } else if (mPkBattleManager != null) {
            // Any other status closes the PK invite dialog, and only when a PK manager has been
            // opened from the menu.
            mPkBattleManager.closeInterRoomDialog();
        }
    }

    /**
     * A room message: shown in the chat, and the seats follow the seat messages (a seat-state notice only
     * redraws them); this user kicked out leaves the room.
     */
    private void onRoomMessage(ChatEntity chat) {
        if ("rtc:seat:changed".equals(chat.getType())) {
            // A seat-change notice is not added to the chat; it only refetches the seats.
            mAudioPresenter.refreshSeats(mRoomId);
            return;
        }
        // Server gift lines (isRtc false) refresh the seat scores; the sender's own copy is
        // dropped because showSentGift already put a local line with isRtc true in the chat, and
        // those local lines pass here without entering this branch.
        if ("live:gift:comment".equals(chat.getType()) && !chat.isRtc()) {
            // The server's gift notice: the seats show their new scores; the sender's panel already showed the line.
            mAudioPresenter.refreshSeats(mRoomId);
            if (TextUtils.equals(chat.getUserId(), selfProfile().getUserId())) {
                return;
            }
        }
        mChatAdapter.addData(chat);
        scrollChat();
        // Sit, leave and role-change lines are shown and also refetch the seats.
        switch (chat.getType()) {
            case "rtc:sit:seat":
            case "rtc:leave:seat":
            case "rtc:role:changed":
                mAudioPresenter.refreshSeats(mRoomId);
                break;
            case "live:user:black":
                // Only the user named in the line leaves; everyone else just sees it.
                if (TextUtils.equals(chat.getUserId(), GreenDaoManager.getInstance().getUserDao().getUserId())) {
                    XToast.showToast("你已被踢出房间");
                    exitRoom();
                }
                break;
            case "rtc:facial:expression":
                for (SeatInfo seat : mSeatList) {
                    if (seat.getUser() != null && TextUtils.equals(seat.getUser().getUserId(), chat.getUserId())) {
                        // The expression plays on every seat its sender holds.
                        showEmoji(seat.getSeatNo(), chat.getAnimUrl(), chat.getPlayTimes(), chat.getAnimFinalFrame());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMsgClick(ChatEntity chat) {
        if (!TextUtils.isEmpty(chat.getActivityUrl())) {
            openWeb(chat.getActivityUrl(), chat.getActivityName());
        }
    }

    @Override
    public void onUser(String userId, int userRole, int isNovice, boolean active) {
        // Chat taps open the card with no seat number.
        mAudioPresenter.showUserInfo(null, userId, userRole);
    }

    @Override
    public void onWelcomeUser(int userRole, String userId, String userName) {
        mAudioPresenter.sendWelcomeMessage(1, userId, userName);
    }

    @Override
    public void sendWelcomeMessage(String message, String userId, String userName) {
        // An empty message falls back to the default welcome; the line starts with "@" + userName
        // and mentions userId with role 0, so for name A and an empty message it reads "@A "
        // followed by the default text.
        sendChat("@" + userName + " " + (TextUtils.isEmpty(message) ? "欢迎来到房间" : message), userId, 0, userName);
    }

    private void sendChat(String text, String mentionUserId, int mentionRole, String mentionUserName) {
        // Every chat line is sent with the sender identity from selfProfile.
        mAudioPresenter.sendRtcMessage(mRoomId, text, selfProfile(), mentionUserId, mentionRole, mentionUserName);
    }

    /**
     * The text input: a chat line (mentioning a user when one is given), or with forGiftNumber
     * the number of gifts to send.
     */
    public void showInputMsgDialog(String mentionUserId, String mentionUserName, Integer mentionRole, boolean numberInput, boolean forGiftNumber) {
        TextMsgInputDialog inputDialog = new TextMsgInputDialog(mContext) {
            @Override
            public void onClickSendMessage(String msg, String mentionUid) {
                // The field is cleared and the dialog closed before the check, so sending an empty
                // text just closes it.
                mEditText.setText("");
                dismiss();
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                if (forGiftNumber) {
                    try {
                        if (mGiftFragment != null) {
                            // The text is trimmed, so " 12 " sets 12 on the gift panel; text that
                            // is not a number, or one beyond int range, shows the toast instead.
                            mGiftFragment.setNumber(Integer.parseInt(msg.trim()));
                        }
                    } catch (NumberFormatException e) {
                        XToast.showToast(R.string.please_input_sure_ques);
                    }
                } else {
                    // A missing mention role is sent as 0.
                    sendChat(msg, mentionUserId, mentionRole == null ? 0 : mentionRole, mentionUserName);
                }
            }
        };
        inputDialog.setInputType(numberInput);
        // A mention pre-fills "@name " in the field; without one the text passed is null.
        inputDialog.setEditText(mentionUserName == null ? null : "@" + mentionUserName + " ");
        inputDialog.show();
    }

    private void showEmojiPicker() {
        SeatInfo own = ownSeat();
        // Only seated users may send expressions.
        if (own == null) {
            XToast.showToast("上麦后才能发送表情");
            return;
        }
        mAudioPresenter.loadEmojis(mRoomId, emojis -> {
            String[] names = new String[emojis.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = emojis.get(i).getFacialName();
            }
            new AlertDialog.Builder(this).setItems(names, (dialog, which) -> {
                EmojiEntity emoji = emojis.get(which);
                mAudioPresenter.sendFacialExpression(mRoomId, emoji.getFacialNo());
                // own was read before the list loaded, so the local animation plays on that seat
                // even if the seats changed while the list was loading.
                showEmoji(own.getSeatNo(), emoji.getFacialUrl(), 1, 1);
            }).show();
        });
    }

    // ---------------------------------------------------------------- room menu and music

    /**
     * The bottom bar's menu (RoomMenuAdapter): the music player (shown on while a track plays),
     * sharing the room, the staff's management, big adventure and seat scores (shown on while
     * they count; in a love room the reset of its heart choosing instead), the PK (the staff start it,
     * the others see the room's past PKs), the task center.
     */
    private void showRoomMenu() {
        List<RoomMenuTab> tabs = new ArrayList<>();
        tabs.add(new RoomMenuTab(RoomMenuTab.MenuType.YIN_YUE, getString(R.string.room_music), R.drawable.ic_menu_music,
                MusicManager.getInstance().getCurrentMusic() == null ? -1 : 1));
        tabs.add(new RoomMenuTab(RoomMenuTab.MenuType.SHARE, getString(R.string.share_room), R.drawable.ic_menu_share, -1));
        if (mRole > 1) {
            tabs.add(new RoomMenuTab(RoomMenuTab.MenuType.GUAN_LI, getString(R.string.room_management), R.drawable.ic_menu_manage, -1));
            tabs.add(new RoomMenuTab(RoomMenuTab.MenuType.GAME_MAO_XIAN, getString(R.string.big_adventure), R.drawable.ic_menu_adventure, -1));
            // a love room shows no seat scores: its 心动 tab starts the heart choosing over
            tabs.add(new RoomMenuTab(RoomMenuTab.MenuType.XIN_DONG, getString(mRoomInfo.getRoomType() == 101 ? R.string.reset_love : R.string.score_mode),
                    R.drawable.ic_menu_score, mRoomInfo.getRoomType() != 101 && mRoomInfo.getRoomScoreEnabled() == 1 ? 1 : -1));
        }
        // The PK tab is on only for flag 1; a cross-room PK (flag 2) leaves it off.
        tabs.add(new RoomMenuTab(RoomMenuTab.MenuType.GAME_PK, getString(R.string.room_pk), R.drawable.ic_menu_pk, mRoomInfo.getRoomPkIsOpen() == 1 ? 1 : -1));
        tabs.add(new RoomMenuTab(RoomMenuTab.MenuType.TASK_CENTER, getString(R.string.task_center), R.drawable.icon_mine_task, -1));
        RecyclerView menu = new RecyclerView(this);
        menu.setBackgroundColor(0xFF2A2A2A);
        menu.setLayoutManager(new GridLayoutManager(this, 4));
        RoomMenuAdapter adapter = new RoomMenuAdapter(tabs);
        menu.setAdapter(adapter);
        // Shown before the click listener is set so the listener can capture the dialog and
        // dismiss it on any tap.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(menu).show();
        adapter.setOnItemClickListener((a, view, position) -> {
            dialog.dismiss();
            // Tabs are matched by id, not position, because the staff tabs shift the positions of
            // the later ones.
            if (tabs.get(position).getId() == RoomMenuTab.MenuType.YIN_YUE) {
                showMusic();
            } else if (tabs.get(position).getId() == RoomMenuTab.MenuType.GUAN_LI) {
                showMenu();
            } else if (tabs.get(position).getId() == RoomMenuTab.MenuType.XIN_DONG && mRoomInfo.getRoomType() == 101) {
                mAudioPresenter.resetLoveStage(mRoomId);
            } else if (tabs.get(position).getId() == RoomMenuTab.MenuType.XIN_DONG) {
                mAudioPresenter.setScoreEnabled(mRoomId, mRoomInfo.getRoomScoreEnabled() == 1 ? 0 : 1);
            } else if (tabs.get(position).getId() == RoomMenuTab.MenuType.GAME_MAO_XIAN) {
                mAudioPresenter.startBigAdventure(mRoomId, 1);
            } else if (tabs.get(position).getId() == RoomMenuTab.MenuType.GAME_PK) {
                if (mRole > 1 && mRoomInfo.getRoomPkIsOpen() == 2) {
                    // a PK against another room runs: the staff may end it
                    mPkBattleManager = new PkBattleManager(this, mRoomInfo);
                    mPkBattleManager.showInterRoomDialog(mPkOpponentRoomId == null ? mRoomId : mPkOpponentRoomId, null, null);
                } else if (mRole > 1) {
                    // A new PkBattleManager for every open; the field holds the latest, so status
                    // messages close that one's dialogs.
                    mPkBattleManager = new PkBattleManager(this, mRoomInfo);
                    mPkBattleManager.showStartDialog(PkRecordFragment.TYPE_IN_ROOM);
                } else {
                    new PkRecordDialog(this, mRoomId).show();
                }
            } else if (tabs.get(position).getId() == RoomMenuTab.MenuType.TASK_CENTER) {
                startActivity(new Intent(this, TaskCenterActivity.class));
            } else {
                // Only the share tab reaches this branch.
                RoomShareActivity.start(this, mRoomInfo);
            }
        });
    }

    /**
     * The music player: the tracks downloaded to the music folder (DownloadMusicService names them
     * "name##singer##" + id), played by the room session into the user's stream; pause and resume,
     * stop, the music's volume and the voice reverb.
     */
    private void showMusic() {
        List<MusicEntity> tracks = new ArrayList<>();
        File[] files = getExternalFilesDir("music").listFiles();
        if (files != null) {
            // Sorted by path name, so tracks appear ordered by their title part first.
            Arrays.sort(files);
            for (File file : files) {
                String[] parts = file.getName().split("##");
                // For a file "Song##Singer##42.mp3" the parts are Song, Singer and 42.mp3: the id
                // becomes 42 once the regex cuts the extension, and the URL is "music/" plus the
                // file name. A name without ## gives the whole name as the title and an empty
                // singer and id.
                tracks.add(new MusicEntity(parts.length > 2 ? parts[2].replaceFirst("\\.[^.]*$", "") : "", "music/" + file.getName(),
                        parts[0], parts.length > 1 ? parts[1] : ""));
            }
        }
        List<String> names = new ArrayList<>();
        for (MusicEntity track : tracks) {
            names.add(track.getMusicName() + " - " + track.getMusicSinger());
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_room_music, null);
        TextView now = view.findViewById(R.id.music_now);
        TextView pause = view.findViewById(R.id.music_pause);
        ListView list = view.findViewById(R.id.music_list);
        SeekBar volume = view.findViewById(R.id.music_volume);
        // Redraws the now-playing line and the pause label from MusicManager and mMusicPaused;
        // each control runs it after changing either.
        Runnable showNow = () -> {
            MusicEntity current = MusicManager.getInstance().getCurrentMusic();
            now.setText(current == null ? getString(R.string.music_none) : current.getMusicName() + " - " + current.getMusicSinger());
            pause.setText(mMusicPaused ? R.string.music_resume : R.string.music_pause);
        };
        showNow.run();
        list.setEmptyView(view.findViewById(R.id.music_empty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, item, position, id) -> {
            // MusicManager records the list and position, while the presenter mixes the file found
            // at PathUtils.getBasePath() plus the relative URL.
            MusicManager.getInstance().play(tracks, position);
            mAudioPresenter.startAudioMixing(PathUtils.getBasePath() + tracks.get(position).getMusicUrl());
            mMusicPaused = false;
            showNow.run();
        });
        pause.setOnClickListener(v -> {
            // With no current track the pause button does nothing.
            if (MusicManager.getInstance().getCurrentMusic() == null) {
                return;
            }
            if (mMusicPaused) {
                mAudioPresenter.resumeAudioMixing();
            } else {
                mAudioPresenter.pauseAudioMixing();
            }
            mMusicPaused = !mMusicPaused;
            showNow.run();
        });
        view.findViewById(R.id.music_stop).setOnClickListener(v -> {
            mAudioPresenter.stopAudioMixing();
            // Stopping resets the flag, so the button reads pause again.
            mMusicPaused = false;
            showNow.run();
        });
        view.findViewById(R.id.music_reverb).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setSingleChoiceItems(R.array.reverb_presets, ReverbPresetMapper.currentPreset, (dialog, which) -> {
                    dialog.dismiss();
                    mAudioPresenter.setVoiceReverb(which);
                }).show());
        volume.setProgress(mAudioPresenter.getMixingVolume());
        volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user reach the presenter; progress set from code is ignored.
                if (fromUser) {
                    mAudioPresenter.adjustMixingVolume(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        new AlertDialog.Builder(this).setView(view).show();
    }

    // ---------------------------------------------------------------- gifts

    /**
     * Opens the gift panel, for a given recipient when one is passed.
     */
    private void showGift(Integer seatNo, String userId, String userName, String avatar) {
        // Bag gifts are reloaded on every open.
        mAudioPresenter.loadBagGifts();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first open creates and adds the fragment with the current seats and room id; later
        // opens only show it again, so its state is kept.
        if (mGiftFragment == null) {
            mGiftFragment = AudioGiftDialogFragment.getInstance(mSeatList, mRoomId);
            mGiftFragment.setOnSelectStatusChangedListener(new AudioGiftDialogFragment.SelectStatusChangedListener() {
                @Override
                public void onCheckAll(boolean isAll) {
                    // Check-all is reported to the seat hook as seat 999.
                    onSeatGiftTag(999, isAll);
                }

                @Override
                public void onSelectChanged(SeatInfo seatInfo) {
                    onSeatGiftTag(seatInfo.getSeatNo(), seatInfo.is_check());
                }
            });
            transaction.add(R.id.room_gift_frame, mGiftFragment);
        } else {
            transaction.show(mGiftFragment);
        }
        // commitAllowingStateLoss lets the panel open even after the activity state was saved.
        transaction.commitAllowingStateLoss();
        findViewById(R.id.room_gift_frame).setVisibility(View.VISIBLE);
        if (mRoomInfo != null) {
            mGiftFragment.setRoomType(mRoomInfo.getRoomType());
        }
        if (mRightActivityList != null) {
            mGiftFragment.setActivityEntity(mRightActivityList);
        }
        if (userId != null) {
            // The name goes to the panel only when no seat number is given, for recipients who are
            // not on a seat.
            mGiftFragment.setTargetUser(seatNo, userId, seatNo == null ? userName : null, avatar);
        }
    }

    public void dismissGift() {
        if (mGiftFragment != null) {
            // Hidden, not removed, so the next showGift only shows it again.
            getSupportFragmentManager().beginTransaction().hide(mGiftFragment).commitAllowingStateLoss();
        }
        findViewById(R.id.room_gift_frame).setVisibility(View.GONE);
        // Clears the gift marks on all seats through seat 999.
        onSeatGiftTag(999, false);
    }

    /**
     * A gift went out: it shows on the recipients' seats and in the chat, and the combo button
     * offers to send it again for a few seconds.
     */
    public void showDoubleHitCirBar(boolean isTargetInSeat, GiftEntity gift, String userIds, int number, boolean fromBag) {
        if (gift == null) {
            return;
        }
        // The same gift object to the same recipient string raises the combo, anything else
        // restarts at 1: gift A to "1,2" three times gives 1, 2, 3, and then gift B gives 1 again.
        mCombo = gift == mComboGift && TextUtils.equals(userIds, mComboUserIds) ? mCombo + 1 : 1;
        mComboGift = gift;
        mComboUserIds = userIds;
        mComboNumber = number;
        mComboInSeat = isTargetInSeat;
        mComboFromBag = fromBag;
        showSentGift();
        mGiftComboLayout.setVisibility(View.VISIBLE);
        if (mComboHide == null) {
            mComboHide = this::hidenDoubleHitCirBar;
        }
        // The hide timer restarts on every send, so the combo button stays 3000 ms after the
        // latest one.
        BackgroundTasks.getInstance().removeCallbacks(mComboHide);
        BackgroundTasks.getInstance().postDelayed(mComboHide, 3000);
    }

    public void hidenDoubleHitCirBar() {
        mGiftComboLayout.setVisibility(View.GONE);
        if (mComboHide != null) {
            // Also cancels a pending hide so it does not fire after an explicit hide.
            BackgroundTasks.getInstance().removeCallbacks(mComboHide);
        }
    }

    private void showSentGift() {
        // A local gift line marked isRtc true, so onRoomMessage adds it without running the
        // server-gift branch.
        ChatEntity chat = new ChatEntity("live:gift:comment");
        chat.setUserProfile(selfProfile());
        chat.setUserId(selfProfile().getUserId());
        chat.setGiftId(mComboGift.getGiftId());
        chat.setGiftName(mComboGift.getGiftName());
        chat.setGiftIcon(mComboGift.getGiftIcon());
        chat.setQuantity(mComboNumber);
        chat.setCombo(mCombo);
        chat.setRtc(true);
        onRoomMessage(chat);
        if (mComboUserIds == null) {
            return;
        }
        // mComboUserIds is comma-separated; each id found on a seat gets the gift icon and
        // animation there, and a null list stops after the chat line.
        for (String userId : mComboUserIds.split(",")) {
            for (SeatInfo seat : mSeatList) {
                if (seat.getUser() != null && TextUtils.equals(seat.getUser().getUserId(), userId)) {
                    onSeatGiftShow(seat.getSeatNo(), mComboGift.getGiftIcon());
                    onSeatGiftAnimoShow(seat.getSeatNo(), mComboGift.getGiftId());
                }
            }
        }
    }

    private void sendCombo() {
        if (mComboGift == null) {
            return;
        }
        RoomApi api = RetrofitClient.createService(RoomApi.class);
        // Recipients on seats go through rtcGift and others through sendLuckGame, both with the
        // stored number and bag flag.
        Observable<ResultEntity<BalanceEntity>> call = mComboInSeat
                ? api.rtcGift(mRoomId, mComboUserIds, mComboGift.getGiftId(), mComboNumber, mComboFromBag, false)
                : api.sendLuckGame(mRoomId, mComboUserIds, mComboGift.getGiftId(), mComboNumber, mComboFromBag, false);
        RequestHelper.request(mContext, call)
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<BalanceEntity>>() {
                    @Override
                    public void onNext(ResultEntity<BalanceEntity> result) {
                        // A repeat counts only when the call succeeds and returns a non-negative
                        // balance; success without data or with a negative balance hides the combo
                        // and shows the gift_number message.
                        if (result.isSuccess() && result.getData() != null && result.getData().getBalance() >= 0) {
                            showDoubleHitCirBar(mComboInSeat, mComboGift, mComboUserIds, mComboNumber, mComboFromBag);
                        } else {
                            hidenDoubleHitCirBar();
                            XToast.showToast(result.isSuccess() ? getString(R.string.gift_number) : result.getMsg());
                        }
                    }
                }, false));
    }

    // ---------------------------------------------------------------- user card

    @Override
    public void showUserInfo(Integer seatNo, UserEntity user, Integer role) {
        if (user == null) {
            return;
        }
        // The user's seat by id, last match winning, or null for a user not on a seat.
        SeatInfo seat = null;
        for (SeatInfo item : mSeatList) {
            if (item.getUser() != null && TextUtils.equals(item.getUser().getUserId(), user.getUserId())) {
                seat = item;
            }
        }
        SeatInfo own = ownSeat();
        String selfId = GreenDaoManager.getInstance().getUserDao().getUserId();
        boolean isMine = TextUtils.equals(selfId, user.getUserId());
        // A final copy of seat for use inside the dialog's callback.
        SeatInfo target = seat;
        mUserFollowed = user.getIsFollower() == 1;
        mUserDialog = new AudioUserDialog(mContext) {
            @Override
            public void onClick(int action) {
                onUserAction(action, user, target);
            }
        };
        // Passed in order: the viewer's role, whether the viewer sits on a seat, whether the role
        // is above 1, whether it is 4 or more, whether the card shows the viewer, the card user's
        // role, and the room type (0 without room info).
        mUserDialog.setUserInfo(seat, user, mRole, own != null, mRole > 1, mRole >= 4, isMine, role,
                mRoomInfo == null ? 0 : mRoomInfo.getRoomType());
        mUserDialog.show();
        // The gift wall, guard relation and wishes load after the card shows and fill it through
        // their setters below.
        mAudioPresenter.loadGiftPavilion(user.getUserId());
        mAudioPresenter.loadGuardRelation(user.getUserId(), 1, 4);
        mAudioPresenter.loadOpenedWish(user.getUserId());
    }

    @Override
    public void showUserInfo(UserEntity user) {
        showUserInfo(null, user, null);
    }

    private void onUserAction(int action, UserEntity user, SeatInfo seat) {
        String userId = user.getUserId();
        Integer seatNo = seat == null ? null : seat.getSeatNo();
        // Codes come from AudioUserDialog; any code without a case here, such as 9, 16 or 21, does
        // nothing.
        switch (action) {
            case 1:
                mUserDialog.dismiss();
                // The card closes before the gift panel opens with this user as the recipient.
                showGift(seatNo, userId, user.getUserName(), user.getUserAvatar());
                break;
            case 2: {
                Intent intent = new Intent(mContext, UserActivity.class);
                intent.putExtra("USER_ID", userId);
                startActivity(intent);
                break;
            }
            case 3:
                RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, userId, user.getUserName(), 0);
                break;
            case 4:
                // Follows or unfollows by mUserFollowed, which followUser and updateUserProfile
                // keep current.
                if (mUserFollowed) {
                    mAudioPresenter.unfollowUser(userId);
                } else {
                    mAudioPresenter.followUser(userId);
                }
                break;
            case 5:
                // Seat actions need the user on a seat; for a user off the seats no call is made.
                if (seatNo != null) {
                    mAudioPresenter.releaseSeat(mRoomId, seatNo);
                }
                break;
            case 6:
                mAudioPresenter.forbidUser(mRoomId, userId, "1", null);
                break;
            case 7:
                mAudioPresenter.clearScore(mRoomId, userId);
                break;
            case 8:
                mAudioPresenter.kickOutRoomUser(mRoomId, userId, null, null);
                break;
            case 10:
                // seat is non-null whenever seatNo is, so its mic-disabled flag decides: 1 reopens
                // the seat, anything else disables it.
                if (seatNo != null && seat.getMicDisabled() == 1) {
                    mAudioPresenter.openSeat(mRoomId, seatNo);
                } else if (seatNo != null) {
                    mAudioPresenter.disableSeat(mRoomId, seatNo);
                }
                break;
            case 11: {
                Intent intent = new Intent(mContext, ReportActivity.class);
                intent.putExtra("USER_ID", userId);
                startActivity(intent);
                break;
            }
            case 12:
                mUserDialog.dismiss();
                showInputMsgDialog(userId, user.getUserName(), null, false, false);
                break;
            case 13:
                if (seatNo != null) {
                    // Starts a countdown of 60 on the user's seat.
                    mAudioPresenter.setSeatCountDown(mRoomId, seatNo, 60);
                }
                break;
            case 14:
            case 18:
                mAudioPresenter.loadGiftPavilionDetail(userId);
                break;
            case 15:
                mAudioPresenter.loadGuardRelation(userId, 1, 4);
                break;
            case 17:
                mAudioPresenter.loadOpenedWish(userId);
                break;
            case 19:
                // Opens the lovers' home for the viewer and this user only when the answer is
                // married.
                mAudioPresenter.checkMarryStatus(GreenDaoManager.getInstance().getUserDao().getUserId(), userId, married -> {
                    if (married) {
                        LoversHomeActivity.start(mContext, GreenDaoManager.getInstance().getUserDao().getUserId(), userId);
                    }
                });
                break;
            case 20:
                mAudioPresenter.loadUserFame(userId);
                break;
            case 22:
                mAudioPresenter.setRoomManager(mRoomId, userId);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateUserProfile(UserEntity user) {
        // Applied only while the card is showing.
        if (mUserDialog != null && mUserDialog.isShowing() && user != null) {
            mUserFollowed = user.getIsFollower() == 1;
            mUserDialog.setFocus(user.getIsFollower() == 1);
        }
    }

    @Override
    public void followUser(boolean follow) {
        // The flag updates even with no card showing, so the next card action uses it.
        mUserFollowed = follow;
        if (mUserDialog != null && mUserDialog.isShowing()) {
            mUserDialog.setFocus(follow);
        }
    }

    @Override
    public void setMarryStatus(boolean married) {
        // A married answer does nothing here; MarriageRoomActivity routes its own seat check past
        // this toast.
        if (!married) {
            XToast.showToast("TA还没有对象");
        }
    }

    @Override
    public void setUserFame(List<String> fameList) {
        if (mUserDialog != null) {
            mUserDialog.setUserFame(fameList);
        }
    }

    @Override
    public void setUserGiftPavilion(int giftTotal, GiftPavilionEntity pavilion) {
        if (mUserDialog != null) {
            mUserDialog.setUserGiftWall(giftTotal, pavilion);
        }
    }

    @Override
    public void setUserGiftPavilionDetail(GiftPavilionEntity pavilion) {
        if (mUserDialog != null) {
            mUserDialog.setGiftUserWallDetail(pavilion);
        }
    }

    @Override
    public void setUserWatchRelation(int total, List<GuardEntity> list) {
        if (mUserDialog != null) {
            mUserDialog.setUserUserWatchRelation(total, list);
        }
    }

    @Override
    public void setTodayWishLayout(List<WishEntity> wishList) {
        // Today's wishes and opened wishes both fill the same part of the card.
        setWishOpenedDetail(wishList);
    }

    @Override
    public void setWishOpenedDetail(List<WishEntity> wishList) {
        if (mUserDialog != null) {
            mUserDialog.setWishOpenedDetail(wishList);
        }
    }

    @Override
    public void updateNobilityIcon(String icon) {
        // The user card loads the noble badge itself; nothing else in the room shows it.
    }

    @Override
    public void report(String userId, List<ReportEntity> reasons) {
        Intent intent = new Intent(mContext, ReportActivity.class);
        intent.putExtra("USER_ID", userId);
        startActivity(intent);
    }

    @Override
    public void setChatInfo(VoiceChatDetailEntity detail) {
        mAudioPresenter.refreshSeats(mRoomId);
    }

    // ---------------------------------------------------------------- room state, ranks, activities

    @Override
    public void setRoomFav(boolean fav) {
        mTopLayout.setCollect(fav);
        // roomInfo is kept in step so later reads of the favourite state see the change.
        if (roomInfo != null) {
            roomInfo.setFav(fav);
        }
    }

    @Override
    public void setRoomLocked(boolean locked) {
        mTopLayout.setLockVisibility(locked);
        XToast.showToast(R.string.operation_success);
    }

    @Override
    public void setDiamondRankWeek(List<AudioRankEntity> list) {
        mTopLayout.setRankWeek(list);
    }

    @Override
    public void setHourRank(boolean send, HourRankEntity hourRank, List<HourRankEntity> list) {
        mRankHoursLayout.setData(list);
        mRankHoursLayout.showCurRank(hourRank != null);
        // The data always updates; the list opens only when send is true, as for the top bar's
        // rank tap, which loads with true.
        if (send) {
            mRankHoursLayout.setVisibility(View.VISIBLE);
            mRankHoursLayout.show();
        }
    }

    @Override
    public void setRoomDisOrderCount(int count) {
        // A positive count shows the label with it, e.g. 3 gives "派单 3"; zero or less clears it.
        mTopLayout.setHotValue(count > 0 ? "派单 " + count : "");
    }

    @Override
    public void setLiveBottomActivities(List<ActivityEntity> list) {
        mBottomActivityList = list;
        notifyDataSetChangeActivityBanner();
    }

    @Override
    public void setLiveRightActivities(List<ActivityEntity> list) {
        mRightActivityList = list;
        if (mGiftFragment != null) {
            mGiftFragment.setActivityEntity(list);
        }
        notifyDataSetChangeActivityBanner();
    }

    @Override
    public void notifyDataSetChangeActivityBanner() {
        // The right-side view shows only the first activity's icon and hides when there is none.
        boolean right = mRightActivityList != null && !mRightActivityList.isEmpty();
        mActivityView.setVisibility(right ? View.VISIBLE : View.GONE);
        if (right) {
            ImageLoader.loadImage(mRightActivityList.get(0).getActivityIcon(), (ImageView) mActivityView, ImageLoader.defaultOptions());
        }
        // The bottom entry is only ever shown here, never hidden again when the list empties.
        if (mBottomActivityList != null && !mBottomActivityList.isEmpty()) {
            ActivityEntity bottom = mBottomActivityList.get(0);
            mRoomBottomLayout.setCustomVisibility(View.VISIBLE);
            mRoomBottomLayout.setCustomIcon(bottom.getActivityType(), bottom.getActivityIcon(), activityUrl(bottom));
        }
    }

    @Override
    public void setBottomRecharge(List<BottomRechargeEntity> list) {
        // The recharge entry fills the custom slot only while no bottom activity holds it, with
        // action 0; a bottom activity arriving later replaces it.
        if (mBottomActivityList == null || mBottomActivityList.isEmpty()) {
            BottomRechargeEntity entry = list.get(0);
            mRoomBottomLayout.setCustomVisibility(View.VISIBLE);
            mRoomBottomLayout.setCustomIcon(0, entry.getIcon(), entry.getUrl());
        }
    }

    private static String activityUrl(ActivityEntity activity) {
        String url = activity.getActivityUrl();
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Adds the activity id with "?" or "&" depending on whether the URL already has a query:
        // "a.html" with id 7 gives "a.html?activityId=7", "a.html?x=1" gives
        // "a.html?x=1&activityId=7"; an empty URL is returned unchanged.
        return url + (url.contains("?") ? "&activityId=" : "?activityId=") + activity.getActivityId();
    }

    private void openActivity(ActivityEntity activity) {
        openWeb(activityUrl(activity), activity.getActivityName());
    }

    private void openWeb(String url, String title) {
        // An empty URL opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void showFirstRechargeDialog(List<FirstReConfigEntity> list) {
        FirstChargeDialog dialog = new FirstChargeDialog(mContext);
        dialog.show();
        // The data is set after show.
        dialog.setData(list);
    }

    @Override
    public void showPeakFamilDialog(String name, int value, List<AnniversarEntity> list) {
        // Shows only the number of listed families; a null list counts as 0.
        DialogHelper.showTipDialog(mContext, name, "上榜家族 " + (list == null ? 0 : list.size()) + " 个", dialog -> dialog.dismiss());
    }

    @Override
    public void showRoomGiftListView(GiftListConfigEntity config) {
        showGiftListDialog(config);
    }

    @Override
    public void showGiftListDialog(GiftListConfigEntity config) {
        showGift(null, null, null, null);
    }

    // ---------------------------------------------------------------- games

    @Override
    public void showRedBgActivityUI(LuckyDrawEntity draw) {
        showLottery(draw, "红包");
    }

    @Override
    public void startCakeCountDown(LuckyDrawEntity draw) {
        showLottery(draw, "蛋糕");
    }

    @Override
    public void startRedBgRain(LuckyDrawEntity draw) {
        showLottery(draw, "开奖");
    }

    @Override
    public void showCakeIcon(LuckyDrawEntity draw) {
        showLottery(draw, "开奖");
    }

    private void showLottery(LuckyDrawEntity draw, String label) {
        // The latest draw is kept for the lottery view's tap and for shoWinTips; only the label
        // differs between the callbacks.
        mLuckyDraw = draw;
        mLotteryView.setText(label);
        mLotteryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRedRemainDialog(LotteryGameEntity game) {
        joinGame(game, "抢红包");
    }

    @Override
    public void showCakeActivityDialog(LotteryGameEntity game) {
        joinGame(game, "参与蛋糕活动");
    }

    private void joinGame(LotteryGameEntity game, String title) {
        DialogHelper.showConfirmDialog(mContext, title + "？", true, dialog -> {
            dialog.dismiss();
            // Joins with the game's snap id and join price once the user confirms.
            mAudioPresenter.joinLotteryGame(game.getSnapId(), game.getJoinPrice());
        });
    }

    @Override
    public void shoWinTips() {
        XToast.showToast("恭喜中奖");
        if (mLuckyDraw != null) {
            // The result is fetched only when a draw is known.
            mAudioPresenter.showWinResult(mLuckyDraw.getSnapId());
        }
    }

    @Override
    public void showWinResultDialog(RewardResultEntity result) {
        // The lottery entry hides once its result is shown.
        mLotteryView.setVisibility(View.GONE);
        DialogHelper.showTipDialog(mContext, getString(R.string.hint), "开奖结果已公布，获得" + result.getAmount() + "钻石", dialog -> dialog.dismiss());
    }

    @Override
    public void showCompleteBigAdventureConfigDialog() {
        DialogHelper.showConfirmDialog(mContext, "请先完成大冒险配置", true, dialog -> {
            dialog.dismiss();
            // Opens the big adventure setup for this room after the user confirms.
            Intent intent = new Intent(mContext, BigTurntableActivity.class);
            intent.putExtra("roomId", mRoomId);
            startActivity(intent);
        });
    }

    @Override
    public void turntableLottery(List<BigadventureConfigEntity> list) {
        // The spin result comes from its own request for this room and is shown as "key：value"; a
        // failure shows the server's message.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).turntableLottery(mRoomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<TurntableResultEntity>>() {
                    @Override
                    public void onNext(ResultEntity<TurntableResultEntity> entity) {
                        if (entity.isSuccess() && entity.getData() != null) {
                            DialogHelper.showTipDialog(mContext, getString(R.string.big_adventure), entity.getData().getItemKey()
                                    + "：" + entity.getData().getItemValue(), dialog -> dialog.dismiss());
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }
                }));
    }

    // ---------------------------------------------------------------- menu and leaving

    private void showMenu() {
        List<String> options = new ArrayList<>();
        options.add("收起房间");
        options.add("退出房间");
        options.add(getString(R.string.share_room));
        if (mRole > 1) {
            options.add(getString(R.string.room_management));
            options.addAll(java.util.Arrays.asList("房间上锁", "解除上锁", "开启公屏", "关闭公屏", "召集粉丝"));
        }
        // Indices follow the options list: 0 minimise, 1 leave, 2 share for everyone; 3 to 8 exist
        // only for roles above 1, so the final branch is the fan invite at 8.
        new AlertDialog.Builder(this).setItems(options.toArray(new String[0]), (dialog, which) -> {
            if (which == 0) {
                // finish alone keeps the room session running.
                finish();
            } else if (which == 1) {
                exitRoom();
            } else if (which == 2) {
                RoomShareActivity.start(this, mRoomInfo);
            } else if (which == 3) {
                Intent intent = new Intent(mContext, AudioManagerActivity.class);
                intent.putExtra("roomInfo", mRoomInfo);
                // The edited room comes back through onActivityResult with this request code.
                startActivityForResult(intent, AUDIO_MANAGER);
            } else if (which == 4) {
                new InputRoomPwdDialog(mContext).setConfirmClickListener((pwdDialog, password) -> mAudioPresenter.setRoomLock(mRoomId, password)).show();
            } else if (which == 5) {
                // A null password removes the lock.
                mAudioPresenter.setRoomLock(mRoomId, null);
            } else if (which == 6 || which == 7) {
                // 6 turns public chat on (1) and 7 turns it off (0).
                mAudioPresenter.setChatEnabled(mRoomId, which == 6 ? 1 : 0);
            } else {
                mAudioPresenter.inviteFans(mRoomId);
            }
        }).show();
    }

    /**
     * The top bar's "more" menu: quit, report, share, or minimise (the room session keeps running).
     */
    private void showMore() {
        AudioMoreDialogFragment more = new AudioMoreDialogFragment();
        more.setOnMoreListener(new AudioMoreDialogFragment.OnMoreListener() {
            @Override
            public void onQuit() {
                exitRoom();
            }

            @Override
            public void onPrompt() {
                startActivity(new Intent(mContext, ReportActivity.class));
            }

            @Override
            public void onShare() {
                RoomShareActivity.start(RtcRoomActivity.this, mRoomInfo);
            }

            @Override
            public void onZoom() {
                // Minimising only closes the screen; the room session keeps running.
                finish();
            }
        });
        more.show(getSupportFragmentManager(), "AUDIO_MORE");
    }

    /**
     * Leaves the room for good: off the seat, and the room session ends (no room switch waits).
     */
    public void exitRoom() {
        // A seated user sends a leave-seat request first.
        if (mAudioPresenter.getSeatIndex() != null) {
            mAudioPresenter.leaveSeat(mRoomId);
        }
        // Any pending room is cleared so no room switch follows the exit.
        AppStateHolder.pendingRoomInfo = null;
        stopService(new Intent(mContext, RtcRoomService.class));
        finish();
    }

    @Override
    public void exitOut() {
        exitRoom();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying the "RoomInfo" extra replaces mRoomInfo; just the title is
        // redrawn, and other parts read the new object the next time they use it.
        if (requestCode == AUDIO_MANAGER && resultCode == RESULT_OK && data != null && data.getSerializableExtra("RoomInfo") != null) {
            mRoomInfo = (RoomInfo) data.getSerializableExtra("RoomInfo");
            mTopLayout.setTitle(mRoomInfo.getRoomName());
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the gift panel first; only with the panel gone does it leave the screen.
        if (findViewById(R.id.room_gift_frame).getVisibility() == View.VISIBLE) {
            dismissGift();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Releases this screen's part: the presenter's service binding, receivers and timers. The
     * room session itself keeps running until the room is left.
     */
    public void destroy() {
        // Seat animations and the combo hide timer stop before the presenter releases its timers
        // and binding.
        onSeatGiftAnimoStop();
        hidenDoubleHitCirBar();
        mAudioPresenter.disposeRankTimer();
        mAudioPresenter.onDestroy();
    }

    @Override
    public void onDestroy() {
        // destroy runs before super.onDestroy, while the views and the presenter are still in
        // place.
        destroy();
        super.onDestroy();
    }
}
