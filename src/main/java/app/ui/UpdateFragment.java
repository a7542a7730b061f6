/*
 * Checks a server for a newer build of the app, downloads the APK and hands it to the platform
 * installer. View setup picks a layout, shows version and device ID text, and sends a GET carrying
 * the app version; UpdateResponseListener then sets apkUrl and shows or hides the update button.
 * Pressing the button runs DownloadTask once write-storage permission is held, or first asks for
 * it with code 4123. After an uncancelled download, installApk rejects any archive whose package
 * or signatures differ from the installed app, otherwise sends the install intent, or first the
 * unknown-sources setting under code 79.
 */
package app.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import androidx.core.content.FileProvider;

import com.ixberix.dophinpro.HomeActivity;
import com.ixberix.dophinpro.R;
import com.ixberix.dophinpro.SettingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Objects;

public class UpdateFragment extends androidx.fragment.app.m {
    /**
     * Volley's value for a GET, passed to the StringRequest built in the view setup.
     */
    public static final int METHOD_GET = 0;
    /**
     * Holds the running download so the progress dialog's cancel button can cancel it. It is
     * replaced by a new task on each button press or permission grant.
     */
    public DownloadTask downloadTask = null;
    public RelativeLayout loadingLayout;
    public boolean isTablet;
    public TextView checkingText;
    public Button updateButton;
    /**
     * apkUrl is set by UpdateResponseListener. downloadPath is set by the download task just
     * before writing and read by installApk, so it stays empty until a download starts.
     */
    public String apkUrl = "", downloadPath = "";
    private final String TAG = "FragmentUpdate";
    public DisplayMetrics displayMetrics;

    /**
     * Returns true only when the archive parses, both it and the installed app carry at least one
     * signature, the package names match, and the signature arrays are equal element by element in
     * the same order. Any exception, such as an unreadable file, gives false.
     */
    @SuppressWarnings("deprecation")
    public static boolean isSignedLikeThisApp(Context context, File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return installed.packageName.equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Verifies the downloaded app.apk, then picks an install route by platform level. From Android
     * O the app must be allowed to install packages; if it is not, the setting intent for this
     * package goes to b0 with code 79 and installing waits for y. Android N up to O shares the
     * file through a FileProvider content URI with read permission granted, and older levels pass
     * a plain file URI.
     */
    public final void installApk() {
        try {
            Log.d(TAG, "installApkProgramatically: " + downloadPath);
            if (!isSignedLikeThisApp(g(), new File(downloadPath, "app.apk"))) {
                Log.i(TAG, "installApkProgramatically: package does not match the installed application");
                return;
            }
            // Built before the level check but used only when installs are not yet allowed on
            // Android O and later.
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                    .setData(Uri.parse(String.format("package:%s", g().getPackageName())));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.d(TAG, "installApkProgramatically: called0");
                if (!g().getPackageManager().canRequestPackageInstalls()) {
                    Log.d(TAG, "installApkProgramatically: called1");
                    b0(intent, 79);
                } else {
                    Log.d(TAG, "installApkProgramatically: called2");
                    // new File(downloadPath + "app.apk") and new File(downloadPath, "app.apk")
                    // above name the same file only because downloadPath ends in a slash.
                    Uri contentUri = FileProvider.getUriForFile(g(), g().getPackageName() + ".provider", new File(downloadPath + "app.apk"));
                    Intent install = new Intent(Intent.ACTION_VIEW, contentUri);
                    install.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                    install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    b0(install, 0);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                // This branch uses a fixed provider authority, while the O branch builds it from
                // the package name; the two match only when that authority equals the package name
                // plus .provider.
                Uri contentUri = FileProvider.getUriForFile(g(), "com.ixberix.dophinpro.provider", new File(downloadPath + "app.apk"));
                install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                b0(install, 0);
            } else {
                Uri contentUri = Uri.fromFile(new File(downloadPath, "app.apk"));
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                b0(install, 0);
            }
        } catch (Exception e) {
            // Every failure here, including a rejected signature above, ends with at most a log
            // line and no message to the user.
            Log.i(TAG, "" + e.getMessage());
        }
    }

    @Override
    public final void y(int requestCode, int resultCode, Intent data) {
        // Back from the unknown-sources setting: installs only once it is allowed, so a refusal
        // does not open the setting again.
        if (requestCode == 79 && g().getPackageManager().canRequestPackageInstalls()) {
            Log.d(TAG, "onActivityResult: called ");
            installApk();
        }
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE for fragment c on Android M and later. Below M it does
     * nothing, since such permissions are granted at install time there.
     */
    public static void requestStoragePermission(UpdateFragment c) {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (c.v == null) {
                throw new IllegalStateException("Fragment " + c + " not attached to Activity");
            }
            androidx.fragment.app.y_2 fragmentManager = c.o();
            if (fragmentManager.x != null) {
                // Remember which fragment asked so the result is routed back to it.
                fragmentManager.y.addLast(new androidx.fragment.app.y_2.k_2(c.h, 4123));
                // The 4123 code queued with the fragment is the code H matches when the grant
                // result comes back.
                fragmentManager.x.a(permissions);
            } else {
                // In this branch no request is sent; the call only throws if p is also null.
                Objects.requireNonNull(fragmentManager.p);
            }
        }
    }

    /**
     * Resumes the download once the storage request with code 4123 is answered. A granted first
     * result starts a new DownloadTask for apkUrl, a denial may show a short toast, and other
     * request codes are ignored.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public final void H(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 4123:
                // An empty result array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadTask = new DownloadTask(g());
                    downloadTask.execute(apkUrl);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        androidx.fragment.app.u activity = this.v;
                        if (activity != null) {
                            if (activity.q()) {
                                Toast.makeText(g(), t().getString(R.string.oops_you_denied_permission), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
        }
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public UpdateFragment() {
    }

    /**
     * Builds the update screen and starts the version check in one pass. The layout is chosen with
     * TV first, then tablet, then phone, so a tablet in TV mode gets the TV layout.
     */
    @Override
    public final View B(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        isTablet = t().getBoolean(R.bool.isTablet);
        displayMetrics = new DisplayMetrics();
        g().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int layoutResourceId;
        // TV mode is decided by HomeActivity.isTvMode from the UI mode service and the screen
        // density, and it takes precedence over the isTablet resource flag.
        boolean isTv = HomeActivity.isTvMode((UiModeManager) g().getSystemService(Context.UI_MODE_SERVICE), displayMetrics.densityDpi);
        if (isTv) {
            layoutResourceId = R.layout.fragment_fragment_update_tv;
        } else if (isTablet) {
            layoutResourceId = R.layout.fragment_fragment_update;
        } else {
            layoutResourceId = R.layout.fragment_fragment_update_mobile;
        }
        View view = inflater.inflate(layoutResourceId, container, false);
        // Any exception in the rest of the setup is printed and the inflated view is still
        // returned, possibly without listeners, device text or the version request.
        try {
            updateButton = (Button) view.findViewById(R.id.getupdate_button);
            checkingText = (TextView) view.findViewById(R.id.update_checking_text);
            loadingLayout = (RelativeLayout) view.findViewById(R.id.update_loadinglayout);
            updateButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        // Checks each listed permission and stops at the first one missing. With
                        // all held, the download starts at once; otherwise the permission request
                        // runs, and the grant result in H starts the download.
                        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        boolean permissionsGranted = true;
                        for (String permission: permissions) {
                            if (g().checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                                permissionsGranted = false;
                                break;
                            }
                        }
                        if (permissionsGranted) {
                            // A new task on every press, since one AsyncTask instance can run only
                            // once.
                            downloadTask = new DownloadTask(g());
                            downloadTask.execute(apkUrl);
                        } else {
                            UpdateFragment.requestStoragePermission(UpdateFragment.this);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            TextView appversioninfo = (TextView) view.findViewById(R.id.appversioninfo);
            TextView app_info1 = (TextView) view.findViewById(R.id.app_mac1);
            TextView app_info2 = (TextView) view.findViewById(R.id.app_mac2);
            try {
                // Stores the installed versionName in the shared ApiConfig.appVersion, which the
                // update URL below and PublicIpResponseListener's device line read.
                ApiConfig.appVersion = g().getPackageManager().getPackageInfo(g().getPackageName(), 0).versionName;
                appversioninfo.setText(t().getString(R.string.application_version)
                        + ApiConfig.appVersion);
                String iptvMacId = DeviceIds.getMacAddresses(g())[0];
                // Only the first entry of the MAC address array is shown; an empty or null entry
                // shows the no-MAC text instead.
                app_info1.setText(iptvMacId != null && !DeviceIds.getMacAddresses(g())[0].isEmpty() ? "" + DeviceIds.getMacAddresses(g())[0] : t().getString(R.string.no_macid_available));
                // A missing or empty device ID falls back to the same no-MAC text.
                String iptvDevId = DeviceIds.getDeviceId(g()) != null && !DeviceIds.getDeviceId(g()).isEmpty() ? "" + DeviceIds.getDeviceId(g()) : t().getString(R.string.no_macid_available);
                app_info2.setText(iptvDevId);

            } catch (Exception e1) {
                e1.printStackTrace();
            }

            updateButton.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    // Acts on key down only, so one D-pad left press moves focus to the settings
                    // menu once. Returning false still lets the key event continue to normal
                    // handling.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        SettingActivity activity = (SettingActivity) g();
                        activity.focusSettingsMenu();
                    }

                    return false;
                }
            });

            // androidId holds the app version read above, so the server is asked about the
            // installed version; a null version is appended as the text null.
            String androidId = ApiConfig.appVersion;
            String url = "http://updates.example/update/updateRequest/" + androidId;
            // The reply goes to UpdateResponseListener, which sets apkUrl and the button state. A
            // network failure is only printed, leaving the loading layout and checking text as
            // they were.
            StringRequest versionInfoReq = new StringRequest(METHOD_GET, url, new UpdateResponseListener(this), new ErrorPrintListener());
            Volley.newRequestQueue(g()).add(versionInfoReq);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return view;
    }

    /**
     * Shows the no-update text and hides both the loading layout and the update button. Each view
     * is null-checked, so it is safe to call even when view setup failed before assigning them.
     */
    public final void showNoUpdate() {
        try {

            if (checkingText != null)
                checkingText.setText(t().getString(R.string.no_update_available));
            if (loadingLayout != null)
                loadingLayout.setVisibility(View.GONE);
            if (updateButton != null)
                updateButton.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Downloads the APK at the first URL argument into the download folder on external storage as
     * app.apk, behind a cancellable horizontal progress dialog. When the download finishes
     * uncancelled, it calls installApk from the worker thread. The result is the folder path, shut
     * for a zero-length file, or null on failure; only the last two produce a message.
     */
    public final class DownloadTask extends AsyncTask<String, String, String> {

        public ProgressDialog progressDialog;
        public Context context;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        public final void onPreExecute() {
            // The dialog cannot be dismissed by back or an outside touch. Only its cancel button
            // stops the task, through the fragment's downloadTask field, which was set to this
            // task before execute.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(t().getString(R.string.downloading_application));
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, t().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    downloadTask.cancel(true);
                }
            });
            // A failure to show the dialog is ignored and the download still runs.
            try {
                progressDialog.show();
            } catch (Exception e) {
            }
            super.onPreExecute();
        }

        @Override
        public final String doInBackground(String... url) {
            try {
                URL downloadUrl = new URL(url[0]);//Create Download URl
                HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();//Open Url Connection
                connection.setRequestMethod("GET");//Set Request Method to "GET" since we are grtting data
                connection.connect();//connect the URL Connection

                int fileLength = connection.getContentLength();//Get the length of the file
                // A length of 0 means there is nothing to download; an unknown length (-1, as with
                // chunked transfer) downloads without progress.
                if (fileLength == 0) {
                    return "shut";
                }

                // Sets the shared downloadPath, ending in a slash, before any bytes are written;
                // installApk relies on that trailing slash when it appends app.apk.
                UpdateFragment.this.downloadPath = Environment.getExternalStorageDirectory() + "/download/";
                Log.d("app Path", UpdateFragment.this.downloadPath);
                File downloadfolder = new File(UpdateFragment.this.downloadPath);
                downloadfolder.mkdirs();
                File file = new File(downloadfolder, "app.apk");
                if (file.exists())
                    file.delete();
                // Both streams are closed by try-with-resources even when a read or write throws.
                try (FileOutputStream output = new FileOutputStream(file); InputStream input = connection.getInputStream()) {
                    byte[] buffer = new byte[1024];
                    long downloadedLength = 0L;//used to store the downloaded data's length
                    int read;
                    // The cancel check runs after each read of up to 1024 bytes. A chunk read
                    // after cancelling is not written, and the partial file stays on disk.
                    while ((read = input.read(buffer)) != -1 && !isCancelled()) {
                        downloadedLength += read;
                        //Publish the progress....
                        if (fileLength > 0) publishProgress("" + (int) (100L * downloadedLength / fileLength));
                        output.write(buffer, 0, read);//Write Out the data into the file
                    }
                }
                // Installing is started from the worker thread here, before onPostExecute
                // dismisses the dialog.
                if (!isCancelled()) {
                    installApk();
                }
                // A cancelled task still returns the path, but AsyncTask then calls onCancelled
                // instead of onPostExecute.
                return UpdateFragment.this.downloadPath;

            } catch (Exception e) {
                e.printStackTrace();
                // null makes onPostExecute show the cannot-download toast.
                return null;
            }
        }

        //Publish the progress

        @Override
        public final void onProgressUpdate(String... percent) {
            //Update Progress Bar
            progressDialog.setProgress(Integer.parseInt(percent[0]));
        }


        /**
         * Only dismisses the dialog; any partially written app.apk is left in place.
         */
        @Override
        public final void onCancelled() {
            super.onCancelled();
            // Dismiss the progress dialog
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                Log.d("DownloadTask", "exception in oncancelled of asynk " + e.getLocalizedMessage());
            }

        }


        /**
         * Dismisses the dialog, then shows the cannot-download toast for null, the text null, an
         * empty string or shut. A normal path shows nothing more, because installApk has already
         * been called.
         */
        @Override
        public final void onPostExecute(String filePath) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                Log.d("DownloadTask", "Exception in on post execute . " + e.getLocalizedMessage());
            }
            if (filePath == null || filePath.equalsIgnoreCase("null") || filePath.isEmpty() || filePath.equals("shut")) {
                Toast.makeText(g(), t().getString(R.string.sorry_app_cannot_download_at_moment), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void A(Bundle savedInstanceState) {
        super.A(savedInstanceState);
        if (i != null) {
            String mParam1 = i.getString("param1");
            String mParam2 = i.getString("param2");
        }
    }

    @Override
    public final void E() {
        F = true;
    }

}
