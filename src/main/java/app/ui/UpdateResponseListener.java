package app.ui;

import android.view.View;
import android.widget.TextView;

import b1.q_2;

import com.ixberix.dophinpro.R;

import org.json.JSONObject;

public final class UpdateResponseListener implements q_2.b_2<String> {
    public final UpdateFragment fragment;

    public UpdateResponseListener(UpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(String json) {
        try {

            if (json.trim().equals("[]")) {
                fragment.showNoUpdate();
            } else {
                // Show the update button before parsing the payload.
                try {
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
                        fragment.updateButton.setText(fragment.t().getString(R.string.update_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject response = new JSONObject(json);
                    fragment.apkUrl = response.getString("file");
                } catch (Exception e) {
                    // Without an address to download, no update is offered.
                    fragment.showNoUpdate();
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            fragment.showNoUpdate();
            e.printStackTrace();
        }

    }
}
