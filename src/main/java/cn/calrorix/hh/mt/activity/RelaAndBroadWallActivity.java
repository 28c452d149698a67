/*
 * Shows either the relation wall, a RelationWallFragment created with argument 0, or the broadcast
 * wall, a list fed by RoomApi, switching between them with two tabs. The relation wall is shown
 * first; the broadcast list is loaded only when its tab is chosen.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.RetrofitClient;
import app.api.RoomApi;

import cn.calrorix.hh.mt.adapter.BraodCastWallAdapter;
import cn.calrorix.hh.mt.fragment.RelationWallFragment;

import com.csh.chat.app.R;

import x.lib.view.toolbar.XToolBar;

/**
 * The relation wall (guard relations formed, with a way into the room where it happened) and the
 * broadcast wall, one shown at a time.
 */
public class RelaAndBroadWallActivity extends BaseActivity {

    private BraodCastWallAdapter mBroadcastAdapter;
    private TextView mRelationTab;
    private TextView mBroadcastTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rela_and_broad_wall);
        initViews();
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.wall_relation, RelationWallFragment.newInstance(0))
                    .commit();
        }
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.wall_toolbar).setTitle("关系墙");
        mRelationTab = findViewById(R.id.wall_tab_relation);
        mBroadcastTab = findViewById(R.id.wall_tab_broadcast);
        mBroadcastAdapter = new BraodCastWallAdapter();
        RecyclerView broadcast = findViewById(R.id.wall_broadcast);
        broadcast.setLayoutManager(new LinearLayoutManager(this));
        broadcast.setAdapter(mBroadcastAdapter);
        mRelationTab.setOnClickListener(v -> select(false));
        mBroadcastTab.setOnClickListener(v -> select(true));
        select(false);
    }

    private void select(boolean broadcast) {
        findViewById(R.id.wall_relation).setVisibility(broadcast ? View.GONE : View.VISIBLE);
        findViewById(R.id.wall_broadcast).setVisibility(broadcast ? View.VISIBLE : View.GONE);
        mRelationTab.setSelected(!broadcast);
        mBroadcastTab.setSelected(broadcast);
        // The broadcast wall loads page 1 with 20 entries the first time its tab is chosen, and
        // again on every choice while the list is still empty.
        if (broadcast && mBroadcastAdapter.getData().isEmpty()) {
            SimpleList.load(this, RetrofitClient.createService(RoomApi.class).getBroadWallHis(1, 20), mBroadcastAdapter);
        }
    }
}
