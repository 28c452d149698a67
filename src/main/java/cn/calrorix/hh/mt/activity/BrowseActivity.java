/*
 * start packs the album and its flags into an Intent, and onCreate reads the album back before
 * initViews. The pager adapter builds one PreviewFragment per album entry from its URL and the
 * isVideo flag, then the pager jumps to the requested position.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.calrorix.hh.base.net.model.FeedAlbumEntity;
import cn.calrorix.hh.mt.fragment.PreviewFragment;

import com.csh.chat.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen browsing of a user's album, starting at a given picture; a tap closes it.
 */
public class BrowseActivity extends BaseActivity {

    private List<FeedAlbumEntity> mPhotos;

    public static void start(Context context, int position, String userId, String userName,
                             List<FeedAlbumEntity> photos, boolean self, boolean isVideo) {
        Intent intent = new Intent(context, BrowseActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        // Copying into an ArrayList makes the extra a Serializable list whatever List type the
        // caller passed, and it also detaches the extra from later changes to the caller's list.
        intent.putExtra("photos", new ArrayList<>(photos));
        intent.putExtra("self", self);
        intent.putExtra("isVideo", isVideo);
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse);
        mPhotos = (List<FeedAlbumEntity>) getIntent().getSerializableExtra("photos");
        // An absent album becomes an empty list, so getCount returns 0 and the pager shows nothing
        // instead of throwing.
        if (mPhotos == null) {
            mPhotos = new ArrayList<>();
        }
        initViews();
    }

    @Override
    public void initViews() {
        boolean isVideo = getIntent().getBooleanExtra("isVideo", false);
        ViewPager pager = findViewById(R.id.browse_pager);
        // With this behavior only the visible page's fragment is resumed and its neighbours stop
        // at started. The state adapter drops off-screen fragments and keeps only their saved
        // state.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return mPhotos.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return PreviewFragment.newInstance(mPhotos.get(position).getUrl(), isVideo);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
