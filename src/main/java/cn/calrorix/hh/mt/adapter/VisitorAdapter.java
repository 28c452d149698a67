/*
 * Outer adapter of the visitor screen. Each item is one group of VisitorEntity, shown as a date
 * title above a nested vertical RecyclerView run by a new VisitChidAdapter. The title compares the
 * first entry's date with today's date, taken as yyyyMMdd once at construction. Tapping a child
 * row opens UserActivity for that visitor, but only when the stored context is a VisitorActivity.
 * Tapping the status area goes to ChildClickListener, together with that child adapter so the
 * caller can update the nested list.
 */
package cn.calrorix.hh.mt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.net.model.VisitorEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.activity.VisitorActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import x.lib.utils.XDateUtils;

/**
 * 来客列表父适配器
 */
public class VisitorAdapter extends BaseQuickAdapter<List<VisitorEntity>, BaseViewHolder> {
    /**
     * Passed unchanged to each child adapter as its viewMode.
     */
    public int mode;
    public Context context;
    /**
     * Captured once, so a screen left open past midnight still treats the earlier day as today.
     */
    public String currentDate;
    public ChildClickListener listener;

    public VisitorAdapter(int mode, Context context) {
        super(R.layout.item_visitor);
        this.mode = mode;
        this.context = context;
        currentDate = XDateUtils.formatMillisToDate(System.currentTimeMillis(), "yyyyMMdd");
    }

    @Override
    public void convert(BaseViewHolder holder, List<VisitorEntity> entity) {
        // Each bind builds a new layout manager and child adapter, so no child state carries over
        // between recycled rows.
        RecyclerView recyclerView = holder.getView(x.lib.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        VisitChidAdapter chidAdapter = new VisitChidAdapter(mode);
        recyclerView.setAdapter(chidAdapter);
        chidAdapter.setList(entity);
        // Only ll_status is registered, so onItemChildClick fires for the status area alone.
        chidAdapter.addChildClickViewIds(R.id.ll_status);
        chidAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Without a listener, status taps are ignored.
                if (listener != null) {
                    // The position indexes this group's nested list, not the outer list.
                    VisitorEntity visitorEntity = (VisitorEntity) adapter.getData().get(position);
                    listener.onChildClick(position, visitorEntity, chidAdapter);
                }
            }
        });
        chidAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                VisitorEntity visitorEntity = (VisitorEntity) adapter.getData().get(position);
                Intent intent = new Intent(context, UserActivity.class);
                intent.putExtra("USER_ID", visitorEntity.getUserId());
                // The intent is always built, but it is started only from a VisitorActivity.
                if (null != context && context instanceof VisitorActivity) {
                    context.startActivity(intent);
                }
            }
        });
        TextView tvTitle = holder.getView(R.id.item_visitor_title);
        // A null or empty group leaves the title as it was last bound.
        if (null != entity && entity.size() != 0) {
            String timeStr = entity.get(0).getHisDate();
            // Only 8-character yyyyMMdd dates are shown. A matching date reads "today" and the day
            // before it reads "yesterday". Anything else is shown dotted, e.g. 20240105
            // becomes "2024.01.05".
            if (timeStr.length() == 8) {
                // Yesterday is found by parsing currentDate with BASIC_ISO_DATE and subtracting
                // one day, so 20240301 gives 20240229. A date of any other length leaves the title
                // unchanged.
                if (currentDate.equals(timeStr))
                    tvTitle.setText(ResourceUtils.getString(x.lib.R.string.today));
                else if (java.time.LocalDate.parse(currentDate, java.time.format.DateTimeFormatter.BASIC_ISO_DATE).minusDays(1)
                        .format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE).equals(timeStr))
                    tvTitle.setText(ResourceUtils.getString(x.lib.R.string.yesterday));
                else
                    tvTitle.setText(timeStr.substring(0, 4) + "." + timeStr.substring(4, 6) + "." + timeStr.substring(6));
            }
        }
    }

    /**
     * Replaces any earlier listener and applies to rows bound afterward.
     */
    public void setListener(ChildClickListener listener) {
        this.listener = listener;
    }

    /**
     * 嵌套列表点击事件监听
     */
    public interface ChildClickListener {
        /**
         * The position is within the nested list, and the adapter passed is the nested one that
         * holds the entity.
         */
        void onChildClick(int position, VisitorEntity entity, VisitChidAdapter adapter);
    }
}
