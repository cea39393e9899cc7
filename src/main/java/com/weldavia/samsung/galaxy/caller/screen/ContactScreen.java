/*
 * Builds the contacts tab by reading every phone row from the contacts provider and keeping one
 * ContactRecord per contact. The records are sorted with ContactNameComparator and shown through
 * ContactListAdapter in a FastScrollListView. Listeners registered at the end of onCreate handle
 * the search text, clearing the search, showing or hiding the search bar, row taps and the
 * add-contact button. An interstitial ad starts loading as the screen opens, with
 * SearchActivityAdClosedListener as its ad listener, and showInterstitial shows it once it has
 * loaded.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/**
 * Contacts tab (tab 3): every contact with a phone number, sorted by name, with a letter strip and
 * a name search.
 */
public class ContactScreen extends MainTabActivity {

    ContactListAdapter adapter;
    FastScrollListView listView;
    EditText searchEditText;
    View clearButton;
    View titleBar;
    View actionBar;
    View backButton;
    TextView hintView;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        setContentView(R.layout.contact_screen);

        // The ad unit ID and the listener are set before the first loadInterstitial call, which
        // makes the first request.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        interstitialAd.setAdListener(new SearchActivityAdClosedListener(this));
        loadInterstitial();
        selectTab(3);

        titleBar = findViewById(R.id.txt_title);
        actionBar = findViewById(R.id.ll_actions);
        backButton = findViewById(R.id.txt_back);
        searchEditText = (EditText) findViewById(R.id.edt_search);
        hintView = (TextView) findViewById(R.id.txt_search_hint);
        clearButton = findViewById(R.id.txt_clear);
        listView = (FastScrollListView) findViewById(R.id.lv_contacts);

        // Each record holds the display name and the phone number, as the adapter, filter,
        // comparator and ContactItemClickListener read them.
        ArrayList<ContactRecord> contacts = new ArrayList<ContactRecord>();
        // Contact IDs already seen. HashSet.add returns false for a repeat, which skips that
        // contact's further numbers.
        HashSet<String> contactIds = new HashSet<String>();
        // No sort order is requested, so which number counts as a contact's first follows the
        // provider's row order. Names are sorted afterwards.
        Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
        // A null cursor leaves the list empty, and the screen still opens.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // One row per contact: the first phone number found is kept.
                if (contactIds.add(cursor.getString(0))) {
                    ContactRecord record = new ContactRecord();
                    record.setDisplayName(cursor.getString(1));
                    record.setPhoneNumber(cursor.getString(2));
                    contacts.add(record);
                }
            }
            cursor.close();
        }
        // Sorting happens before the adapter is built, so the adapter starts with the list in name
        // order.
        Collections.sort(contacts, new ContactNameComparator(this));
        adapter = new ContactListAdapter(this, this, R.layout.contact_inflatelist, contacts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ContactItemSelectedListener(this));

        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
        findViewById(R.id.txt_search).setOnClickListener(new ShowSearchClickListener(this));
        backButton.setOnClickListener(new HideSearchClickListener(this));
        findViewById(R.id.txt_cancel).setOnClickListener(new CloseSearchClickListener(this));
        findViewById(R.id.img_add_contact).setOnClickListener(new OpenContactPhotoClickListener(this));
    }

    final void showInterstitial() {
        // Show the ad if it's ready. Otherwise reload the ad.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            // When no ad is ready, nothing is shown on this call, and a new request is made for a
            // later one.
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
