/*
 * Shows the user's bag in four tabs, gifts, headwear, mounts and chat bubbles, each filled by its
 * own BagApi request through the generic load. Headwear and mounts report their use button through
 * an overridden onUseClick, bubbles through a child click on bubble_use. All three end in use,
 * which toggles the item on the server and then mirrors the result in the adapter. Gifts have no
 * use action. For bubbles, use also writes the worn bubble id into the local user record.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.api.BagApi;
import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserApi;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.BubbleEntity;
import cn.calrorix.hh.base.net.model.HeadwearEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.MountsEntity;
import cn.calrorix.hh.mt.adapter.PackageBubbleAdapter;
import cn.calrorix.hh.mt.adapter.PackageGiftAdapter;
import cn.calrorix.hh.mt.adapter.PackageHeadwearAdapter;
import cn.calrorix.hh.mt.adapter.PackageMountsAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.csh.chat.app.R;

import io.reactivex.Observable;


import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/**
 * The user's package: gifts, headwear, mounts and chat bubbles. Using a headwear, a mount or a bubble
 * sets the user's item switch (type 1002 headwear, 1003 mount, 1004 bubble; 1001 is the tail ring)
 * to that item; the worn bubble is kept with the local user, whose bubble the room chat lines carry.
 */
public class PackageActivity extends BaseActivity {

    /**
     * Switch types sent to setSwitch; each adapter is paired with its own type in initViews.
     */
    private static final int SWITCH_HEADWEAR = 1002;
    private static final int SWITCH_MOUNT = 1003;
    private static final int SWITCH_BUBBLE = 1004;

    private PackageGiftAdapter mGiftAdapter;
    private PackageHeadwearAdapter mHeadwearAdapter;
    private PackageMountsAdapter mMountsAdapter;
    private PackageBubbleAdapter mBubbleAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        mGiftAdapter = new PackageGiftAdapter(null);
        mHeadwearAdapter = new PackageHeadwearAdapter(null) {
            @Override
            public void onUseClick(int position, BagItem<HeadwearEntity> item) {
                // this is the anonymous adapter itself, so use clears and refreshes only the
                // headwear list.
                use(SWITCH_HEADWEAR, this, item);
            }
        };
        mMountsAdapter = new PackageMountsAdapter(null) {
            @Override
            public void onUseClick(int position, BagItem<MountsEntity> item) {
                use(SWITCH_MOUNT, this, item);
            }
        };
        mBubbleAdapter = new PackageBubbleAdapter(null);
        mBubbleAdapter.addChildClickViewIds(R.id.bubble_use);
        // The click is delivered only for bubble_use, because that is the only child id registered
        // on the line above.
        mBubbleAdapter.setOnItemChildClickListener((adapter, view, position) -> use(SWITCH_BUBBLE, mBubbleAdapter, mBubbleAdapter.getItem(position)));
        TabbedLists.show(this,
                new String[]{getString(R.string.tab_gift), getString(R.string.tab_head), getString(R.string.tab_mount2), "气泡"},
                new RecyclerView.Adapter<?>[]{mGiftAdapter, mHeadwearAdapter, mMountsAdapter, mBubbleAdapter},
                new int[]{4, 1, 1, 1}, 0);
    }

    @Override
    public void init() {
        // Every list except gifts is requested for the locally stored user id.
        String userId = GreenDaoManager.getInstance().getUserDao().getUserId();
        BagApi api = RetrofitClient.createService(BagApi.class);
        load(api.getGiftList(), mGiftAdapter);
        load(api.getHeadwearList(userId), mHeadwearAdapter);
        load(api.getMountsList(userId), mMountsAdapter);
        load(api.getChatBubbleList(userId), mBubbleAdapter);
    }

    /**
     * Generic over the item type, so one handler serves all four lists; on failure the toast shows
     * and the adapter keeps its current data.
     */
    private <T> void load(Observable<ResultEntity<ListEntity<BagItem<T>>>> call, BaseQuickAdapter<BagItem<T>, ?> adapter) {
        RequestHelper.request(mContext, call)
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<BagItem<T>>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<BagItem<T>>> result) {
                        if (result.isSuccess()) {
                            adapter.setNewInstance(result.getData() == null ? null : result.getData().getList());
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }, false));
    }

    /**
     * Puts the item on (or takes it off when it is the one in use); only one item of a kind is in
     * use at a time.
     */
    private <T> void use(int type, BaseQuickAdapter<BagItem<T>, ?> adapter, BagItem<T> item) {
        // The new state is the opposite of the item's current check: tapping the item in use sends
        // 0 and takes it off, tapping any other sends 1.
        boolean wear = !item.is_check();
        RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class)
                .setSwitch(type, wear ? 1 : 0, String.valueOf(item.getItemId())))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        if (result.isSuccess()) {
                            // On success every item is unchecked first, then only the tapped one
                            // takes the new state. For example, with A worn, tapping B leaves only
                            // B checked; with A worn, tapping A leaves none checked.
                            for (BagItem<T> other : adapter.getData()) {
                                other.set_check(false);
                            }
                            item.set_check(wear);
                            // The local list changes only after the server accepts, so a failed
                            // call leaves the checks as they were.
                            adapter.notifyDataSetChanged();
                            XToast.showToast(R.string.operation_success);
                            if (type == SWITCH_BUBBLE) {
                                User user = GreenDaoManager.getInstance().getUserDao();
                                // The cast to BubbleEntity relies on only the bubble adapter
                                // passing SWITCH_BUBBLE; taking the bubble off stores null.
                                user.setBubbleId(wear ? ((BubbleEntity) item.getItem()).getBubbleId() : null);
                                // Saved through updateUser after the change, so the local user
                                // record holds the new bubble id.
                                GreenDaoManager.getInstance().updateUser(user);
                            }
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }));
    }
}
