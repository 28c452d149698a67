/*
 * Inflates room_title into itself through data binding and keeps the last values it was given
 * beside the views, so the getters return what was set rather than reading the views back. Clicks
 * on the favourite and menu icons go to one RoomTitleListener, which may be null. Only
 * setRoomCollectd changes the favourite state; a click does not.
 */
package cn.calrorix.hh.room.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import cn.calrorix.hh.base.net.model.RoomInfoModel;
import cn.calrorix.hh.room.R;
import cn.calrorix.hh.room.databinding.RoomTitleBinding;

/**
 * The room's title bar: name, heat, a favourite toggle and a menu button; the toggle reports the
 * current state, so the listener can flip it.
 */
public class RoomTitleView extends FrameLayout {

    public interface RoomTitleListener {
        void onRoomCollect(boolean isCollect);

        void onRoomMenu();
    }

    private final RoomTitleBinding mBinding;
    private String roomTitle;
    private String roomHot;
    private boolean roomCollectd;
    private RoomInfoModel roomInfo;
    private RoomTitleListener roomTitleListener;

    public RoomTitleView(Context context) {
        this(context, null);
    }

    public RoomTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout is added under this FrameLayout.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.room_title, this, true);
        mBinding.ivCollect.setOnClickListener(v -> {
            if (roomTitleListener != null) {
                // This passes the state before the click, not the new one. The icon stays as it is
                // until someone calls setRoomCollectd.
                roomTitleListener.onRoomCollect(roomCollectd);
            }
        });
        mBinding.ivMenu.setOnClickListener(v -> {
            if (roomTitleListener != null) {
                roomTitleListener.onRoomMenu();
            }
        });
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
        mBinding.tvTitle.setText(roomTitle);
    }

    public String getRoomHot() {
        return roomHot;
    }

    public void setRoomHot(String roomHot) {
        this.roomHot = roomHot;
        mBinding.tvHot.setText(roomHot);
    }

    public boolean getRoomCollectd() {
        return roomCollectd;
    }

    public void setRoomCollectd(boolean roomCollectd) {
        this.roomCollectd = roomCollectd;
        // The icon shows the state through the view's selected flag.
        mBinding.ivCollect.setSelected(roomCollectd);
    }

    public RoomInfoModel getRoomInfo() {
        return roomInfo;
    }

    /**
     * Shows the room's name and heat; later name or heat changes come through the setters.
     */
    public void setRoomInfo(RoomInfoModel roomInfo) {
        this.roomInfo = roomInfo;
        // A null model is stored, but the texts keep their previous values.
        if (roomInfo != null) {
            setRoomTitle(roomInfo.getRoomName());
            // The heat is turned into text with String.valueOf; for example, 1200 shows as "1200".
            setRoomHot(String.valueOf(roomInfo.getRoomHeat()));
        }
    }

    public RoomTitleListener getRoomTitleListener() {
        return roomTitleListener;
    }

    public void setRoomTitleListener(RoomTitleListener roomTitleListener) {
        this.roomTitleListener = roomTitleListener;
    }
}
