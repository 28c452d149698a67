// Stand-in for the Rong IM SDK (not served): chat message list adapter; one text row per message, sent ones on the right, failed ones greyed.
package io.rong.imkit.conversation;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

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

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Message message = data.get(position).getMessage();
        TextView view = (TextView) holder.itemView;
        view.setText(message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent() : "");
        view.setGravity(message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
        view.setEnabled(message.getSentStatus() != Message.SentStatus.FAILED);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
