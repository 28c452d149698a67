package cn.calrorix.hh.base.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import cn.calrorix.hh.base.BaseApp;

import com.csh.chat.app.R;

/**
 * Reads the app's resources through the application context, and picks the icon or background
 * that stands for a wealth or star level.
 */
public class ResourceUtils {

    // One icon per ten wealth levels; level 50 and above share the last one.
    private static final int[] WEALTH_LEVEL_ICONS = {
            R.drawable.ic_wealth_level_1, R.drawable.ic_wealth_level_2, R.drawable.ic_wealth_level_3,
            R.drawable.ic_wealth_level_4, R.drawable.ic_wealth_level_5, R.drawable.ic_wealth_level_6};

    // One background per ten star levels; level 30 and above share the last one.
    private static final int[] STAR_LEVEL_BACKGROUNDS = {
            R.drawable.bg_star_level_1, R.drawable.bg_star_level_2, R.drawable.bg_star_level_3,
            R.drawable.bg_star_level_4};

    public static String getString(int resId) {
        return BaseApp.getInstance().getString(resId);
    }

    public static String formatString(int resId, Object... args) {
        return BaseApp.getInstance().getString(resId, args);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(BaseApp.getInstance(), resId);
    }

    public static ColorStateList getColorStateList(int resId) {
        return ContextCompat.getColorStateList(BaseApp.getInstance(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(BaseApp.getInstance(), resId);
    }

    public static int getWealthLevelIcon(int level) {
        return WEALTH_LEVEL_ICONS[tier(level, 10, WEALTH_LEVEL_ICONS.length)];
    }

    public static int getStarLevelBackground(int level) {
        return STAR_LEVEL_BACKGROUNDS[tier(level, 10, STAR_LEVEL_BACKGROUNDS.length)];
    }

    private static int tier(int level, int levelsPerTier, int tiers) {
        return Math.max(0, Math.min(level / levelsPerTier, tiers - 1));
    }
}
