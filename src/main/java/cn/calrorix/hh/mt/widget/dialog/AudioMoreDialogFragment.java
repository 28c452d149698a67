/*
 * Builds a transparent dialog fragment with four room actions. A tap on any button first closes
 * the dialog. Then, if setOnMoreListener supplied a listener, the tap goes to the callback that
 * matches the view id.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.csh.chat.app.R;

/**
 * The room's "more" menu (layout dialog_audio_more, bound by AudioMoreDialogFragment_ViewBinding):
 * quit, report, share and minimise go to the room screen's listener; a tap outside the panel
 * closes it.
 */
public class AudioMoreDialogFragment extends BaseDialogFragment {

    /**
     * Each callback runs at most once per tap, and only after the dialog has been asked to close.
     */
    public interface OnMoreListener {
        void onQuit();

        void onPrompt();

        void onShare();

        void onZoom();
    }

    LinearLayout mOptionLayout;
    TextView mQuitText;
    LinearLayout mLlMoreBottom;
    RecyclerView mRecyclerView;

    private OnMoreListener mListener;

    /**
     * Should be set before the user can tap. With no listener, a tap only closes the dialog.
     */
    public void setOnMoreListener(OnMoreListener listener) {
        mListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_audio_more;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        initViews();
    }

    @Override
    public void initViews() {
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    /**
     * Dismisses first, allowing state loss, so a tap after the host has saved its state does not
     * throw. Ids other than the four entries just close the dialog.
     */
    void onViewClicked(View view) {
        dismissAllowingStateLoss();
        if (mListener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.more_quit) {
            mListener.onQuit();
        } else if (id == R.id.more_prompt) {
            mListener.onPrompt();
        } else if (id == R.id.more_share) {
            mListener.onShare();
        } else if (id == R.id.more_zoom) {
            mListener.onZoom();
        }
    }
}
