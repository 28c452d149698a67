/*
 * Shows one page of the profile photo wall. newInstance reads the photo at index and stores its
 * url, its review flag and isWallPhoto in the arguments. createView restores the flag, and
 * initViews loads the image with the logo as placeholder and shows the review mark when the flag
 * is set. userId and userName are accepted but not used.
 */
package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.PhotoWallEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.csh.chat.app.R;

import java.util.List;

/**
 * One page of the profile's photo wall: the photo at index of the list, with a review mark on
 * the owner's own photos that are not approved yet (status 1 is an ordinary photo). isWallPhoto
 * false marks the page built from the avatar when the wall is empty.
 */
public class BrowseWallFragment extends BaseFragment {
    private boolean mWallPhoto;

    public static BrowseWallFragment newInstance(List<PhotoWallEntity> list, int index, String userId, String userName,
                                                 boolean isWallPhoto, boolean isSelf) {
        PhotoWallEntity photo = list.get(index);
        BrowseWallFragment fragment = new BrowseWallFragment();
        Bundle args = new Bundle();
        args.putString("url", photo.getUrl());
        // Only the viewer's own photos can be marked. For example, with isSelf true and status 0
        // the mark shows; with isSelf false no mark shows, whatever the status.
        args.putBoolean("inReview", isSelf && photo.getStatus() != 1);
        args.putBoolean("isWallPhoto", isWallPhoto);
        fragment.setArguments(args);
        // The flag is set directly so that isWallPhoto() answers correctly before the view exists.
        fragment.mWallPhoto = isWallPhoto;
        return fragment;
    }

    public boolean isWallPhoto() {
        return mWallPhoto;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_browse_wall;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read again from the arguments, because the field set in newInstance is lost when the
        // system recreates the fragment.
        mWallPhoto = getArguments().getBoolean("isWallPhoto");
        initViews();
    }

    @Override
    public void initViews() {
        ImageLoader.loadImage(getArguments().getString("url"), (ImageView) mView.findViewById(R.id.iv_wall),
                ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        mView.findViewById(R.id.tv_review).setVisibility(getArguments().getBoolean("inReview") ? View.VISIBLE : View.GONE);
    }
}
