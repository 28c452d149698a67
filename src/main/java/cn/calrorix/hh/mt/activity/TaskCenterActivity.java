package cn.calrorix.hh.mt.activity;

import android.os.Bundle;

import cn.calrorix.hh.mt.fragment.TaskCenterFragment;

import com.csh.chat.app.R;

import x.lib.view.toolbar.XToolBar;

public class TaskCenterActivity extends BaseActivity {

    @Override
    public void initViews() {
        new XToolBar(mActivity, R.id.toolbar_task).setTitle(getString(R.string.task_center));

        // The fragment is added only when fl_container holds none, so a restored fragment
        // is reused instead of stacking a second one in fl_container.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, TaskCenterFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
        initViews();
    }
}
