/*
 * Shows a user's guard relations in a list loaded from the server and refilled by the same init
 * method on every reload. onCreate reads the user id, builds the list screen with its toolbar,
 * then loads it. On the user's own page the toolbar button fetches the owned tail rings and opens
 * a dialog to pick one. The dialog reports back through updateTailRing, which reloads the list. On
 * another user's page the button opens GuardActivity for that user.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;

import app.api.BagApi;
import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserApi;

import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.PropsEntity;
import cn.calrorix.hh.mt.adapter.GuardShipAdapter;
import cn.calrorix.hh.mt.widget.SelectTailRingDialog;

import com.csh.chat.app.R;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/**
 * The guard relations of the user "USER_ID" ("USER_NAME" in the title). On the user's own page
 * ("isSelf") the tail ring worn with them can be changed.
 */
public class IntimacyActivity extends BaseActivity {

    /**
     * Props type of tail rings, the same number as their item switch.
     */
    private static final String TAIL_RING = "1001";

    private GuardShipAdapter mAdapter;
    private String mUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before initViews and init run, because the first load and the guard button on
        // another user's page both read it.
        mUserId = getIntent().getStringExtra("USER_ID");
        initViews();
        init();
    }

    @Override
    public void initViews() {
        mAdapter = new GuardShipAdapter();
        boolean isSelf = getIntent().getBooleanExtra("isSelf", false);
        String name = getIntent().getStringExtra("USER_NAME");
        // A missing name becomes an empty string, so the title is only the suffix text rather than
        // starting with "null"; the returned toolbar gets the action button below.
        XToolBar toolBar = SimpleList.show(this,
                isSelf ? getString(R.string.mine_guard_people) : (name == null ? "" : name) + getString(R.string.other_guard),
                mAdapter, 1, this::init);
        if (isSelf) {
            toolBar.setEditText("换戒").mTvEdit.setOnClickListener(v -> chooseTailRing());
        } else {
            // another user's guards: their guard screen, where a guard is opened
            toolBar.setEditText("开通守护").mTvEdit.setOnClickListener(v -> startActivity(new android.content.Intent(mContext, GuardActivity.class)
                    .putExtra("userId", mUserId).putExtra("USER_NAME", name)));
        }
    }

    @Override
    public void init() {
        SimpleList.load(this, RetrofitClient.createService(UserApi.class).getUserWatchRelation(mUserId, 1, 50), mAdapter);
    }

    private void chooseTailRing() {
        // Asks for props of type TAIL_RING. The dialog opens only when the request succeeds and
        // the list holds at least one ring; otherwise a toast shows either the server message or
        // the empty text.
        RequestHelper.request(mContext, RetrofitClient.createService(BagApi.class).getPropsList(TAIL_RING))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<BagItem<PropsEntity>>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<BagItem<PropsEntity>>> result) {
                        if (!result.isSuccess()) {
                            XToast.showToast(result.getMsg());
                        } else if (result.getData() == null || result.getData().getList() == null || result.getData().getList().isEmpty()) {
                            XToast.showToast(R.string.empty);
                        } else {
                            SelectTailRingDialog dialog = new SelectTailRingDialog(mContext, true);
                            dialog.setData(result.getData().getList());
                            dialog.show();
                        }
                    }
                }));
    }

    /**
     * Called by the tail-ring dialog once the change is saved.
     */
    public void updateTailRing(BagItem<PropsEntity> ring) {
        // Reloading the whole list is how the newly worn ring reaches the guard rows.
        init();
    }
}
