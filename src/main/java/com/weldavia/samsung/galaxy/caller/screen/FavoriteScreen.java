/*
 * Shows the favourites tab. onCreate sets the layout, creates the interstitial ad and requests
 * one, wires the edit and add buttons, and only then starts ContactLoadTask. refreshList builds a
 * CallLogAdapter over the static numbers list and scrolls back to scrollPosition. showInterstitial
 * and loadInterstitial work as a pair: the first shows a ready ad, and otherwise falls back to the
 * second, which sends a request only while no ad is loaded.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * Favourites tab (tab 1): the starred contacts that ContactLoadTask reads into the static lists.
 */
public class FavoriteScreen extends MainTabActivity {

    /**
     * The six lists are static, so every FavoriteScreen instance shares them and they keep their
     * contents after this activity is gone.
     */
    static ArrayList<String> numbers = new ArrayList<String>();
    static ArrayList<String> types = new ArrayList<String>();
    static ArrayList<String> keys = new ArrayList<String>();
    static ArrayList<String> names = new ArrayList<String>();
    static ArrayList<String> starredIds = new ArrayList<String>();
    static ArrayList<Bitmap> photos = new ArrayList<Bitmap>();

    boolean editMode = false;
    TextView editButton;
    ListView listView;
    /**
     * Row index that refreshList restores after it swaps in a new adapter; it starts at 0, the top
     * of the list.
     */
    int scrollPosition = 0;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        setContentView(R.layout.favorite_screen);

        // The ad object must exist before loadInterstitial runs, because that method reads
        // interstitialAd without a null check.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        interstitialAd.setAdListener(new MainActivityAdClosedListener(this));
        loadInterstitial();
        selectTab(1);

        editButton = (TextView) findViewById(R.id.txt_edit);
        listView = (ListView) findViewById(R.id.lv_favorite);
        CardDialerApp.applyFont(getApplicationContext(), editButton);
        editButton.setOnClickListener(new EditToggleListener(this));
        findViewById(R.id.img_add_favorite).setOnClickListener(new OpenMainClickListener(this));

        // The load starts only after every view has been found and wired.
        new ContactLoadTask(this).execute();
    }

    /**
     * Rebuilds the rows from the static lists (one row per number) and returns to the saved
     * scroll position.
     */
    void refreshList() {
        // A new adapter resets the list to its first row, which is why the setSelection call
        // follows.
        listView.setAdapter(new CallLogAdapter(this, numbers, this));
        listView.setSelection(scrollPosition);
    }

    /**
     * The null check covers a call made before onCreate has created the ad; a failed show turns
     * into a new load, so a later call can succeed.
     */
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
}
