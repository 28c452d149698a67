package cn.calrorix.hh.mt.widget.include;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.csh.chat.app.R;

import x.lib.base.include.XBaseInclude;

/**
 * The empty view of a list (layout empty_live): an image and a text, both optional.
 */
public class IncludeEmpty extends XBaseInclude {
    private ImageView mImage;
    private TextView mText;

    public IncludeEmpty(Context context, int layoutRes) {
        super(context, layoutRes);
        initViews();
    }

    public IncludeEmpty(View parent, int includeId) {
        super(parent, includeId);
        initViews();
    }

    @Override
    public void initViews() {
        mImage = view.findViewById(R.id.empty_live_image);
        mText = view.findViewById(R.id.empty_live_text);
    }

    public IncludeEmpty setEmptyText(String text) {
        mText.setText(text);
        return this;
    }

    /**
     * A text with spans, clickable ones included.
     */
    public IncludeEmpty setEmptyTextBuilder(SpannableStringBuilder text) {
        mText.setText(text);
        mText.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public TextView getEmptyText() {
        return mText;
    }

    public IncludeEmpty setEmptyImage(int drawableRes) {
        mImage.setImageResource(drawableRes);
        return this;
    }

    @Override
    public void onClick(View v) {
    }
}
