// Stand-in for the app's backend server (not available here): the answers to the invitations that its IM system
// messages carry where no flow of its own sends them (an operator's room-entry guide, a voice-chat match): each
// invitation is kept with the invited user and answered once, by that user.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;

import static backend.Routes.refused;

public final class InviteRoutes {
    private InviteRoutes() {
    }

    /** An invitation to a user (by id in Store.invites): a room-entry guide (roomId, good until endTime) or a
     *  voice-chat match from another user (its round); answer is null until given (1 yes, 0 no). */
    public static final class Invite {
        public final String userId;
        public final String roomId;
        public final long endTime;
        public final int round;
        public Integer answer;

        public Invite(String userId, String roomId, long endTime, int round) {
            this.userId = userId;
            this.roomId = roomId;
            this.endTime = endTime;
            this.round = round;
        }
    }

    static void register(BackendServer server) {
        // BaseActivity.userRoomGuide: the invited user accepts the guide (the app then enters its room).
        server.route("api-app/v1/guide/acceptEntryRoomGuide", call -> {
            Invite guide = open(call, call.require("guideId", "缺少邀请"));
            if (guide.roomId == null || System.currentTimeMillis() > guide.endTime) {
                throw refused("邀请已过期");
            }
            guide.answer = 1;
            return null;
        });
        // BaseActivity.decideVoiceMatch: the matched user agrees (agreeType 1) or declines, for the match's round.
        server.route("api-app/v1/headline/decideVoiceMatch", call -> {
            Invite match = open(call, call.require("targetId", "缺少匹配"));
            if (match.roomId != null || match.round != call.intParam("round", 0)) {
                throw refused("匹配已结束");
            }
            match.answer = call.intParam("agreeType", 0) == 1 ? 1 : 0;
            return null;
        });
    }

    /** The signed-in user's invitation with that id, not answered yet. */
    private static Invite open(Call call, String id) throws ApiError {
        Invite invite = call.store.invites.get(id);
        if (invite == null || !invite.userId.equals(call.user().userId)) {
            throw refused("邀请不存在");
        }
        if (invite.answer != null) {
            throw refused("邀请已处理");
        }
        return invite;
    }
}
