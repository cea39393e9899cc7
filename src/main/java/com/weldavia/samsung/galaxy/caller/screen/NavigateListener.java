package com.weldavia.samsung.galaxy.caller.screen;

import android.content.Intent;
import android.view.View;

/**
 * Opens MissedCallLogActivity and finishes this activity, so Back does not return to the call log.
 */
class NavigateListener implements View.OnClickListener {
    final MissedCallLogActivity owner;

    NavigateListener(MissedCallLogActivity missedCallLogActivity) {
        owner = missedCallLogActivity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(owner, MissedCallLogActivity.class);
        owner.startActivity(i);
        owner.finish();
    }
}
