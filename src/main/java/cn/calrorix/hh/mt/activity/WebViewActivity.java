/*
 * Loads a page into a WebView obtained from PreloadWebView, adds it to the layout's container, and
 * removes and destroys it when the screen is destroyed. The web chrome client drives a progress
 * bar and, when no title extra was given, sets the toolbar title. Back steps through the page's
 * history before closing the screen.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.calrorix.hh.mt.widget.PreloadWebView;

import com.csh.chat.app.R;

import x.lib.view.toolbar.XToolBar;

/**
 * Shows the page of the "url" extra under the "title" extra (a string, or a string resource id as
 * some callers pass it); without a title the page's own title is shown. Back goes back in the
 * page's history first.
 */
public class WebViewActivity extends BaseActivity {

    private WebView mWebView;
    private XToolBar mToolBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initViews();
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.web_toolbar);
        // The extra is read as a plain Object so that an int resource id and a string can be told
        // apart.
        Object title = getIntent().getExtras() == null ? null : getIntent().getExtras().get("title");
        if (title instanceof Integer) {
            mToolBar.setTitle((Integer) title);
        } else if (title != null) {
            mToolBar.setTitle(title.toString());
        }
        ProgressBar progress = findViewById(R.id.web_progress);
        mWebView = PreloadWebView.getInstance().getWebView(this);
        ((FrameLayout) findViewById(R.id.web_container)).addView(mWebView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // title is the extra captured above, so a given title is never replaced by the
                // page's own; an empty page title is ignored.
                if (title == null && !TextUtils.isEmpty(pageTitle)) {
                    mToolBar.setTitle(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without a url nothing is loaded and the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            ((FrameLayout) findViewById(R.id.web_container)).removeView(mWebView);
            // The view is detached from the container before it is destroyed. The field is then
            // nulled so that onBackPressed skips it afterwards.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
