/*
 * Shows a bottom dialog with a horizontal list of tail rings, lets the user pick one, and sends a
 * wear, cancel or change request for switch type 1001. setData sorts the rings and reads the
 * cached switch entries to find the ring already worn; it checks that ring, or the first one if
 * none is worn. Item taps move the check mark and update mTailRingId and mEntityBagItem, which the
 * confirm button then submits through setSwitch. On success the cached switch list is rewritten
 * with the new state and saved before the dialog closes.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.PropsEntity;
import cn.calrorix.hh.base.net.model.UserSwitchEntity;
import cn.calrorix.hh.mt.activity.IntimacyActivity;
import cn.calrorix.hh.mt.activity.WebViewActivity;
import cn.calrorix.hh.mt.adapter.SelectRingAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserApi;

import message.MessageManager;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import config.AppStateHolder;

import x.lib.R;
import x.lib.base.dialog.BaseBottomDialog;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XJSONUtils;

/**
 * 功能描述:
 * 选中尾戒 / 切换尾戒
 */
public class SelectTailRingDialog extends BaseBottomDialog {
    /**
     * This id comes from x.lib.R; the other ids here come from the app's own R class.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(com.csh.chat.app.R.id.tv_proposal)
    TextView mTvWear;
    private SelectRingAdapter mSelectRingAdapter;
    /**
     * Set by item taps and by the first-item fallback in setData; passed to IntimacyActivity after
     * a successful change.
     */
    private BagItem<PropsEntity> mEntityBagItem;
    /**
     * Item id of the selected ring, as a string; while it is empty or null the confirm button
     * sends nothing.
     */
    private String mTailRingId;
    /**
     * 1 when setData found a worn ring of type 1001, otherwise 0 from the field default; decides
     * between wearing and cancelling.
     */
    private int mSwitchStatus;
    /**
     * Parsed from the cached JSON; its entries are changed in place after a successful request and
     * then saved back.
     */
    private List<UserSwitchEntity> mUserSwitchList;
    /**
     * true 就是换戒 false 就是选择
     */
    private boolean isChange;


    /**
     * Binding must come before initView, which uses mRecyclerView. initView must come before
     * initCliclk, which attaches to the adapter that initView creates.
     */
    public SelectTailRingDialog(Context context,boolean isChange) {
        super(context);
        ButterKnife.bind(this, mView);
        this.mContext = context;
        this.isChange = isChange;
        initView();
        initCliclk();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mSelectRingAdapter = new SelectRingAdapter();
        mRecyclerView.setAdapter(mSelectRingAdapter);
        // On dismiss every item in the adapter loses its check flag, so the same BagItem objects
        // show no selection if they are passed in again.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                List<BagItem<PropsEntity>> list = mSelectRingAdapter.getData();
                if (list != null) {
                    for (BagItem<PropsEntity> entity : list) {
                        entity.set_check(false);
                    }
                }
            }
        });
    }

    /**
     * Collections.sort reorders the caller's list in place, so BagItem must be Comparable.
     * mTailRingId and mSwitchStatus keep values from an earlier call unless a worn entry replaces
     * them here. mUserSwitchList also keeps its earlier value when the cached string is empty.
     */
    public void setData(List<BagItem<PropsEntity>> data) {
        if (data == null) return;
        Collections.sort(data);
        String json = MessageManager.getInstance().getString(mContext, "");
        if (!TextUtils.isEmpty(json)) {
            mUserSwitchList = XJSONUtils.fromJson(json, new TypeToken<List<UserSwitchEntity>>() {
            }.getType());
        }
        if (mUserSwitchList == null) {
            mUserSwitchList = new ArrayList<>();
        }
        // Only the first entry of type 1001 with status 1 counts as worn.
        for (UserSwitchEntity entity : mUserSwitchList) {
            if (entity.getType() == 1001 && entity.getSwitchStatus() == 1) {
                mTailRingId = entity.getItemId();
                mSwitchStatus = entity.getSwitchStatus();
                break;
            }
        }
        // Change mode always shows the change label. Otherwise no worn ring shows the
        // confirm-wearing label, and a worn ring shows the cancel-wearing label.
        mTvWear.setText(isChange? getContext().getString(com.csh.chat.app.R.string.sure_change_tail_ring) : TextUtils.isEmpty(mTailRingId) ? getContext().getString(com.csh.chat.app.R.string.confirm_wearing) : getContext().getString(com.csh.chat.app.R.string.cancel_wearing));
        // The worn ring is checked wherever it is in the list. Without it, the first item becomes
        // the selection and mTailRingId is overwritten. An empty list leaves the selection
        // unchanged.
        for (BagItem<PropsEntity> entity : data) {
            // Ids are compared as strings, since the item id passes through String.valueOf before
            // matching.
            if (!TextUtils.isEmpty(mTailRingId) && TextUtils.equals(String.valueOf(entity.getItemId()), mTailRingId)) {
                entity.set_check(true);
                break;
            } else if (entity == data.get(data.size() - 1)) {
                mTailRingId = String.valueOf(data.get(0).getItemId());
                mEntityBagItem = data.get(0);
                data.get(0).set_check(true);
            }
        }
        mSelectRingAdapter.setNewInstance(data);
    }

    private void initCliclk() {
        mSelectRingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter holds the list given to setNewInstance. Tapping position 2 of 4
                // checks that item, unchecks the other three, then redraws the whole list.
                List<BagItem<PropsEntity>> list = (List<BagItem<PropsEntity>>) adapter.getData();
                mEntityBagItem = list.get(position);
                mTailRingId = String.valueOf(mEntityBagItem.getItemId());
                for (BagItem<PropsEntity> entity : list) {
                    entity.set_check(entity == list.get(position));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return com.csh.chat.app.R.layout.dialog_select_tail_ring;
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    @OnClick({com.csh.chat.app.R.id.tv_proposal, com.csh.chat.app.R.id.tv_go_shop})
    public void onViewClickListener(View v) {
        switch (v.getId()) {
            case com.csh.chat.app.R.id.tv_go_shop:
                //跳转到商城
                dismiss();
                Intent shopIntent = new Intent(mContext, WebViewActivity.class);
                String shopUrl = AppStateHolder.UrlConfig.urlCoinShop;
                // A URL without '?' gets "?categoryType=111" appended; a URL that already has a
                // query, or null, is passed unchanged.
                shopIntent.putExtra("url", shopUrl != null && !shopUrl.contains("?") ? shopUrl + "?categoryType=111" : shopUrl);
                // The title extra is the int resource id, not the resolved string.
                shopIntent.putExtra("title", com.csh.chat.app.R.string.tab_shop);
                mContext.startActivity(shopIntent);
                break;
            case com.csh.chat.app.R.id.tv_proposal:

                // Nothing is sent until a ring is selected.
                if (TextUtils.isEmpty(mTailRingId)) {
                    return;
                }
                //换戒时，所选尾戒已佩戴则提示
                if (isChange) {
                    // In change mode, choosing the ring that is already worn only shows a toast
                    // and sends nothing.
                    for (UserSwitchEntity entity : mUserSwitchList) {
                        if (entity.getType() == 1001 && entity.getSwitchStatus() == 1 && entity.getItemId().equals(mTailRingId)) {
                            XToast.showToast(getContext().getString(com.csh.chat.app.R.string.tail_ring_has));
                            return;
                        }
                    }
                }
                // In wear mode this toggles: a worn ring (status 1) sends 0 to cancel, otherwise 1
                // to wear. In change mode setSwitch sends 1 regardless.
                setSwitch(1001, mSwitchStatus == 1 ? 0 : 1, isChange);
                break;
            default:
                break;
        }
    }

    private void setSwitch(int type, int status, boolean isChange) {
        UserApi userApi = RetrofitClient.createService(UserApi.class);//调用的网络请求类
        // The request runs through ProgressSubscriber with the dialog's context, carrying the
        // type, the status chosen above and the selected ring id.
        RequestHelper.request(mContext, userApi.setSwitch(type, isChange ? 1 : status, mTailRingId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                // Only in change mode, and only when the context is an IntimacyActivity, does the
                // activity receive mEntityBagItem; otherwise success just updates the cache and
                // shows a toast.
                if (entity.isSuccess()) {
                    //换戒成功后通知页面更新尾戒
                    if (isChange&&mContext instanceof IntimacyActivity){
                        ((IntimacyActivity)mContext).updateTailRing(mEntityBagItem);
                    }
                    XToast.showToast(isChange ? getContext().getString(com.csh.chat.app.R.string.change_tail_ring_success): status == 1 ? getContext().getString(com.csh.chat.app.R.string.tail_rain_wear_success) : getContext().getString(com.csh.chat.app.R.string.tail_rain_cancel_wear_success));
                    // Every cached entry with this type gets the new status and item id. If no
                    // entry has it, nothing is added, so the saved JSON still has none.
                    for (UserSwitchEntity entity1 : mUserSwitchList) {
                        if (type == entity1.getType()) {
                            entity1.setSwitchStatus(isChange ? 1 : status);
                            entity1.setItemId(mTailRingId);
                        }
                    }
                    //将开关信息缓存到本地
                    MessageManager.getInstance().saveString(mContext, XJSONUtils.toJson(mUserSwitchList));
                    dismiss();
                } else {
                    XToast.showToast(entity.getMsg());
                }
            }
            @Override
            public void error(Throwable throwable) {

            }
        }));
    }
}
