/*
 * On tap, asks the user to confirm deleting the contact named by the activity's contactName. Both
 * dialog buttons share one DeleteDialogButtonListener, which tells them apart by the button
 * pressed. An exception while building the dialog is swallowed.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class DeleteConfirmClickListener implements View.OnClickListener {
  final ContactDetailActivity activity;

  DeleteConfirmClickListener(ContactDetailActivity activity) {
    this.activity = activity;

  }

  @Override
  public void onClick(View v) {
	
	 try {
		 
		 DialogInterface.OnClickListener dialogClickListener = new DeleteDialogButtonListener(this);
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		    builder.setMessage("Are you sure want to delete "+ activity. contactName+" name contact ?")
		    .setPositiveButton("Yes", dialogClickListener)
		    .setNegativeButton("No", dialogClickListener).show();
   		
		 	
   }
	catch(Exception e)
	{
	}
   		   	
	}
}
