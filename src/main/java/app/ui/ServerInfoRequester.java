/*
 * When run, fires three independent Volley GET requests for the home activity: an update check
 * keyed by AppConfig.appId, a public IP lookup and a contact details fetch. Each request goes on a
 * new request queue of its own, so the replies can arrive in any order, each handled by its own
 * listener pair.
 */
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
        // appId is appended to the path by plain string concatenation, with no URL encoding.
        StringRequest request = new StringRequest(Request.Method.GET, "https://api.service.example/worldtv/update/updaterequest_dolphin/" + AppConfig.appId,
                new com.ixberix.dophinpro.UpdateResponseListener(homeActivity),
                new VolleyErrorPrinter()
        );
        Volley.newRequestQueue(homeActivity).add(request);
        // Unlike the other two error listeners, IpErrorListener is given the activity.
        StringRequest request2 = new StringRequest(Request.Method.GET, "http://checkip.amazonaws.com", new IpResponseListener(homeActivity), new IpErrorListener(homeActivity));
        Volley.newRequestQueue(homeActivity).add(request2);
        // With a null request body this JsonObjectRequest constructor sends a GET, and
        // ContactInfoListener fills the contact views from the JSON reply.
        JsonObjectRequest request3 = new JsonObjectRequest("https://api.service.example/mkworld/api/dolphin/contact_detail", null, new ContactInfoListener(homeActivity), new ContactErrorListener());
        Volley.newRequestQueue(homeActivity).add(request3);
    }
}
