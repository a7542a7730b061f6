/*
 * Robolectric tests of DeviceIds: the device id is built from the secure android_id setting, and a
 * MAC id stored under uniquemacidis in the Preferences file is the only address returned.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {
    @Test
    public void deviceIdIsTheFirstTwelveIdCharactersInPairs() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "android_id", "0123456789abcdef");
        // With android_id 0123456789abcdef, the first twelve characters, 0123456789ab, are split
        // into pairs joined by colons, giving 01:23:45:67:89:ab.
        assertEquals("01:23:45:67:89:ab", DeviceIds.getDeviceId(app));
    }

    @Test
    public void aStoredMacIdComesFirst() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("Preferences", 0).edit().putString("uniquemacidis", "AA:BB:CC:00:11:22").commit();
        assertArrayEquals(new String[] {"AA:BB:CC:00:11:22"}, DeviceIds.getMacAddresses(app));
    }
}
