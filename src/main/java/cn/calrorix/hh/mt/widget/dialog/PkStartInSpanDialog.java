/*
 * DialogFragment for starting a cross-room PK. On createView it first wires the views, then fires
 * two requests: the battle config, whose punishment list fills the picker, and a room search with
 * no keyword, which fills the room list. The picker keeps at most one item selected.
 * selectedPunish reads that item when the user taps random or invites a room, and both actions
 * dismiss the fragment before calling the listener. Toggling the switch sends the room's match
 * rule to the server at once, independent of the other choices.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.RoomApi;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.PkPunishSettingEntity;
import cn.calrorix.hh.base.net.model.RoomCrossStatus;
import cn.calrorix.hh.mt.adapter.PkPunishSettingAdapter;
import cn.calrorix.hh.mt.adapter.PkSearchAdapter;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.csh.chat.app.R;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/**
 * Starts a cross-room PK (layout dialog_pk_start_span): pick a punishment, then either a random
 * match or a room found by search (invite). The switch lets other rooms match this one.
 */
public class PkStartInSpanDialog extends BaseDialogFragment {

    public interface OnClickListener {
        void onRandom(String punish);

        void onRoom(String roomId, String punish);
    }

    /**
     * Set once in the constructor and read by the requests below; mRoomType only chooses the flag
     * sent with the room search.
     */
    private final String mRoomId;
    private final boolean mMatchEnabled;
    private final int mRoomType;
    private final OnClickListener mListener;
    /**
     * Both adapters are created with the fragment, so they already exist when createView attaches
     * them and when any response arrives.
     */
    private final PkSearchAdapter mRoomAdapter = new PkSearchAdapter();
    private final PkPunishSettingAdapter mPunishAdapter = new PkPunishSettingAdapter();
    private EditText mSearchEdit;

    /**
     * Arguments are kept in fields rather than a Bundle. mContext is assigned here because every
     * request and layout manager below uses it.
     */
    public PkStartInSpanDialog(Context context, String roomId, boolean matchEnabled, int roomType, OnClickListener listener) {
        mContext = context;
        mRoomId = roomId;
        mMatchEnabled = matchEnabled;
        mRoomType = roomType;
        mListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pk_start_span;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The views are wired before the requests start, so every response finds its adapter
        // already attached to a list.
        initViews();
        loadPunishments();
        // A null keyword asks for rooms without a search term, so the list fills as soon as the
        // dialog opens.
        search(null);
    }

    @Override
    public void initViews() {
        CompoundButton match = mView.findViewById(R.id.pk_span_match);
        // The switch state is set before its listener is attached, so restoring the initial state
        // does not send setRoomRule.
        match.setChecked(mMatchEnabled);
        match.setOnCheckedChangeListener((button, checked) -> setMatchEnabled(checked));
        mSearchEdit = mView.findViewById(R.id.pk_span_search_edit);
        // The typed text is trimmed at tap time; an empty box sends an empty string rather than
        // the null used on open.
        mView.findViewById(R.id.pk_span_search).setOnClickListener(v -> search(mSearchEdit.getText().toString().trim()));
        RecyclerView rooms = mView.findViewById(R.id.pk_span_rooms);
        rooms.setLayoutManager(new LinearLayoutManager(mContext));
        rooms.setAdapter(mRoomAdapter);
        // Shown in place of the rows when a search returns no rooms.
        mRoomAdapter.setEmptyView(new IncludeEmpty(mContext, R.layout.empty_live).getView());
        mRoomAdapter.addChildClickViewIds(R.id.item_pk_search_invite);
        mRoomAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            RoomCrossStatus room = mRoomAdapter.getItem(position);
            // A room whose battle status is 2 is refused with a toast and the dialog stays open.
            // Any other status dismisses the dialog and invites that room with the current
            // punishment.
            if (room.getBattleStatus() == 2) {
                XToast.showToast("对方正在PK中");
                return;
            }
            dismissAllowingStateLoss();
            mListener.onRoom(room.getRoomId(), selectedPunish());
        });
        RecyclerView punish = mView.findViewById(R.id.pk_span_punish);
        punish.setLayoutManager(new LinearLayoutManager(mContext));
        punish.setAdapter(mPunishAdapter);
        mPunishAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<PkPunishSettingEntity.PkPunishItem> items = mPunishAdapter.getData();
            // Marks only the tapped row selected and clears every other row, so selectedPunish
            // finds at most one. The whole list is redrawn so the old selection's row updates too.
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelected(i == position);
            }
            mPunishAdapter.notifyDataSetChanged();
        });
        mView.findViewById(R.id.pk_span_random).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            mListener.onRandom(selectedPunish());
        });
    }

    @Override
    public boolean isTransparent() {
        return false;
    }

    /**
     * Returns the punishment of the first selected item. It returns null when nothing is selected
     * or the config has not loaded, and that null is passed on to the listener.
     */
    private String selectedPunish() {
        for (PkPunishSettingEntity.PkPunishItem item : mPunishAdapter.getData()) {
            if (item.isSelected()) {
                return item.getPunish();
            }
        }
        return null;
    }

    private void loadPunishments() {
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).getBattleConfig())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<PkPunishSettingEntity>>() {
                    @Override
                    public void onNext(ResultEntity<PkPunishSettingEntity> result) {
                        // On failure or missing data the picker simply stays empty, and no message
                        // is shown, unlike in search.
                        if (result.isSuccess() && result.getData() != null) {
                            mPunishAdapter.setNewInstance(result.getData().getPunishList());
                        }
                    }
                }, false));
    }

    private void search(String keyword) {
        // Asks for page 1 with up to 50 rooms. A room type of 302 sends 1 as the second argument,
        // and any other type sends 0.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class)
                        .getRoomCrossList(mRoomId, mRoomType == 302 ? 1 : 0, 1, 50, keyword))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<RoomCrossStatus>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<RoomCrossStatus>> result) {
                        if (result.isSuccess()) {
                            // Replaces the whole list, so each new search drops the earlier
                            // results.
                            mRoomAdapter.setNewInstance(result.getData().getList());
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }, false));
    }

    private void setMatchEnabled(boolean enabled) {
        // The switch is sent as 1 or 0. On failure only a toast appears, and the switch keeps the
        // position the user moved it to.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).setRoomRule(mRoomId, enabled ? 1 : 0))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        if (!result.isSuccess()) {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }, false));
    }
}
