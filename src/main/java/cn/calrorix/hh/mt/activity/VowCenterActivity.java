/*
 * Shows two lists in tabs, the wishes and the wish records, each filled by its own RoomApi request
 * when the screen opens. Both adapters send a switch toggle to setSwitch, which sends the new
 * state to the server and flips the switch back when the server refuses or the call fails.
 * initViews must run before init, because init loads into the adapters that initViews creates.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.RoomApi;

import cn.calrorix.hh.mt.adapter.VowAdapter;

import com.csh.chat.app.R;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/**
 * The wish center: my wishes, each switched on or off, and the wishes fulfilled.
 */
public class VowCenterActivity extends BaseActivity {

    private VowAdapter mWishAdapter;
    private VowAdapter mRecordAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        // The two adapters differ only in the flag passed to VowAdapter. Both route every toggle,
        // with its wish task id, to the same server call.
        mWishAdapter = new VowAdapter(false) {
            @Override
            public void onSwitchCheckedChanged(String wishTaskId, String giftName, boolean isChecked, Switch switchView) {
                setSwitch(wishTaskId, isChecked, switchView);
            }
        };
        mRecordAdapter = new VowAdapter(true) {
            @Override
            public void onSwitchCheckedChanged(String wishTaskId, String giftName, boolean isChecked, Switch switchView) {
                setSwitch(wishTaskId, isChecked, switchView);
            }
        };
        TabbedLists.show(this, new String[]{getString(R.string.tab_vow_center), "心愿记录"},
                new RecyclerView.Adapter<?>[]{mWishAdapter, mRecordAdapter}, null, 0);
    }

    @Override
    public void init() {
        RoomApi api = RetrofitClient.createService(RoomApi.class);
        SimpleList.load(this, api.getWishList(), mWishAdapter);
        // The records request is made once, with the fixed arguments 1 and 50; nothing here asks
        // for more.
        SimpleList.load(this, api.getWishCompleteList(1, 50), mRecordAdapter);
    }

    /**
     * A refused change puts the switch back.
     */
    private void setSwitch(String wishTaskId, boolean on, Switch switchView) {
        // The server takes the state as an int: checked sends 1 and unchecked sends 0.
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).setWishTaskSwitch(wishTaskId, on ? 1 : 0))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        if (!result.isSuccess()) {
                            XToast.showToast(result.getMsg());
                            switchView.setChecked(!on);
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // A failed call gets the same rollback as a refused one, but shows no
                        // toast.
                        switchView.setChecked(!on);
                    }
                }));
    }
}
