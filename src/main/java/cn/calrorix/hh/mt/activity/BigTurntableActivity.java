/*
 * Edits a room's big-adventure wheel, where each entry is a title (item key) and a content (item
 * value) listed through BigAdventureAdapter. init reads the "roomId" extra and loads the room's
 * entries with RoomApi.getTurntableConfig, and an empty result is replaced by eight built-in
 * defaults from string resources. The toolbar's confirm text checks that every entry has both a
 * title and a content, turns the whole list into JSON and sends it with setTurntableConfig, and a
 * successful save closes the screen. The list object loaded into mConfigEntityList is handed to
 * the adapter and later read by the save handler.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.net.model.BigadventureConfigEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.mt.adapter.BigAdventureAdapter;

import com.csh.chat.app.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.RoomApi;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XJSONUtils;
import x.lib.view.toolbar.XToolBar;

/**
 * @describe 轮盘配置（大冒险）
 */
public class BigTurntableActivity extends BaseActivity {

    @BindView(x.lib.R.id.recycler_view)
    RecyclerView mRecyclerView;

    private XToolBar mToolBar;

    private BigAdventureAdapter mAdventureAdapter;

    /**
     * Null until a load succeeds with data; while it is null the confirm tap does nothing.
     */
    private List<BigadventureConfigEntity> mConfigEntityList;

    /**
     * Read from the "roomId" extra in init and used for both the load and the save.
     */
    private String mRoomId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_turntable);
        ButterKnife.bind(this);
        initViews();
        initClicks();
        // init runs last; the confirm listener is already set but ignores taps until
        // mConfigEntityList is loaded.
        init();
    }

    @Override
    public void init() {
        super.init();
        mRoomId = getIntent().getStringExtra("roomId");
        getTurntableConfig(mRoomId);
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.manager_toolbar);
        mToolBar.setTitle(getString(R.string.big_adventure_config));
        mToolBar.mTvEdit.setVisibility(View.VISIBLE);
        mToolBar.mTvEdit.setText(getString(R.string.sure));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdventureAdapter = new BigAdventureAdapter();
        mRecyclerView.setAdapter(mAdventureAdapter);
    }

    @Override
    public void initClicks() {
        super.initClicks();

        mToolBar.mTvEdit.setOnClickListener(view -> {
            if (mConfigEntityList != null) {
                // Entries are checked in order and the first gap stops the save, so an entry with
                // an empty title reports the title message even if its content is empty too.
                for (BigadventureConfigEntity entity : mConfigEntityList) {
                    if (TextUtils.isEmpty(entity.getItemKey())) {
                        XToast.showToast(getString(R.string.title_is_not_empty));
                        return;
                    }
                    if (TextUtils.isEmpty(entity.getItemValue())) {
                        XToast.showToast(getString(R.string.content_is_not_empty));
                        return;
                    }
                }

                // The whole list, defaults included, is sent as a single JSON string value.
                String json = XJSONUtils.toJson(mConfigEntityList);
                setTurntableConfig(mRoomId, json);
            }
        });
    }

    /**
     * 获取轮盘配置
     * @param roomId 房间id
     */
    public void getTurntableConfig(String roomId) {
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class)
                .getTurntableConfig(roomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<BigadventureConfigEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<BigadventureConfigEntity>> entity) {
                        if (entity.isSuccess()) {
                            // A null or empty server list falls through to the eight defaults.
                            if (entity.getData() != null){
                                mConfigEntityList = entity.getData().getList();
                                if (mConfigEntityList == null) mConfigEntityList = new ArrayList<>();
                                // Only the first entry's title is checked: if it is empty, every
                                // server entry is discarded for the defaults, while an empty title
                                // further down is kept and later blocks the save.
                                if (mConfigEntityList.isEmpty() || TextUtils.isEmpty(mConfigEntityList.get(0).getItemKey()))
                                    addDefaultData();
                                // Called after any default filling, so the adapter gets the final
                                // list.
                                mAdventureAdapter.setNewInstance(mConfigEntityList);
                            }
                        }else XToast.showToast(entity.getMsg());
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }, false));
    }

    /**
     * 设置轮盘配置
     * @param roomId 房间id
     * @param value  配置值
     */
    public void setTurntableConfig(String roomId, String value) {
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class)
                .setTurntableConfig(roomId, value))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            XToast.showToast(getString(R.string.config_success));
                            // Closing on success is the only exit the save path takes; a refusal
                            // keeps the edits on screen and shows the server message.
                            finish();
                        }else XToast.showToast(entity.getMsg());
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }, false));
    }

    /**
     * Empties the list in place and refills it, and the caller then hands that same object to the
     * adapter.
     */
    private void addDefaultData() {
        mConfigEntityList.clear();
        // LinkedHashMap keeps insertion order, so the defaults appear first to eighth; if two
        // title strings were equal, the later put would overwrite the earlier one and fewer than
        // eight entries would result.
        Map<String, String> valueMap = new LinkedHashMap<>();
        valueMap.put(getString(R.string.adventure_first), getString(R.string.adventure_first_content));
        valueMap.put(getString(R.string.adventure_second), getString(R.string.adventure_second_content));
        valueMap.put(getString(R.string.adventure_third), getString(R.string.adventure_third_content));
        valueMap.put(getString(R.string.adventure_fourth), getString(R.string.adventure_fourth_content));
        valueMap.put(getString(R.string.adventure_fifth), getString(R.string.adventure_fifth_content));
        valueMap.put(getString(R.string.adventure_sixth), getString(R.string.adventure_sixth_content));
        valueMap.put(getString(R.string.adventure_seventh), getString(R.string.adventure_seventh_content));
        valueMap.put(getString(R.string.adventure_eighth), getString(R.string.adventure_eighth_content));
        for (String key : valueMap.keySet()) {
            BigadventureConfigEntity entity = new BigadventureConfigEntity(key, valueMap.get(key));
            mConfigEntityList.add(entity);
        }
    }

}
