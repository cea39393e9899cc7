/*
 * Reads the current label of the activity's editButton to pick one of two actions. If the label
 * reads Edit, in any case, it opens the system insert-or-edit contact screen prefilled with
 * CardDialerApp.selectedNumber. Otherwise it opens CallScreenActivity and finishes the detail
 * screen. Exceptions are swallowed.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

class EditContactClickListener implements View.OnClickListener {
  final ContactDetailActivity activity;

  EditContactClickListener(ContactDetailActivity activity)
  {
	  this.activity=activity;

  }

  @Override
  public void onClick(View v) {
	 try {
		 
		
    		 if(activity.editButton.getText().toString().equalsIgnoreCase("Edit"))
    		 {
    			Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
	   	    	
				intent.putExtra(ContactsContract.Intents.Insert.PHONE,CardDialerApp.selectedNumber);
				intent.setType("vnd.android.cursor.item/person");
		    	    
	  		 activity.
	  		      startActivity(intent);
    		 }
    		 else
    		 { 
    			 // call screen
    			 
    			    	Intent myIntent = new Intent(activity,CallScreenActivity.class);
    		    		activity  .startActivity(myIntent);
    		    		activity.  finish();
    		 }

   		   	
	 }
	 catch(Exception e)
	 {
	 }

	}
}
