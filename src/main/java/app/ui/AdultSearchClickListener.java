/*
 * Runs a case-insensitive name search over the shared channel catalog when the search button is
 * pressed. An empty field only shows a toast. Otherwise the dialog is closed and the activity's
 * result list is refilled with every channel whose name contains the query. The list's adapter is
 * then refreshed and the "(index / total)" counter is reset to the first hit.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixberix.dophinpro.AdultActivity;

import model.Channel;

public final class AdultSearchClickListener implements View.OnClickListener {
    public final AdultActivity activity;
    public final EditText searchField;
    public final Dialog dialog;

    public AdultSearchClickListener(AdultActivity adultActivity, EditText editText, Dialog dialog2) {
        this.activity = adultActivity;
        this.searchField = editText;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View view) {
        EditText editText = this.searchField;
        if (editText != null && editText.getText().toString().isEmpty()) {
            Toast.makeText(this.activity, "no text found to search", Toast.LENGTH_SHORT).show();
        } else {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            AdultActivity adultActivity = this.activity;
            String query = this.searchField.getText().toString();
            try {
                if (query.length() != 0) {
                    // Results replace those of the previous search, but the list object itself is
                    // kept and only cleared.
                    adultActivity.searchResults.clear();
                    for (Channel channel : MovieCatalog.allChannels) {
                        // Both sides are lowercased, so the query "news" matches a channel named
                        // "World News HD".
                        if (channel.name.toLowerCase().contains(query.toLowerCase())) {
                            adultActivity.searchResults.add(channel);
                        }
                    }
                    adultActivity.channelAdapter.notifyDataSetChanged();
                    try {
                        // The counter always restarts at 1, so three hits show "(1 / 3)" and no
                        // hits show "(1 / 0)"; a missing counter view just skips the text update.
                        adultActivity.searchIndex = 1;
                        adultActivity.searchTotal = adultActivity.searchResults.size();
                        TextView countText = adultActivity.searchCountText;
                        if (countText != null) {
                            countText.setText("(" + adultActivity.searchIndex + " / " + adultActivity.searchTotal + ")");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
