/*
 * Binds each MenuTab to a row of the caller's layout, setting its icon from a drawable resource id
 * and its title as text.
 */
package cn.calrorix.hh.mt.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * The grid of entries on the "me" tab, each an icon over its title.
 */
public class MeMenuAdapter extends BaseQuickAdapter<MeMenuAdapter.MenuTab, BaseViewHolder> {

    /**
     * The row layout comes from the caller and must contain the item_me_menu_icon and
     * item_me_menu_title views that convert sets.
     */
    public MeMenuAdapter(int layoutResId, @Nullable List<MenuTab> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, MenuTab item) {
        holder.setImageResource(R.id.item_me_menu_icon, item.getIcon());
        holder.setText(R.id.item_me_menu_title, item.getTitle());
    }

    /**
     * One entry: its title (clicks are told apart by it) and its drawable.
     */
    public static class MenuTab {
        private final String title;
        private final int icon;

        /**
         * Entries can be made only through create, and both fields are fixed once made.
         */
        private MenuTab(String title, int icon) {
            this.title = title;
            this.icon = icon;
        }

        public static MenuTab create(String title, int icon) {
            return new MenuTab(title, icon);
        }

        public String getTitle() {
            return title;
        }

        public int getIcon() {
            return icon;
        }
    }
}
