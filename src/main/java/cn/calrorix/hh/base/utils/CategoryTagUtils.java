package cn.calrorix.hh.base.utils;

import android.content.Context;
import android.widget.TextView;

import com.csh.chat.app.R;

/**
 * Gives a room's category label one of the three tag backgrounds, chosen by the category id, so
 * each category keeps its look in every list.
 */
public class CategoryTagUtils {

    private static final int[] TAG_BACKGROUNDS = {R.drawable.shape_tag_1, R.drawable.shape_tag_2, R.drawable.shape_tag_3};

    public static void applyCategoryTag(Context context, TextView tag, String categoryId) {
        int index = categoryId == null ? 0 : Math.abs(categoryId.hashCode() % TAG_BACKGROUNDS.length);
        tag.setBackgroundResource(TAG_BACKGROUNDS[index]);
    }
}
