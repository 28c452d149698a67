/*
 * Observes a request stream and forwards results to an HttpOnNextListener, with an optional
 * progress dialog and error toasts that can be switched off. The dialog is created in the
 * constructor, shown at once in onStart, and dismissed in onComplete or onError; cancelling it
 * disposes this observer. onError picks a toast from the throwable's type and then passes the
 * throwable to the listener's error. onComplete reaches the listener only when it is an
 * HttpListener.
 */
package x.lib.retrofit;

import android.content.Context;
import android.content.DialogInterface;

import com.google.gson.reflect.TypeToken;

import io.reactivex.observers.DisposableObserver;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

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
public class ProgressSubscriber<T> extends DisposableObserver<T> {
    private WeakReference<Context> mActivity;
    private HttpOnNextListener<T> mSubscriberOnNextListener;
    private boolean showDialog = false;
    private CustomDialog mCustomDialog;
    private boolean cancel = true;
    /**
     * Gates both private showToast helpers; it is set through the chainable showToast(boolean).
     */
    private boolean showToast = true;

    /**
     * The two-argument form turns the dialog on by default.
     */
    public ProgressSubscriber(Context activity, HttpOnNextListener subscriberOnNextListener) {
        mActivity = new WeakReference<Context>(activity);
        mSubscriberOnNextListener = subscriberOnNextListener;
        this.showDialog = true;
        this.cancel = true;
        initProgressDialog();
    }

    public ProgressSubscriber(Context activity, HttpOnNextListener subscriberOnNextListener, boolean showDialog) {
        mActivity = new WeakReference<Context>(activity);
        mSubscriberOnNextListener = subscriberOnNextListener;
        this.showDialog = showDialog;
        this.cancel = true;
        initProgressDialog();
    }

    public ProgressSubscriber(Context activity, HttpOnNextListener subscriberOnNextListener, boolean showDialog, boolean cancel) {
        mActivity = new WeakReference<Context>(activity);
        mSubscriberOnNextListener = subscriberOnNextListener;
        this.showDialog = showDialog;
        this.cancel = cancel;
        initProgressDialog();
    }

    /**
     * No context is kept, so initProgressDialog is skipped and no dialog exists.
     */
    public ProgressSubscriber(HttpOnNextListener subscriberOnNextListener) {
        mSubscriberOnNextListener = subscriberOnNextListener;
        this.showDialog = false;
        this.cancel = true;
    }

    /**
     * 创建旋转菊花
     */
    private void initProgressDialog() {
        // Needs showDialog, a context reference and a live context; otherwise mCustomDialog stays
        // null and show and dismiss do nothing.
        if (showDialog && mActivity != null) {
            Context context = mActivity.get();
            if (mCustomDialog == null && context != null) {
                mCustomDialog = new CustomDialog(context);
                //是否可取消
                mCustomDialog.setCancelable(cancel);
                //点击加载框以外的区域
                mCustomDialog.setCanceledOnTouchOutside(cancel);
                // Only a cancellable dialog gets the listener that disposes the request on back
                // press or outside touch.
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
                // Any exception from show is swallowed so the request goes on without a dialog.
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
        if (!this.isDisposed()) {
            this.dispose();
        }
    }

    /**
     * 开始执行事件，显示dialog
     */
    @Override
    public void onStart() {
        if (showDialog) {
            // No delay timer is used, so the dialog is shown as soon as the subscription starts.
            showProgressDialog();
        }
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
        // Only listeners that implement HttpListener receive onComplete; a plain
        // HttpOnNextListener sees just onNext and error.
        if (mSubscriberOnNextListener instanceof HttpListener) {
            ((HttpListener) mSubscriberOnNextListener).onComplete();
        }
    }

    /**
     * 错误回调
     * 可以根据不同错误进行不同的错误提示
     */
    @Override
    public void onError(Throwable e) {
        ResultEntity resultEntity = null;
        // The error body is parsed as ResultEntity<String> to toast the server's msg; with no body
        // or a failed parse, server_error is shown instead.
        if (e instanceof HttpException) {
            ResponseBody errorBody = ((HttpException) e).response().errorBody();
            if (errorBody != null) {
                try {
                    // string() consumes the body, so it is read only once here.
                    String errorInfo = errorBody.string();
                    XLog.e("errorInfo: " + errorInfo);
                    Type type = new TypeToken<ResultEntity<String>>() {
                    }.getType();
                    resultEntity = XJSONUtils.fromJson(errorInfo, type);
                    XLog.e("resultEntity: " + XJSONUtils.toJson(resultEntity));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            if (resultEntity != null) {
                showToast(resultEntity.getMsg());
            } else {
                showToast(R.string.server_error);
            }
        } else if (e instanceof SocketTimeoutException) {
            showToast(R.string.net_error);
        } else if (e instanceof ConnectException) {
            showToast(R.string.net_error);
        } else if (e instanceof UnknownHostException || e instanceof UnknownServiceException) {
            showToast(R.string.net_error);
        }
        XLog.e("RETROFIT", "error----------->" + e.toString());
        e.printStackTrace();

        //需要关闭dialog
        dismissProgressDialog();
        // error is called after the dialog is dismissed.
        if (mSubscriberOnNextListener != null)
            mSubscriberOnNextListener.error(e);
    }

    /**
     * CALLBACK请求成功回调
     */
    @Override
    public void onNext(T t) {
        if (mSubscriberOnNextListener != null)
            mSubscriberOnNextListener.onNext(t);
    }

    /**
     * Returns this so it can be chained before subscribing, e.g. new ProgressSubscriber(ctx,
     * listener).showToast(false).
     */
    public ProgressSubscriber<T> showToast(boolean showToast) {
        this.showToast = showToast;
        return this;
    }

    /**
     * Both overloads return early when toasts are off, so errors are then only logged and passed
     * to the listener.
     */
    private void showToast(String text) {
        if (!showToast) {
            return;
        }
        XToast.showToast(text);
    }

    private void showToast(int resId) {
        if (!showToast) {
            return;
        }
        XToast.showToast(resId);
    }

}
