/*
 * When an app-install native ad arrives, inflates the big banner layout and fills it through
 * CardDialerApp.populateAppInstallView. It then makes that banner the only child of the activity's
 * fl_adplaceholder frame, so a later ad replaces the earlier one.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

/** Listens for, then displays `App Install` type native ads. */
class NativeInstallAdListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {

  private final Activity activity;

  NativeInstallAdListener(Activity activity) {
    this.activity = activity;
  }

  @SuppressLint("InflateParams")
  @Override
  public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
    FrameLayout frameLayout =
        (FrameLayout) activity.findViewById(R.id.fl_adplaceholder);
    // Inflated with a null parent, so the root's XML layout params are dropped and addView gives
    // it the frame's defaults.
    NativeAppInstallAdView adView = (NativeAppInstallAdView) activity.getLayoutInflater()
        .inflate(R.layout.ad_app_install_big_banner, null);
    CardDialerApp.populateAppInstallView(appInstallAd, adView);
    frameLayout.removeAllViews();
    frameLayout.addView(adView);
  }
}
