// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener; not the real library.
package com.google.android.gms.ads;

/** Told when an ad has loaded and when a shown ad is closed; both do nothing unless overridden. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
