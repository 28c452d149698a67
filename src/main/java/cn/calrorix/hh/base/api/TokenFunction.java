/*
 * Passes each result through unchanged as an RxJava mapping step; only a failed result with code
 * TOKEN_INVALID has side effects: its message is shown as a toast and the app starts its re-login.
 */
package cn.calrorix.hh.base.api;

import android.content.Context;

import cn.calrorix.hh.base.BaseApp;

import io.reactivex.functions.Function;

import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

public class TokenFunction implements Function<ResultEntity, ResultEntity> {

    public Context context;

    public TokenFunction(Context context) {
        this.context = context;
    }

    @Override
    public ResultEntity apply(ResultEntity resultEntity) {
        if (!resultEntity.isSuccess() && resultEntity.getCode().equals("TOKEN_INVALID")) {
            XToast.showToast(resultEntity.getMsg());
            BaseApp.getInstance().reLogin();
        }

        return resultEntity;
    }
}
