/*
 * Filters results in an RxJava chain: successful results pass, and every failed one is dropped
 * after its message is shown as a toast. Before that, TOKEN_INVALID triggers re-login.
 * OPERATION_FAILED closes the loading dialog and, when the payload is a coin order, may post
 * events asking the user to authenticate or to verify by face.
 */
package cn.calrorix.hh.base.api;

import android.content.Context;

import com.jeremyliao.liveeventbus.LiveEventBus;

import cn.calrorix.hh.base.BaseActivity;
import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.net.model.CoinOrderEntity;

import io.reactivex.functions.Predicate;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

import org.greenrobot.eventbus.EventBus;

public class TokenPredicate implements Predicate<ResultEntity> {

    public Context context;

    public TokenPredicate(Context context) {
        this.context = context;
    }

    @Override
    public boolean test(ResultEntity resultEntity) {
        if (!resultEntity.isSuccess()) {
            if (resultEntity.getCode().equals("TOKEN_INVALID")) {
                XToast.showToast(resultEntity.getMsg());
                BaseApp.getInstance().reLogin();
            }else if (resultEntity.getCode().equals("OPERATION_FAILED")) {
                // The loading dialog can only be closed when the context is a BaseActivity; other
                // contexts skip this step.
                if (context instanceof BaseActivity) {
                    ((BaseActivity)context).dismissLoadingDialog();
                }
                if (resultEntity.getData() != null && resultEntity.getData() instanceof CoinOrderEntity) {
                    CoinOrderEntity coinOrderEntity = (CoinOrderEntity) resultEntity.getData();
                    // Not authenticated with goAuth 1 posts event_go_auth, while authenticated
                    // with face verification needed posts need_face_verify, so at most one of the
                    // two fires for a given order.
                    if (!coinOrderEntity.getAuth() && coinOrderEntity.getGoAuth() == 1) {
                        EventBus.getDefault().post(new XEvent("event_go_auth", null));
                    }
                    if (coinOrderEntity.getAuth() && coinOrderEntity.getNeedFaceVerify()) {
                        LiveEventBus.get("need_face_verify", Boolean.class).post(true);
                    }
                }
            }
            XToast.showToast(resultEntity.getMsg());
            return false;
        }

        return true;
    }
}
