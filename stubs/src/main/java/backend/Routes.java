// Stand-in for the app's backend server (not available here): the endpoints, area by area.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class Routes {
    private Routes() {
    }

    static void register(BackendServer server) {
        server.route("api-app/v1/config/getInitConfig", call -> withBase(call.store.config, server.url()));
    }

    /** The config with its relative page addresses made absolute against this server. */
    @SuppressWarnings("unchecked")
    private static Object withBase(Object value, String base) {
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                copy.put(e.getKey(), withBase(e.getValue(), base));
            }
            return copy;
        }
        if (value instanceof String && ((String) value).startsWith("h5/")) {
            return base + value;
        }
        return value;
    }
}
