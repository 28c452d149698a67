/*
 * Holds string constants used as event keys for network ok, network error, login, logout,
 * repeat-login and go-auth notifications.
 */
package x.lib.eventbus;

public class XEventType {
    public static final String EVENT_NET_OK = "event_net_ok";
    public static final String EVENT_NET_ERROR = "event_net_error";
    public static final String EVENT_LOGIN = "event_login";
    public static final String EVENT_LOGOUT = "event_logout";
    public static final String EVENT_REPEAT_LOGIN = "event_repeat_login";
    public static final String EVENT_GO_AUTH = "event_go_auth";
}
