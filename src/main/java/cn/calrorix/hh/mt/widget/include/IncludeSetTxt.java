package cn.calrorix.hh.mt.widget.include;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.csh.chat.app.R;

import x.lib.base.include.XBaseInclude;

/**
 * One row of a settings list (layout include_set_txt): a title on the left, the current value on
 * the right and a divider below.
 */
public class IncludeSetTxt extends XBaseInclude {
    private TextView mTitle;
    private TextView mContent;
    private View mLine;

    public IncludeSetTxt(Activity activity, int includeId) {
        super(activity, includeId);
        initViews();
    }

    @Override
    public void initViews() {
        mTitle = view.findViewById(R.id.set_txt_title);
        mContent = view.findViewById(R.id.set_txt_content);
        mLine = view.findViewById(R.id.set_txt_line);
    }

    public IncludeSetTxt setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public IncludeSetTxt hideLine() {
        mLine.setVisibility(View.GONE);
        return this;
    }

    public void setContent(String content) {
        mContent.setSingleLine(false);
        mContent.setText(content);
    }

    public void setContent(String content, int colorRes) {
        setContent(content);
        mContent.setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
    }

    /**
     * A long value (a room's rules, say) on one line, cut with an ellipsis.
     */
    public void setContentSingle(String content, int colorRes) {
        mContent.setSingleLine(true);
        mContent.setEllipsize(TextUtils.TruncateAt.END);
        mContent.setText(content);
        mContent.setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
    }

    @Override
    public void onClick(View v) {
    }
}
