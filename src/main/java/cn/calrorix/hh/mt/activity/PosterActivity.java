/*
 * Loads the poster images from ConfigService, shows them in a ViewPager through PosterAdapter, and
 * saves the page currently shown as an image in the gallery. Saving draws the adapter's current
 * view into a bitmap of that view's size, so it only works once the poster list has arrived and a
 * page has been laid out.
 */
package cn.calrorix.hh.mt.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.api.ConfigService;
import app.api.RequestHelper;
import app.api.RetrofitClient;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.PosterEntity;
import cn.calrorix.hh.base.utils.PathUtils;
import cn.calrorix.hh.mt.adapter.PosterAdapter;

import com.csh.chat.app.R;

import java.io.File;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XBitmapUtil;
import x.lib.view.toolbar.XToolBar;

/**
 * Invite friends: the invitation posters (with the user's invite code and link QR code); the shown
 * poster can be saved to the gallery.
 */
public class PosterActivity extends BaseActivity {

    private ViewPager mPager;
    /**
     * Null until the poster request succeeds; save checks this before reading the current view.
     */
    private PosterAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.poster_toolbar).setTitle(R.string.tab_invite);
        mPager = findViewById(R.id.poster_pager);
        findViewById(R.id.poster_save).setOnClickListener(v -> save());
    }

    @Override
    public void init() {
        RequestHelper.request(mContext, RetrofitClient.createService(ConfigService.class).getPosterImages())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<PosterEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<PosterEntity>> result) {
                        // A failed answer or missing data shows the server message and leaves the
                        // pager without an adapter.
                        if (result.isSuccess() && result.getData() != null) {
                            mAdapter = new PosterAdapter(mContext, result.getData().getList());
                            mPager.setAdapter(mAdapter);
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }));
    }

    private void save() {
        View page = mAdapter == null ? null : mAdapter.currentView;
        // A width of zero means the page has not been laid out yet, and createBitmap would throw
        // for a zero-sized bitmap.
        if (page == null || page.getWidth() == 0) {
            XToast.showToast(R.string.hint_image_save_failed);
            return;
        }
        // The bitmap matches the view's pixel size, e.g. a 720×1280 view gives a 720×1280
        // ARGB_8888 image, and the view is drawn onto it.
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));
        String saved = XBitmapUtil.saveImageToGallery(mContext, bitmap, new File(PathUtils.getImageDir()));
        // An empty result from saveImageToGallery is treated as a failed save.
        XToast.showToast(TextUtils.isEmpty(saved) ? getString(R.string.hint_image_save_failed) : "已保存到相册");
    }
}
