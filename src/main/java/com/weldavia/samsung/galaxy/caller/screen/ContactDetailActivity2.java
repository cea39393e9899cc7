package com.weldavia.samsung.galaxy.caller.screen;

import android.os.Bundle;
import android.widget.TextView;

/**
 * The contact detail screen opened from the favourites' and recents' info icons. It shows the same
 * views and binds its own listeners on the call, SMS, edit and photo views.
 */
public class ContactDetailActivity2 extends ContactDetailActivity {

    TextView editLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editLabel = editButton;
        callButton.setOnClickListener(new CallNumberListener(this));
        smsButton.setOnClickListener(new OpenSettingsListener(this));
        editLabel.setOnClickListener(new EditContactListener(this));
        contactPhoto.setOnClickListener(new PhotoPopupListener(this));
    }

    public boolean hasPhotoPermissions() {
        return isContactValid();
    }

    public void showPopupAnimation() {
        setupPopup();
    }
}
