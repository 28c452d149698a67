/*
 * Builds the tag views in code rather than from a layout and appends them to the included view,
 * which must be a ViewGroup. Every tag starts hidden, and each setter decides its tag's
 * visibility. The sex and age share one label: setSex records the sex in mSex and setAge reads it.
 * Calling setSex(0) after setAge hides an age that was already shown, so setSex should come first.
 */
package cn.calrorix.hh.mt.widget.include;

import android.app.Dialog;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.csh.chat.app.R;

import x.lib.base.include.XBaseInclude;

/**
 * A user's row of tags, drawn inside the given container: room role, sex and age, wealth and star
 * level, noble badge, medals and nice number. A tag shows once it is set.
 */
public class IncludeUserTag extends XBaseInclude {
    private ImageView mRole;
    private TextView mSexAge;
    private ImageView mWealth;
    private TextView mStar;
    private ImageView mNoble;
    private ImageView mMedal;
    private LinearLayout mActivityMedals;
    private TextView mNiceNo;
    /**
     * The last value passed to setSex; null until then. setAge reads it to pick a background for
     * an unknown sex.
     */
    private Integer mSex;

    public IncludeUserTag(Dialog dialog, int includeId) {
        super(dialog, includeId);
        initViews();
    }

    public IncludeUserTag(View parent, int includeId) {
        super(parent, includeId);
        initViews();
    }

    @Override
    public void initViews() {
        // Each helper appends to view, so the order of these calls is the on-screen order of the
        // tags.
        mRole = image();
        mSexAge = text();
        mWealth = image();
        mStar = text();
        mNoble = image();
        mMedal = image();
        // The medal strip is added between the single medal and the nice number. Its children are
        // rebuilt by setActivityMeal.
        mActivityMedals = new LinearLayout(view.getContext());
        mActivityMedals.setVisibility(View.GONE);
        ((ViewGroup) view).addView(mActivityMedals);
        mNiceNo = text();
    }

    /**
     * Every image tag is 16dp high with a 4dp end margin. adjustViewBounds lets the width follow
     * the drawable's aspect ratio at that height.
     */
    private ImageView image() {
        ImageView image = new ImageView(view.getContext());
        image.setAdjustViewBounds(true);
        image.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(16));
        lp.setMarginEnd(dp(4));
        ((ViewGroup) view).addView(image, lp);
        return image;
    }

    /**
     * Text tags share the image tags' 16dp height and margin, with 10sp white centred text and 4dp
     * side padding.
     */
    private TextView text() {
        TextView text = new TextView(view.getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setPadding(dp(4), 0, dp(4), 0);
        text.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(16));
        lp.setMarginEnd(dp(4));
        ((ViewGroup) view).addView(text, lp);
        return text;
    }

    /**
     * Scales by the display density and truncates, so at density 2.75 dp(4) gives 11 pixels, not
     * 11.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, view.getResources().getDisplayMetrics());
    }

    /**
     * 4 owner, 3 manager, 2 host; other roles show no tag.
     */
    public void setUserRole(Integer role) {
        // For example, role 3 gives icon_chat_master, while role 1 or null gives 0, which hides
        // the tag.
        int icon = role == null ? 0 : role == 4 ? R.drawable.icon_chat_super : role == 3 ? R.drawable.icon_chat_master
                : role == 2 ? R.drawable.icon_host : 0;
        mRole.setVisibility(icon == 0 ? View.GONE : View.VISIBLE);
        if (icon != 0) {
            mRole.setImageResource(icon);
        }
    }

    public void setSex(Integer sex) {
        mSex = sex;
        // Only 2 counts as female; any other non-zero value gets the male background and icon.
        boolean known = sex != null && sex != 0;
        mSexAge.setVisibility(known ? View.VISIBLE : View.GONE);
        if (known) {
            boolean female = sex == 2;
            mSexAge.setBackgroundResource(female ? R.drawable.shape_me_female : R.drawable.shape_me_male);
            mSexAge.setCompoundDrawablesWithIntrinsicBounds(female ? R.drawable.ic_me_female : R.drawable.ic_me_male, 0, 0, 0);
        }
    }

    public void setAge(Integer age) {
        // A null or non-positive age clears the text but leaves the visibility that setSex set.
        mSexAge.setText(age == null || age <= 0 ? "" : String.valueOf(age));
        if (age != null && age > 0) {
            mSexAge.setVisibility(View.VISIBLE);
            // A positive age with an unknown sex still shows, on the male background but without a
            // sex icon.
            if (mSex == null || mSex == 0) {
                mSexAge.setBackgroundResource(R.drawable.shape_me_male);
            }
        }
    }

    /**
     * shinyStatus 1 shows the level badge lit; any other value shows it grey.
     */
    public void setWealthLevel(int level, int shinyStatus) {
        mWealth.setImageResource(ResourceUtils.getWealthLevelIcon(level));
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 renders the badge grey; 1 leaves the colours unchanged.
        matrix.setSaturation(shinyStatus == 1 ? 1 : 0);
        mWealth.setColorFilter(new ColorMatrixColorFilter(matrix));
        mWealth.setVisibility(View.VISIBLE);
    }

    public void setStarLevel(int level) {
        mStar.setBackgroundResource(ResourceUtils.getStarLevelBackground(level));
        mStar.setText(String.valueOf(level));
        // The background and text are set even for level 0 or below, which only hides the tag.
        mStar.setVisibility(level > 0 ? View.VISIBLE : View.GONE);
    }

    public void setNobleLevel(String icon) {
        mNoble.setVisibility(TextUtils.isEmpty(icon) ? View.GONE : View.VISIBLE);
        ImageLoader.loadImage(icon, mNoble);
    }

    public void setMeal(String medalImage) {
        mMedal.setVisibility(TextUtils.isEmpty(medalImage) ? View.GONE : View.VISIBLE);
        ImageLoader.loadImage(medalImage, mMedal);
    }

    public void setActivityMeal(List<String> medalImages) {
        mActivityMedals.removeAllViews();
        // medalImages must not be null. Each call replaces the previous medals, and an empty list
        // leaves the strip hidden.
        for (String image : medalImages) {
            ImageView medal = new ImageView(view.getContext());
            medal.setAdjustViewBounds(true);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(16));
            lp.setMarginEnd(dp(4));
            mActivityMedals.addView(medal, lp);
            ImageLoader.loadImage(image, medal);
        }
        mActivityMedals.setVisibility(medalImages.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Nice-number levels 1 to 3 have their own badge.
     */
    public void setUserNiceNo(String niceNo, int niceLevel) {
        mNiceNo.setText(niceNo);
        // Level 1 gets the first badge and level 2 the second; any other value, 0 or 4 included,
        // gets the third.
        mNiceNo.setBackgroundResource(niceLevel == 1 ? R.drawable.icon_nice_no_first
                : niceLevel == 2 ? R.drawable.icon_nice_no_second : R.drawable.icon_nice_no_third);
        // An empty or null number hides the tag, although its text and background are still set.
        mNiceNo.setVisibility(TextUtils.isEmpty(niceNo) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
    }
}
