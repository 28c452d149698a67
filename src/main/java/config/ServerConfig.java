package config;

public class ServerConfig {
    public static String serverUrl = "https://ws.chatserver.example";
    public static String appKey = "YOUR_APP_KEY";

    public static long timestamp;
    public static String token;
    public static String prefix = "";
    public static String suffix = "";

    /**
     * Points serverUrl at the backend named by the "server.url" setting (a system property), if set;
     * otherwise the declared value stays.
     */
    public static void init() {
        serverUrl = System.getProperty("server.url", serverUrl);
    }
}
