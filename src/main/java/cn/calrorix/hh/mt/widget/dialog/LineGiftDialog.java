/*
 * A bottom sheet that starts loading the post's gift list in its constructor and fills its adapter
 * when the reply arrives. Until then, or when the list is empty, the adapter shows the empty view.
 * The give button is hidden for the post's owner. For others it closes the sheet and then hands
 * the tap to the listener from setOnClickListener.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.api.ActivityApiService;
import app.api.RequestHelper;
import app.api.RetrofitClient;
import cn.calrorix.hh.base.net.model.LineGiftEntity;
import cn.calrorix.hh.mt.adapter.LineGiftAdapter;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.csh.chat.app.R;

import x.lib.base.dialog.BaseBottomDialog;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/**
 * The gifts a feed post received (layout dialog_line_gift): who sent which gift. On someone
 * else's post (isOwner false) the give button goes to the click listener.
 */
public class LineGiftDialog extends BaseBottomDialog {
    private final LineGiftAdapter mAdapter = new LineGiftAdapter();
    private final View mGive;
    /**
     * Optional, and read at tap time, so it may be set after construction as long as that is
     * before the user taps.
     */
    private View.OnClickListener mListener;

    public LineGiftDialog(Context context, String feedId, boolean isOwner) {
        super(context, R.style.BottomDialog);
        RecyclerView list = mView.findViewById(R.id.line_gift_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(mAdapter);
        // Set before any data arrives, so an empty reply or a failed load shows this message
        // instead of a blank list.
        mAdapter.setEmptyView(new IncludeEmpty(context, R.layout.empty_live).setEmptyText("还没有人送礼").getView());
        mGive = mView.findViewById(R.id.line_gift_give);
        mGive.setVisibility(isOwner ? View.GONE : View.VISIBLE);
        mGive.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onClick(v);
            }
        });
        // Sent from the constructor, so each new dialog makes exactly one request. On failure the
        // server's message is toasted and the list stays empty.
        RequestHelper.request(context, RetrofitClient.createService(ActivityApiService.class).getFeedGiftList(feedId))
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity<List<LineGiftEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<List<LineGiftEntity>> result) {
                        if (result.isSuccess()) {
                            mAdapter.setNewInstance(result.getData());
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }, false));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_line_gift;
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    /**
     * Returns this so it can be chained right after the constructor. A null listener makes the
     * give button only close the sheet.
     */
    public LineGiftDialog setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
        return this;
    }
}
