/*
 * Builds its children from server lists. setEntryBanner fills a flipper with one text per
 * suggested room, and setEntry fills a row with one equal-width text per entrance. startTurning
 * and stopTurning drive the room rotation. All taps go to one listener that is read at tap time,
 * so it may be set before or after the lists.
 */
package com.privobex.chat.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import cn.calrorix.databinding.IndexNavigationBarBinding;
import cn.calrorix.hh.base.net.model.EnterEntity;
import cn.calrorix.hh.base.net.model.HomeSuggestEntity;
import cn.calrorix.hh.base.net.model.RoomSuggestEntity;

import com.csh.chat.app.R;

import java.util.List;

/**
 * The home navigation bar: the suggested rooms turn one after another (a tap opens the room) and
 * below them the entrances sit in a row (a tap opens the module); both report to the listener.
 */
public class IndexNavigationBar extends FrameLayout {

    /**
     * Inside this class, the name OnClickListener means this interface, not View.OnClickListener.
     */
    public interface OnClickListener {
        void onBannerListener(RoomSuggestEntity roomSuggestEntity);

        void onEntryListener(EnterEntity enterEntity);
    }

    private final IndexNavigationBarBinding mBinding;
    private OnClickListener listener;

    public IndexNavigationBar(Context context) {
        this(context, null);
    }

    public IndexNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.index_navigation_bar, this, true);
    }

    /**
     * An overload of View.setOnClickListener that takes this class's listener. It only stores it
     * and does not make the bar itself clickable.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setEntryBanner(List<RoomSuggestEntity> rooms) {
        mBinding.vfRoom.removeAllViews();
        // A null list leaves the flipper empty after the clear.
        if (rooms == null) {
            return;
        }
        for (RoomSuggestEntity room : rooms) {
            TextView item = new TextView(getContext());
            item.setText(room.getTitle());
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBannerListener(room);
                }
            });
            mBinding.vfRoom.addView(item);
        }
    }

    public void setEntry(List<HomeSuggestEntity> groups) {
        mBinding.llEntry.removeAllViews();
        if (groups == null) {
            return;
        }
        for (HomeSuggestEntity group : groups) {
            // Groups without an entrance list are skipped; the entrances of all other groups go
            // into the one row, in order.
            if (group.getEntranceList() == null) {
                continue;
            }
            for (EnterEntity entry : group.getEntranceList()) {
                TextView item = new TextView(getContext());
                item.setText(entry.getEntranceName());
                item.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onEntryListener(entry);
                    }
                });
                // Width 0 with weight 1 shares the row evenly, so four entrances get a quarter of
                // the width each.
                mBinding.llEntry.addView(item, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    public void startTurning() {
        // Rotation starts only with two or more rooms.
        if (mBinding.vfRoom.getChildCount() > 1) {
            mBinding.vfRoom.startFlipping();
        }
    }

    public void stopTurning() {
        mBinding.vfRoom.stopFlipping();
    }
}
