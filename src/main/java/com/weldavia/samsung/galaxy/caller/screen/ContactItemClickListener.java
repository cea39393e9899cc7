package com.weldavia.samsung.galaxy.caller.screen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class ContactItemClickListener implements View.OnClickListener {
    final ContactListAdapter adapter;

    ContactItemClickListener(ContactListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Name and number go into static fields before either screen starts. The view's tag must hold
     * a ContactRecord with a non-null name and number; a row with no record opens nothing.
     */
    @SuppressLint("InlinedApi")
    public void onClick(View v) {
        ContactRecord selectedContact = (ContactRecord) v.getTag();
        if (selectedContact == null) {
            return;
        }
        CardDialerApp.selectedNumber = selectedContact.getPhoneNumber().toString();
        CardDialerApp.selectedName = selectedContact.getDisplayName().toString();
        // When addingFavorite is set, the contact is starred by name, the flag is reset and
        // FavoriteScreen opens. Otherwise the detail screen opens.
        if (CardDialerApp.addingFavorite) {
            ContactUtils
                    .setStarred(adapter.activity.getApplicationContext(), CardDialerApp.selectedName);
            Toast.makeText(adapter.activity.getApplicationContext(),
                    (new StringBuilder())
                            .append(CardDialerApp.selectedName)
                            .append(" name contact add successfully !!")
                            .toString(), Toast.LENGTH_SHORT).show();
            CardDialerApp.addingFavorite = false;
            Intent intent = new Intent(adapter.activity, FavoriteScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            adapter.activity.startActivity(intent);
        } else {
            Intent intent = new Intent(adapter.activity, ContactDetailActivity.class);
            adapter.activity.startActivity(intent);
        }
    }
}
