/*
 * Daily sign-in dialog that loads its state from the server when built and lets the user sign in.
 * Construction binds views, sets up a four-column grid adapter, then requests the sign-in config.
 * On success, setSignData marks the already-signed days and stores their count in mDataIndex, and
 * addSignRecord is sent with that same index. Tapping the sign-in view calls sign(), which on
 * success disables the view, marks the cell at mDataIndex, shows the count plus one and posts a
 * SIGN_SUCCESS event. Failed results show the server message as a toast, and the error callbacks
 * do nothing.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.SignDayEntity;
import cn.calrorix.hh.base.net.model.SignInEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.SignInAdapter;

import java.util.List;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.SignApi;

import x.lib.R;
import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomGridLayoutManager;

import org.greenrobot.eventbus.EventBus;

public class SignInDialog extends Dialog {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(com.csh.chat.app.R.id.tv_sing_day)
    TextView mTvSignDay;
    @BindView(com.csh.chat.app.R.id.tv_sign_in)
    TextView mTvSignIn;
    /**
     * Zero-based position of the next cell to mark, equal to the number of days already signed; it
     * is set only by setSignData.
     */
    private int mDataIndex;//签到天数
    private SignInAdapter mSignInAdapter;
    private Context mContext;

    public SignInDialog(Context context) {
        super(context, R.style.alert_dialog);
        setContentView(com.csh.chat.app.R.layout.dialog_sign_in);
        ButterKnife.bind(this);
        mContext = context;
        initView();
        // initView must come before initData because the response handler writes into
        // mSignInAdapter.
        initData();
    }

    private void initView() {
        mSignInAdapter = new SignInAdapter();
        mRecyclerView.setLayoutManager(new CustomGridLayoutManager(getContext(), 4));
        mRecyclerView.setAdapter(mSignInAdapter);
    }

    private void initData() {
        getSignConfig();
    }

    /**
     * 获取签到 配置
     */
    private void getSignConfig() {
        RequestHelper.request(mContext,
                RetrofitClient.createService(SignApi.class).getSignInInfo())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<SignInEntity>>() {
                    @Override
                    public void onNext(ResultEntity<SignInEntity> result) {
                        if (result.isSuccess()) {
                            setSignData(result.getData());
                            // Runs only after a successful config load and reuses the server's
                            // index; setSignData is called first, so the grid is filled before the
                            // record request starts.
                            addSignRecord(result.getData().getIndex());
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }, false));
    }

    private void addSignRecord(int index) {
        RequestHelper.request(mContext,
                RetrofitClient.createService(SignApi.class).addSignRecord(index))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        // A successful record is silent; only a failure shows its message.
                        if (!entity.isSuccess()) {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }, false));
    }

    /**
     * 调用签到接口
     */
    private void sign() {
        RequestHelper.request(mContext,
                RetrofitClient.createService(SignApi.class).signIn())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        if (result.isSuccess()) {
                            // Disabled and dimmed so the same dialog cannot sign in twice.
                            mTvSignIn.setEnabled(false);
                            mTvSignIn.setAlpha(0.5f);
                            mTvSignIn.setText(ResourceUtils.getString(com.csh.chat.app.R.string.has_sign_in));
                            List<SignDayEntity> datas = mSignInAdapter.getData();
                            // Guards the marking when the list is missing or the index is past its
                            // end. For example, with seven cells and index 7 no cell changes, but
                            // the toast, the text and the event still follow.
                            if (datas != null && mDataIndex < datas.size()) {
                                datas.get(mDataIndex).setSelect(true);
                                mSignInAdapter.notifyItemChanged(mDataIndex);
                            }
                            XToast.showToast(ResourceUtils.getString(com.csh.chat.app.R.string.sign_success));
                            // Shows the index plus one because this sign-in adds a day; an index
                            // of 2 before signing displays 3.
                            mTvSignDay.setText(ResourceUtils.formatString(com.csh.chat.app.R.string.sign_day_continuous_format, String.valueOf(mDataIndex + 1)));
                            // Other subscribers of the default EventBus can react to a completed
                            // sign-in through this event.
                            EventBus.getDefault().post(new XEvent("SIGN_SUCCESS", null));
                        } else {
                            XToast.showToast(result.getMsg());

                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }, false));
    }


    @OnClick({com.csh.chat.app.R.id.iv_dismiss, com.csh.chat.app.R.id.tv_sign_in})
    public void onViewClickListener(View view) {
        switch (view.getId()) {
            case com.csh.chat.app.R.id.tv_sign_in:
                sign();
                break;
            case com.csh.chat.app.R.id.iv_dismiss:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setSignData(SignInEntity signInEntity) {
        mDataIndex = signInEntity.getIndex();
        // Example: an index of 3 shows 3 days, marks cells 0, 1 and 2, and leaves mDataIndex at 3,
        // so sign() later marks cell 3.
        mTvSignDay.setText(ResourceUtils.formatString(com.csh.chat.app.R.string.sign_day_continuous_format, String.valueOf(signInEntity.getIndex())));
        List<SignDayEntity> signDayEntities = signInEntity.getConfigList();
        // An index of 0 marks nothing, and the i < size check stops at the end of the list when
        // the index exceeds its length.
        if (signDayEntities != null && signInEntity.getIndex() != 0) {
            for (int i = 0; i < signInEntity.getIndex(); i++) {
                if (i < signDayEntities.size())
                    signDayEntities.get(i).setSelect(true);
            }
        }
        // The adapter takes this same list, which sign() later reads back through getData() to
        // mark the next cell.
        mSignInAdapter.setNewInstance(signInEntity.getConfigList());
        mTvSignIn.setEnabled(true);
    }
}
