/*
 * Binds mixed share targets: it accepts any Object and reads fields from SearchEntity or
 * SocialEntity, and anything else renders with the defaults. The sex value also acts as a mode
 * switch. It stays -1 for search results, which show the ID and wealth level, while social entries
 * show a sex and age badge instead.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.SearchEntity;
import cn.calrorix.hh.base.net.model.SocialEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

public class RoomShareAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {


    public RoomShareAdapter() {
        super(R.layout.item_room_share);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object item) {
        // These defaults hold when the item matches neither type: level 1, empty strings, and -1
        // for both sex and age.
        int level = 1;
        String avatar = "";
        String name = "";
        String id = "";
        int sex = -1;
        int age = -1;
        if (item instanceof SearchEntity) {
            avatar = ((SearchEntity) item).getUserAvatar();
            name = ((SearchEntity) item).getUserName();
            id = ((SearchEntity) item).getUserNo();
            level = ((SearchEntity) item).getWealthLevel();
        } else if (item instanceof SocialEntity) {
            avatar = ((SocialEntity) item).getUserAvatar();
            name = ((SocialEntity) item).getUserName();
            sex = ((SocialEntity) item).getUserSex();
            age = ((SocialEntity) item).getUserAge();
        }
        ImageLoader.loadImage(avatar, (ImageView) holder.getView(R.id.iv_head));
        // With sex equal to -1, the ID line and level icon are VISIBLE and the sex badge is GONE;
        // any other sex makes the first two INVISIBLE and shows the badge. Sex 1 picks the male
        // background and any other value the female one. The age prints as plain text, for example
        // 23 becomes "23".
        holder.setText(R.id.tv_name, name).setVisible(R.id.tv_desc, sex == -1)
                .setVisible(R.id.item_search_level, sex == -1)
                .setGone(R.id.tv_sex, sex == -1)
                .setText(R.id.tv_desc, String.format("ID: %s", id))
                .setBackgroundResource(R.id.tv_sex, sex == 1 ? R.drawable.icon_chat_sex_male : R.drawable.icon_chat_sex_female)
                .setText(R.id.tv_sex,""+age)
                .setBackgroundResource(R.id.item_search_level,ResourceUtils.getWealthLevelIcon(level));
    }
}
