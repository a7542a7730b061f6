package com.ixberix.dophinpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixberix.dophinpro.TestSupport.waitFor;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import app.ui.ApiConfig;
import app.ui.ParentalControlFragment;
import app.ui.UpdateFragment;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    static SettingActivity open() {
        // setup runs the activity through create, start and resume, and idling then runs the work
        // those steps posted.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static View page(SettingActivity activity, int position) {
        // The click passes a null view and uses the row's position as its id, too. The idle lets
        // the resulting fragment change commit before the page is looked up.
        activity.menuList.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(R.id.settings_page).getView();
    }

    /** stubs/data with one text of backend.json replaced. */
    static Path data(String from, String to) throws Exception {
        Path dir = Files.createTempDirectory("data");
        for (File f : new File("stubs/data").listFiles()) Files.copy(f.toPath(), dir.resolve(f.getName()));
        Path backend = dir.resolve("backend.json");
        // Every occurrence of from is replaced, and if it does not occur, the copy is identical to
        // stubs/data.
        Files.writeString(backend, Files.readString(backend).replace(from, to));
        return dir;
    }

    @Test
    public void menuRowsShowTheirPagesAndDpadLeftReturnsToTheMenu() {
        SettingActivity activity = open();
        // The menu has six rows, and the update page is shown before any row is clicked.
        assertEquals(6, activity.menuList.getAdapter().getCount());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.settings_page) instanceof UpdateFragment);
        View parental = page(activity, 4);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.settings_page) instanceof ParentalControlFragment);
        assertEquals(4, SettingActivity.selectedPosition);
        // DPAD_LEFT from a field on the page sends focus back to the menu list.
        parental.findViewById(R.id.new_pass_et).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(activity.menuList.isFocused());
    }

    @Test
    public void allSettingsOpensTheSystemSettings() {
        SettingActivity activity = open();
        page(activity, 1).findViewById(R.id.open_all_settings_btn).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void appInfoShowsTheVersionAndDeviceIds() {
        SettingActivity activity = open();
        // The second id is derived from android_id: its first twelve hex digits in pairs, so
        // "0123456789abcdef" gives "01:23:45:67:89:ab".
        Settings.Secure.putString(activity.getContentResolver(), "android_id", "0123456789abcdef");
        // The stored value under uniquemacidis is shown exactly as stored.
        activity.getSharedPreferences("Preferences", 0).edit().putString("uniquemacidis", "AA:BB:CC:00:11:22").commit();
        View view = page(activity, 2);
        assertEquals("Current application version: 1.0", ((TextView) view.findViewById(R.id.appversioninfo)).getText().toString());
        assertEquals("1", ((TextView) view.findViewById(R.id.app_versioncode)).getText().toString());
        assertEquals("AA:BB:CC:00:11:22", ((TextView) view.findViewById(R.id.app_mac1)).getText().toString());
        assertEquals("01:23:45:67:89:ab", ((TextView) view.findViewById(R.id.app_mac2)).getText().toString());
    }

    @Test
    public void clearCacheEmptiesPreferencesAndDatabasesThenConfirms() {
        SettingActivity activity = open();
        activity.getSharedPreferences("Preferences", 0).edit().putString("portalpass", "5555").commit();
        // An empty database file is enough to check that clearing deletes it.
        activity.openOrCreateDatabase("LiveTvCatDB11", 0, null).close();
        page(activity, 3).findViewById(R.id.clear_cache_btn).performClick();
        assertFalse(activity.getSharedPreferences("Preferences", 0).contains("portalpass"));
        assertFalse(activity.getDatabasePath("LiveTvCatDB11").exists());
        page(activity, 1); // the confirmation comes even after the page is left
        // The toast appears only after a delay, so the clock is moved on three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("All data refreshed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parentalPinChangesOnlyWithTheCurrentPinAndEveryPinDialogThenChecksTheNewOne() {
        // All three PIN fields start equal, so the test can show that a change updates every one
        // of them.
        ApiConfig.parentalPin = ApiConfig.parentPassword = ApiConfig.portalPassword = "9933";
        SettingActivity activity = open();
        View view = page(activity, 4);
        EditText old = view.findViewById(R.id.parent_pass_et), fresh = view.findViewById(R.id.new_pass_et);
        Button change = view.findViewById(R.id.req_send_button);
        // With both fields empty, the empty-field check comes first.
        change.performClick();
        assertEquals("This field cannot be empty", ShadowToast.getTextOfLatestToast());
        old.setText("1111");
        // The trailing space is trimmed, so the value saved below is "2468".
        fresh.setText("2468 ");
        change.performClick();
        // A wrong current PIN leaves every PIN unchanged.
        assertEquals("Enter the correct parent password", ShadowToast.getTextOfLatestToast());
        assertEquals("9933", ApiConfig.parentalPin);
        old.setText("9933");
        change.performClick();
        assertEquals("Password updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("2468", activity.getSharedPreferences("Preferences", 0).getString("portalpass", ""));
        assertArrayEquals(new String[] {"2468", "2468", "2468"},
                new String[] {ApiConfig.parentalPin, ApiConfig.parentPassword, ApiConfig.portalPassword});
    }

    @Test
    public void anUpdateIsOfferedAskedPermissionForAndDownloaded() throws Exception {
        // The unchanged stubs offer version 2.0 with app.apk, which is newer than the installed
        // 1.0 shown on the app info page.
        server = StandInServer.start(Path.of("stubs/data"));
        SettingActivity activity = open();
        UpdateFragment update = (UpdateFragment) activity.getFragmentManager().findFragmentById(R.id.settings_page);
        // The update check runs in the background, so the test polls until the button appears.
        waitFor(() -> update.updateButton.getVisibility() == View.VISIBLE);
        assertEquals("An update is available", update.checkingText.getText().toString());
        assertEquals("http://updates.example/apk/app.apk", update.apkUrl);

        update.updateButton.performClick();
        Intent asked = shadowOf(activity).getNextStartedActivity();
        // Without the storage permission, the click asks for it and does not download.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        shadowOf(activity).getNextStartedActivityForResult(); // the same request, among those for a result
        // Robolectric does not deliver the permission answer, so the grant is passed in by hand
        // with the fragment's request code 4123.
        update.onRequestPermissionsResult(4123, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        File apk = new File(Environment.getExternalStorageDirectory(), "download/app.apk");
        waitFor(() -> update.downloadTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        // The downloaded file must match the served APK byte for byte.
        assertArrayEquals(Files.readAllBytes(Path.of("stubs/data/app.apk")), Files.readAllBytes(apk.toPath()));
        assertNull(shadowOf(activity).getNextStartedActivityForResult()); // not signed like the app

        TestSupport.signLikeTheApp(apk);
        // Once the APK is signed like the app and installs from unknown sources are not allowed, a
        // repeat grant opens the settings screen with request code 79.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        update.onRequestPermissionsResult(4123, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals(79, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // unknown sources refused: the setting is not asked for again
        update.onActivityResult(79, 0, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // When installs are allowed, returning from that screen starts the package installer on
        // the APK.
        update.onActivityResult(79, 0, null);
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivityForResult().intent.getType());
    }

    @Test
    public void theInstalledVersionIsTheLatestSoNoUpdateIsOffered() throws Exception {
        // The offered version is made equal to the installed 1.0, so the check finds nothing and
        // hides the button.
        server = StandInServer.start(data("\"version\": \"2.0\"", "\"version\": \"1.0\""));
        UpdateFragment update = (UpdateFragment) open().getFragmentManager().findFragmentById(R.id.settings_page);
        waitFor(() -> update.checkingText.getText().toString().equals("No update available"));
        assertEquals(View.GONE, update.updateButton.getVisibility());
    }

    @Test
    public void anUpdateThatCannotBeDownloadedSaysSo() throws Exception {
        // The APK name points to a file the server does not have, so the download fails.
        server = StandInServer.start(data("\"apk\": \"app.apk\"", "\"apk\": \"gone.apk\""));
        SettingActivity activity = open();
        // With the permission already granted, the click downloads at once and does not ask first.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UpdateFragment update = (UpdateFragment) activity.getFragmentManager().findFragmentById(R.id.settings_page);
        waitFor(() -> update.updateButton.getVisibility() == View.VISIBLE);
        update.updateButton.performClick();
        waitFor(() -> "Sorry, the app cannot be downloaded at the moment".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void manageCategoriesOpensThePhoneHideScreen() {
        SettingActivity activity = open();
        // This page reuses the id req_send_button, the same id as the parental page's change
        // button.
        Button manage = page(activity, 5).findViewById(R.id.req_send_button);
        assertEquals("Manage Categories", manage.getText().toString());
        manage.performClick();
        assertEquals(HideMobileCatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
