package app.ui;

import com.ixberix.dophinpro.HomeActivity;

public final class ServerInfoRequester implements Runnable {
    public final HomeActivity activity;

    public ServerInfoRequester(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HomeActivity homeActivity = this.activity;
        StringBuilder sb = new StringBuilder();
        sb.append("https://api.service.example/worldtv/update/updaterequest_dolphin/");
        sb.append(AppConfig.appId);
        c1.k_2 request = new c1.k_2(0, sb.toString(),
                new com.ixberix.dophinpro.UpdateResponseListener(homeActivity),
                new VolleyErrorPrinter()
        );
        c1.m.a(homeActivity).a(request);
        HomeActivity homeActivity2 = this.activity;
        String appName = AppConfig.appName;
        c1.k_2 request2 = new c1.k_2(0, "http://checkip.amazonaws.com", new IpResponseListener(homeActivity2), new IpErrorListener(homeActivity2));
        c1.m.a(homeActivity2).a(request2);
        HomeActivity homeActivity3 = this.activity;
        c1.g_2 request3 = new c1.g_2("https://api.service.example/mkworld/api/dolphin/contact_detail", new ContactInfoListener(homeActivity3), new ContactErrorListener());
        c1.m.a(homeActivity3).a(request3);
    }
}
