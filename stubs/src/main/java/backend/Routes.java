// Stand-in for the app's backend server (not available here): the endpoints, area by area.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Config.map;

final class Routes {
    private Routes() {
    }

    static final int PAGE_SIZE = 20;

    static void register(BackendServer server) {
        // Launcher (RoutingActivity): the start-up config.
        server.route("api-app/v1/config/getInitConfig", call -> call.store.config);
        AccountRoutes.register(server);
        HomeRoutes.register(server);
        MeRoutes.register(server);
        RoomRoutes.register(server);
        PartyRoutes.register(server);
        WalletRoutes.register(server);
        UserRoutes.register(server);
        RoomSettingRoutes.register(server);
        ChatRoutes.register(server);
        SeatRoutes.register(server);
        GameRoutes.register(server);
        CardRoutes.register(server);
        GiftRoutes.register(server);
        RankRoutes.register(server);
        FamilyRoutes.register(server);
        MessageRoutes.register(server);
        LoveRoutes.register(server);
        PkRoutes.register(server);
        AuctionRoutes.register(server);
        InviteRoutes.register(server);
    }

    /** A ListEntity: one page (pageIndex from 1) of the items, with the total and the page size. */
    static Map<String, Object> page(List<?> items, int pageIndex, int pageSize) {
        int from = Math.min(items.size(), Math.max(0, pageIndex - 1) * pageSize);
        int to = Math.min(items.size(), from + pageSize);
        return map("list", new ArrayList<>(items.subList(from, to)), "total", items.size(), "pageSize", pageSize, "curSeq", null);
    }

    /** A ListEntity holding the whole list. */
    static Map<String, Object> all(List<?> items) {
        return page(items, 1, Math.max(items.size(), PAGE_SIZE));
    }

    static BackendServer.ApiError refused(String msg) {
        return new BackendServer.ApiError("OPERATION_FAILED", msg);
    }

    static BackendServer.ApiError badParam(String msg) {
        return new BackendServer.ApiError("PARAM_ERROR", msg);
    }
}
