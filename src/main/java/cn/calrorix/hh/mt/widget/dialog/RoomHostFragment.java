/*
 * DialogFragment whose behaviour is picked by the tag it is shown with, read through mode().
 * initViews builds the matching adapter and load fetches the matching list, and both switch on the
 * same tag values. Every change goes through change: revoking a host or manager, removing a mute
 * or ban, seating a queued user, or joining or leaving the queue. On success change posts the
 * event and reloads the list, so the view follows the server. Any tag other than the four named
 * lists falls to the queue branch, and only SEAT ever shows the join or leave button.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.RoomApi;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.net.model.SeatUserEntity;
import cn.calrorix.hh.mt.adapter.BlackRoomDialogAdapter;
import cn.calrorix.hh.mt.adapter.HostDialogAdapter;
import cn.calrorix.hh.mt.adapter.WheatBlindDialogAdapter;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.csh.chat.app.R;

import io.reactivex.Observable;
import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/**
 * A room's member lists (layout dialog_room_host), chosen by the tag it is shown with: HOST and
 * MASTER (hosts / managers, revocable), FORBIDDEN and BLACK (muted / banned users, removable),
 * SEAT_MAIN (the mic queue for a manager: a tap seats the user on the first free seat) and SEAT
 * (the mic queue for a listener: join or leave it). Changes post AUDIO_MANAGER_NUMS.
 */
public class RoomHostFragment extends BaseDialogFragment {
    /**
     * Role codes passed to getRoomManageList to ask for the host list or the manager list.
     */
    private static final int ROLE_HOST = 2;
    private static final int ROLE_MASTER = 3;

    private final String mRoomId;
    /**
     * True when the user already sits on a seat; in that case the queue button stays hidden.
     */
    private final boolean mOnSeat;
    /**
     * Given by setSeatList and read only by seatUser; without it, every tap in SEAT_MAIN reports
     * that the seats are full.
     */
    private List<SeatInfo> mSeatList;
    private BaseQuickAdapter<SeatUserEntity, ?> mAdapter;
    private TextView mAction;
    /**
     * Whether the current user appeared in the last loaded queue; toggleQueue uses it to choose
     * between leaving and joining.
     */
    private boolean mInQueue;

    public RoomHostFragment(Context context, String roomId) {
        // Delegates with position -1 and a user who is not seated, so SEAT shows its queue button.
        this(context, roomId, -1, false);
    }

    /**
     * position is the seat the listener tapped; isAlternateUser tells that the user already sits
     * on a seat (and so cannot queue).
     */
    public RoomHostFragment(Context context, String roomId, int position, boolean isAlternateUser) {
        mContext = context;
        mRoomId = roomId;
        mOnSeat = isAlternateUser;
    }

    public RoomHostFragment setSeatList(List<SeatInfo> seatList) {
        mSeatList = seatList;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_room_host;
    }

    @Override
    public boolean isTransparent() {
        return false;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        initViews();
        load();
    }

    private String mode() {
        // A fragment shown without a tag gets the empty string, which both switches treat as the
        // queue list.
        return getTag() == null ? "" : getTag();
    }

    @Override
    public void initViews() {
        TextView title = mView.findViewById(R.id.host_title);
        mAction = mView.findViewById(R.id.host_action);
        // Hidden by default; for SEAT, showQueueAction makes it visible once the list has loaded.
        mAction.setVisibility(View.GONE);
        RecyclerView list = mView.findViewById(R.id.host_recycler);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        switch (mode()) {
            case "HOST":
            case "MASTER":
                // HOST and MASTER share one adapter and differ only in the title and in the revoke
                // request, which is chosen again from mode() when the tap comes.
                title.setText("HOST".equals(mode()) ? "主持人" : "管理员");
                mAdapter = new HostDialogAdapter(null) {
                    @Override
                    public void revoke(String userId) {
                        RoomApi api = RetrofitClient.createService(RoomApi.class);
                        change("HOST".equals(mode()) ? api.removeRoomHost(mRoomId, userId) : api.removemanage(mRoomId, userId));
                    }
                };
                break;
            case "FORBIDDEN":
            case "BLACK":
                title.setText("FORBIDDEN".equals(mode()) ? "禁言列表" : "黑名单");
                mAdapter = new BlackRoomDialogAdapter(null) {
                    @Override
                    public void remove(SeatUserEntity item) {
                        RoomApi api = RetrofitClient.createService(RoomApi.class);
                        change("FORBIDDEN".equals(mode()) ? api.removeForbid(mRoomId, item.getUserId()) : api.removeBlack(mRoomId, item.getUserId()));
                    }
                };
                break;
            default:
                title.setText("排麦列表");
                WheatBlindDialogAdapter queue = new WheatBlindDialogAdapter(null);
                if ("SEAT_MAIN".equals(mode())) {
                    // In SEAT_MAIN a row tap seats that user. In the other queue tags rows do
                    // nothing, and the action button handles joining and leaving.
                    queue.setOnItemClickListener((adapter, view, position) -> seatUser(queue.getItem(position)));
                } else {
                    mAction.setOnClickListener(v -> toggleQueue());
                }
                mAdapter = queue;
                break;
        }
        // Every branch of the switch assigns mAdapter, so an adapter always exists here.
        mAdapter.setEmptyView(new IncludeEmpty(mContext, R.layout.empty_live).setEmptyText("暂无数据").getView());
        list.setAdapter(mAdapter);
    }

    private void load() {
        RoomApi api = RetrofitClient.createService(RoomApi.class);
        Observable<ResultEntity<ListEntity<SeatUserEntity>>> request;
        switch (mode()) {
            case "HOST":
                request = api.getRoomManageList(mRoomId, ROLE_HOST);
                break;
            case "MASTER":
                request = api.getRoomManageList(mRoomId, ROLE_MASTER);
                break;
            case "FORBIDDEN":
                // FORBIDDEN and BLACK both ask for page 1; BLACK also passes null as its last
                // argument.
                request = api.getValetType(1, mRoomId);
                break;
            case "BLACK":
                request = api.userBlackList(1, mRoomId, null);
                break;
            default:
                request = api.getQueueUsers(mRoomId);
                break;
        }
        RequestHelper.request(mContext, request)
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<SeatUserEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<SeatUserEntity>> result) {
                        if (result.isSuccess()) {
                            List<SeatUserEntity> users = result.getData().getList();
                            // Replaces the list on each load, so the reload after a change shows
                            // the server's current state.
                            mAdapter.setNewInstance(users);
                            // Only SEAT updates the action button; SEAT_MAIN keeps it hidden.
                            if ("SEAT".equals(mode())) {
                                showQueueAction(users);
                            }
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }, false));
    }

    private void showQueueAction(List<SeatUserEntity> users) {
        // Compares the logged-in user's id from the local database with each entry; a null or
        // empty list leaves the user counted as not queued.
        String me = GreenDaoManager.getInstance().getUserDao().getUserId();
        mInQueue = false;
        if (users != null) {
            for (SeatUserEntity user : users) {
                if (me.equals(user.getUserId())) {
                    mInQueue = true;
                }
            }
        }
        // A seated user never sees the button. Others see the leave text when they were found in
        // the queue, and the join text otherwise.
        mAction.setVisibility(mOnSeat ? View.GONE : View.VISIBLE);
        mAction.setText(mInQueue ? "取消排麦" : "申请排麦");
    }

    private void toggleQueue() {
        RoomApi api = RetrofitClient.createService(RoomApi.class);
        // Uses mInQueue from the last load; the reload inside change then refreshes both the flag
        // and the button text.
        change(mInQueue ? api.outWis(mRoomId) : api.upSeat(mRoomId));
    }

    private void seatUser(SeatUserEntity user) {
        if (mSeatList != null) {
            for (SeatInfo seat : mSeatList) {
                // Picks the first seat in list order that is numbered 1 to 8, has no user and is
                // not locked (seatLocked 1). For example, with seat 1 taken, seat 2 locked and
                // seat 3 empty, seat 3 is picked.
                if (seat.getSeatNo() > 0 && seat.getSeatNo() < 9 && seat.getUser() == null && seat.getSeatLocked() != 1) {
                    change(RetrofitClient.createService(RoomApi.class).setUserToSeatSeat(mRoomId, user.getUserId(), seat.getSeatNo()));
                    // Returns after the first request, so only one seat is ever asked for per tap.
                    return;
                }
            }
        }
        // Reached when no seat qualifies or when setSeatList was never called.
        XToast.showToast("麦位已满");
    }

    /**
     * Shared path for every edit. Success posts AUDIO_MANAGER_NUMS with no payload and reloads
     * this tag's list. Failure shows the server message and leaves the list unchanged.
     */
    private void change(Observable<ResultEntity> request) {
        RequestHelper.request(mContext, request)
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        if (result.isSuccess()) {
                            EventBus.getDefault().post(new XEvent("AUDIO_MANAGER_NUMS", null));
                            load();
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }));
    }
}
