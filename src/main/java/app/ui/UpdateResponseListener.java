/*
 * Turns the update server's reply into the fragment's update state. A body that is exactly []
 * after trimming means no update. Any other body first shows the update button, then reads the
 * file field into apkUrl. If that field cannot be read, showNoUpdate hides the button again.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;

import com.ixberix.dophinpro.R;

import org.json.JSONObject;

public final class UpdateResponseListener implements Response.Listener<String> {
    public final UpdateFragment fragment;

    public UpdateResponseListener(UpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String json) {
        try {

            // Only the literal empty array counts as no update. A null body throws here and
            // reaches the outer handler, which also shows no update.
            if (json.trim().equals("[]")) {
                fragment.showNoUpdate();
            } else {
                // Show the update button before parsing the payload.
                try {
                    // Each view is null-checked because the fragment's view setup may have thrown
                    // before assigning it.
                    TextView checkingText = fragment.checkingText;
                    if (checkingText != null) {
                        checkingText.setText(fragment.t().getString(R.string.update_is_available));
                    }
                    View loadingLayout = fragment.loadingLayout;
                    if (loadingLayout != null) {
                        loadingLayout.setVisibility(View.GONE);
                    }
                    View updateButton = fragment.updateButton;
                    if (updateButton != null) {
                        updateButton.setVisibility(View.VISIBLE);
                        // The button's own text is replaced too, so both the status line and the
                        // button say an update is available.
                        fragment.updateButton.setText(fragment.t().getString(R.string.update_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject response = new JSONObject(json);
                    // If the field is missing or the body is not a JSON object, apkUrl keeps its
                    // earlier value, and showNoUpdate hides the button so the user cannot start a
                    // download from this reply.
                    fragment.apkUrl = response.getString("file");
                } catch (Exception e) {
                    // Without an address to download, no update is offered.
                    fragment.showNoUpdate();
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Reached for a null body or a failure outside the inner blocks, so the screen never
            // stays on the loading state after a reply.
            fragment.showNoUpdate();
            e.printStackTrace();
        }

    }
}
