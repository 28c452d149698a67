/*
 * Wraps the views of a toolbar layout included in an activity. The constructor finds the container
 * by its include id, looks up the title, edit, image and back views inside it, and makes the back
 * view finish the activity. It must therefore run after the activity's content view is set. The
 * setters change the title or edit text and return this, so calls can be chained.
 */
package x.lib.view.toolbar;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import x.lib.R;

/**
 * The title bar of a screen (layout x_toolbar, included under includeId): a back button that
 * closes the activity, a title, and an optional text action (mTvEdit) and image action (mIvImage).
 */
public class XToolBar {
    private final View view;
    public TextView mTvTitle;
    public TextView mTvEdit;
    public ImageView mIvImage;
    public ImageView space;

    public XToolBar(Activity activity, int includeId) {
        view = activity.findViewById(includeId);
        mTvTitle = view.findViewById(R.id.x_toolbar_title);
        mTvEdit = view.findViewById(R.id.x_toolbar_edit);
        mIvImage = view.findViewById(R.id.x_toolbar_image);
        space = view.findViewById(R.id.x_toolbar_back);
        space.setOnClickListener(v -> activity.finish());
    }

    public XToolBar setTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public XToolBar setTitle(int titleRes) {
        mTvTitle.setText(titleRes);
        return this;
    }

    public XToolBar setEditText(String text) {
        mTvEdit.setText(text);
        // Setting text is what makes the edit action visible; nothing in this class hides it
        // again.
        mTvEdit.setVisibility(View.VISIBLE);
        return this;
    }

    public void setBackgroundResource(int res) {
        view.setBackgroundResource(res);
    }

    public View getView() {
        return view;
    }

    public XToolBar setTitle(String title, int color) {
        mTvTitle.setText(title);
        mTvTitle.setTextColor(color);
        return this;
    }

    public XToolBar setEditText(String text, int color) {
        // Goes through the one-argument overload, so the edit view also becomes visible before its
        // colour is set.
        setEditText(text);
        mTvEdit.setTextColor(color);
        return this;
    }
}
