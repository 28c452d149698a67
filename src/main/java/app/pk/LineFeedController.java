/*
 * Drives a feed list shown in a fragment. It loads pages of 20 items from the API into a
 * LineAdapter and reports progress to an optional LoadListener. It maps taps on item parts to
 * profile or room, thumbs-up, gift dialogs, chat, the delete sheet and the detail screen. The page
 * counter, adapter and listener are shared by all requests. The delete helpers reach back in
 * through the static accessors. setListener should come before refresh for the first page to
 * report its state.
 */
package app.pk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.api.ActivityApiService;
import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.ui.listener.OnItemChildClickListener;
import app.ui.listener.OnItemClickListener;

import callback.DataCallback;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.manager.RoomRouter;
import cn.calrorix.hh.base.net.model.FeedAlbumEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.ThumbsUpEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.activity.FeedDetailActivity;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.adapter.LineAdapter;
import cn.calrorix.hh.mt.widget.dialog.LineGiftDialog;
import cn.calrorix.hh.mt.widget.dialog.LineGiveDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.csh.chat.app.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.viewtext.XTextViewUtil;

public class LineFeedController {
    public Fragment fragment;
    public View emptyView;
    public LineAdapter adapter;
    /**
     * 1-based index of the last requested page: refresh sets 1, loadNextPage raises it before
     * requesting, and a failed request may step it back.
     */
    public int page;
    /**
     * Optional; every use is null-checked.
     */
    public LoadListener listener;

    public LineFeedController(Fragment fragment, View emptyView, LineAdapter adapter) {
        this.fragment = fragment;
        this.emptyView = emptyView;
        this.adapter = adapter;
    }

    /**
     * 删除动态
     *
     * @param activityId
     * @param position
     */
    public final void deleteFeed(String activityId, int position) {
        // On success the row at position is removed and animated out; on a server failure only its
        // message is toasted and the list stays unchanged.
        RequestHelper.request(fragment.getContext(), RetrofitClient.createService(ActivityApiService.class).deleteFeed(activityId)).subscribe(new ProgressSubscriber<ResultEntity>(fragment.getContext(), new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                if (entity.isSuccess()) {
                    XToast.showToast(ResourceUtils.getString(R.string.delete_success));
                    adapter.getData().remove(position);
                    adapter.notifyItemRemoved(position);
                } else {
                    XToast.showToast(entity.getMsg());
                }
            }

            @Override
            public void error(Throwable ex) {
                XToast.showToast(ex.getMessage());
            }
        }));
    }

    /**
     * The requested page number is kept final so the callbacks can compare it with the page field
     * once the response arrives.
     */
    public final void loadPage(final int page) {
        RequestHelper.request(fragment.getContext(), RetrofitClient.createService(ActivityApiService.class).getFeedList(page, 20)).subscribe(new ProgressSubscriber<>(fragment.getContext(), new HttpOnNextListener<ResultEntity<ListEntity<FeedAlbumEntity>>>() {
            @Override
            public void onNext(ResultEntity<ListEntity<FeedAlbumEntity>> entity) {
                // Called before the success check, so the loading indicator stops even when the
                // server reports a failure.
                if (listener != null) {
                    listener.onLoadComplete();
                }
                if (entity.isSuccess()) {
                    // Checks run in order, so a null data or list never reaches size(). A page
                    // shorter than 20 means the end: for example, 12 items on page 3 trigger
                    // onNoMoreData. A full page of exactly 20 does not, so the next request may
                    // come back empty and end the list then.
                    if (entity.getData() == null || entity.getData().getList() == null || entity.getData().getList().isEmpty() || entity.getData().getList().size() < 20) {
                        if (listener != null) {
                            listener.onNoMoreData();
                        }
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    // Page 1 replaces the whole list, and a null list clears it. Later pages
                    // append only when a list arrived.
                    if(page == 1){
                        adapter.setNewInstance(entity.getData() == null ? null : entity.getData().getList());
                    }else if (entity.getData() != null && entity.getData().getList() != null){
                        adapter.addData(entity.getData().getList());
                    }
                }
            }

            @Override
            public void error(Throwable ex) {
                // On failure the loading state is cleared, the page index is stepped back so the
                // same page is requested again, and the list stays as it was.
                if(listener != null) {
                    listener.onLoadComplete();
                }
                // Steps back only if this failed page is still the current one, so a late failure
                // after a refresh reset the counter does not move it. Page 1 is never stepped
                // back. Example: page 2→3 fails, page returns to 2, and the next loadNextPage asks
                // for 3 again.
                if (page > 1 && page == LineFeedController.this.page) {
                    LineFeedController.this.page = page - 1;
                }
            }

        }, false));
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        // Incrementing first makes the field hold the page in flight, which the error handler
        // relies on.
        page++;
        loadPage(page);
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Expects the detail screen to return the updated item as "feedInfo" and its index as
        // "position", which defaults to 0. The request code is not checked.
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("feedInfo")) {
            FeedAlbumEntity entity = (FeedAlbumEntity) data.getSerializableExtra("feedInfo");
            int position = data.getIntExtra("position", 0);
            adapter.setData(position, entity);
        }
    }

    public void refresh() {
        page = 1;
        loadPage(page);
    }

    public void reload() {
        refresh();
    }

    public void bindAdapterListeners(Fragment fragment, LineAdapter adapter) {
        // Only these view ids are routed to the child-click listener; taps elsewhere in a row go
        // to the item-click listener.
        adapter.addChildClickViewIds(R.id.item_line_avatar, R.id.item_line_zan, R.id.item_line_gift, R.id.item_line_accost, R.id.iv_option, R.id.item_line_image_recycler);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, final int position) {
                // The adapter here is the click callback's parameter, not the field.
                final FeedAlbumEntity entity = (FeedAlbumEntity) adapter.getItem(position);
                if (view.getId() == R.id.item_line_avatar) {
                    // A party flag of 1 opens the user's room instead of their profile.
                    if (entity.getIsParty() == 1) {
                        RoomRouter.enterRoom(getFragment().getContext(), entity.getRoomId(), entity.getRoomType());
                    } else {
                        Intent intent = new Intent(getFragment().getContext(), UserActivity.class);
                        intent.putExtra("USER_ID", entity.getUserId());
                        // fragment here is the method's parameter, while getFragment() returns the
                        // field.
                        fragment.startActivity(intent);
                    }
                } else if (view.getId() == R.id.item_line_zan) {
                    toggleThumbsUp(entity, (TextView) view);
                } else if (view.getId() == R.id.item_line_gift) {
                    // On your own feed, a gift count that is empty or "0" only shows a tip;
                    // otherwise the gift list opens in its own-feed mode. On someone else's feed,
                    // if you haven't sent a gift and the count is "0", the give dialog opens
                    // directly.
                    if (entity.getUserId().equals(GreenDaoManager.getInstance().getUserDao().getUserId())) {
                        if (TextUtils.isEmpty(entity.getSendGiftNum()) || entity.getSendGiftNum().equals("0")) {
                            XToast.showToast(R.string.line_give_tips);
                            return;
                        }
                        showGiftDialog(position, entity, true);
                    } else {
                        if (entity.getHasSendGift() != 1 && TextUtils.equals(entity.getSendGiftNum(), "0")) {
                            showGiveDialog(position, entity, false);
                        } else {
                            showGiftDialog(position, entity, false);
                        }
                    }
                } else if (view.getId() == R.id.item_line_accost) {
                    RongIM.getInstance().startConversation(getFragment().getContext(), Conversation.ConversationType.PRIVATE, entity.getUserId(), entity.getUserName(), 0);
                } else if (view.getId() == R.id.iv_option) {
                    showOptionDialog(entity.getFeedId(), position);
                } else if (view.getId() == R.id.item_line_image_recycler) {
                    FeedDetailActivity.start(fragment, position, 0, entity);
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                FeedAlbumEntity entity = (FeedAlbumEntity) adapter.getItem(position);
                FeedDetailActivity.start(fragment, position, 0, entity);
            }
        });
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public LineFeedController setListener(LoadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 显示礼物选择
     *
     * @param position
     * @param entity
     */
    public final void showGiftDialog(final int position, final FeedAlbumEntity entity, boolean isShow) {
        // Any tap in the gift list opens the give dialog for the same item; the tapped view is not
        // used.
        LineGiftDialog mSearchGifDialog = new LineGiftDialog(fragment.getContext(), entity.getFeedId(), isShow);
        mSearchGifDialog.setOnClickListener(view -> {
            onGiftItemClick(position, entity, view);
        }).show();
    }

    /*
     * 赠送礼物点击
     * */
    private void onGiftItemClick(final int position, final FeedAlbumEntity entity, View view) {
        showGiveDialog(position, entity, false);
    }

    public final void showGiveDialog(final int position, final FeedAlbumEntity entity, boolean sendSystem) {
        // After a gift is sent, the item is marked as gifted, takes the count string returned by
        // the dialog, and its row is rebound.
        new LineGiveDialog(fragment.getContext(), entity.getFeedId()).setCallback(new DataCallback<String>() {
            @Override
            public void data(String data) {
                entity.setHasSendGift(1);
                entity.setSendGiftNum(data);
                adapter.setData(position, entity);
            }
        }).setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // When sendSystem is true, closing the dialog opens a private chat with the feed's
                // author.
                if (sendSystem) {
                    RongIM.getInstance().startConversation(getFragment().getContext(), Conversation.ConversationType.PRIVATE, entity.getUserId(), entity.getUserName(), 0);
                }
            }
        }).show();
    }

    public final void showOptionDialog(String activityId, int position) {
        // Passing this lets the sheet's delete paths reach deleteFeed and the adapter.
        DeleteOptionDialog mFeedOptionDialog = new DeleteOptionDialog(this, fragment.getContext(), activityId, position);
        mFeedOptionDialog.setOptions(ResourceUtils.getString(R.string.delete_activity));
        mFeedOptionDialog.show();
    }

    /**
     * 点赞/取消点赞
     *
     * @param entity
     * @param textView
     */
    public final void toggleThumbsUp(final FeedAlbumEntity entity, final TextView textView) {
        // The server toggles the state and returns the new flag and count. These update the entity
        // and the tapped TextView directly, without rebinding the row. On failure nothing changes.
        RequestHelper.request(fragment.getContext(), RetrofitClient.createService(ActivityApiService.class).thumbsUp(entity.getFeedId())).subscribe(new ProgressSubscriber<>(fragment.getContext(), new HttpOnNextListener<ResultEntity<ThumbsUpEntity>>() {
            @Override
            public void onNext(ResultEntity<ThumbsUpEntity> result) {
                if (result.isSuccess()) {
                    entity.setHasThumbsUp(result.getData().getIsUp());
                    entity.setThumbsUpNum(result.getData().getThumbsUpNum());
                    // A count that is empty or "0" shows the thumbs-up label instead. Example:
                    // isUp 1 with count "5" shows "5" in the highlighted color and icon; isUp 0
                    // with "0" shows the label in grey.
                    String zanCount = !TextUtils.isEmpty(result.getData().getThumbsUpNum()) && !result.getData().getThumbsUpNum().equals("0") ? String.valueOf(result.getData().getThumbsUpNum()) : ResourceUtils.getString(R.string.zan);
                    textView.setText(zanCount);
                    textView.setTextColor(result.getData().getIsUp() == 1 ? 0xffff4d79 : 0xff909399);
                    XTextViewUtil.setDrawable(getFragment().getContext(), textView, result.getData().getIsUp() == 1 ? R.drawable.icon_line_zan_h : R.drawable.icon_line_zan, 0, null);
                } else {
                    XToast.showToast(result.getMsg());
                }
            }

            @Override
            public void error(Throwable ex) {

            }
        }));
    }

    private Fragment getFragment() {
        return fragment;
    }

    /**
     * Static accessors let the delete helper classes reach the adapter and deleteFeed.
     */
    public static LineAdapter getAdapter(LineFeedController controller) {
        return controller.adapter;
    }

    public static void deleteFeedStatic(LineFeedController controller, String activityId, int position) {
        controller.deleteFeed(activityId, position);
    }

    /**
     * onLoadComplete fires on every page response, success or failure; onNoMoreData fires only on
     * a successful response with fewer than 20 items.
     */
    public interface LoadListener {
        public void onNoMoreData();
        public void onLoadComplete();
    }

}
