package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.TextView;

import com.ads.exit.AdsApplication;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

/**
 * State shared by the screens, kept in statics, and the helpers they all call.
 */
public class CardDialerApp {

    /** The number the user last chose; the contact and call screens work from it. */
    public static String selectedNumber = "";
    /** The display name that goes with selectedNumber. */
    public static String selectedName = "";
    /** Set by Favourites' "+": a contact tapped in Contacts is then starred. */
    public static boolean addingFavorite = false;
    public static boolean openedFromFavorites = false;
    public static boolean addContactOpened = false;
    /** The list position a row listener read from its tag. */
    public static int selectedPosition = 0;
    /** The photo being cropped and saved. */
    public static Bitmap editedPhoto;
    /** The photo of the contact on the outgoing call screen. */
    public static Bitmap currentBitmap;

    public static String adsLabel = "Do you want to exit?";
    public static String detailsUrlPrefix = AdsApplication.playStoreLink;
    public static String searchUrl = "market://search?q=caller%20screen&c=apps";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Gives the view the app's text face. A null view, one the layout did not have, is skipped.
     */
    public static void applyFont(Context context, TextView textView) {
        if (textView != null) {
            textView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        }
    }

    public static void forceGc() {
        System.gc();
    }

    /**
     * Loads one app-install ad; NativeInstallAdListener puts it in the screen's fl_adplaceholder.
     */
    public static void loadNonMutedAd(Activity activity) {
        AdLoader adLoader = new AdLoader.Builder(activity, activity.getString(R.string.ad_unit_id))
                .forAppInstallAd(new NativeInstallAdListener(activity)).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public static void populateAppInstallView(NativeAppInstallAd appInstallAd,
                                              NativeAppInstallAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(appInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(appInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(appInstallAd.getCallToAction());
        adView.setNativeAd(appInstallAd);
    }
}
