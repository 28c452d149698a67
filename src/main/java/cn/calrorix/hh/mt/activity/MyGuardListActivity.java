package cn.calrorix.hh.mt.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.api.RetrofitClient;
import app.api.UserApi;

import cn.calrorix.hh.mt.adapter.GuardExpiredAdapter;
import cn.calrorix.hh.mt.adapter.GuardShipAdapter;

import com.csh.chat.app.R;

/**
 * The users I guard: current guards and expired ones.
 */
public class MyGuardListActivity extends BaseActivity {

    private GuardShipAdapter mCurrentAdapter;
    private GuardExpiredAdapter mExpiredAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        mCurrentAdapter = new GuardShipAdapter();
        mExpiredAdapter = new GuardExpiredAdapter();
        TabbedLists.show(this, new String[]{getString(R.string.mine_guard), getString(R.string.has_expired)},
                new RecyclerView.Adapter<?>[]{mCurrentAdapter, mExpiredAdapter}, null, 0);
    }

    @Override
    public void init() {
        UserApi api = RetrofitClient.createService(UserApi.class);
        // Each call is given its own adapter, so the boolean decides which tab a result lands in.
        SimpleList.load(this, api.getMyWatchRelation(false, 1, 50), mCurrentAdapter);
        SimpleList.load(this, api.getMyWatchRelation(true, 1, 50), mExpiredAdapter);
    }
}
