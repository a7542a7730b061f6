package com.ixberix.dophinpro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.MovieCatalog;
import standin.StandInServer;

/**
 * The app's start (README): runs the app in Robolectric with the stand-in servers, launching the
 * manifest's launcher activity (or -Dstart.activity), following the activities the app starts,
 * printing each screen's visible texts (screen size by -Dstart.qualifiers) and writing a screenshot of each under target/screens.
 * Server data from -Dstart.data; at a login layout it types -Dstart.pin and presses the login button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
    @Test
    public void start() throws Exception {
        // An empty property falls through to the manifest; launcher returns null when no activity
        // there carries the LAUNCHER category.
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            name = launcher();
        }
        if (name == null) {
            System.out.println("START: the manifest has no launcher activity yet; name one with -Dstart.activity=<class>");
            return;
        }
        // Set before any activity is built, so every screen's layout resolves against these
        // qualifiers.
        RuntimeEnvironment.setQualifiers(System.getProperty("start.qualifiers", "w960dp-h540dp-land"));
        String pin = System.getProperty("start.pin", "");
        StandInServer server = StandInServer.start(Path.of(System.getProperty("start.data", "stubs/data")));
        try {
            Intent intent = new Intent().setClassName("com.ixberix.dophinpro", name);
            // At most eight screens; the loop also ends as soon as a screen starts no further
            // activity.
            for (int screen = 1; intent != null && screen <= 8; screen++) {
                // Class.forName plus asSubclass fails with an exception if the named class is not
                // an Activity.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // The wait comes from -Dstart.wait in milliseconds, 3000 by default.
                settle(Long.getLong("start.wait", 3000));
                show(screen, activity);
                View login = activity.findViewById(R.id.login_layout);
                // A PIN is typed only when the login layout exists, is visible and a PIN was
                // given; otherwise the screen is left as it came up.
                if (login != null && login.getVisibility() == View.VISIBLE && !pin.isEmpty()) {
                    System.out.println("  typing PIN " + pin + " and pressing " + ((TextView) activity.findViewById(R.id.login_button)).getText());
                    ((TextView) activity.findViewById(R.id.login_pin_et)).setText(pin);
                    activity.findViewById(R.id.login_button).performClick();
                    settle(Long.getLong("start.wait", 3000));
                    if (ShadowToast.getTextOfLatestToast() != null) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
                }
                // MovieCatalog is static, so these counts carry over from earlier screens rather
                // than belonging to this one alone.
                System.out.println("  live catalog: " + MovieCatalog.categories.size() + " categories, " + MovieCatalog.allChannels.size() + " channels");
                // getNextStartedActivity consumes the intent; null ends the loop.
                intent = Shadows.shadowOf(activity).getNextStartedActivity();
            }
        } finally {
            server.stop();
        }
    }

    static String launcher() throws Exception {
        String manifest = Files.readString(Path.of("src/main/AndroidManifest.xml"));
        // Matches the first activity tag that has an android:name and whose body reaches
        // android.intent.category.LAUNCHER before another activity tag opens or closes; DOTALL
        // lets the body span lines.
        Matcher m = Pattern.compile("<activity[^>]*android:name=\"([^\"]+)\"[^>]*>((?:(?!</activity>|<activity).)*android.intent.category.LAUNCHER)", Pattern.DOTALL).matcher(manifest);
        if (!m.find()) {
            return null;
        }
        String name = m.group(1);
        // A relative name such as ".SplashActivity" becomes
        // "com.ixberix.dophinpro.SplashActivity"; a full name is kept.
        return name.startsWith(".") ? "com.ixberix.dophinpro" + name : name;
    }

    /** Lets the main looper run, its clock going on with real time, while answers come back from the servers. */
    static void settle(long millis) throws InterruptedException {
        // For the default 3000 ms this runs 60 steps, each advancing the looper clock 50 ms and
        // then sleeping 50 ms so other threads can post their answers; the final idle runs
        // whatever is queued at the end.
        for (long waited = 0; waited < millis; waited += 50) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    static void show(int screen, Activity activity) throws Exception {
        String title = activity.getClass().getSimpleName();
        System.out.println("=== Screen " + screen + ": " + title);
        View root = activity.getWindow().getDecorView();
        texts(root, "  ");
        File dir = new File("target/screens");
        dir.mkdirs();
        // Android's createBitmap rejects a width or height of zero, so an unmeasured view still
        // gives a 1×1 image.
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Named by screen number and class, e.g. "1-SplashActivity.png", so each run overwrites
        // the files of the last.
        File file = new File(dir, screen + "-" + title + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file);
    }

    static void texts(View view, String indent) {
        // Any view that is not VISIBLE is skipped together with its whole subtree; the indent is
        // passed unchanged, so the output is flat.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), indent);
            }
        }
    }
}
