package cn.calrorix.hh.mt.widget.include;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.csh.chat.app.R;

import x.lib.base.include.XBaseInclude;

/**
 * One row of a settings list (layout include_set_txt): a title on the left, the current value and an
 * arrow on the right, and a divider below.
 */
public class IncludeSetTxt extends XBaseInclude {
    private TextView mTitle;
    public TextView mTvContent;
    private View mTurn;
    private View mLine;

    public IncludeSetTxt(Activity activity, int includeId) {
        super(activity, includeId);
        initViews();
    }

    @Override
    public void initViews() {
        mTitle = view.findViewById(R.id.set_txt_title);
        mTvContent = view.findViewById(R.id.set_txt_content);
        mTurn = view.findViewById(R.id.set_txt_turn);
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

    /**
     * Hides the arrow of a row that cannot be opened.
     */
    public void hideTurn() {
        mTurn.setVisibility(View.GONE);
    }

    public void setContent(String content) {
        mTvContent.setSingleLine(false);
        mTvContent.setText(content);
    }

    public void setContent(String content, int colorRes) {
        setContent(content);
        mTvContent.setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
    }

    /**
     * A long value (a room's rules, say) on one line, cut with an ellipsis.
     */
    public void setContentSingle(String content, int colorRes) {
        mTvContent.setSingleLine(true);
        mTvContent.setEllipsize(TextUtils.TruncateAt.END);
        mTvContent.setText(content);
        mTvContent.setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
    }

    @Override
    public void onClick(View v) {
    }
}
