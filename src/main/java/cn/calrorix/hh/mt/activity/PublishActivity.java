/*
 * Reads the picked media from the intent, shows them in a three-column grid where tapping an item
 * removes it, then uploads each path in order, joins the URLs with commas and posts them with the
 * feed type and trimmed title. The uploads run one at a time by recursing on an index, so the URL
 * order matches the order of mPaths. On success an XEvent "PUBLISH" carrying the feed type is
 * posted on EventBus and the screen closes.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UrlApi;

import cn.calrorix.hh.base.manager.ImageUploader;
import cn.calrorix.hh.mt.adapter.LinePhotoAdapter;

import com.csh.chat.app.R;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XJSONUtils;
import x.lib.view.toolbar.XToolBar;

/**
 * Publishes a post: "FEED_TYPE" 20 photos ("PUBLISH_PATH" a list of picked photos) or 30 a video
 * (one picked photo entry), with a text. The media are uploaded first; the post goes to
 * activity/publishFeed, and "PUBLISH" (the feed type) tells the profile to reload.
 */
public class PublishActivity extends BaseActivity {

    /**
     * 30 means a video; any other value reads the extra as a photo list, and a missing extra gives
     * 20.
     */
    private int mFeedType;
    /**
     * Local paths to upload; filled once in onCreate and the only source upload reads from.
     */
    private final List<String> mPaths = new ArrayList<>();
    private EditText mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        mFeedType = getIntent().getIntExtra("FEED_TYPE", 20);
        // A video arrives as one Photo, photos as a list; a missing extra leaves mPaths empty
        // rather than failing.
        if (mFeedType == 30) {
            Photo video = getIntent().getParcelableExtra("PUBLISH_PATH");
            if (video != null) {
                mPaths.add(video.path);
            }
        } else {
            ArrayList<Photo> photos = getIntent().getParcelableArrayListExtra("PUBLISH_PATH");
            if (photos != null) {
                for (Photo photo : photos) {
                    mPaths.add(photo.path);
                }
            }
        }
        initViews();
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.publish_toolbar).setTitle(mFeedType == 30 ? R.string.title_line_video : R.string.title_line_photo);
        mTitle = findViewById(R.id.publish_title);
        RecyclerView media = findViewById(R.id.publish_media);
        media.setLayoutManager(new GridLayoutManager(this, 3));
        media.setAdapter(new LinePhotoAdapter(mPaths) {
            @Override
            public void onPhotoItemClick(int position, List<String> list) {
                // Removes the tapped item from the list the adapter passed and redraws the grid.
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        findViewById(R.id.publish_commit).setOnClickListener(v -> {
            // A post needs media or text; a text-only post reaches publish right away, because
            // upload(0) sees 0 >= 0 and sends an empty URL string.
            if (mPaths.isEmpty() && TextUtils.isEmpty(mTitle.getText().toString().trim())) {
                XToast.showToast(R.string.content_is_not_empty);
                return;
            }
            showLoadingDialog();
            upload(0, new ArrayList<>());
        });
    }

    /**
     * With three paths: upload(0) adds u0 and calls upload(1), then upload(2), then upload(3),
     * which publishes "u0,u1,u2".
     */
    private void upload(int index, List<String> urls) {
        if (index >= mPaths.size()) {
            publish(TextUtils.join(",", urls));
            return;
        }
        ImageUploader.upload(mContext, mPaths.get(index), new ImageUploader.ImageUploadListener() {
            @Override
            public void progress(double percent) {
            }

            @Override
            public void complete(String fileName, String url) {
                urls.add(url);
                upload(index + 1, urls);
            }

            @Override
            public void failed(String err) {
                dismissLoadingDialog();
                XToast.showToast(R.string.photo_upload_faild);
            }
        });
    }

    private void publish(String urls) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedType", mFeedType);
        params.put("feedTitle", mTitle.getText().toString().trim());
        params.put("url", urls);
        // The answer is taken as a raw string and parsed with XJSONUtils; if parsing yields null
        // the data error text is shown.
        RequestHelper.request(mContext, RetrofitClient.createService(UrlApi.class).postByPath("api-app/v1/activity/publishFeed", params))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<String>() {
                    @Override
                    public void onNext(String body) {
                        dismissLoadingDialog();
                        ResultEntity result = XJSONUtils.fromJson(body, ResultEntity.class);
                        if (result != null && result.isSuccess()) {
                            EventBus.getDefault().post(new XEvent("PUBLISH", mFeedType));
                            finish();
                        } else {
                            XToast.showToast(result == null ? getString(R.string.data_error) : result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        dismissLoadingDialog();
                    }
                }, false));
    }
}
