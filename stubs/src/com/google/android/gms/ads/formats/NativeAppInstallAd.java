// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAppInstallAd; not the
// real library.
package com.google.android.gms.ads.formats;

/** A native app-install ad. Without a network there is no content: every text is empty. */
public class NativeAppInstallAd {

    public CharSequence getHeadline() {
        return "";
    }

    public CharSequence getBody() {
        return "";
    }

    public CharSequence getCallToAction() {
        return "";
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
