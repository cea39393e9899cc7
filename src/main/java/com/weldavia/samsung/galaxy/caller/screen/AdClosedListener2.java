package com.weldavia.samsung.galaxy.caller.screen;

import com.google.android.gms.ads.AdListener;

/**
 * Loads a new interstitial when the current one is closed.
 */
class AdClosedListener2 extends AdListener {

	final MainSettingsActivity activity;

	AdClosedListener2(MainSettingsActivity mainSettingsActivity)
	{
		this.activity=mainSettingsActivity;

	}

  @Override
  public void onAdClosed() {
		 // Called on every close, because a shown interstitial cannot be shown a second time.
		 activity.  loadInterstitial();
  }
}
