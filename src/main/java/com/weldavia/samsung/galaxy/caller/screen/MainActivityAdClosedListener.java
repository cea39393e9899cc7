package com.weldavia.samsung.galaxy.caller.screen;

import com.google.android.gms.ads.AdListener;

/**
 * Moves on through FavoriteScreen.loadInterstitial() only after the ad has been closed.
 */
class MainActivityAdClosedListener extends AdListener {
    final FavoriteScreen activity;

    MainActivityAdClosedListener(FavoriteScreen activity) {
        this.activity = activity;
    }

    public void onAdClosed() {
        activity.loadInterstitial();
    }
}
