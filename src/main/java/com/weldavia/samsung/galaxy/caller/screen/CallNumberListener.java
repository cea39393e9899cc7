/*
 * Starts a phone call from the contact detail screen using the shared
 * CardDialerApp.selectedNumber. Service codes are dialed with their final # encoded. Other
 * non-empty numbers are recorded in CallerPrefs before the ACTION_CALL intent starts, and an empty
 * number shows a toast.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Dials CardDialerApp.selectedNumber from the contact detail screen. It uses the same rules as
 * CallButtonListener, but without the permission checks.
 */
class CallNumberListener implements View.OnClickListener {
    final ContactDetailActivity2 owner;

    CallNumberListener(ContactDetailActivity2 contactDetailActivity2) {
        owner = contactDetailActivity2;
    }

    @Override
    public void onClick(View view) {
        try {
            // If selectedNumber is null, startsWith throws and the catch ends the click with no
            // call and no message.
            String number = CardDialerApp.selectedNumber;
            if(number.startsWith("*") && number.endsWith("#")){
                // selectedNumber itself is rewritten, for example "*123#" becomes "*123%23", and
                // later readers see the encoded form.
                CardDialerApp.selectedNumber = number.substring(0,number.length()-1);
                CardDialerApp.selectedNumber += Uri.encode("#");
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+CardDialerApp.selectedNumber));
                owner.startActivity(callIntent);
            }else{
                // This reads the field again instead of the local copy. The two are equal here,
                // because only the service-code branch rewrites the field.
                if (!CardDialerApp.selectedNumber.equals("")) {
                    // The outgoing call is recorded before startActivity, so the flag is set even
                    // if starting the call then fails.
                    CallerPrefs.setCallerNumber(owner, CardDialerApp.selectedNumber);
                    CallerPrefs.outgoingCallStarted = true;
                    CallerPrefs.outgoingNumber=CardDialerApp.selectedNumber;
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + CardDialerApp.selectedNumber));
                    owner.startActivity(callIntent);
                } else {
                    Toast.makeText(owner, "Number is not available !", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
        }
    }
}
