/*
 * Shows one media item full screen, either as a zoomable photo or as a video that starts playing
 * at once, chosen by the isVideo argument. createView calls init before initViews because
 * initViews relies on url and isVideo to pick which view is visible. In photo mode, tapping closes
 * the hosting activity. In video mode, onPause and onResume pause and resume playback through
 * Jzvd's static calls, each only when the player's state field holds one particular value.
 */
package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.mt.widget.JZMediaExo;
import cn.calrorix.hh.mt.widget.JzvdStdView;

import com.csh.chat.app.R;

import com.bumptech.glide.Glide;

import x.lib.utils.XLog;
import x.lib.view.image.photo.PhotoView;
import x.lib.view.image.photo.PhotoViewAttacher;

public class PreviewFragment extends BaseFragment {

    public String url;
    public boolean isVideo;
    @BindView(R.id.preview_photo)
    PhotoView mPhotoView;
    @BindView(R.id.preview_jzvd)
    JzvdStdView mJzvdStdView;

    /**
     * Both values go into the arguments so init can read them back; a missing isVideo is read as
     * false.
     */
    public static PreviewFragment newInstance(String url, boolean isVideo) {
        PreviewFragment fragment = new PreviewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("isVideo", isVideo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preview;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        init();
        initViews();
    }

    @Override
    public void init() {
        url = getArguments().getString("url");
        isVideo = getArguments().getBoolean("isVideo", false);
    }

    @Override
    public void initViews() {
        if (isVideo) {
            mJzvdStdView.setVisibility(View.VISIBLE);
            mPhotoView.setVisibility(View.GONE);
            // The poster image view is loaded from the same url before setUp and startVideo, and
            // playback begins without waiting for a tap.
            ImageLoader.loadFrame(url, mJzvdStdView.posterImageView, 1L);
            mJzvdStdView.setUp(
                    url, "", 0, JZMediaExo.class);
            mJzvdStdView.startVideo();

        } else {
            mJzvdStdView.setVisibility(View.GONE);
            mPhotoView.setVisibility(View.VISIBLE);
            Glide.with(this).load(url).into(mPhotoView);
            // Both a view-tap and a photo-tap listener are set, so a tap either on the image or
            // beside it finishes the activity.
            mPhotoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    XLog.e("onViewTap");
                    mActivity.finish();
                }
            });
            mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    XLog.e("onPhotoTap");
                    mActivity.finish();
                }
            });
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses only in video mode and only while the player's state is 5.
        if (isVideo && mJzvdStdView.state == 5) {
            Jzvd.goOnPlayOnPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause but resumes only when the state is 6.
        if (isVideo && mJzvdStdView.state == 6) {
            Jzvd.goOnPlayOnResume();
        }
    }
}
