/*
 * request is the single entry point for API calls, and the one-argument overload uses the
 * application for TokenFunction. The returned Observable is the caller's own chain with
 * scheduling, token checking and, where possible, lifecycle binding added.
 */
package app.api;

import android.content.Context;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.api.TokenFunction;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import x.lib.retrofit.ResultEntity;

/**
 * The one compose step for API calls: runs the request on the io scheduler, delivers on the main
 * thread, lets TokenFunction see every ResultEntity (an invalid token signs the user out) and, when
 * the context is an RxAppCompatActivity, ends the request with the activity.
 */
public class RequestHelper {

    public static <T> Observable<T> request(Context context, Observable<T> observable) {
        // A null context falls back to BaseApp's instance, so TokenFunction always gets a Context.
        final TokenFunction tokenFunction = new TokenFunction(context != null ? context : BaseApp.getInstance());
        Observable<T> result = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(t -> {
                    if (t instanceof ResultEntity) {
                        tokenFunction.apply((ResultEntity) t);
                    }
                    return t;
                });
        // Other contexts, the application included, get no lifecycle binding, so their requests
        // run until they complete or are disposed.
        if (context instanceof RxAppCompatActivity) {
            result = result.compose(((RxAppCompatActivity) context).<T>bindToLifecycle());
        }
        return result;
    }

    public static <T> Observable<T> request(Observable<T> observable) {
        // null means no activity binding and the application context for TokenFunction.
        return request(null, observable);
    }
}
