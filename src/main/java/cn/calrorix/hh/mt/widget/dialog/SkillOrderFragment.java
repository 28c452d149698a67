/*
 * Fragment that lets the user order a skill. newInstance stores the user id and the skill both in
 * fields and in the arguments, and onCreateView reads them back from the arguments. The view shows
 * the price per unit and a quantity that setQuantity keeps at 1 or more while updating the total.
 * Submitting runs two requests in order: addOrder creates the order, and only on success does pay
 * charge it by the returned order id. After payment the panel is closed through the host
 * UserActivity.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.api.FamilyService;
import app.api.RequestHelper;
import app.api.RetrofitClient;
import cn.calrorix.hh.base.net.model.AddOrderEntity;
import cn.calrorix.hh.base.net.model.SkillAuthEntity;
import cn.calrorix.hh.base.net.model.SkillUnit;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.mt.activity.UserActivity;

import com.csh.chat.app.R;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/**
 * Orders a user's skill (layout fragment_skill_order), shown in the profile screen's panel: the
 * skill, a quantity, a remark; submitting places the order and pays it from the wallet.
 */
public class SkillOrderFragment extends Fragment {
    private String mUserId;
    private SkillAuthEntity mSkill;
    /**
     * Starts at 1 and never drops below 1, because setQuantity clamps every change.
     */
    private int mQuantity = 1;
    private TextView mCount;
    private TextView mTotal;

    public static SkillOrderFragment newInstance(String userId, SkillAuthEntity skill) {
        SkillOrderFragment fragment = new SkillOrderFragment();
        // The fields are set directly as well; the copy in the arguments is what a fragment
        // recreated by the system reads back.
        fragment.mUserId = userId;
        fragment.mSkill = skill;
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putSerializable("skill", skill);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            mUserId = getArguments().getString("userId");
            // mSkill must be non-null from here on, because every view set up below reads it.
            mSkill = (SkillAuthEntity) getArguments().getSerializable("skill");
        }
        View view = inflater.inflate(R.layout.fragment_skill_order, container, false);
        ImageLoader.loadImage(mSkill.getSkillIcon(), (ImageView) view.findViewById(R.id.skill_order_icon),
                ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        ((TextView) view.findViewById(R.id.skill_order_name)).setText(mSkill.getSkillName());
        ((TextView) view.findViewById(R.id.skill_order_price)).setText(mSkill.getOrderPrice() + "/" + SkillUnit.toEnum(mSkill.getUnit()).getValue());
        mCount = view.findViewById(R.id.skill_order_count);
        mTotal = view.findViewById(R.id.skill_order_total);
        EditText remark = view.findViewById(R.id.skill_order_remark);
        view.findViewById(R.id.skill_order_minus).setOnClickListener(v -> setQuantity(mQuantity - 1));
        view.findViewById(R.id.skill_order_plus).setOnClickListener(v -> setQuantity(mQuantity + 1));
        view.findViewById(R.id.skill_order_close).setOnClickListener(v -> close());
        // The remark is read and trimmed at tap time, so it may be empty.
        view.findViewById(R.id.skill_order_submit).setOnClickListener(v -> order(remark.getText().toString().trim()));
        // Resets the quantity and total to 1 each time the view is created, discarding any earlier
        // count.
        setQuantity(1);
        return view;
    }

    private void setQuantity(int quantity) {
        // Clamps at 1, so minus at 1 tries 0 and stays at 1. The total is price times quantity;
        // for example, price 20 with quantity 3 gives 20 × 3.
        mQuantity = Math.max(1, quantity);
        mCount.setText(String.valueOf(mQuantity));
        mTotal.setText(String.valueOf(mSkill.getOrderPrice() * mQuantity));
    }

    private void close() {
        // Closing only works when hosted in UserActivity; anywhere else the call does nothing.
        if (getActivity() instanceof UserActivity) {
            ((UserActivity) getActivity()).dismissSkillOrderDialog();
        }
    }

    private void order(String remark) {
        FamilyService service = RetrofitClient.createService(FamilyService.class);
        // Sends the current time in milliseconds along with the user, skill, quantity and remark.
        RequestHelper.request(getContext(), service.addOrder(mUserId, mSkill.getSkillId(), mQuantity, remark, System.currentTimeMillis()))
                .subscribe(new ProgressSubscriber<>(getContext(), new HttpOnNextListener<ResultEntity<AddOrderEntity>>() {
                    @Override
                    public void onNext(ResultEntity<AddOrderEntity> result) {
                        if (result.isSuccess()) {
                            // Payment is requested only after the order exists, using the order id
                            // the server returned.
                            pay(result.getData().getOrderId());
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }));
    }

    private void pay(String orderId) {
        RequestHelper.request(getContext(), RetrofitClient.createService(FamilyService.class).payOrder(orderId))
                .subscribe(new ProgressSubscriber<>(getContext(), new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        if (result.isSuccess()) {
                            // The panel closes only after payment succeeds; on failure it stays
                            // open and shows the message.
                            XToast.showToast("下单成功");
                            close();
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }));
    }
}
