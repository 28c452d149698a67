/*
 * pay and recharge ignore the order details and use only the channel code to choose a toast: the
 * WeChat or Alipay app is missing, or the payment is not complete. No request or payment SDK call
 * is made anywhere here. Alipay authorisation shows a toast and posts an empty result event.
 */
package cn.calrorix.hh.mt.helper;

import android.app.Activity;
import android.content.pm.PackageManager;

import cn.calrorix.hh.mt.activity.BaseActivity;

import com.csh.chat.app.R;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.toast.XToast;

/**
 * Payments and Alipay authorisation. Paying needs the WeChat or Alipay app and the order's signed
 * pay parameters from the payment service; without them nothing is charged and every payment is
 * answered as unpaid.
 */
public class PayHelper {

    /**
     * These are the channel codes that answerUnpaid compares with payChannel and with recharge's
     * payMethod.
     */
    public static final int CHANNEL_WECHAT = 1;
    public static final int CHANNEL_ALIPAY = 2;
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private final Activity mActivity;

    public PayHelper(Activity activity) {
        mActivity = activity;
    }

    public void pay(int payType, int payChannel, String orderId, String productName, String fee) {
        answerUnpaid(payChannel);
    }

    public void recharge(String orderId, String currId, int payMethod) {
        answerUnpaid(payMethod);
    }

    /**
     * Runs after WeChat reported a finished payment: no paid order can be confirmed, so the
     * payment stays unpaid.
     */
    public void checkPayResult() {
        // The host's loading dialog is closed before the toast, but only when the host is a
        // BaseActivity.
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).dismissLoadingDialog();
        }
        XToast.showToast("支付未完成");
    }

    /**
     * Alipay answers the authorisation as not given: the "ALIPAY_AUTH_RESULT" event carries no
     * result, which ends the caller's flow.
     */
    public void startAlipayAuth(String infoStr) {
        XToast.showToast(isInstalled(ALIPAY_PACKAGE) ? "支付宝授权未完成" : "请先安装支付宝");
        // The event's data is always null, whether or not Alipay is installed.
        EventBus.getDefault().post(new XEvent("ALIPAY_AUTH_RESULT", null));
    }

    private void answerUnpaid(int channel) {
        // For example, channel 1 without WeChat shows the install-WeChat string, and channel 2
        // without Alipay shows "请先安装支付宝". Any other channel value, or an installed app, shows
        // "支付未完成".
        if (channel == CHANNEL_WECHAT && !WeixinHelper.isWeixinInstalled(mActivity)) {
            XToast.showToast(R.string.installed_wechat_yet);
        } else if (channel == CHANNEL_ALIPAY && !isInstalled(ALIPAY_PACKAGE)) {
            XToast.showToast("请先安装支付宝");
        } else {
            XToast.showToast("支付未完成");
        }
    }

    private boolean isInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed. Flags
            // 0 asks for nothing beyond whether it exists.
            mActivity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
