package app.ui;

/**
 * The app's own identity as the back end knows it.
 */
public final class AppConfig {
    public static String appName = "Dophin Pro";
    public static String appVersion = "1.0";
    public static String appId = "com.ixberix.dophinpro";
    /** Where an address is (JSON with "lat" and "lon"); the address is appended, none means the caller's. */
    public static String locationUrl = "http://ip-api.com/json/";
}
