package com.ixberix.dophinpro;

import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import app.ui.PlayerExitClickListener;
import h2.WatchProgressStore;

/**
 * The episode player of phones: the shared player. Back asks whether to stop; stopping keeps the
 * position reached and the "duration" extra (ms) under the "progressKey" extra (series name,
 * season, episode) for the TV info panel's progress.
 */
public class IjkSeriesMobilePlayerActivity extends BasePlayerActivity {
    public Dialog exitDialog;

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    public void showExitDialog() {
        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.app_history_dialog);
        ((TextView) exitDialog.findViewById(R.id.history_text)).setText(getString(R.string.series_stop_watching, currentTitle));
        exitDialog.findViewById(R.id.dialog_yes).setOnClickListener(new PlayerExitClickListener(this, exitDialog));
        exitDialog.findViewById(R.id.dialog_no).setOnClickListener(new IjkBoxDialogDismissListener(exitDialog));
        exitDialog.show();
    }

    @Override
    public void stopPlayback() {
        if (player != null) {
            new WatchProgressStore(this).save(getIntent().getStringExtra("progressKey"),
                    String.valueOf(player.getCurrentPosition()), String.valueOf(getIntent().getLongExtra("duration", 0)));
        }
        super.stopPlayback();
    }
}
