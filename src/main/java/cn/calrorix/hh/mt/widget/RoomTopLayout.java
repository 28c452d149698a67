/*
 * Fills the top bar of an audio room: the constructor inflates the audio_top layout into this
 * RelativeLayout, and chained setters then write the title, ID, hot value, lock, rule and collect
 * views. ButterKnife fills the annotated view fields during construction. The rank avatars go
 * through an IncludeVacant wrapper instead. Taps on five of the views reach the caller only after
 * setOnClickListener has been given the nested callback interface.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.net.model.AudioRankEntity;
import cn.calrorix.hh.base.weight.MarqueeTextView;
import cn.calrorix.hh.mt.widget.include.IncludeVacant;

import com.csh.chat.app.R;

import java.util.List;

import x.lib.utils.XOnClickListener;

public class RoomTopLayout extends RelativeLayout {

    @BindView(R.id.top_locked)
    ImageView mLocked;
    @BindView(R.id.top_name)
    MarqueeTextView mTitle;
    @BindView(R.id.top_tag)
    TextView mTag;
    @BindView(R.id.top_id)
    TextView mID;
    @BindView(R.id.top_no)
    TextView mNO;
    @BindView(R.id.top_rule)
    TextView mRule;
    @BindView(R.id.top_more)
    ImageView mMore;
    @BindView(R.id.top_collection)
    ImageView mCollection;
    /**
     * Not annotated, so ButterKnife skips it; the constructor creates it after binding.
     */
    IncludeVacant mVacantLayout;

    /**
     * Last value given to setCollect, false until then; this is what onCollect receives when the
     * collection icon is tapped.
     */
    private boolean mIsCollect;

    public RoomTopLayout(Context context) {
        this(context, null);
    }

    public RoomTopLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The layout must be inflated into this view before binding, because ButterKnife looks the ids
     * up among its children and throws if any is missing. -1 is forwarded as the default style
     * attribute.
     */
    public RoomTopLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.audio_top, this);
        ButterKnife.bind(this);
        mVacantLayout = new IncludeVacant(this, R.id.top_vacant);
    }

    public RoomTopLayout setLockVisibility(boolean locked) {
        mLocked.setVisibility(locked ? VISIBLE : GONE);
        return this;
    }

    public RoomTopLayout setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    /**
     * The text is stored but the tag view is hidden on every call; null becomes an empty string.
     */
    public RoomTopLayout setTag(String video) {
        mTag.setText(video == null ? "" : video);
        mTag.setVisibility(GONE);
        return this;
    }

    /**
     * A String overload, separate from View.setId(int): id "1234" shows as "ID: 1234", and the
     * view's own id is unchanged.
     */
    public RoomTopLayout setId(String id) {
        mID.setText("ID: " + id);
        return this;
    }

    public RoomTopLayout setHot(long hot) {
        mNO.setText(String.valueOf(hot));
        return this;
    }

    /**
     * Writes the same view as setHot, so whichever runs last wins.
     */
    public RoomTopLayout setHotValue(String hot) {
        mNO.setText(hot);
        return this;
    }

    public RoomTopLayout setRule(boolean show) {
        mRule.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public RoomTopLayout setCollect(boolean collect) {
        mIsCollect = collect;
        mCollection.setImageResource(collect ? R.drawable.icon_audio_collected : R.drawable.icon_audio_uncollect);
        return this;
    }

    /**
     * Overloads View.setOnClickListener with the nested interface. The listener must not be null,
     * because each lambda calls it unchecked. A tap inside the fast-double-click window is
     * dropped. Calling this again replaces the handlers on all five views.
     */
    public RoomTopLayout setOnClickListener(OnClickListener listener) {
        mMore.setOnClickListener(v -> {
            if (XOnClickListener.isFastDoubleClick()) return;
            listener.onMore();
        });
        mCollection.setOnClickListener(v -> {
            if (XOnClickListener.isFastDoubleClick()) return;
            listener.onCollect(mIsCollect);
        });
        mNO.setOnClickListener(v -> {
            if (XOnClickListener.isFastDoubleClick()) return;
            listener.onUser();
        });
        mVacantLayout.getView().setOnClickListener(v -> {
            if (XOnClickListener.isFastDoubleClick()) return;
            listener.onRank();
        });
        mRule.setOnClickListener(v -> {
            if (XOnClickListener.isFastDoubleClick()) return;
            listener.onRule();
        });
        return this;
    }

    /**
     * Fills at most three avatar slots from the first three entries. Two entries set slots one and
     * two and leave slot three as it was. Null or empty calls setEmpty.
     */
    public RoomTopLayout setRankWeek(List<AudioRankEntity> entities) {
        if (entities == null || entities.size() <= 0) {
            mVacantLayout.setEmpty();
        } else {
            mVacantLayout.setVacantOne(entities.get(0).getUserAvatar());
            if (entities.size() >= 2) {
                mVacantLayout.setVacantTwo(entities.get(1).getUserAvatar());
            }
            if (entities.size() >= 3) {
                mVacantLayout.setVacantThree(entities.get(2).getUserAvatar());
            }
        }

        return this;
    }

    public interface OnClickListener {
        void onMore();

        void onCollect(boolean collect);

        void onUser();

        void onRank();

        void onRule();
    }

}
