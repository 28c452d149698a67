/*
 * Observes one request stream, optionally shows a progress dialog, and forwards results to an
 * ApiCallback. The dialog is built in the constructors only when showDialog is set and a live
 * context exists. onStart shows it after a timer, and onComplete or onError dismisses it;
 * cancelling the dialog disposes this observer. onNext splits ResultEntity values into onSuccess
 * or onFailed by isSuccess, then passes every value to onNext and onRequestCompleted. onError
 * turns HTTP error bodies and network exceptions into toasts before handing the throwable to
 * onHttpError.
 */
package x.lib.retrofit;

import android.content.Context;
import android.content.DialogInterface;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import x.lib.R;
import x.lib.base.dialog.CustomDialog;
import x.lib.toast.XToast;
import x.lib.utils.XJSONUtils;
import x.lib.utils.XLog;

/**
 * 用于在Http请求开始时，自动显示一个ProgressDialog
 * 在Http请求结束是，关闭ProgressDialog
 * 调用者自己对请求数据进行处理
 */
public class ProgressApiSubscriber<T> extends DisposableObserver<T> {
    private ApiCallback apiCallback;
    private boolean showDialog = false;
    private CustomDialog mCustomDialog;
    private boolean cancel = true;
    /**
     * Handle of the delayed-show timer started in onStart; it is cleared in onComplete and
     * onError.
     */
    private Disposable mDisposable;
    /**
     * Held weakly so a pending request does not keep the context alive; null when the
     * callback-only constructor is used or a null context is passed.
     */
    private WeakReference<Context> mActivity;

    public ProgressApiSubscriber(Context activity, ApiCallback apiCallback) {
        if (activity != null)
            mActivity = new WeakReference<Context>(activity);
        this.apiCallback = apiCallback;
        this.showDialog = false;
        this.cancel = true;
        initProgressDialog();
    }

    public ProgressApiSubscriber(Context activity, ApiCallback apiCallback, boolean showDialog) {
        if (activity != null)
            mActivity = new WeakReference<Context>(activity);
        this.apiCallback = apiCallback;
        this.showDialog = showDialog;
        this.cancel = true;
        initProgressDialog();
    }

    public ProgressApiSubscriber(Context activity, ApiCallback apiCallback, boolean showDialog, boolean cancel) {
        if (activity != null)
            mActivity = new WeakReference<Context>(activity);
        this.apiCallback = apiCallback;
        this.showDialog = showDialog;
        this.cancel = cancel;
        initProgressDialog();
    }

    /**
     * Without a context no dialog is ever created, so this observer only forwards callbacks.
     */
    public ProgressApiSubscriber(ApiCallback apiCallback) {
        this.apiCallback = apiCallback;
        this.showDialog = false;
        this.cancel = true;
    }

    /**
     * 创建旋转菊花
     */
    private void initProgressDialog() {
        // Needs showDialog, a context reference and a still-live context; otherwise mCustomDialog
        // stays null and later show or dismiss calls do nothing.
        if (showDialog && mActivity != null) {
            Context context = mActivity.get();
            if (mCustomDialog == null && context != null) {
                mCustomDialog = new CustomDialog(context);
                //是否可取消
                mCustomDialog.setCancelable(cancel);
                //点击加载框以外的区域
                mCustomDialog.setCanceledOnTouchOutside(cancel);
                // Only a cancellable dialog gets a cancel listener, so a back press or an outside
                // touch disposes the request.
                if (cancel)//如果符合条件，则又cancel
                {
                    //设置取消接口，按下回退取消
                    mCustomDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            onCancelProgress();
                        }
                    });
                }
            }
        }
    }

    /**
     * 显示旋转dialog
     */
    private void showProgressDialog() {
        if (showDialog && mActivity != null) {
            Context context = mActivity.get();
            if (mCustomDialog != null && context != null) {
                // Any exception from show is swallowed so that a failed dialog never stops the
                // request itself.
                try {
                    if (!mCustomDialog.isShowing()) {
                        mCustomDialog.show();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 取消旋转dialog
     */
    private void dismissProgressDialog() {
        try {
            if (mCustomDialog != null && mCustomDialog.isShowing()) {
                mCustomDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 取消dialog旋转的回调
     */
    public void onCancelProgress() {
        // Disposing this observer disposes the upstream subscription, so later results are
        // dropped.
        if (!this.isDisposed()) {
            this.dispose();
        }
    }

    /**
     * 开始执行事件，显示dialog
     */
    @Override
    public void onStart() {
        // The dialog appears only after a 500 ms delay, so requests finishing sooner never flash
        // it; the tick is delivered through AndroidSchedulers.mainThread().
        if (showDialog) {
            mDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Skips showing if onComplete or onError has already disposed or
                            // cleared the timer.
                            if (mDisposable != null && !mDisposable.isDisposed()) {
                                showProgressDialog();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            XLog.e(throwable.toString());
                        }
                    });

        }
    }

    @Override
    public void onComplete() {
        // For example, a request ending at 300 ms disposes the pending 500 ms timer here, so the
        // tick never calls showProgressDialog.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
        // apiCallback.onComplete runs before the dialog is dismissed.
        if (apiCallback != null)
            apiCallback.onComplete();
        dismissProgressDialog();
    }

    /**
     * 错误回调
     * 可以根据不同错误进行不同的错误提示
     */
    @Override
    public void onError(Throwable e) {
        // onRequestCompleted runs first, before the timer is stopped or any toast is shown.
        if (apiCallback != null)
            apiCallback.onRequestCompleted();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
        ResultEntity resultEntity = null;
        // The HTTP error body is parsed as ResultEntity<String> so the server's msg can be
        // toasted; a missing body or a parse failure falls back to the server_error string.
        if (e instanceof HttpException) {
            ResponseBody errorBody = ((HttpException) e).response().errorBody();
            if (errorBody != null) {
                try {
                    // string() reads the whole body and consumes it, so it can be read only once.
                    String errorInfo = errorBody.string();
                    XLog.e("errorInfo: " + errorInfo);
                    Type type = new TypeToken<ResultEntity<String>>(){}.getType();
                    resultEntity = XJSONUtils.fromJson(errorInfo, type);
                    XLog.e("resultEntity: " + XJSONUtils.toJson(resultEntity));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            if (resultEntity != null) {
                XToast.showToast(resultEntity.getMsg());
            } else {
                XToast.showToast(R.string.server_error);
            }
        } else if (e instanceof SocketTimeoutException) {
            XToast.showToast(R.string.net_error);
        } else if (e instanceof ConnectException) {
            XToast.showToast(R.string.net_error);
        } else if (e instanceof UnknownHostException || e instanceof UnknownServiceException) {
            XToast.showToast(R.string.net_error);
        }
        XLog.e("RETROFIT", "error----------->" + e.toString());
        e.printStackTrace();

        //需要关闭dialog
        dismissProgressDialog();
        // onHttpError comes last, after the dialog has been dismissed.
        if (apiCallback != null)
            apiCallback.onHttpError(e);
    }

    /**
     * CALLBACK请求成功回调
     */
    @Override
    public void onNext(T t) {
        if (apiCallback != null) {
            // Values that are not ResultEntity skip the success or failure split and reach only
            // onNext.
            if (t instanceof ResultEntity) {
                ResultEntity resultEntity = (ResultEntity) t;
                if (resultEntity.isSuccess()) {
                    apiCallback.onSuccess(resultEntity);
                } else {
                    apiCallback.onFailed(resultEntity);
                }
            }
            apiCallback.onNext(t);
            // Called once per emitted value, so a stream emitting three items calls it three
            // times.
            apiCallback.onRequestCompleted();
        }
    }

}
