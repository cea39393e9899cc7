package com.weldavia.samsung.galaxy.caller.screen;

import android.os.Bundle;

/**
 * The contact detail screen opened from the favourites' and recents' info icons. It shows the same
 * views and binds its own listeners on the call, SMS, edit and photo views.
 */
public class ContactDetailActivity2 extends ContactDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callButton.setOnClickListener(new CallNumberListener(this));
        smsButton.setOnClickListener(new OpenSettingsListener(this));
        editButton.setOnClickListener(new EditContactListener(this));
        contactPhoto.setOnClickListener(new PhotoPopupListener(this));
    }

    public boolean hasPhotoPermissions() {
        return checkPhotoPermissions();
    }

    public void showPopupAnimation() {
        setupPopup();
    }
}
