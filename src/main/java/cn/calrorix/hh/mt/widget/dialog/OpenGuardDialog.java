/*
 * A bottom sheet that loads the guard kinds offered for one user, checks the first kind by default
 * and lets a tap move the single check mark. Opening spends diamonds on the checked kind through
 * the server. On success it toasts, posts an XEvent on the default EventBus carrying the server's
 * reply, and closes. On failure it toasts the server message and stays open. The same user id
 * drives both the load and the open request.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserApi;
import cn.calrorix.hh.base.net.model.GuardEntity;
import cn.calrorix.hh.base.net.model.GuardSuccessEntity;
import cn.calrorix.hh.mt.adapter.OpenGuardAdapter;

import com.csh.chat.app.R;

import x.lib.base.dialog.BaseBottomDialog;
import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/**
 * Opens a guard relation with a user, paid in diamonds (layout dialog_open_guard): the guard
 * kinds on offer for that user, one to pick; opening posts GUARD_SUCCESS.
 */
public class OpenGuardDialog extends BaseBottomDialog {
    private final String mUserId;
    private final OpenGuardAdapter mAdapter = new OpenGuardAdapter();

    public OpenGuardDialog(Context context, String userId, String userName) {
        super(context, R.style.BottomDialog);
        mUserId = userId;
        ((TextView) mView.findViewById(R.id.open_guard_title)).setText("守护 " + userName);
        RecyclerView list = mView.findViewById(R.id.open_guard_list);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(mAdapter);
        // Rewrites the checked flag on every entry so that exactly the tapped one is set, then
        // redraws the whole list.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<GuardEntity> data = mAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setChecked(i == position);
            }
            mAdapter.notifyDataSetChanged();
        });
        mView.findViewById(R.id.open_guard_ok).setOnClickListener(v -> open());
        // Starts the request from the constructor, after the adapter and click handler are in
        // place, so each new dialog loads once.
        load();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_open_guard;
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    private void load() {
        RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class).getWatchConfigWithRelation(mUserId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<List<GuardEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<List<GuardEntity>> result) {
                        if (result.isSuccess() && result.getData() != null) {
                            // The first kind is pre-checked so open() works without a tap. An
                            // empty list is set as it is, and open() then asks the user to pick.
                            if (!result.getData().isEmpty()) {
                                result.getData().get(0).setChecked(true);
                            }
                            mAdapter.setNewInstance(result.getData());
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }, false));
    }

    private void open() {
        GuardEntity selected = null;
        // Keeps the last checked entry. Between the default check and the click handler, at most
        // one entry is checked.
        for (GuardEntity entity : mAdapter.getData()) {
            if (entity.isChecked()) {
                selected = entity;
            }
        }
        if (selected == null) {
            XToast.showToast("请选择守护");
            return;
        }
        RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class)
                        .newWatchRelationByDiamond(mUserId, selected.getWatchConfigId()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<GuardSuccessEntity>>() {
                    @Override
                    public void onNext(ResultEntity<GuardSuccessEntity> result) {
                        if (result.isSuccess()) {
                            XToast.showToast("守护开通成功");
                            // Posted before dismiss, so subscribers receive the success data while
                            // the sheet is still showing.
                            EventBus.getDefault().post(new XEvent("GUARD_SUCCESS", result.getData()));
                            dismiss();
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }));
    }
}
