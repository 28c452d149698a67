// Stand-in for the app's backend server (not available here): private chat — the sender's chat state towards a
// user (blocked by that user's blacklist), the report of a sent message (the users one has written to), and the
// fold of the conversation list (the users one follows or has written to stay out of the greetings' fold).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import backend.Store.User;

import static backend.Config.map;
import static backend.Routes.refused;

final class MessageRoutes {
    /** ChatStateEntity.state: 1 the chat is open (sends are reported), 3 the user has blacklisted the sender. */
    static final int OPEN = 1;
    static final int BLACKLISTED = 3;

    private MessageRoutes() {
    }

    static void register(BackendServer server) {
        // RongChatFragment's ChatPresenter: whether the signed-in user may write to targetId.
        server.route("api-app/v1/chat/getChatState", call -> {
            User me = call.user();
            User other = other(call.store, call.param("targetId", ""));
            boolean blocked = call.store.blacklists.getOrDefault(other.userId, Set.of()).contains(me.userId);
            return map("state", blocked ? BLACKLISTED : OPEN);
        });
        // RongChatFragment.setSendStatus: a message went out to sendStatus (the target's id).
        server.route("api-app/v1/chat/sendStatus", call -> {
            User me = call.user();
            User other = other(call.store, call.param("sendStatus", ""));
            if (call.store.blacklists.getOrDefault(other.userId, Set.of()).contains(me.userId)) {
                throw refused("你已被对方拉黑");
            }
            call.store.writtenTo.computeIfAbsent(me.userId, id -> new LinkedHashSet<>()).add(other.userId);
            return null;
        });
        // ConversationListManager: the users whose conversations are listed apart; the others fold into the greetings.
        server.route("api-app/v1/nobility/getMsgAggregation", call -> {
            User me = call.user();
            Set<String> apart = new LinkedHashSet<>(me.following);
            apart.addAll(call.store.writtenTo.getOrDefault(me.userId, Set.of()));
            List<String> ids = new ArrayList<>(apart);
            return map("isOpen", true, "messageAggregation", ids);
        });
    }

    private static User other(Store store, String userId) throws BackendServer.ApiError {
        User user = store.users.get(userId);
        if (user == null) {
            throw refused("用户不存在");
        }
        return user;
    }
}
