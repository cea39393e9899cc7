package com.weldavia.samsung.galaxy.caller.screen;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * If the label reads "Edit" (any case), opens the system insert-or-edit contact screen prefilled
 * with selectedNumber. Any other label opens CallScreenActivity and closes this screen.
 */
class EditContactListener implements View.OnClickListener {
    final ContactDetailActivity2 owner;

    EditContactListener(ContactDetailActivity2 contactDetailActivity2) {
        owner = contactDetailActivity2;
    }

    @Override
    public void onClick(View view) {
        try {
            if (owner.editButton.getText().toString().equalsIgnoreCase("Edit")) {
                Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
    			intent.putExtra(ContactsContract.Intents.Insert.PHONE, CardDialerApp.selectedNumber);
    			intent.setType("vnd.android.cursor.item/person");
    			owner.startActivity(intent);
    		}else{
                Intent intent = new Intent(owner, CallScreenActivity.class);
    			owner.startActivity(intent);
                owner.finish();
    		}
		}catch(Exception e){
        }
    }
}
