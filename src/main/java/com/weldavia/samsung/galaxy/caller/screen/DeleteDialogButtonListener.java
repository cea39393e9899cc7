/*
 * Acts on the answer to the delete confirmation. Yes deletes the contact matched by
 * CardDialerApp.selectedNumber and contactName, then restarts ContactScreen. No does nothing, and
 * the dialog simply closes.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;

class DeleteDialogButtonListener implements DialogInterface.OnClickListener {
  final DeleteConfirmClickListener owner;

  DeleteDialogButtonListener(DeleteConfirmClickListener owner) {
    this.owner = owner;
  }

  @SuppressLint("InlinedApi")
@Override
  public void onClick(DialogInterface dialog, int which) {
		  switch (which){
          case DialogInterface.BUTTON_POSITIVE:

              ContactUtils.deleteContactByName(owner.activity. getApplicationContext(), CardDialerApp.selectedNumber,owner.activity.  contactName);
  					 Intent intent = new Intent(owner.activity. getApplicationContext(),ContactScreen.class);
  					 // NEW_TASK together with CLEAR_TASK drops the existing back stack, so Back
  					 // from ContactScreen cannot return to the deleted contact's detail screen.
  					 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
  					 owner.activity.  startActivity(intent);
  					 owner.activity.  finish();

		             break;

          case DialogInterface.BUTTON_NEGATIVE:
              //No button clicked

              break;
      }
	}
}
