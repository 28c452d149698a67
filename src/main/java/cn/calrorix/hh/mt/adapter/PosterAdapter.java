/*
 * Pages through poster entries in a pager built on BasePagerAdapter. Each page inflates
 * poster_image, loads the poster image, shows the invite code, and draws a QR code that encodes
 * the poster link. The QR view and the code text are made invisible when their data is empty.
 * setPrimaryItem stores the latest primary page view in currentView.
 */
package cn.calrorix.hh.mt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.net.model.PosterEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.csh.chat.app.R;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import x.lib.utils.XQRCodeUtils;

public class PosterAdapter extends BasePagerAdapter {

    /**
     * Read directly by getCount and createPage; a null list gives zero pages.
     */
    public List<PosterEntity> posters;
    public View currentView;

    public PosterAdapter(Context context, List<PosterEntity> posters) {
        super(context);
        this.posters = posters;
    }

    @Override
    public View createPage(ViewGroup container, int position) {
        // The layout is inflated with a null parent, so the inflater does not apply layout params
        // from the root of poster_image.
        View inflate = LayoutInflater.from(context).inflate(R.layout.poster_image, null);
        ImageView imageView = inflate.findViewById(R.id.poster_image);
        ImageView posterCode = inflate.findViewById(R.id.poster_code);
        TextView tvCode = inflate.findViewById(R.id.poster_invite_code);
        PosterEntity posterEntity = posters.get(position);
        ImageLoader.loadImage(posterEntity.getImageUrl(), imageView, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        // The invite code is formatted even when it is empty; the visibility line below then hides
        // it.
        tvCode.setText(String.format(ResourceUtils.getString(R.string.invite_code), posterEntity.getInviteCode()));
        posterCode.setVisibility(TextUtils.isEmpty(posterEntity.getPosterLink()) ? View.INVISIBLE : View.VISIBLE);
        tvCode.setVisibility(TextUtils.isEmpty(posterEntity.getInviteCode()) ? View.INVISIBLE : View.VISIBLE);
        if (!TextUtils.isEmpty(posterEntity.getPosterLink())){
            try {
                // The QR bitmap is 62dp square, converted to pixels for the current screen. A
                // WriterException from encoding is only printed, and the code view gets no bitmap.
                posterCode.setImageBitmap(XQRCodeUtils.encodeAsBitmap(posterEntity.getPosterLink(), AutoSizeUtils.dp2px(BaseApp.getInstance(),62f),  AutoSizeUtils.dp2px(BaseApp.getInstance(),62f)));
            } catch (com.google.zxing.WriterException e) {
                e.printStackTrace();
            }

        }

        return inflate;
    }

    @Override
    public int getCount() {
        return posters == null ? 0 : posters.size();
    }


    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The pager passes the object it treats as the primary page; the cast assumes pages are
        // represented by their views.
        currentView = (View) object;
    }
}
