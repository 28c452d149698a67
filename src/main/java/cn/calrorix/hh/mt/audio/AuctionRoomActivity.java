/*
 * Turns the shared voice-room screen into the auction room by putting RoomSeatAuctionLayout in the
 * seat frame and keeping its auction panel in step with the server. The layout is created before
 * the base setup continues, wired in initClicks, attached in setRoomData and redrawn whenever a
 * room message signals a change. Starting an auction runs a chain of three pickers fed by the
 * server's auction settings, then posts the chosen option ids for the user on seat 1. Ending one
 * is a single presenter call.
 */
package cn.calrorix.hh.mt.audio;

import android.app.AlertDialog;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.RoomApi;

import callback.DataCallback;

import cn.calrorix.hh.base.net.model.AuctionSettingEntity;
import cn.calrorix.hh.base.net.model.ChatEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.mt.service.RtcRoomService;
import cn.calrorix.hh.mt.widget.RoomSeatAuctionLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/**
 * The auction room, room type 301 (RoomSeatAuctionLayout): the staff start an auction of the user
 * on the auction seat (seat 1) with the options the server offers, and end it; the bidders are
 * ranked by the server. A start, an end or a gift during an auction redraws it from the room's info.
 */
@Route(path = "/auctionRoom/AuctionRoomActivity", name = "拍卖房")
public class AuctionRoomActivity extends RtcRoomActivity {

    private RoomSeatAuctionLayout mSeatLayout;

    @Override
    public void initViews() {
        // Created before super.initViews because initClicks, setRoomData and setSeatInfo all use
        // it, and the base onCreate runs them after initViews.
        mSeatLayout = new RoomSeatAuctionLayout(mContext);
        super.initViews();
    }

    @Override
    public void initClicks() {
        super.initClicks();
        mSeatLayout.setOnSeatClick(this::showSeat);
        mSeatLayout.setOnAuctionSettingListener(v -> onAuctionSetting());
    }

    @Override
    public void setRoomData() {
        super.setRoomData();
        // The frame is emptied before adding, since addView refuses a view that still has a parent
        // from an earlier setRoomData call.
        mSeatFrame.removeAllViews();
        mSeatFrame.addView(mSeatLayout);
        // A null auction means none is running; the flag passed is whether the role is above 1,
        // the same test the base class uses for staff options.
        mSeatLayout.setAuction(roomInfo.getAuction(), mRole > 1);
    }

    @Override
    public void setSeatInfo(SeatInfo seatInfo) {
        mSeatLayout.setSeatInfo(seatInfo);
    }

    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        if (RtcRoomService.EVENT_MESSAGE.equals(event.eventType) && event.eventObject instanceof ChatEntity) {
            String type = ((ChatEntity) event.eventObject).getType();
            // && binds tighter than ||: the room info is refetched on every auction change, and on
            // a gift line only while roomInfo holds a running auction.
            if ("rtc:auction:changed".equals(type) || roomInfo.getAuction() != null && "live:gift:comment".equals(type)) {
                mAudioPresenter.fetchRoomInfo(mRoomId, null, info -> {
                    // Only the auction part of the fetched info is copied into roomInfo; seats and
                    // other room state keep their own refresh paths.
                    roomInfo.setAuction(info.getAuction());
                    mSeatLayout.setAuction(info.getAuction(), mRole > 1);
                });
            }
        }
    }

    /** The staff's button: ends the running auction, else picks its relation, days and starting gift and starts it. */
    private void onAuctionSetting() {
        // roomInfo's auction decides between end and start, so it relies on the message handler
        // above keeping it current.
        if (roomInfo.getAuction() != null) {
            mAudioPresenter.endAuction(mRoomId);
            return;
        }
        // Each pick opens the next only after a row is chosen; dismissing any of the three dialogs
        // abandons the chain and nothing is sent.
        mAudioPresenter.fetchAuctionSetting(setting -> pick("拍卖关系", setting.getRelations(),
                relation -> pick("拍卖时长", setting.getDurations(),
                        days -> pick("起拍礼物", setting.getGifts(),
                                gift -> startAuction(relation, days, gift)))));
    }

    private void pick(String title, List<AuctionSettingEntity.Option> options, DataCallback<AuctionSettingEntity.Option> callback) {
        // Rows are the option names in the server's order, so the tapped index maps straight back
        // to the same option object.
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = options.get(i).getName();
        }
        new AlertDialog.Builder(this).setTitle(title).setItems(names, (dialog, which) -> callback.data(options.get(which))).show();
    }

    private void startAuction(AuctionSettingEntity.Option relation, AuctionSettingEntity.Option days, AuctionSettingEntity.Option gift) {
        String userId = null;
        // The loop has no break: if seat 1 appeared more than once with a user, the last entry's
        // user id is the one sent.
        for (SeatInfo seat : mSeatList) {
            if (seat.getSeatNo() == 1 && seat.getUser() != null) {
                userId = seat.getUser().getUserId();
            }
        }
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class)
                        .startWisLive(userId, mRoomId, relation.getId(), days.getId(), gift.getId()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        // Success shows nothing here; the auction panel is redrawn only through
                        // the room-message handler above.
                        if (!entity.isSuccess()) {
                            XToast.showToast(entity.getMsg());
                        }
                    }
                }));
    }
}
