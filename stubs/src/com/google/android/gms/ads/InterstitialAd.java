// Stand-in for Google Mobile Ads' com.google.android.gms.ads.InterstitialAd; not the real library.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad without a network: loadAd loads at once, and show closes at once, so the
 * listener hears onAdLoaded and onAdClosed straight away.
 */
public final class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /** Shows a loaded ad, which closes at once; an ad that is not loaded is not shown. */
    public void show() {
        if (!loaded) {
            return;
        }
        // A shown ad is used up; the listener may load the next one.
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
