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
    /** Where the splash asks for the sign-in (PIN verify) address: first way, backup way. */
    public static String loginPlan1Url = "https://backend.example/api/login/plan1";
    public static String loginPlan2Url = "https://backend.example/api/login/plan2";
}
