/*
 * start opens this screen for a result from a fragment, with the post as "feedInfo", and onCreate
 * reads the post back and closes at once if it is absent. initViews fills in the author, the text,
 * a three-column picture grid and the like label. A like click posts to thumbsUp and writes the
 * returned state into mFeed, and the finish override returns mFeed so the list can replace its
 * copy.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ActivityApiService;
import app.api.RequestHelper;
import app.api.RetrofitClient;

import cn.calrorix.hh.base.net.model.FeedAlbumEntity;
import cn.calrorix.hh.base.net.model.ThumbsUpEntity;
import cn.calrorix.hh.mt.adapter.LinePhotoAdapter;

import com.csh.chat.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/**
 * One post of the feed: author, text, pictures and likes. Leaving hands the (possibly re-liked)
 * post back to the list as "feedInfo" at "position".
 */
public class FeedDetailActivity extends BaseActivity {

    /**
     * The calling fragment receives this request code in onActivityResult together with this
     * screen's result.
     */
    public static final int REQUEST_CODE = 301;

    private FeedAlbumEntity mFeed;
    private TextView mZan;

    public static void start(Fragment fragment, int position, int from, FeedAlbumEntity entity) {
        Intent intent = new Intent(fragment.getContext(), FeedDetailActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("from", from);
        intent.putExtra("feedInfo", entity);
        // Started through the fragment, so the result goes to that fragment's onActivityResult and
        // not only to its activity.
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_detail);
        mFeed = (FeedAlbumEntity) getIntent().getSerializableExtra("feedInfo");
        if (mFeed == null) {
            // No post means no result: finish sees a null mFeed and sets nothing, so the caller
            // gets RESULT_CANCELED.
            finish();
            return;
        }
        initViews();
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.feed_toolbar).setTitle(R.string.tab_feed);
        TextView user = findViewById(R.id.feed_user);
        user.setText(mFeed.getUserName());
        user.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, UserActivity.class);
            intent.putExtra("USER_ID", mFeed.getUserId());
            startActivity(intent);
        });
        ((TextView) findViewById(R.id.feed_title)).setText(mFeed.getFeedTitle());
        // Picture URLs arrive joined by commas in one string: "a.jpg,b.jpg" gives two cells, and
        // an empty or null string gives an empty grid.
        List<String> urls = TextUtils.isEmpty(mFeed.getUrl()) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(mFeed.getUrl().split(",")));
        RecyclerView images = findViewById(R.id.feed_images);
        images.setLayoutManager(new GridLayoutManager(this, 3));
        images.setAdapter(new LinePhotoAdapter(urls) {
            @Override
            public void onPhotoItemClick(int position, List<String> list) {
            }
        });
        mZan = findViewById(R.id.feed_zan);
        showZan();
        mZan.setOnClickListener(v -> thumbsUp());
    }

    private void showZan() {
        String count = mFeed.getThumbsUpNum();
        // The liked prefix shows only when hasThumbsUp is 1, and a null, empty or "0" count falls
        // back to the plain like label. So an unliked post with 0 likes shows just the label, and
        // a liked post with 5 likes shows the prefix followed by 5.
        mZan.setText((mFeed.getHasThumbsUp() == 1 ? "已赞 " : "") + (!TextUtils.isEmpty(count) && !"0".equals(count) ? count : getString(R.string.zan)));
    }

    private void thumbsUp() {
        RequestHelper.request(mContext, RetrofitClient.createService(ActivityApiService.class).thumbsUp(mFeed.getFeedId()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ThumbsUpEntity>>() {
                    @Override
                    public void onNext(ResultEntity<ThumbsUpEntity> result) {
                        if (result.isSuccess()) {
                            // Both the liked state and the count come from the server's answer,
                            // not from a local toggle, so repeated clicks follow whatever the
                            // server returns.
                            mFeed.setHasThumbsUp(result.getData().getIsUp());
                            mFeed.setThumbsUpNum(result.getData().getThumbsUpNum());
                            showZan();
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }));
    }

    @Override
    public void finish() {
        // Any exit that calls finish returns the current post. The position is echoed from the
        // starting intent and is 0 if absent.
        if (mFeed != null) {
            Intent data = new Intent();
            data.putExtra("feedInfo", mFeed);
            data.putExtra("position", getIntent().getIntExtra("position", 0));
            setResult(RESULT_OK, data);
        }
        super.finish();
    }
}
