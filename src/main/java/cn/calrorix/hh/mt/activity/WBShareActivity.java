/*
 * Builds one plain-text message from three optional extras and hands it to the Weibo app through a
 * send intent. It then closes itself whatever the outcome.
 */
package cn.calrorix.hh.mt.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import x.lib.toast.XToast;

/**
 * Shares a link ("wx_share_title", "wx_share_description", "wx_share_url") to Weibo through the
 * Weibo app; without the app there is nothing to share to.
 */
public class WBShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        StringBuilder text = new StringBuilder();
        // Skips empty or missing values and puts a single space only between kept ones. For
        // example, title "A", an empty description and url "u" give "A u".
        for (String key : new String[]{"wx_share_title", "wx_share_description", "wx_share_url"}) {
            String value = data.getStringExtra(key);
            if (!TextUtils.isEmpty(value)) {
                text.append(text.length() == 0 ? "" : " ").append(value);
            }
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Pinning the package makes startActivity throw ActivityNotFoundException when that app is
        // absent, and the catch turns that into a toast.
        share.setPackage("com.sina.weibo");
        share.putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            startActivity(share);
        } catch (ActivityNotFoundException e) {
            XToast.showToast("请先安装微博");
        }
        finish();
    }
}
