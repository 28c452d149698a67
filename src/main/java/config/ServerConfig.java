package config;

public class ServerConfig {
    public static String serverUrl = "https://ws.chatserver.example";
    public static String appKey = "YOUR_APP_KEY";

    public static long timestamp;
    public static String token;
    public static String prefix = "";
    public static String suffix = "";

    /**
     * Empty body, so calling it leaves every field below at its declared value.
     */
    public static void init() {
    }
}
