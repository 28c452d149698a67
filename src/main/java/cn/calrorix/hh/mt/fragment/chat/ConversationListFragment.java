/*
 * Keeps its own list of the conversations that ConversationListManager reports, and draws it with
 * the folded greetings added after it while the card is open. The manager's listener changes that
 * list: a refresh load replaces it, a later load appends to it, an updated conversation moves to
 * the top, and an aggregation change retitles the card. After each change, show rebuilds the
 * adapter's rows from scratch. Becoming visible again, by resume or unhide, asks the manager for a
 * full reload. A row whose user is not in the IM user cache triggers one profile request per user,
 * which writes the name and avatar into that cache.
 */
package cn.calrorix.hh.mt.fragment.chat;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserApi;
import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.mt.im.UIConversation;
import config.AppStateHolder;
import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;

/**
 * The messages tab: the private conversations that ConversationListManager loads, with the greeting card that folds
 * those of users one neither follows nor has written to (a tap opens them below it); a row opens the chat. A row's
 * name comes from the user's profile, kept in the IM kit's user cache.
 */
public class ConversationListFragment extends Fragment {
    /**
     * These are the rows as the manager reported them, card included, without the folded
     * greetings. show copies this list, so opening the fold never changes it.
     */
    private final List<UIConversation> shown = new ArrayList<>();
    /**
     * User ids that were already requested during the fragment's life. An id stays here even if
     * its request fails, so it is not asked for again.
     */
    private final Set<String> asked = new HashSet<>();
    /**
     * Flipped by each tap on the card. Only show reads it.
     */
    private boolean foldOpen;

    private final BaseQuickAdapter<UIConversation, BaseViewHolder> adapter =
            new BaseQuickAdapter<UIConversation, BaseViewHolder>(R.layout.item_conversation) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, UIConversation item) {
                    UserInfo user = RongUserInfoManager.getInstance().getUserInfo(item.getConversationTargetId());
                    // The card always keeps its own title, the greeting count. Other rows use the
                    // cached user name and fall back to the conversation's own title until the
                    // profile arrives.
                    holder.setText(R.id.item_conversation_title, user == null || isCard(item) ? item.getUIConversationTitle() : user.getName());
                    holder.setText(R.id.item_conversation_content, item.getConversationContent());
                    holder.setText(R.id.item_conversation_unread, String.valueOf(item.getUnReadMessageCount()));
                    // The unread badge is hidden at zero.
                    holder.setGone(R.id.item_conversation_unread, item.getUnReadMessageCount() == 0);
                    // convert runs on every bind, including while scrolling, and the asked set
                    // keeps this from becoming one request per bind.
                    if (user == null && !isCard(item)) {
                        askUser(item.getConversationTargetId());
                    }
                }
            };

    private final ConversationListManager.ConversationListener listener = new NoOpConversationListener() {
        @Override
        public void onConversationsLoaded(List<UIConversation> data, boolean refresh) {
            // A refresh load starts over, so the old rows are dropped. A load without refresh is
            // appended after the existing rows.
            if (refresh) {
                shown.clear();
            }
            shown.addAll(data);
            show();
        }

        @Override
        public void onConversationUpdated(UIConversation conversation) {
            // Only the first row with the same target id is removed, so the updated conversation
            // ends up once, at the top.
            for (int i = 0; i < shown.size(); i++) {
                if (TextUtils.equals(shown.get(i).getConversationTargetId(), conversation.getConversationTargetId())) {
                    shown.remove(i);
                    break;
                }
            }
            shown.add(0, conversation);
            show();
        }

        @Override
        public void onAggregationUpdated(int count, UIConversation conversation) {
            // Only the card's title changes. For example, a count of 3 gives "有3人向你打招呼".
            for (UIConversation item : shown) {
                if (isCard(item)) {
                    item.setUIConversationTitle("有" + count + "人向你打招呼");
                }
            }
            show();
        }

        @Override
        public void onUserInfoUpdated(UserInfo userInfo) {
            // Redrawing makes convert read the user cache again, so rows pick up newly cached
            // names.
            show();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list is built in code with no layout file. The id lets the framework save and
        // restore its scroll position.
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setId(R.id.conversation_list);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            UIConversation item = adapter.getItem(position);
            if (isCard(item)) {
                // A card tap does not call show itself, so the rows change only when the manager
                // answers notifyAggregationChanged through the listener.
                foldOpen = !foldOpen;
                // the folded greetings count as seen once opened
                SpUtils.put(BaseApp.getInstance(), "POLYMERIZATION_TIME", System.currentTimeMillis());
                ConversationListManager.getInstance().notifyAggregationChanged(true);
                return;
            }
            // The chat opens with the row's conversation title, not the cached user name.
            RongIM.getInstance().startConversation(requireContext(), Conversation.ConversationType.PRIVATE,
                    item.getConversationTargetId(), item.getUIConversationTitle(), 0);
        });
        // Paired with the removal in onDestroyView, so the manager never keeps calling into a
        // destroyed view.
        ConversationListManager.getInstance().addListener(listener);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs while the fragment is hidden, so the reload is skipped then; the
        // unhide case is handled in onHiddenChanged.
        if (!isHidden()) {
            ConversationListManager.getInstance().loadConversations(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ConversationListManager.getInstance().loadConversations(true);
        }
    }

    @Override
    public void onDestroyView() {
        ConversationListManager.getInstance().removeListener(listener);
        super.onDestroyView();
    }

    private boolean isCard(UIConversation item) {
        // The card is recognised only by its target id matching
        // AppStateHolder.aggregationTargetId.
        return TextUtils.equals(item.getConversationTargetId(), AppStateHolder.aggregationTargetId);
    }

    private void show() {
        // Copying the list keeps the appended fold rows out of shown.
        List<UIConversation> rows = new ArrayList<>(shown);
        if (foldOpen) {
            // The folded greetings come from the manager's public conversations field and go after
            // every shown row, the card included.
            rows.addAll(ConversationListManager.getInstance().conversations);
        }
        adapter.setList(rows);
    }

    private void askUser(String userId) {
        // add returns false for an id that is already in the set, so each user is requested only
        // once.
        if (!asked.add(userId)) {
            return;
        }
        RequestHelper.request(RetrofitClient.createService(UserApi.class).getProfile(userId))
                .subscribe(new ProgressSubscriber<>(new HttpOnNextListener<ResultEntity<UserEntity>>() {
                    @Override
                    public void onNext(ResultEntity<UserEntity> entity) {
                        if (entity.isSuccess() && entity.getData() != null) {
                            UserEntity user = entity.getData();
                            // Uri.parse is only called on a non-null avatar, and a missing avatar
                            // is cached as null.
                            RongUserInfoManager.getInstance().refreshUserInfoCache(new UserInfo(userId, user.getUserName(),
                                    user.getUserAvatar() == null ? null : Uri.parse(user.getUserAvatar())));
                        }
                    }
                }));
    }
}
