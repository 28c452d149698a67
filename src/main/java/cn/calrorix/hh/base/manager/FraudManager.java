/*
 * Sets up the SmAntiFraud SDK with the organization, app id and public key from an SmAuthInfo,
 * reports the device to the server two seconds later, and exposes the SDK's device id. getInstance
 * returns one shared object, created lazily under a class lock. initialize must run before
 * getDeviceId can return anything but an empty string.
 */
package cn.calrorix.hh.base.manager;

import android.content.Context;

import cn.calrorix.hh.base.net.model.SmAuthInfo;

import com.ishumei.smantifraud.SmAntiFraud;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.api.RetrofitClient;
import app.api.UserAuthService;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.task.BackgroundTasks;
import x.lib.utils.XLog;

public class FraudManager {
    // 是否激活成功
    public boolean activated = false;
    public static FraudManager instance;

    public static FraudManager getInstance() {
        if (instance == null) {
            synchronized (FraudManager.class) {
                if (instance == null) {
                    instance = new FraudManager();
                }
            }
        }
        return instance;
    }

    public void initialize(Context context, SmAuthInfo info) {
        XLog.i(">>> SmAntiFraud.create <<<");
        SmAntiFraud.SmOption smOption = new SmAntiFraud.SmOption();
        smOption.setOrganization(info.getOrganization());
        smOption.setAppId(info.getAppId());
        smOption.setPublicKey(info.getAndroidPublicKey());
        SmAntiFraud.create(context, smOption);
        // Set before the delayed report, so getDeviceId can query the SDK as soon as create has
        // returned.
        activated = true;
        BackgroundTasks.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                XLog.i("SmAntiFraud.activation");
                reportDevice();
            }
        }, 2000);
    }

    /**
     * The activation result is discarded in both onNext and error. The request runs on the io
     * scheduler and its result arrives on the main thread.
     */
    public final void reportDevice() {
        RetrofitClient.createService(UserAuthService.class)
                .activateAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {

                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    public String getDeviceId() {
        String did = "";
        if (activated) {
            String _r = SmAntiFraud.getDeviceId();
            // An id longer than 4096 characters is dropped, and the empty string is returned
            // instead, as it also is before initialize.
            if (_r.length() <= 4096) {
                did = _r;
            }
        }
        return did;
    }

}
