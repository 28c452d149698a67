/*
 * Shows a bottom dialog that lists one room's PK battle history from the server, page by page. The
 * constructor binds views, sets up an adapter with only load-more enabled, installs the load-more
 * listener and fetches page 1. Each load-more advances mPage and calls getPkRecord. Its callbacks
 * replace the list on page 1, append on later pages, and show an empty view when page 1 has no
 * rows. When a request fails they roll mPage back so the same page is asked for again. On start,
 * the window is sized to full width and half the screen height.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.BattleRoomIn;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.PkRecordAdapter;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.RoomApi;

import x.lib.R;
import x.lib.base.dialog.BaseBottomDialog;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;

public class PkRecordDialog extends BaseBottomDialog {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(com.csh.chat.app.R.id.refresh)
    RefreshLayout mRefreshLayout;

    private PkRecordAdapter mPkRecordAdapter;

    /**
     * Room whose history is requested, passed unchanged to every page request.
     */
    private String mRoomId;

    /**
     * 翻页
     */
    private int mPage;

    /**
     * 这次会议室的PK记录数据
     */
    private List<BattleRoomIn> mBattleRoomInList;

    /**
     * Binding must come first because initView and initListener use mRefreshLayout and
     * mRecyclerView. initData goes last so the first request runs only once the adapter and
     * listener exist.
     */
    public PkRecordDialog(@NonNull Context context, String roomId) {
        super(context);
        this.mRoomId = roomId;
        ButterKnife.bind(this, mView);
        initView();
        initListener();
        initData();
    }

    @Override
    public int getLayoutId() {
        return com.csh.chat.app.R.layout.dialog_pk_record;
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    private void initData() {
        // Pages count from 1, and the page-1 branches in getPkRecord rely on this to replace the
        // list rather than append to it.
        mPage =1;
        getPkRecord();
    }

    /**
     * 获取PK对战记录
     */
    private void getPkRecord() {
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).getBattleRoomInHis(mRoomId, mPage))
                .subscribe(new ProgressSubscriber<>(mContext,
                        new HttpOnNextListener<ResultEntity<ListEntity<BattleRoomIn>>>() {

                            @Override
                            public void onNext(ResultEntity<ListEntity<BattleRoomIn>> listEntityResultEntity) {
                                // Both finish calls stop whichever indicator is running, so the
                                // same code serves the first load and any load-more.
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.finishLoadMore();
                                if (listEntityResultEntity.isSuccess()) {
                                    if (!listEntityResultEntity.getData().getList().isEmpty()) {
                                        // Page 1 replaces the adapter's data and keeps the list in
                                        // mBattleRoomInList. Later pages are appended, so rows
                                        // from page 3 follow those of pages 1 and 2.
                                        if (mPage == 1) {
                                            mBattleRoomInList = listEntityResultEntity.getData().getList();
                                            mPkRecordAdapter.setNewInstance(mBattleRoomInList);
                                        } else {
                                            mPkRecordAdapter.addData(listEntityResultEntity.getData().getList());
                                        }
                                    } else {
                                        // 没数据，
                                        if (mPage == 1) {
                                            // An empty first page clears old rows and shows the
                                            // empty layout. An empty later page leaves the list as
                                            // it is and only ends load-more below.
                                            mPkRecordAdapter.setNewData(null);
                                            mPkRecordAdapter.setEmptyView(
                                                    new IncludeEmpty(mContext, com.csh.chat.app.R.layout.empty_live)
                                                            .setEmptyText(ResourceUtils.getString(com.csh.chat.app.R.string.empty))
                                                            .setEmptyImage(com.csh.chat.app.R.drawable.ic_empty)
                                                            .getView());
                                        }
                                    }
                                } else {
                                    // A response that arrives but reports failure shows its
                                    // message and, like error, moves mPage back, for example from
                                    // 3 to 2. The next load-more then asks for page 3 again, and
                                    // page 1 is never decremented.
                                    XToast.showToast(listEntityResultEntity.getMsg());
                                    if (mPage > 1) {
                                        mPage--;
                                    }
                                }
                                // This check runs even when the request failed, and is skipped
                                // when getData() is null.
                                if (listEntityResultEntity.getData() != null && (listEntityResultEntity.getData().getList() == null || listEntityResultEntity.getData().getList().isEmpty())) {
                                    // Load-more is switched off after an empty page, so the user
                                    // cannot keep requesting past the last page.
                                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                                }

                            }

                            @Override
                            public void error(Throwable throwable) {
                                // On a network error mPage has already been advanced by load-more,
                                // so it is stepped back and the next load-more asks for the same
                                // page again.
                                if (mPage > 1) {
                                    mPage--;
                                }
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.finishLoadMore();
                                XToast.showToast(throwable.getMessage());
                            }

                        }, false));
    }

    private void initListener() {
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // The page is advanced before the request is sent, which is why both failure paths
                // step it back.
                mPage++;
                getPkRecord();
            }
        });
    }

    private void initView() {

        // Pull-to-refresh is off, so the list only grows by load-more and page 1 is fetched once,
        // from initData.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mPkRecordAdapter = new PkRecordAdapter();
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mPkRecordAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A width of -1 is MATCH_PARENT. The height is half the screen height truncated to an int,
        // so 1999 px gives 999 px. Setting it in onStart applies it each time the dialog is shown.
        getWindow().setLayout(-1, (int) (dm.heightPixels * 0.50));

    }

    @OnClick({com.csh.chat.app.R.id.iv_dismiss})
    public void onViewClick(View view) {
        // The id check keeps any other view routed to this method from closing the dialog.
        if (view.getId() == com.csh.chat.app.R.id.iv_dismiss) {
            dismiss();
        }
    }
}
