package app.ui;

import com.ixberix.dophinpro.SplashActivity;

public final class SplashLoadRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashLoadRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    /**
     * Queues two requests: the version check first, then the contact details.
     */
    @Override
    public final void run() {
        SplashActivity splashActivity = this.activity;
        // For example, appVersion 12 gives .../api/apk/version/12.
        StringBuilder stringBuilder = new StringBuilder("https://backend.example/api/apk/version/");
        stringBuilder.append(AppConfig.appVersion);
        String versionUrl = stringBuilder.toString();
        // Only the version request is inside the try, so a failure there still lets the contact
        // request go out.
        try {
            c1.k_2 versionRequest = new c1.k_2(0, versionUrl, new SplashVersionListener(splashActivity), new VolleyErrorPrinter());
            c1.m.a(splashActivity).a(versionRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        splashActivity = this.activity;
        c1.g_2 contactRequest = new c1.g_2("https://backend.example/api/contact_detail", new SplashContactListener(splashActivity), new VolleyErrorPrinter());
        c1.m.a(splashActivity).a(contactRequest);
    }
}
