/*
 * Lists wallet records for one direction and wallet type. Position 0 shows spending and 1 shows
 * income, and the position is also sent to the server. init loads the first page, pull-to-refresh
 * reloads it, and load-more asks for the records after the last shown id. Each response goes
 * through PageListener with page size 0, so only an empty or missing page ends loading more.
 */
package cn.calrorix.hh.mt.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.net.model.CoinRecordEntity;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.WalletApi;

import x.lib.retrofit.ProgressSubscriber;
import x.lib.utils.XDateUtils;
import x.lib.view.recycler.CustomLinearLayoutManager;

/**
 * One page of the wallet detail screen: position 0 lists what was spent, 1 what came in, for the
 * wallet type given; pages after the first ask for the records before the last one shown.
 */
public class FinanceRecordFragment extends BaseFragment {
    private RefreshLayout mRefreshLayout;
    private RecordAdapter mAdapter;
    private int mPosition;
    private int mWalletType;

    public static FinanceRecordFragment newInstance(int position, int walletType) {
        FinanceRecordFragment fragment = new FinanceRecordFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("walletType", walletType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPosition = getArguments().getInt("position");
        mWalletType = getArguments().getInt("walletType");
        initViews();
        initClicks();
        init();
    }

    @Override
    public void initViews() {
        mRefreshLayout = mView.findViewById(R.id.refresh);
        RecyclerView recyclerView = mView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        // Only position 1 is income. Any other position draws rows as spending.
        mAdapter = new RecordAdapter(mPosition == 1);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(new IncludeEmpty(mContext, R.layout.empty_live)
                .setEmptyText(getString(R.string.empty))
                .setEmptyImage(R.drawable.ic_empty).getView());
    }

    @Override
    public void initClicks() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> init());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            List<CoinRecordEntity> data = mAdapter.getData();
            // The last row's hisId is the cursor for the next page. With no rows the cursor is
            // null, and PageListener then treats the load as a first page that replaces the rows.
            loadRecords(data.isEmpty() ? null : data.get(data.size() - 1).getHisId());
        });
    }

    @Override
    public void init() {
        // A null cursor marks a first page, which replaces the rows and resets the no-more-data
        // state.
        loadRecords(null);
    }

    private void loadRecords(String lastId) {
        // The same position and wallet type go with every page. firstPage is derived from the
        // cursor alone, so a load-more on an empty list also replaces the rows.
        RequestHelper.request(mContext, RetrofitClient.createService(WalletApi.class)
                        .getUserCoinHisList(lastId, null, mPosition, mWalletType))
                .subscribe(new ProgressSubscriber<>(mContext, new PageListener<>(mRefreshLayout, mAdapter, lastId == null, 0), false));
    }

    /**
     * A record row: remark, signed amount (green in, red out) and time.
     */
    private static class RecordAdapter extends BaseQuickAdapter<CoinRecordEntity, BaseViewHolder> {
        /**
         * Decides the sign and colour of every row, since all rows of one page share a direction.
         */
        private final boolean income;

        RecordAdapter(boolean income) {
            super(R.layout.it_transfer_record);
            this.income = income;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, CoinRecordEntity item) {
            holder.setText(R.id.tvRemarks, item.getHisRemarks());
            // The sign comes from the page, not the record. For example, an amount of 50 shows as
            // "+50" on the income page and "-50" on the spending page.
            holder.setText(R.id.tvAmount, (income ? "+" : "-") + item.getAmount());
            holder.setTextColor(R.id.tvAmount, Color.parseColor(income ? "#26FF49" : "#FF3326"));
            // createTime is treated as epoch milliseconds and shown to the second.
            holder.setText(R.id.tvTime, XDateUtils.formatMillisToDate(item.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));
        }
    }
}
