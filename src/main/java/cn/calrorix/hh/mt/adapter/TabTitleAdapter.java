/*
 * Builds the title views and the optional line indicator that a MagicIndicator CommonNavigator
 * asks for, one title per string, with clicks passed to the subclass by index. The inner views
 * read the adapter's size and colour fields when they switch state or draw. The setters therefore
 * change titles on their next select or deselect, and the line on its next draw. Only the line
 * colour is copied once, when getIndicator builds the line.
 */
package cn.calrorix.hh.mt.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Text tabs for a MagicIndicator CommonNavigator: each title changes colour and size when chosen,
 * a rounded line under the chosen title follows the pager, and a tap goes to onTabClicked.
 * Sizes are in sp (text) and dp (line); a line of zero width or height is not drawn.
 */
public abstract class TabTitleAdapter extends CommonNavigatorAdapter {
    private static final int PADDING_DP = 10;

    private final Context context;
    private final List<String> titles;
    /**
     * Both sizes default to 14 sp, so without setTextSize the chosen title changes only in colour.
     */
    private int normalTextSize = 14;
    private int selectedTextSize = 14;
    private int normalColor;
    private int selectedColor;
    private int indicatorWidth;
    /**
     * Width and height start at 0, so no line is drawn until setIndicatorSize gives both a
     * positive value.
     */
    private int indicatorHeight;
    private int indicatorRadius;
    private int indicatorColor;

    public TabTitleAdapter(Context context, String[] titles) {
        // A null array becomes an empty list, so getCount returns 0 instead of failing.
        this(context, titles == null ? new ArrayList<>() : Arrays.asList(titles));
    }

    public TabTitleAdapter(Context context, List<String> titles) {
        this.context = context;
        this.titles = titles;
        // These are ARGB values: unchosen titles are white at alpha 0x99 and the chosen one is
        // opaque white. The line starts in the chosen colour, and setColors does not change it
        // afterwards.
        normalColor = 0x99FFFFFF;
        selectedColor = 0xFFFFFFFF;
        indicatorColor = selectedColor;
    }

    public abstract void onTabClicked(int index);

    public void setTextSize(int normalSp, int selectedSp) {
        normalTextSize = normalSp;
        selectedTextSize = selectedSp;
    }

    /**
     * Colour resources of a title not chosen and chosen.
     */
    public void setColors(int normalColorRes, int selectedColorRes) {
        // The resource ids are turned into colour values at once, using the adapter's context.
        normalColor = ContextCompat.getColor(context, normalColorRes);
        selectedColor = ContextCompat.getColor(context, selectedColorRes);
    }

    public void setIndicatorSize(int widthDp, int heightDp, int radiusDp) {
        indicatorWidth = widthDp;
        indicatorHeight = heightDp;
        indicatorRadius = radiusDp;
    }

    /**
     * The line's colour value (not a resource).
     */
    public void setIndicatorColors(int color) {
        indicatorColor = color;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        TitleView titleView = new TitleView(context);
        titleView.setText(titles.get(index));
        // Each listener keeps the index it was built for, and onTabClicked receives that index.
        titleView.setOnClickListener(v -> onTabClicked(index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        if (indicatorWidth <= 0 || indicatorHeight <= 0) {
            return null;
        }
        return new LineIndicator(context);
    }

    /**
     * Converts dp to pixels for the current screen; for example, 10 dp at density 2.0 is 20 px.
     */
    private static float dp(Context context, int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private class TitleView extends AppCompatTextView implements IPagerTitleView {
        TitleView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int padding = (int) dp(context, PADDING_DP);
            setPadding(padding, 0, padding, 0);
            setSingleLine();
            // A new title starts in the unchosen style until the navigator selects it.
            onDeselected(0, 0);
        }

        @Override
        public void onSelected(int index, int totalCount) {
            setTextColor(selectedColor);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTextSize);
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            setTextColor(normalColor);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
        }

        /**
         * Leave and enter do nothing, so a title switches style at once on select instead of
         * blending during a swipe.
         */
        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        }

        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        }
    }

    private class LineIndicator extends View implements IPagerIndicator {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private List<PositionData> positions;
        private int position;
        private float offset;

        LineIndicator(Context context) {
            super(context);
            paint.setColor(indicatorColor);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Keeps the page being scrolled from and the fraction moved toward the next page, and
            // redraws on every scroll step.
            this.position = position;
            this.offset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            this.position = position;
            this.offset = 0;
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPositionDataProvide(List<PositionData> dataList) {
            positions = dataList;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (positions == null || positions.isEmpty()) {
                return;
            }
            // Both indexes are clamped to the last tab. On the last tab, current and next are the
            // same, so the line stays put.
            PositionData current = positions.get(Math.min(position, positions.size() - 1));
            PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
            float centerX = (current.mLeft + current.mRight) / 2f;
            // The centre moves linearly toward the next title's centre; for example, centres 100
            // and 300 with offset 0.25 give 150.
            centerX += ((next.mLeft + next.mRight) / 2f - centerX) * offset;
            float halfWidth = dp(getContext(), indicatorWidth) / 2f;
            float height = dp(getContext(), indicatorHeight);
            // The line is anchored to the view's bottom edge and centred on centerX, with its
            // width and height converted from dp.
            rect.set(centerX - halfWidth, getHeight() - height, centerX + halfWidth, getHeight());
            // The corner radius is capped at half the height, so a 10 dp radius on a 4 dp line
            // becomes 2 dp and the ends stay round.
            float radius = Math.min(dp(getContext(), indicatorRadius), height / 2f);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
