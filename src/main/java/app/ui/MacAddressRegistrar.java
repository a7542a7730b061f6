package app.ui;

/** The device's MAC id as the portal is sent it (URL-encoded), and the scheme of the portal's addresses. */
public final class MacAddressRegistrar {
    public static String scheme = "http";
    public static String mac = "";

    public static void registerMac(String mac) {
        MacAddressRegistrar.mac = mac;
    }
}
