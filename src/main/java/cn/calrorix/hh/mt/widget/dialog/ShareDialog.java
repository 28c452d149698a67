/*
 * Bottom-styled share dialog that holds the share content. ButterKnife.bind attaches its views
 * after setContentView. On a tap it dismisses and passes a channel index, along with that content,
 * to the share method of the opening BaseActivity.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.calrorix.hh.mt.activity.BaseActivity;

import com.csh.chat.app.R;

/**
 * The share sheet (layout dialog_share, bound by ShareDialog_ViewBinding): WeChat, WeChat
 * moments, Weibo, QQ or copying the link; the screen that opens it does the sharing.
 */
public class ShareDialog extends Dialog {
    View mWx;
    View mWxLine;
    View mWeibo;
    View mQq;
    FrameLayout shareFrame;

    private final String mTitle;
    private final String mContent;
    private final String mImageUrl;
    private final String mUrl;

    public ShareDialog(Context context, String title, String content, String imageUrl, String url) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);
        mTitle = title;
        mContent = content;
        mImageUrl = imageUrl;
        mUrl = url;
    }

    void onViewClicked(View view) {
        dismiss();
        int id = view.getId();
        // Maps the tapped view to a channel index: wx 0, wx_line 1, weibo 2, qq 3 and url 4, with
        // any other id giving -1. For example, a tap on dialog_share_qq yields 3.
        int position = id == R.id.dialog_share_wx ? 0 : id == R.id.dialog_share_wx_line ? 1
                : id == R.id.dialog_share_weibo ? 2 : id == R.id.dialog_share_qq ? 3 : id == R.id.dialog_share_url ? 4 : -1;
        // Nothing is shared for an unknown id or when the dialog's context is not a BaseActivity,
        // although the dialog has already been dismissed by then.
        if (position >= 0 && getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).share(position, mTitle, mContent, mImageUrl, mUrl);
        }
    }
}
