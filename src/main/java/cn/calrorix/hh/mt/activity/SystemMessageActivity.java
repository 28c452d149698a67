/*
 * Shows the stored system messages in a list and opens the matching module when one is tapped.
 * onCreate sets the layout, binds the views, builds the list in initViews, then sets the stored
 * summary message's unread count to zero, saves it and posts a notice event. onResume reloads the
 * messages from MessageManager each time the screen is shown, reverses their order, hands them to
 * the adapter and scrolls toward the end. Pull-to-refresh and load-more are off, so resuming is
 * the only way the list changes.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.event.Event;
import cn.calrorix.hh.base.msg.SystemMsg;
import cn.calrorix.hh.mt.adapter.SystemMessageAdapter;
import cn.calrorix.hh.mt.helper.ModuleHelper;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.csh.chat.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import message.MessageManager;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import x.lib.utils.XCommonUtils;
import x.lib.view.recycler.CustomLinearLayoutManager;
import x.lib.view.toolbar.XToolBar;

import org.greenrobot.eventbus.EventBus;

public class SystemMessageActivity extends BaseActivity {

    @BindView(R.id.common_refresh)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.common_recycler)
    RecyclerView mRecyclerView;

    /**
     * Replaced on every onResume with whatever MessageManager returns at that moment.
     */
    private List<SystemMsg> mSystemMsgs;
    private SystemMessageAdapter mSystemMessageAdapter;

    @Override
    public void initViews() {
        new XToolBar(this, R.id.common_toolbar).setTitle(R.string.tab_system_msg);

        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(customLinearLayoutManager);
        // The adapter starts with no data; the real list is supplied in onResume, so the empty
        // view set below shows until then or when there are no messages.
        mSystemMessageAdapter = new SystemMessageAdapter(null);
        mRecyclerView.setAdapter(mSystemMessageAdapter);
        mSystemMessageAdapter.setEmptyView(new IncludeEmpty(mContext, R.layout.empty_live)
                .setEmptyText(getString(R.string.empty))
                .setEmptyImage(R.drawable.ic_empty)
                .getView());
        mSystemMessageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The cast relies on the adapter holding only SystemMsg items, which holds because
                // onResume is the only place data is set.
                SystemMsg systemMsg = (SystemMsg) adapter.getItem(position);
                ModuleHelper.openModule(mContext, systemMsg.getActionType(),systemMsg.getModuleType(),new ModuleHelper.ModuleParams(systemMsg.getModuleId(),systemMsg.getTitle(),systemMsg.getH5Url()));
            }
        });
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_recycler_toolbar);
        // Binding must come before initViews, which uses mRecyclerView and mRefreshLayout.
        ButterKnife.bind(this);

        initViews();

        SystemMsg systemMsg = MessageManager.getInstance().getSystemMsg();
        if (systemMsg != null) {
            // The count is zeroed and saved before the event is posted, so anything handling the
            // event reads the cleared count.
            systemMsg.set_unreadCount(0);
            MessageManager.getInstance().saveSystemMsg(systemMsg);
            EventBus.getDefault().post(Event.SystemMessageNoticeEvent.obtain(systemMsg));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mSystemMsgs = MessageManager.getInstance().getSystemMsgs();
        // A null result becomes an empty list, which shows the empty view rather than failing in
        // reverse.
        if (mSystemMsgs == null) {
            mSystemMsgs = new ArrayList<>();
        }
        // Reverses in place, so messages returned as A, B, C are shown as C, B, A.
        Collections.reverse(mSystemMsgs);
        mSystemMessageAdapter.setNewInstance(mSystemMsgs);
        // The item count is passed as the target position, so with five messages the scroll is
        // asked to go to position 5.
        XCommonUtils.smoothScrollToPosition(mRecyclerView, mSystemMessageAdapter.getItemCount());
    }
}
