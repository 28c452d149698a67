// Stand-in for the app's backend server (not available here): families — the search, a family's detail with the
// user's last request to it, requests to join or to quit (with a reason; one pending at a time), withdrawing a join
// request and leaving. One family per user; the president decides the requests (on the family center web page,
// which is not served here: audit below) and cannot leave while other members remain.
package backend;

import backend.BackendServer.Call;
import backend.Store.Family;
import backend.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Config.map;
import static backend.Routes.badParam;
import static backend.Routes.page;
import static backend.Routes.refused;

public final class FamilyRoutes {
    private FamilyRoutes() {
    }

    /** A request to join (applyType 0) or to quit (1); auditStatus 0 waiting, 1 passed, 2 refused. */
    public static final class Apply {
        public final String userId;
        public final int applyType;
        public final String applyMsg;
        public int auditStatus;
        public String auditMsg;

        Apply(String userId, int applyType, String applyMsg) {
            this.userId = userId;
            this.applyType = applyType;
            this.applyMsg = applyMsg;
        }
    }

    static void register(BackendServer server) {
        // FamilySignActivity: families whose number is the key or whose name holds it, all of them for no key.
        server.route("api-app/v1/family/getFamilyList", call -> {
            String key = call.param("content", "").trim();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Family family : call.store.families.values()) {
                if (key.isEmpty() || family.familyId.equals(key) || family.familyName.contains(key)) {
                    found.add(family(family));
                }
            }
            return page(found, call.intParam("pageIndex", 1), Routes.PAGE_SIZE);
        });
        // FamilyActivity: the family and the user's last request to it (a member who never asked joined as such).
        server.route("api-app/v1/family/getFamilyDetail", call -> {
            User user = call.user();
            Family family = family(call.store, call.param("familyId"));
            Map<String, Object> detail = family(family);
            Apply last = last(family, user.userId, -1);
            if (last == null && family.members.contains(user.userId)) {
                last = new Apply(user.userId, 0, "");
                last.auditStatus = 1;
            }
            detail.put("lastApplyInfo", last == null ? null : map("applyType", last.applyType, "applyMsg", last.applyMsg,
                    "auditStatus", last.auditStatus, "auditMsg", last.auditMsg));
            return detail;
        });
        // SignFamilyDialog (FamilyActivity): a request to join (0) or to quit (1) the family, with its reason.
        server.route("api-app/v1/family/addFamilyAudit", call -> {
            User user = call.user();
            Family family = family(call.store, call.param("familyId"));
            int applyType = call.intParam("applyType", -1);
            String msg = call.param("applyMsg", "").trim();
            if (msg.isEmpty()) {
                throw badParam("请填写申请理由");
            }
            if (msg.length() > 200) {
                throw badParam("申请理由不能超过200字");
            }
            for (Family each : call.store.families.values()) {
                if (last(each, user.userId, 0) != null) {
                    throw refused("你有申请正在审核中");
                }
            }
            if (applyType == 0) {
                if (user.familyId != null) {
                    throw refused("你已加入家族");
                }
                if (user.isAuth != 1) {
                    throw refused("请先完成实名认证");
                }
            } else if (applyType == 1) {
                if (!family.members.contains(user.userId)) {
                    throw refused("你不是该家族成员");
                }
                if (user.userId.equals(family.presidentId)) {
                    throw refused("族长不能申请解约");
                }
            } else {
                throw badParam("申请类型不对");
            }
            family.applies.add(new Apply(user.userId, applyType, msg));
            return null;
        });
        // FamilyActivity: withdrawing the user's join request while it waits.
        server.route("api-app/v1/family/cancelApply", call -> {
            User user = call.user();
            for (Family family : call.store.families.values()) {
                Apply waiting = last(family, user.userId, 0);
                if (waiting != null && waiting.applyType == 0) {
                    family.applies.remove(waiting);
                    return null;
                }
            }
            throw refused("没有待审核的申请");
        });
        // FamilyActivity: leaving the user's family at once; the president only as its last member (the family ends).
        server.route("api-app/v1/family/forceLeave", call -> {
            User user = call.user();
            Family family = user.familyId == null ? null : call.store.families.get(user.familyId);
            if (family == null) {
                throw refused("你还没有加入家族");
            }
            if (user.userId.equals(family.presidentId) && family.members.size() > 1) {
                throw refused("家族还有成员，族长不能退出");
            }
            leave(family, user);
            if (family.members.isEmpty()) {
                call.store.families.remove(family.familyId);
            }
            return null;
        });
    }

    /**
     * The president's decision on a waiting request (the family center web page's, not served here): a passed join
     * makes the user a member, a passed quit lets the user go.
     */
    public static void audit(Store store, User president, User applicant, boolean pass, String msg) throws BackendServer.ApiError {
        Family family = president.familyId == null ? null : store.families.get(president.familyId);
        if (family == null || !president.userId.equals(family.presidentId)) {
            throw refused("只有族长可以审核");
        }
        Apply apply = last(family, applicant.userId, 0);
        if (apply == null) {
            throw refused("没有待审核的申请");
        }
        if (pass && apply.applyType == 0 && applicant.familyId != null) {
            throw refused("对方已加入家族");
        }
        apply.auditStatus = pass ? 1 : 2;
        apply.auditMsg = msg;
        if (pass && apply.applyType == 0) {
            family.members.add(applicant.userId);
            applicant.familyId = family.familyId;
        } else if (pass) {
            leave(family, applicant);
        }
    }

    /** A member goes: out of the family, whose requests of that user end with the membership. */
    private static void leave(Family family, User user) {
        family.members.remove(user.userId);
        family.applies.removeIf(apply -> apply.userId.equals(user.userId));
        user.familyId = null;
    }

    /** The user's last request to the family, or the one with that audit status (-1: any). */
    private static Apply last(Family family, String userId, int auditStatus) {
        for (int i = family.applies.size() - 1; i >= 0; i--) {
            Apply apply = family.applies.get(i);
            if (apply.userId.equals(userId)) {
                return auditStatus < 0 || apply.auditStatus == auditStatus ? apply : null;
            }
        }
        return null;
    }

    private static Family family(Store store, String familyId) throws BackendServer.ApiError {
        Family family = familyId == null ? null : store.families.get(familyId);
        if (family == null) {
            throw refused("家族不存在");
        }
        return family;
    }

    /** SkillFamilyDetailEntity's family fields. */
    private static Map<String, Object> family(Family family) {
        return map("familyId", family.familyId, "familyName", family.familyName, "familyLogo", family.familyAvatar,
                "familyNo", family.familyId, "familyIntro", family.familyIntro, "userCount", family.members.size());
    }
}
