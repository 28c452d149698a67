/*
 * Shows room-visit history as one card per list of entries. Each card holds a nested vertical list
 * of child rows and a title taken from the first entry's date. todayDate is captured once in the
 * constructor, so the today and yesterday labels compare against the date on which the adapter was
 * created. Tapping a child row that has a room id asks the hosting VisitorActivity to load that
 * room.
 */
package cn.calrorix.hh.mt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.adapter.RoomFootChildAdapter;
import cn.calrorix.hh.base.net.model.MyRoomEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.activity.VisitorActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import x.lib.utils.XDateUtils;

public class RoomFootAdapter extends BaseQuickAdapter<List<MyRoomEntity>, BaseViewHolder> {
    /**
     * Holds today's date as an eight-digit yyyyMMdd string, which is compared with each entry's
     * dateInt.
     */
    public String todayDate;
    public Context context;
    public RoomFootAdapter(Context context){
        super(R.layout.item_visitor);
        this.context = context;
        todayDate = XDateUtils.formatMillisToDate(System.currentTimeMillis(), "yyyyMMdd");
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, List<MyRoomEntity> item) {
        TextView mTitle = holder.getView(R.id.item_visitor_title);
        RecyclerView recyclerView = holder.getView(x.lib.R.id.recycler_view);
        // A fresh layout manager and child adapter are created on every bind, so a recycled card
        // never shows the rows of a previous group.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<MyRoomEntity, BaseViewHolder> mAdapter = new RoomFootChildAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setNewInstance(item);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes the child adapter's own data, which is this card's list.
                MyRoomEntity raDatas = (MyRoomEntity) adapter.getData().get(position);
                if(!TextUtils.isEmpty(raDatas.getRoomId())){
                    // Only a VisitorActivity context can open the room. With any other context the
                    // tap does nothing.
                    if(context instanceof VisitorActivity && context != null) {
                        ((VisitorActivity)context).getRoomInfo(raDatas.getRoomId(), null,false);
                    }
                }
            }
        });
        if (item != null && item.size() != 0){
            // 只按第一条记录的日期设置标题
            for (MyRoomEntity info : item) {
                String dateInt = info.getDateInt();
                // A dateInt that is not exactly eight characters leaves the title text as it was.
                if (dateInt.length() == 8) {
                    if (todayDate.equals(dateInt)) {
                        mTitle.setText(ResourceUtils.getString(x.lib.R.string.today));
                    } else {
                        // Yesterday is found by parsing todayDate in BASIC_ISO_DATE form and
                        // subtracting one day with LocalDate, which also handles month and year
                        // boundaries.
                        if (java.time.LocalDate.parse(todayDate, java.time.format.DateTimeFormatter.BASIC_ISO_DATE).minusDays(1)
                                .format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE).equals(dateInt)) {
                            mTitle.setText(ResourceUtils.getString(x.lib.R.string.yesterday));
                        } else {
                            // Older dates are sliced from yyyyMMdd into yyyy.MM.dd for display.
                            mTitle.setText(dateInt.substring(0, 4) + "." + dateInt.substring(4, 6) + "." + dateInt.substring(6));
                        }
                    }
                }
             // The loop exits after the first entry whatever it held, so later entries never
             // affect the title.
             break;
            }
        }
    }
}
