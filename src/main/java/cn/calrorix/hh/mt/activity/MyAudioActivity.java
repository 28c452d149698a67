/*
 * Lists the rooms from RoomApi.findRooms in a simple list screen; tapping a row enters that room
 * through getRoomInfo with no password.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;

import app.api.RetrofitClient;
import app.api.RoomApi;

import cn.calrorix.hh.base.adapter.RoomFootChildAdapter;
import cn.calrorix.hh.base.net.model.MyRoomEntity;

import com.csh.chat.app.R;

/**
 * My rooms; a tap enters the room.
 */
public class MyAudioActivity extends BaseActivity {

    private RoomFootChildAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        mAdapter = new RoomFootChildAdapter();
        // The item is cast to MyRoomEntity, so the adapter must hold only those; the null password
        // and false flag go to getRoomInfo as they are.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                getRoomInfo(((MyRoomEntity) adapter.getItem(position)).getRoomId(), null, false));
        SimpleList.show(this, getString(R.string.room_in), mAdapter, 1, this::init);
    }

    @Override
    public void init() {
        SimpleList.load(this, RetrofitClient.createService(RoomApi.class).findRooms(), mAdapter);
    }
}
