/*
 * Shows a room's PK battle history in a dialog pinned to the bottom of the screen. The type
 * argument picks the content. The cross-room type fetches pages of battles into a list here. Every
 * other type hides that list and hosts a child fragment for the in-room record instead. Pages are
 * only requested forward, one past the last page that loaded, and refresh is turned off, so the
 * first page is fetched only when the view is created.
 */
package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.net.model.BattleRoomIn;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.mt.adapter.PkInterRoomRecordAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.RoomApi;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;

/**
 * Bottom sheet with a room's PK history, paged by load-more: TYPE_CROSS_ROOM lists the battles
 * against other rooms, any other type shows the battles inside the room (PkRoomRecordFragment).
 */
public class PkRecordFragment extends DialogFragment {
    /**
     * Only TYPE_CROSS_ROOM is compared against, so TYPE_IN_ROOM and any other value take the
     * in-room path.
     */
    public static final int TYPE_IN_ROOM = 1;
    public static final int TYPE_CROSS_ROOM = 2;

    private RefreshLayout mRefreshLayout;
    private BaseQuickAdapter<BattleRoomIn, BaseViewHolder> mAdapter;
    private String mRoomId;
    private int mType;
    /**
     * Last page that loaded successfully, and load-more asks for mPage + 1. A failed request
     * leaves it unchanged, so the next pull retries the same page. Example: after pages 1 and 2
     * have loaded, mPage is 2 and the next pull asks for page 3.
     */
    private int mPage = 1;

    public static PkRecordFragment newInstance(String roomId, int type) {
        PkRecordFragment fragment = new PkRecordFragment();
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pk_record, container, false);
        // The arguments come from newInstance, and a fragment built without them would fail here.
        mRoomId = getArguments().getString("roomId");
        mType = getArguments().getInt("type");
        view.findViewById(R.id.iv_dismiss).setOnClickListener(v -> dismissAllowingStateLoss());
        mRefreshLayout = view.findViewById(R.id.refresh);
        if (mType != TYPE_CROSS_ROOM) {
            mRefreshLayout.setVisibility(View.GONE);
            view.findViewById(R.id.pk_record_room).setVisibility(View.VISIBLE);
            // After a configuration change the child fragment manager restores the earlier child
            // itself, so a new one is added only when none is found in the container.
            if (getChildFragmentManager().findFragmentById(R.id.pk_record_room) == null) {
                getChildFragmentManager().beginTransaction().add(R.id.pk_record_room, PkRoomRecordFragment.newInstance(mRoomId)).commit();
            }
            return view;
        }
        // Pull-down refresh is off, so the page 1 request below is the only full reload and new
        // pages arrive only through load-more.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadPage(mPage + 1));
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mAdapter = new PkInterRoomRecordAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(new IncludeEmpty(getContext(), R.layout.empty_live)
                .setEmptyText(getString(R.string.empty))
                .setEmptyImage(R.drawable.ic_empty).getView());
        loadPage(1);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, so the window is only
        // sized to full width at the bottom when one exists.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private void loadPage(int page) {
        RoomApi api = RetrofitClient.createService(RoomApi.class);
        RequestHelper.request(getContext(), api.getBattleRoomCrossHis(mRoomId, page))
                .subscribe(new ProgressSubscriber<>(getContext(), new HttpOnNextListener<ResultEntity<ListEntity<BattleRoomIn>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<BattleRoomIn>> entity) {
                        // The load-more spinner is stopped before the success check, so it never
                        // keeps spinning after a failed response.
                        mRefreshLayout.finishLoadMore();
                        if (!entity.isSuccess()) {
                            XToast.showToast(entity.getMsg());
                            return;
                        }
                        List<BattleRoomIn> list = entity.getData() == null ? null : entity.getData().getList();
                        // mPage advances even when the page comes back empty, and the no-more-data
                        // state below then stops further pulls.
                        mPage = page;
                        // Page 1 replaces the whole adapter content, even with null, which leaves
                        // the empty view showing. Later pages only append when a list came back.
                        if (page == 1) {
                            mAdapter.setNewInstance(list);
                        } else if (list != null) {
                            mAdapter.addData(list);
                        }
                        // Only an empty or missing page ends paging here, so a short non-empty
                        // page still lets the user pull once more.
                        if (list == null || list.isEmpty()) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // A transport error only stops the spinner, and mPage stays put so the
                        // same page is asked for again.
                        mRefreshLayout.finishLoadMore();
                    }
                }, false));
    }
}
