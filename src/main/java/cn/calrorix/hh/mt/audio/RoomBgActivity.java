/*
 * Lists the backgrounds that room "roomId" may use and sets one on tap. The list is loaded by
 * init, which is also handed to SimpleList as the reload action. A successful set moves the
 * selected flag to the tapped item locally instead of reloading the list.
 */
package cn.calrorix.hh.mt.audio;

import android.os.Bundle;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.RoomApi;

import cn.calrorix.hh.base.net.model.RoombgEntity;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.activity.SimpleList;
import cn.calrorix.hh.mt.adapter.RoombgAdapter;

import com.csh.chat.app.R;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/**
 * Picks the background of room "roomId" from the backgrounds it may use.
 */
public class RoomBgActivity extends BaseActivity {

    private RoombgAdapter mAdapter;
    private String mRoomId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews and init, both of which send it with their requests.
        mRoomId = getIntent().getStringExtra("roomId");
        initViews();
        init();
    }

    @Override
    public void initViews() {
        mAdapter = new RoombgAdapter(null);
        mAdapter.setOnItemClickListener((adapter, view, position) -> choose((RoombgEntity) adapter.getItem(position)));
        // init is handed over as the reload action, so a refresh repeats the same background
        // request.
        SimpleList.show(this, getString(R.string.room_bg), mAdapter, 3, this::init);
    }

    @Override
    public void init() {
        SimpleList.load(this, RetrofitClient.createService(RoomApi.class).getBackground(mRoomId), mAdapter);
    }

    private void choose(RoombgEntity background) {
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).setGb(mRoomId, background.getBackgroundId()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        if (result.isSuccess()) {
                            for (RoombgEntity item : mAdapter.getData()) {
                                // Compared by identity: the tapped object is marked and all others
                                // cleared, and the item passed to choose is the one from the
                                // adapter's own data.
                                item.setSelect(item == background);
                            }
                            // The whole list is redrawn, since both the old and the new selection
                            // change.
                            mAdapter.notifyDataSetChanged();
                            XToast.showToast(R.string.operation_success);
                        } else {
                            // On failure the selection stays as it was and the server's message is
                            // shown.
                            XToast.showToast(result.getMsg());
                        }
                    }
                }));
    }
}
