/*
 * Starts CallScreenActivity from ContactScreen with CardDialerApp.addContactOpened set, then asks
 * the screen to show an interstitial.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.content.Intent;
import android.view.View;

class OpenContactPhotoClickListener implements View.OnClickListener {
    final ContactScreen activity;

    OpenContactPhotoClickListener(ContactScreen activity) {
        this.activity = activity;
    }

    /**
     * addContactOpened is set before CallScreenActivity starts. showInterstitial() runs only after
     * startActivity.
     */
    public void onClick(View v) {
        // Any exception here is caught, and by then the flag may already be true.
        try {
            CardDialerApp.addContactOpened = true;
            Intent intent = new Intent(activity, CallScreenActivity.class);
            activity.startActivity(intent);
            activity.showInterstitial();
        } catch (Exception e) {
        }
    }
}
