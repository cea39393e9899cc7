/*
 * Handles the exit screen's no button by opening DialerActivity in a fresh task, with the old task
 * cleared, and finishing the exit screen.
 */
package com.ads.exit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.weldavia.samsung.galaxy.caller.screen.DialerActivity;

class ExitHomeListener implements View.OnClickListener {

    final AdsExitActivity activity;

    ExitHomeListener(AdsExitActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("InlinedApi")
    public void onClick(View view) {
        Intent homeIntent = new Intent(activity.getApplicationContext(),
                DialerActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK; together they drop the back stack,
        // so back does not return to the exit screen.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(homeIntent);
        activity.finish();
    }
}
