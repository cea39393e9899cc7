/*
 * Handles the dial button of DialerActivity: when all six permission checks pass, it reads the
 * typed number and starts an ACTION_CALL intent. A code that starts with * and ends with # has its
 * last # URI-encoded before dialing. Any other non-empty number is first recorded in CallerPrefs
 * as the outgoing call, and an empty field shows a toast.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class CallButtonListener implements View.OnClickListener {
    final DialerActivity owner;

    CallButtonListener(DialerActivity dialerActivity) {
        owner = dialerActivity;
    }

    @Override
    public void onClick(View v) {
        // The checks run left to right and stop at the first false one. In that case the click
        // ends with no call and no message from this method.
        if (owner.checkPhonePermission() && owner.checkContactsPermission() && owner.checkSmsPermission() &&
                owner.checkCallPhonePermission() && owner.checkCallLogReadPermission() &&
                owner.checkCallLogWritePermission()) {
            try {
                Intent callIntent = null;
                String number = owner.dialNumberText.getText().toString();
                if(number.startsWith("*") && number.endsWith("#")){
                	// Only the final # is encoded, because a raw # in a tel: URI starts the
                	// fragment; for example "*123#" becomes "*123%23".
                	String newnum = number.substring(0,number.length()-1);
                    newnum += Uri.encode("#");
                    callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+newnum));
                    owner.startActivity(callIntent);
                }else{
                    if(!number.equals("")){
                        // This is recorded only for ordinary numbers, so dialing a service code
                        // never sets the outgoing-call fields.
                        CallerPrefs.setCallerNumber(owner, number);
                        CallerPrefs.outgoingCallStarted = true;
                        CallerPrefs.outgoingNumber=number;
                        callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+number));
                        owner.startActivity(callIntent);
                    }else{
                        Toast.makeText(owner, "Please enter number first !", Toast.LENGTH_SHORT).show();
                    }
                }
            }catch(Exception e){
            }
        }
    }
}
