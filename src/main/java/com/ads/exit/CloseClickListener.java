package com.ads.exit;

import android.view.View;

/**
 * Handler for the close button: ends the exit screen.
 */
class CloseClickListener implements View.OnClickListener {

    final AdsExitActivity activity;

    CloseClickListener(AdsExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
