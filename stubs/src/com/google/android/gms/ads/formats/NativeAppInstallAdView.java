// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAppInstallAdView; not
// the real library.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The frame that holds a native app-install ad's views; it can be a layout's root. */
public class NativeAppInstallAdView extends FrameLayout {

    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private NativeAppInstallAd nativeAd;

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setNativeAd(NativeAppInstallAd ad) {
        nativeAd = ad;
    }
}
