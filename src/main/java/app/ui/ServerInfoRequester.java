package app.ui;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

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
        StringRequest request = new StringRequest(Request.Method.GET, sb.toString(),
                new com.ixberix.dophinpro.UpdateResponseListener(homeActivity),
                new VolleyErrorPrinter()
        );
        Volley.newRequestQueue(homeActivity).add(request);
        HomeActivity homeActivity2 = this.activity;
        StringRequest request2 = new StringRequest(Request.Method.GET, "http://checkip.amazonaws.com", new IpResponseListener(homeActivity2), new IpErrorListener(homeActivity2));
        Volley.newRequestQueue(homeActivity2).add(request2);
        HomeActivity homeActivity3 = this.activity;
        JsonObjectRequest request3 = new JsonObjectRequest("https://api.service.example/mkworld/api/dolphin/contact_detail", null, new ContactInfoListener(homeActivity3), new ContactErrorListener());
        Volley.newRequestQueue(homeActivity3).add(request3);
    }
}
