/*
 * Shows on/off toggles for the incoming and outgoing caller screens, read from CallerPrefs,
 * together with a five-tab bar, SMS, rate and more-apps buttons, and a WebView page that loads
 * only when a network is available. On creation it opens the notification-listener settings if
 * this package is not an enabled listener, and it starts loading an interstitial ad. Turning a
 * caller screen on goes through enableCallerScreen, which first makes sure overlay permission is
 * granted. When permission is missing, the request returns to onActivityResult with code 123, and
 * enablingIncoming then decides which toggle, preference and service start apply.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvodex.screen.full.Service_class;
import com.ads.exit.AdsApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainSettingsActivity extends Activity implements View.OnClickListener {

    private ImageView favoriteTab;
    private ImageView recentTab;
    private ImageView contactTab;
    private ImageView keypadTab;
    private ImageView voiceMailTab;
    private WebView webView;
    private InterstitialAd interstitialAd;
    /**
     * Number of the tab this screen stands for, from 1 (favorites) to 5 (voicemail); onClick does
     * not navigate when the tapped tab matches it.
     */
    private int selectedTab = 1;
    Boolean incomingAdPending = true;
    Boolean outgoingAdPending = true;
    /**
     * Read by enableCallerScreen and onActivityResult: true turns on the incoming screen, false
     * the outgoing one.
     */
    Boolean enablingIncoming = true;
    ImageView incomingToggle, outgoingToggle;
    TextView smsButton, rateUsButton, moreAppsButton, incomingLabel, outgoingLabel, settingsLabel;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        setContentView(R.layout.voicemail);

        // Checks by substring whether this package appears in the enabled listeners setting. A
        // null setting counts as not enabled, and the settings screen is opened without waiting
        // for a result.
        String enabledListeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        if (enabledListeners == null || !enabledListeners.contains(getApplicationContext().getPackageName())) {
            //Does not have access
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        }
        // permitAll turns off the StrictMode thread checks, so disk or network work on the main
        // thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        interstitialAd.setAdListener(new AdClosedListener2(this));
        // Starts the first load; showInterstitial shows only an ad that has already finished
        // loading.
        loadInterstitial();
        CardDialerApp.forceGc();
        // Besides marking the current tab, this looks up and wires all five tab views, so it must
        // run after setContentView.
        selectTab(5);
        initViews();
        try {
            webView = (WebView) findViewById(R.id.webView);
            // Without a network the WebView is hidden and nothing is loaded. Otherwise the URL is
            // AppDataDecryptor.decode of AdsApplication.apiKey, followed by the package name and
            // ".html".
            if (CardDialerApp.isNetworkAvailable(this)) {
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.loadUrl(AppDataDecryptor.decode(AdsApplication.apiKey) + getPackageName() + ".html");
                webView.setBackgroundColor(Color.TRANSPARENT);
                webView.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The toggle images show the saved CallerPrefs state each time the screen is created. Clicks
     * are handled by separate listener objects that each receive this activity. Any exception is
     * swallowed.
     */
    private void initViews() {
        try {
            incomingToggle = (ImageView) findViewById(R.id.img_incoming_caller_screen);
            outgoingToggle = (ImageView) findViewById(R.id.img_Outgoing_caller_screen);
            smsButton = (TextView) findViewById(R.id.btn_set_sms);
            rateUsButton = (TextView) findViewById(R.id.txt_rateus);
            moreAppsButton = (TextView) findViewById(R.id.txt_moreapp);

            incomingLabel = (TextView) findViewById(R.id.txt_Incoming);
            outgoingLabel = (TextView) findViewById(R.id.txt_Outgoing);
            settingsLabel = (TextView) findViewById(R.id.txt_setting);


            CardDialerApp.applyFont(getApplicationContext(), smsButton);
            CardDialerApp.applyFont(getApplicationContext(), rateUsButton);
            CardDialerApp.applyFont(getApplicationContext(), moreAppsButton);
            CardDialerApp.applyFont(getApplicationContext(), incomingLabel);
            CardDialerApp.applyFont(getApplicationContext(), outgoingLabel);
            CardDialerApp.applyFont(getApplicationContext(), settingsLabel);
            if (CallerPrefs.isIncomingEnabled(getApplicationContext())) {
                incomingToggle.setImageResource(R.drawable.btn_on);
            } else {
                incomingToggle.setImageResource(R.drawable.btn_off);
            }
            if (CallerPrefs.isOutgoingEnabled(getApplicationContext())) {
                outgoingToggle.setImageResource(R.drawable.btn_on);
            } else {
                outgoingToggle.setImageResource(R.drawable.btn_off);
            }


            incomingToggle.setOnClickListener(new ToggleFirstSettingListener(this));

            outgoingToggle.setOnClickListener(new ToggleSecondSettingListener(this));


            smsButton.setOnClickListener(new OpenSecondScreenListener(this));
            rateUsButton.setOnClickListener(new RateAppClickListener(this));

            moreAppsButton.setOnClickListener(new OpenLinkClickListener(this));
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab opens its screen and finishes this one unless it is already the selected tab; a
        // tap on the voicemail tab does nothing.
        if (v == favoriteTab) {
            if (selectedTab != 1) {
                startActivity(new Intent(MainSettingsActivity.this, FavoriteScreen.class));
                finish();
            }
        } else if (v == recentTab) {
            if (selectedTab != 2) {
                startActivity(new Intent(MainSettingsActivity.this, MissedCallLogActivity.class));
                finish();
            }

        } else if (v == contactTab) {
            if (selectedTab != 3) {
                startActivity(new Intent(MainSettingsActivity.this, ContactScreen.class));
                finish();
            }

        } else if (v == keypadTab) {
            if (selectedTab != 4) {
                startActivity(new Intent(MainSettingsActivity.this, DialerActivity.class));
                finish();
            }

        } else if (v == voiceMailTab) {

        }
    }

    /**
     * Registers this activity as the click listener for all five tabs. A number outside 1 to 5
     * only updates selectedTab and selects no view.
     */
    public void selectTab(int tabNumber) {
        try {
            selectedTab = tabNumber;
            favoriteTab = (ImageView) findViewById(R.id.img_favorite);
            recentTab = (ImageView) findViewById(R.id.img_recent);
            contactTab = (ImageView) findViewById(R.id.img_contact);
            keypadTab = (ImageView) findViewById(R.id.img_keypad);
            voiceMailTab = (ImageView) findViewById(R.id.img_voice_mail);

            favoriteTab.setOnClickListener(this);
            recentTab.setOnClickListener(this);
            contactTab.setOnClickListener(this);
            keypadTab.setOnClickListener(this);
            voiceMailTab.setOnClickListener(this);

            switch (tabNumber) {
                case 1:
                    favoriteTab.setSelected(true);
                    break;
                case 2:
                    recentTab.setSelected(true);
                    break;
                case 3:
                    contactTab.setSelected(true);
                    break;
                case 4:
                    keypadTab.setSelected(true);
                    break;
                case 5:
                    voiceMailTab.setSelected(true);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    final void showInterstitial() {
        // Show the ad if it's ready. Otherwise reload the ad.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            loadInterstitial();
        }
    }

    final void loadInterstitial() {
        // Load an interstitial unless one is already loaded.
        if (!interstitialAd.isLoaded()) {
            AdRequest adRequest =
                    new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
            interstitialAd.loadAd(adRequest);

        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    /**
     * Starts Service_class without extras; both enabling paths call this only after the preference
     * has been saved.
     */
    final void startCallerService() {
        Intent callerScreenIntent = new Intent(this, Service_class.class);
        startService(callerScreenIntent);
    }

    /**
     * Without overlay permission, this opens the system overlay settings for this package and
     * leaves the rest to onActivityResult. With permission, it at once switches the toggle image
     * on, saves the preference and starts the service, the same steps the 123 result takes.
     */
    @SuppressLint("NewApi")
    public void enableCallerScreen() {
        if (!Settings.canDrawOverlays(this)) {
            // overlay permission not granted yet
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())), 123);
        } else {
            // overlay permission already granted
            if (enablingIncoming) {
                incomingToggle.setImageResource(R.drawable.btn_on);
                CallerPrefs.setIncomingEnabled(getApplicationContext(), true);
                startCallerService();
            } else {
                outgoingToggle.setImageResource(R.drawable.btn_on);
                CallerPrefs.setOutgoingEnabled(getApplicationContext(), true);
                startCallerService();
            }


        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 123) {
            // Decides by checking the permission again rather than by resultCode. If the
            // permission is still missing, the toggle image and the preference are left unchanged.
            if (Settings.canDrawOverlays(this)) {
                if (enablingIncoming) {
                    incomingToggle.setImageResource(R.drawable.btn_on);
                    CallerPrefs.setIncomingEnabled(getApplicationContext(), true);
                    startCallerService();
                } else {
                    outgoingToggle.setImageResource(R.drawable.btn_on);
                    CallerPrefs.setOutgoingEnabled(getApplicationContext(), true);
                    startCallerService();
                }
            }
        }
    }
}
