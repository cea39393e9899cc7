package com.weldavia.samsung.galaxy.caller.screen;

import com.google.android.gms.ads.AdListener;

/**
 * Moves on through loadInterstitial() only after the ad has been closed.
 */
class SearchActivityAdClosedListener extends AdListener {
    final ContactScreen activity;

    SearchActivityAdClosedListener(ContactScreen activity) {
        this.activity = activity;
    }

    public void onAdClosed() {
        activity.loadInterstitial();
    }
}
