// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdLoader; not the real library.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

/** Loads native app-install ads without a network: each load hands over one empty ad. */
public final class AdLoader {

    private final NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;

    private AdLoader(NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener) {
        this.appInstallListener = appInstallListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (appInstallListener != null) {
            // The listener gets an empty ad at once, on the calling thread; the real library loads
            // over the network and reports later.
            appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd());
        }
    }

    public static final class Builder {

        private final Context context;
        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(appInstallListener);
        }
    }
}
