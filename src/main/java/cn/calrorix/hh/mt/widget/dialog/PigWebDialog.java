/*
 * A dialog fragment that hosts a web view taken from PreloadWebView. createView attaches it to the
 * frame, registers the bridge under the name android, and loads the URL from the arguments. The
 * bridge's calls do not arrive on the main thread, so each one hands its work to the UI thread
 * before posting an event or closing the dialog. onDestroyView destroys the web view.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.EventBus;

import cn.calrorix.hh.base.net.model.SecurityEntity;
import cn.calrorix.hh.mt.widget.MWebView;
import cn.calrorix.hh.mt.widget.PreloadWebView;

import com.csh.chat.app.R;

import x.lib.eventbus.XEvent;
import x.lib.task.BackgroundTasks;
import x.lib.utils.XJSONUtils;

/**
 * A web page in a dialog (layout dialog_pig_web). Without a URL it shows the human check that
 * sending an SMS code may ask for (assets web/security.html). Pages talk back through the
 * "android" object: checkSecurity(json) posts CHECK_SECURITY with the check's result, close()
 * closes the dialog.
 */
public class PigWebDialog extends BaseDialogFragment {
    /**
     * Also used when the url argument is an empty string, not only when it is missing.
     */
    static final String SECURITY_PAGE = "file:///android_asset/web/security.html";

    protected MWebView mWebView;

    /**
     * The URL goes into the arguments bundle so it survives the fragment being recreated.
     */
    public static PigWebDialog getInstance(String url) {
        PigWebDialog dialog = new PigWebDialog();
        Bundle args = new Bundle();
        args.putString("url", url);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pig_web;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        mWebView = PreloadWebView.getInstance().getWebView(mContext);
        // Setting a plain WebViewClient keeps link navigation inside this web view instead of
        // handing it to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.addJavascriptInterface(new Bridge(), "android");
        FrameLayout frame = mView.findViewById(R.id.pig_web_frame);
        frame.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mView.findViewById(R.id.pig_web_close).setOnClickListener(v -> dismissAllowingStateLoss());
        initViews();
    }

    @Override
    public void initViews() {
        String url = getArguments() == null ? null : getArguments().getString("url");
        // Reads the arguments again here, so a null bundle and a missing url both fall back to the
        // local page.
        mWebView.loadUrl(TextUtils.isEmpty(url) ? SECURITY_PAGE : url);
    }

    @Override
    public boolean isTransparent() {
        return false;
    }

    @Override
    public boolean isWeb() {
        return true;
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // Destroyed before the parent's teardown, while the reference is still set. mWebView
            // stays null if createView never ran.
            mWebView.destroy();
        }
        super.onDestroyView();
    }

    private class Bridge {
        @JavascriptInterface
        public void checkSecurity(String json) {
            // Parsed on the calling thread; only the EventBus post moves to the UI thread.
            SecurityEntity result = XJSONUtils.fromJson(json, SecurityEntity.class);
            BackgroundTasks.getInstance().runOnUiThread(() ->
                    EventBus.getDefault().post(new XEvent("CHECK_SECURITY", result)));
        }

        @JavascriptInterface
        public void close() {
            // Dismisses with state loss allowed, because the page may call close after the host
            // has saved its state.
            BackgroundTasks.getInstance().runOnUiThread(() -> dismissAllowingStateLoss());
        }
    }
}
