/*
 * Lists the user's past live shows with the platform's two-line row layout: the first line is the
 * time span, the second the income. The adapter is built before the first load, and SimpleList
 * both shows the list screen and loads it from RoomApi.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;

import app.api.RetrofitClient;
import app.api.RoomApi;

import cn.calrorix.hh.base.net.model.LiveSettleEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import x.lib.utils.XDateUtils;

/**
 * My past live shows: when each ran and what it earned.
 */
public class LiveRecordActivity extends BaseActivity {

    private BaseQuickAdapter<LiveSettleEntity, BaseViewHolder> mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        mAdapter = new BaseQuickAdapter<LiveSettleEntity, BaseViewHolder>(android.R.layout.simple_list_item_2) {
            @Override
            protected void convert(BaseViewHolder holder, LiveSettleEntity item) {
                // Start is formatted with date and minutes, end with the time only, giving rows
                // shaped like yyyy-MM-dd HH:mm - HH:mm.
                holder.setText(android.R.id.text1, XDateUtils.formatMillisToDate(item.getStartTime(), "yyyy-MM-dd HH:mm")
                        + " - " + XDateUtils.formatMillisToDate(item.getEndTime(), "HH:mm"));
                holder.setText(android.R.id.text2, "收益：" + item.getIncome());
            }
        };
        SimpleList.show(this, getString(R.string.start_live_record), mAdapter, 1, this::init);
    }

    @Override
    public void init() {
        // this::init is handed to SimpleList.show above, so whatever it triggers repeats this same
        // request.
        SimpleList.load(this, RetrofitClient.createService(RoomApi.class).getByList(1, 50), mAdapter);
    }
}
