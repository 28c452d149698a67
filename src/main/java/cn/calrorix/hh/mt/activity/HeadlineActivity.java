/*
 * SimpleList shows the list with mAdapter and uses init as its reload callback. init loads
 * FamilyService.getPlayTop into that same adapter, so initViews must run first to create it.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;

import app.api.FamilyService;
import app.api.RetrofitClient;

import cn.calrorix.hh.mt.adapter.PlayHeadAdapter;

/**
 * The headline feed: the latest plays (orders served, skills passed, new posts) of all users.
 */
public class HeadlineActivity extends BaseActivity {

    private PlayHeadAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        mAdapter = new PlayHeadAdapter();
        SimpleList.show(this, "头条", mAdapter, 1, this::init);
    }

    @Override
    public void init() {
        SimpleList.load(this, RetrofitClient.createService(FamilyService.class).getPlayTop(), mAdapter);
    }
}
