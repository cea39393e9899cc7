package com.weldavia.samsung.galaxy.caller.screen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Dials CardDialerApp.lastSearchTerm from the contact detail screen. It uses the same rules as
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
            String number = CardDialerApp.lastSearchTerm;
            if(number.startsWith("*") && number.endsWith("#")){
                // lastSearchTerm itself is rewritten, for example "*123#" becomes "*123%23", and
                // later readers see the encoded form.
                CardDialerApp.lastSearchTerm = number.substring(0,number.length()-1);
                CardDialerApp.lastSearchTerm += Uri.encode("#");
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+CardDialerApp.lastSearchTerm));
                owner.startActivity(callIntent);
            }else{
                if (!CardDialerApp.lastSearchTerm.equals("")) {
                    // Only ordinary, non-empty numbers are saved to CallerPrefs.
                    CallerPrefs.setCallerNumber(owner, CardDialerApp.lastSearchTerm);
                    CallerPrefs.callerScreenEnabled = true;
                    CallerPrefs.photoPath=CardDialerApp.lastSearchTerm;
                    Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + CardDialerApp.lastSearchTerm));
                    owner.startActivity(i);
                } else {
                    Toast.makeText(owner, "Number is not available !", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
        }
    }
}
