package com.dalvodex.screen.full;

import android.app.AlertDialog;
import android.view.View;

/**
 * "No" in the SMS dialog: closes the dialog and leaves the call screen as it is.
 */
class SmsCancelListener implements View.OnClickListener {
    final SmsButtonListener buttonListener;
    private final AlertDialog dialog;

    SmsCancelListener(SmsButtonListener buttonListener, AlertDialog dialog) {
        this.buttonListener = buttonListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
