/*
 * A bottom sheet that loads the selectable gifts into a four-column grid, keeps a single checked
 * gift through the item click handler, and on send posts that gift to the feed post. The checked
 * flag lives on the GiftEntity objects themselves: the click handler sets it and send() reads it
 * back. Only a successful send reaches the callback, with the reply data, and closes the sheet.
 * Failures toast the server message and leave the sheet open.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.api.ActivityApiService;
import app.api.GiftApi;
import app.api.RequestHelper;
import app.api.RetrofitClient;
import callback.DataCallback;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.mt.adapter.LineGiveAdapter;

import com.csh.chat.app.R;

import x.lib.base.dialog.BaseBottomDialog;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/**
 * Gives a gift to a feed post (layout dialog_line_give): pick one of the room gifts, send; the
 * post's new gift count goes to the callback.
 */
public class LineGiveDialog extends BaseBottomDialog {
    private final String mFeedId;
    private final LineGiveAdapter mAdapter = new LineGiveAdapter();
    /**
     * Optional. A null callback still lets the send succeed and close the sheet.
     */
    private DataCallback<String> mCallback;

    public LineGiveDialog(Context context, String feedId) {
        super(context, R.style.BottomDialog);
        mFeedId = feedId;
        RecyclerView list = mView.findViewById(R.id.line_give_list);
        list.setLayoutManager(new GridLayoutManager(context, 4));
        list.setAdapter(mAdapter);
        // the room gifts asked for here: the shared list (MedalManager) is still empty on a session's first open
        RequestHelper.request(context, RetrofitClient.createService(GiftApi.class).getGiftList(3))
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity<ListEntity<GiftEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<GiftEntity>> result) {
                        if (result.isSuccess() && result.getData() != null) {
                            mAdapter.setNewInstance(result.getData().getList());
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }, false));
        // Makes the tapped gift the only checked one by rewriting every entry, then redraws the
        // whole grid. For example, tapping position 2 of 5 sets index 2 to true and indexes 0, 1,
        // 3 and 4 to false.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<GiftEntity> data = mAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                data.get(i).set_checked(i == position);
            }
            mAdapter.notifyDataSetChanged();
        });
        mView.findViewById(R.id.line_give_send).setOnClickListener(v -> send());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_line_give;
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    public LineGiveDialog setCallback(DataCallback<String> callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Wraps setOnDismissListener so it can be chained. The listener fires on every dismissal,
     * including the one after a successful send.
     */
    public LineGiveDialog setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
        return this;
    }

    /**
     * Scans the whole list and keeps the last checked gift. The click handler keeps at most one
     * gift checked, so after a tap this is the tapped gift.
     */
    private void send() {
        GiftEntity selected = null;
        for (GiftEntity gift : mAdapter.getData()) {
            if (gift.is_checked()) {
                selected = gift;
            }
        }
        // Also reached while the list is empty, for example before the gift request answers or
        // after it failed.
        if (selected == null) {
            XToast.showToast("请选择礼物");
            return;
        }
        RequestHelper.request(mContext, RetrofitClient.createService(ActivityApiService.class).sendFeedGift(mFeedId, selected.getGiftId()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<String>>() {
                    @Override
                    public void onNext(ResultEntity<String> result) {
                        if (result.isSuccess()) {
                            if (mCallback != null) {
                                mCallback.data(result.getData());
                            }
                            // The callback runs before dismiss, so it sees the sheet still
                            // showing.
                            dismiss();
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }));
    }
}
