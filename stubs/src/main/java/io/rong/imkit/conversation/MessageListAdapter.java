// Stand-in for the Rong IM SDK (not served): chat message list adapter; each row is drawn by the registered message
// item provider that accepts the message (RongConfigCenter), sent ones on the right, failed ones greyed.
package io.rong.imkit.conversation;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;

public class MessageListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final List<UiMessage> data = new ArrayList<>();

    public List<UiMessage> getData() {
        return data;
    }

    void setData(List<UiMessage> messages) {
        data.clear();
        data.addAll(messages);
        notifyDataSetChanged();
    }

    /** Adds the message at the end, or redraws it when the list already holds it. */
    void add(Message message) {
        if (!refresh(message)) {
            data.add(new UiMessage(message));
            notifyItemInserted(data.size() - 1);
        }
    }

    /** Puts the message in place of the one with the same id; answers whether one was found. */
    boolean refresh(Message message) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getMessage().getMessageId() == message.getMessageId()) {
                data.set(i, new UiMessage(message));
                notifyItemChanged(i);
                return true;
            }
        }
        return false;
    }

    /** The index of the provider for the row plus one; 0 when no provider takes it (the row stays empty). */
    @Override
    public int getItemViewType(int position) {
        List<BaseMessageItemProvider<?>> providers = RongConfigCenter.conversationConfig().getMessageListProvider();
        for (int i = 0; i < providers.size(); i++) {
            if (providers.get(i).isItemViewType(data.get(position))) {
                return i + 1;
            }
        }
        return 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout row = new FrameLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewHolder content = viewType == 0 ? new ViewHolder(parent.getContext(), new TextView(parent.getContext()))
                : RongConfigCenter.conversationConfig().getMessageListProvider().get(viewType - 1).onCreateViewHolder(row, viewType);
        row.addView(content.itemView);
        row.setTag(content);
        return new ViewHolder(parent.getContext(), row);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UiMessage message = data.get(position);
        ViewHolder content = (ViewHolder) holder.itemView.getTag();
        int type = getItemViewType(position);
        if (type > 0) {
            RongConfigCenter.conversationConfig().getMessageListProvider().get(type - 1).bindViewHolder(content, message, position, data);
        }
        ((FrameLayout.LayoutParams) content.itemView.getLayoutParams()).gravity =
                message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START;
        holder.itemView.setEnabled(message.getMessage().getSentStatus() != Message.SentStatus.FAILED);
        content.itemView.setAlpha(message.getMessage().getSentStatus() == Message.SentStatus.FAILED ? 0.5f : 1f);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
