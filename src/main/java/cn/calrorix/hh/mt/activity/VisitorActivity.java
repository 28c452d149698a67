/*
 * Shows three list pages (visitors, footprint and room footprint) through TabbedLists. Each page
 * is filled by its own request and grouped into per-day rows by byDay. load turns each answer into
 * a list and hands it to a Rows callback. The two visitor pages route their status button to
 * onStatusClick, which can enter a room, follow the user or open a private chat. Following reloads
 * all three lists through init.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;

import app.api.FollowApi;
import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.RoomApi;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.MyRoomEntity;
import cn.calrorix.hh.base.net.model.VisitorEntity;
import cn.calrorix.hh.mt.adapter.RoomFootAdapter;
import cn.calrorix.hh.mt.adapter.VisitChidAdapter;
import cn.calrorix.hh.mt.adapter.VisitorAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.csh.chat.app.R;

import io.reactivex.Observable;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/**
 * Visits, by day: who visited me, whom I visited (footprint) and the rooms I was in. The
 * "position" extra picks the page shown first. A tap opens the user or enters the room.
 */
public class VisitorActivity extends BaseActivity {

    /**
     * Gives the key an item is grouped by; neighbouring items with equal keys share a row.
     */
    private interface Day<T> {
        String of(T item);
    }

    private VisitorAdapter mVisitorAdapter;
    private VisitorAdapter mFootprintAdapter;
    private RoomFootAdapter mRoomAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // There is no setContentView here because TabbedLists.show sets the layout. initViews must
        // run before init so the adapters exist when the answers arrive.
        super.onCreate(savedInstanceState);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        mVisitorAdapter = new VisitorAdapter(0, this);
        mFootprintAdapter = new VisitorAdapter(1, this);
        mRoomAdapter = new RoomFootAdapter(this);
        mVisitorAdapter.setListener(this::onStatusClick);
        mFootprintAdapter.setListener(this::onStatusClick);
        TabbedLists.show(this, new String[]{"访客", "足迹", "房间足迹"},
                new RecyclerView.Adapter<?>[]{mVisitorAdapter, mFootprintAdapter, mRoomAdapter}, null,
                getIntent().getIntExtra("position", 0));
    }

    @Override
    public void init() {
        RoomApi api = RetrofitClient.createService(RoomApi.class);
        // All three requests pass 1 and 50 and run independently, so the pages may fill in any
        // order.
        load(api.getVisitorList(1, 50), list -> mVisitorAdapter.setNewInstance(byDay(list, VisitorEntity::getHisDate)));
        load(api.getIntervieweeList(1, 50), list -> mFootprintAdapter.setNewInstance(byDay(list, VisitorEntity::getHisDate)));
        load(api.getRoomHisPageList(1, 50), list -> mRoomAdapter.setNewInstance(byDay(list, MyRoomEntity::getDateInt)));
    }

    /**
     * The row's status button: enters the room the user is live or partying in (states 1, 2),
     * follows them (3; the lists are read again) or opens the chat with them (4).
     */
    private void onStatusClick(int position, VisitorEntity entity, VisitChidAdapter adapter) {
        // States 1 and 2 do nothing when the user has no room. States other than 1 to 4 are
        // ignored.
        if ((entity.getUserState() == 1 || entity.getUserState() == 2) && entity.getRtcRoom() != null) {
            getRoomInfo(entity.getRtcRoom().getRoomId(), null, false);
        } else if (entity.getUserState() == 3) {
            RequestHelper.request(mContext, RetrofitClient.createService(FollowApi.class).follow(entity.getUserId()))
                    .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                        @Override
                        public void onNext(ResultEntity result) {
                            XToast.showToast(result.isSuccess() ? getString(R.string.focus_success) : result.getMsg());
                            // Reloads every page after either outcome of the follow request.
                            init();
                        }
                    }));
        } else if (entity.getUserState() == 4) {
            // Opens a private RongIM conversation titled with the user's name.
            RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, entity.getUserId(),
                    entity.getUserName(), 0);
        }
    }

    private interface Rows<T> {
        void show(List<T> list);
    }

    /**
     * A success with no data or no list shows an empty page instead of keeping old rows. A failure
     * shows the message and leaves the old rows in place.
     */
    private <T> void load(Observable<ResultEntity<ListEntity<T>>> call, Rows<T> rows) {
        RequestHelper.request(mContext, call)
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<T>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<T>> result) {
                        if (result.isSuccess()) {
                            rows.show(result.getData() == null || result.getData().getList() == null
                                    ? new ArrayList<>() : result.getData().getList());
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }, false));
    }

    /**
     * Groups a list ordered by time into one row per day (the list pages show a day heading).
     */
    private static <T> List<List<T>> byDay(List<T> items, Day<T> day) {
        List<List<T>> days = new ArrayList<>();
        String current = null;
        for (T item : items) {
            String value = day.of(item);
            // Only neighbouring items are merged, so the list must already be ordered: keys A, A,
            // B, A give [[A, A], [B], [A]]. A null key always starts a new row, and an empty list
            // gives no rows.
            if (days.isEmpty() || value == null || !value.equals(current)) {
                days.add(new ArrayList<>());
                current = value;
            }
            days.get(days.size() - 1).add(item);
        }
        return days;
    }
}
