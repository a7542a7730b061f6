package app.ui;

/**
 * The signed-in account and what the app builds from it. The screens read the same value under
 * several names; setAccount sets them all. Strings are never null.
 */
public final class ApiConfig {
    /** The panel's address, e.g. "http://panel.example" (no trailing slash). */
    public static String serverUrl = "", baseUrl = "", streamBaseUrl = "", streamServerUrl = "";
    /** The panel's API path, appended to the address. */
    public static String apiPath = "/player_api.php", vodApiPath = "/player_api.php",
            seriesApiPath = "/player_api.php", playerApiPath = "/player_api.php", seriesEndpoint = "/player_api.php";
    public static String username = "", userName = "", password = "";
    /**
     * What stored keys (favourites, history, hidden categories, channel tables) start with, so that
     * each panel keeps its own: the panel's address. keyPrefix is also read as the address.
     */
    public static String keyPrefix = "", channelKeyPrefix = "", favouritePrefix = "", categoryPrefix = "",
            blockKeyPrefix = "", accountKey = "";
    /** The parental PIN (checked by the players, set by the settings). */
    public static String parentalPin = "", parentPassword = "", portalPassword = "";
    public static String appVersion = "", userAgent = "", latitude = "", longitude = "";
    public static int currentIndex = -1;

    /** Signs in: sets every name of the address, the user and the key prefixes. */
    public static void setAccount(String serverUrl, String username, String password) {
        ApiConfig.serverUrl = baseUrl = streamBaseUrl = streamServerUrl = serverUrl;
        keyPrefix = channelKeyPrefix = favouritePrefix = categoryPrefix = blockKeyPrefix = accountKey = serverUrl;
        ApiConfig.username = userName = username;
        ApiConfig.password = password;
    }
}
