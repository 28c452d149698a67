/*
 * Shows skill orders in two tabs, placed and received, each with its own OrderAdapter whose button
 * callbacks become FamilyService calls. Every action goes through act, which shows the result and,
 * on success, reloads both lists through init so rows reflect the new order state. Both adapters
 * come from the same factory, so both tabs react the same way to the same order state.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.api.FamilyService;
import app.api.RequestHelper;
import app.api.RetrofitClient;

import cn.calrorix.hh.base.net.model.SkillOrderEntity;
import cn.calrorix.hh.mt.adapter.OrderAdapter;

import com.csh.chat.app.R;

import io.reactivex.Observable;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/**
 * Skill orders I placed and orders I received. The row's action follows the order's state: an
 * unpaid order is paid, a new order is accepted, a served order is confirmed, and "start" starts
 * an accepted order; its other button cancels an unpaid order or rejects a new one.
 */
public class OrderCenterActivity extends BaseActivity {

    private OrderAdapter mPlacedAdapter;
    private OrderAdapter mReceivedAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        mPlacedAdapter = newAdapter();
        mReceivedAdapter = newAdapter();
        TabbedLists.show(this, new String[]{"我的订单", getString(R.string.order_receiving)},
                new RecyclerView.Adapter<?>[]{mPlacedAdapter, mReceivedAdapter}, null, 0);
    }

    private OrderAdapter newAdapter() {
        return new OrderAdapter(null) {
            @Override
            public void onOrderAction(int layoutPosition, SkillOrderEntity entity) {
                FamilyService api = RetrofitClient.createService(FamilyService.class);
                // Pay status is checked first, so an order with pay status 11 is paid whatever its
                // order status. After that, order status 100 leads to receiveOrder and 210 to
                // confirmService; any other combination makes no request.
                if (entity.getPayStatus() == 11) {
                    act(api.payOrder(entity.getOrderId()));
                } else if (entity.getOrderStatus() == 100) {
                    act(api.receiveOrder(entity.getOrderId()));
                } else if (entity.getOrderStatus() == 210) {
                    act(api.confirmService(entity.getOrderId()));
                }
            }

            @Override
            public void onOrderCancel(int layoutPosition, SkillOrderEntity entity) {
                FamilyService api = RetrofitClient.createService(FamilyService.class);
                // Pay status 11 cancels the payment; every other order goes to rejectOrder.
                act(entity.getPayStatus() == 11 ? api.cancelPay(entity.getOrderId()) : api.rejectOrder(entity.getOrderId()));
            }

            @Override
            public void onOrderStart(int layoutPosition, SkillOrderEntity entity) {
                act(RetrofitClient.createService(FamilyService.class).startService(entity.getOrderId()));
            }
        };
    }

    @Override
    public void init() {
        FamilyService api = RetrofitClient.createService(FamilyService.class);
        // Both lists are requested with the same arguments, apart from the endpoint; the nulls are
        // passed as they are.
        SimpleList.load(this, api.getOrderPayList(1, null, null), mPlacedAdapter);
        SimpleList.load(this, api.getOrderReceiveList(1, null, null), mReceivedAdapter);
    }

    /**
     * Shared by every button: one request under a progress subscriber, with a toast whatever the
     * outcome.
     */
    private void act(Observable<ResultEntity> call) {
        RequestHelper.request(mContext, call)
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        if (result.isSuccess()) {
                            XToast.showToast(R.string.operation_success);
                            // Reloads both tabs, not only the one tapped, after any successful
                            // action.
                            init();
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }));
    }
}
