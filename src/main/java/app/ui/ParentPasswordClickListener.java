/*
 * Handles the click that changes the parental password. Both fields must be filled and the first
 * must match ApiConfig.parentPassword. The trimmed new value is then saved under portalpass in the
 * Preferences file and copied into three ApiConfig fields. Each outcome ends in one toast.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.ixberix.dophinpro.R;

public final class ParentPasswordClickListener implements View.OnClickListener {
    public final ParentalControlFragment host;

    @Override
    public final void onClick(View view) {
        Context context;
        String message;
        int duration = Toast.LENGTH_SHORT;
        // Either field being empty shows the "cannot be empty" message.
        if (this.host.parentPasswordField.getText().toString().isEmpty() || this.host.newPasswordField.getText().toString().isEmpty()) {
            context = this.host.g();
            message = this.host.t().getString(R.string.field_cannot_empty);
        } else if (this.host.parentPasswordField.getText().toString().equals(ApiConfig.parentPassword)) {
            SharedPreferences.Editor edit = this.host.g().getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit();
            edit.putString("portalpass", this.host.newPasswordField.getText().toString().trim());
            // commit writes synchronously, so the preference is saved before the static fields
            // change and the toast shows.
            edit.commit();
            // All three static fields get the same trimmed value, matching what was just saved.
            ApiConfig.parentalPin = ApiConfig.parentPassword = ApiConfig.portalPassword = this.host.newPasswordField.getText().toString().trim();
            context = this.host.g();
            message = this.host.t().getString(R.string.password_updated_successfully);
        } else {
            context = this.host.g();
            message = this.host.t().getString(R.string.enter_correct_parent_password);
            // Only the wrong-password case uses the long toast duration.
            duration = Toast.LENGTH_LONG;
        }
        Toast.makeText(context, message, duration).show();
    }

    public ParentPasswordClickListener(ParentalControlFragment parentalControlFragment) {
        this.host = parentalControlFragment;
    }
}
