/*
 * Produces a device identifier string, preferring a network hardware address and falling back to a
 * colon-separated form of the Android ID. getMacAddresses first returns a value cached in the
 * "Preferences" store. Otherwise it reads eth0 and wlan0 through getInterfaceMac on API 23 and
 * above, or scans the interfaces and asks WifiManager on older releases, and caches the first
 * entry it settles on. The static prefEditor is used by both caching paths.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.google.common.base.Splitter;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

public final class DeviceIds {
    public static SharedPreferences.Editor prefEditor;

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // substring(0, 12) throws if the ID is shorter than 12 characters, and this method does
        // not catch it.
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                "android_id").substring(0, 12);
        StringBuilder sb = new StringBuilder();
        // Splits into two-character pieces, so "a1b2c3d4e5f6" gives a1, b2 and so on to f6, and
        // the loop builds "a1:b2:c3:d4:e5:f6:".
        Iterator<String> pieces = Splitter.fixedLength(2).split(androidId).iterator();
        // pieces of the id joined with ':'
        while (pieces.hasNext()) {
            sb.append(pieces.next());
            sb.append(":");
        }
        String joined = sb.toString();
        // Drops the trailing colon left by the loop; an empty result is returned unchanged.
        if (joined == null || joined.length() <= 0 || joined.charAt(joined.length() - 1) != ':') {
            return joined;
        }
        return joined.substring(0, joined.length() - 1);
    }

    /**
     * The cached value and the older path give a one-element array, but the API 23+ path can
     * return both the eth0 and wlan0 addresses; once a value is cached, later calls return just
     * that value.
     */
    public static String[] getMacAddresses(Context context) {
        Vector<String> vector = new Vector<>();
        try {
            SharedPreferences preferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
            // "no" is the default and means nothing has been cached yet.
            String storedMac = preferences.getString("uniquemacidis", "no");
            if (!storedMac.equals("no")) {
                String[] result = {storedMac};
                Log.d("LEE", "Mac: share " + result[0]);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Above LOLLIPOP_MR1 means API level 23 or higher; this branch returns, so the older
            // scanning code below runs only if something in it throws.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                String eth0 = getInterfaceMac("eth0");
                if (!eth0.isEmpty()) {
                    vector.add(eth0);
                }
                String wlan0 = getInterfaceMac("wlan0");
                if (!wlan0.isEmpty()) {
                    vector.add(wlan0);
                }
                // If either interface reported the fixed address 02:00:00:00:00:00, both results
                // are discarded and the formatted Android ID is used instead, e.g.
                // "a1:b2:c3:d4:e5:f6".
                if (vector.isEmpty() || vector.contains("02:00:00:00:00:00")) {
                    vector.clear();
                    vector.add(getDeviceId(context));
                }
                String[] arr = new String[vector.size()];
                vector.toArray(arr);
                // Only the first entry, eth0 when present, is cached, so the next call returns
                // that single value from the preference check above.
                if (!vector.get(0).isEmpty() && vector.get(0) != null && !vector.get(0).equals("")) {
                    prefEditor = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit();
                    prefEditor.putString("uniquemacidis", vector.get(0));
                    prefEditor.commit();
                }
                return arr;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Older path: collects the eth0 address in upper case; a null hardware address throws
            // inside the loop and is caught below.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.getName().equalsIgnoreCase("eth0")) {
                    byte[] mac = networkInterface.getHardwareAddress();
                    StringBuilder mobileMacBuilder = new StringBuilder();

                    for (byte m : mac) {
                        // %02X renders each byte as two unsigned hex digits, so bytes 0x00 and
                        // 0xAB give "00:AB:" before the last colon is removed.
                        mobileMacBuilder.append(String.format("%02X:", m));
                    }

                    if (mobileMacBuilder.length() > 0) {
                        mobileMacBuilder.deleteCharAt(mobileMacBuilder.length() - 1);
                    }

                    String macAddress = mobileMacBuilder.toString();
                    vector.add(macAddress.toUpperCase());

                }
            }
        } catch (Exception ex) {
            // Also an eth0 without a hardware address.
            ex.printStackTrace();
        }
        ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        cManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);

        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                // The WifiManager address is added after any eth0 address, so eth0 still ends up
                // as vector.get(0).
                String macAddrWifiManager = wm.getConnectionInfo().getMacAddress();
                vector.add(macAddrWifiManager.toUpperCase());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no address found the device id stands in, as on newer releases.
        if (vector.isEmpty()) {
            vector.add(getDeviceId(context));
        }
        try {
            if (!vector.get(0).isEmpty() && vector.get(0) != null && !vector.get(0).equals("")) {
                prefEditor = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit();
                prefEditor.putString("uniquemacidis", vector.get(0));
                prefEditor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // However many addresses were collected, only the first is returned, the same one cached
        // above.
        String[] result = {vector.get(0)};
        Log.d("LEE", "Mac Down: " + result[0]);
        return result;
    }

    /**
     * Returns the upper-case, colon-separated address of the first interface whose name matches
     * ignoring case, or "" when no interface matches, it has no hardware address, or enumeration
     * throws.
     */
    public static String getInterfaceMac(String interfaceName) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.getName().equalsIgnoreCase(interfaceName)) {
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    if (hardwareAddress == null) {
                        return "";
                    }
                    StringBuilder sb = new StringBuilder();
                    for (byte b : hardwareAddress) {
                        sb.append(String.format("%02X:", b));
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    return sb.toString().toUpperCase();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
