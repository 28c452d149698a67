/*
 * Serves as a single shared source of MWebView instances, created lazily through a nested holder
 * class. getWebView builds a fresh MWebView on the caller's context for each call. The private
 * helper builds a JavaScript-enabled view wrapped around the application context.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.content.MutableContextWrapper;

import cn.calrorix.hh.base.BaseApp;

import java.util.Stack;

/**
 * 预加载WebView
 */
public class PreloadWebView {
    /**
     * The JVM initializes the holder class only on its first use, so INSTANCE is created lazily on
     * the first getInstance call without explicit locking.
     */
    public static class Holder {
        public static PreloadWebView getInstance() {
            return INSTANCE;
        }

        private static final PreloadWebView INSTANCE = new PreloadWebView();

        private Holder() {}
    }

    public static PreloadWebView getInstance() {
        return Holder.getInstance();
    }

    private static final int CACHED_WEBVIEW_MAX_NUM = 2;
    private static final Stack<MWebView> mCachedWebViewStack = new Stack<>();

    private PreloadWebView() {}

    public void preload(){
    }

    public MWebView getWebView(Context context) {
        return new MWebView(context);
    }

    private MWebView createWebView() {
        // Wrapping the application context in a MutableContextWrapper lets the view's base context
        // be swapped later through setBaseContext.
        MWebView webView = new MWebView(new MutableContextWrapper(BaseApp.getInstance()));
        webView.getSettings().setJavaScriptEnabled(true);
        return webView;
    }
}
